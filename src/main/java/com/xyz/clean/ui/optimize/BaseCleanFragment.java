package com.xyz.clean.ui.optimize;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.xyz.clean.R;

/**
 * A clean screen: takes the cleaned byte count from its arguments, starts its animation once when
 * it first starts and shows the result in the layout's two result views.
 */
public abstract class BaseCleanFragment extends Fragment {

    static final String ARG_CLEAR_NUM = "clear_num";

    protected long clearNum;

    private TextView resultSizeTV;
    private TextView resultLabelTV;
    private boolean started;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            clearNum = getArguments().getLong(ARG_CLEAR_NUM);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        resultSizeTV = (TextView) view.findViewById(R.id.resultSizeTV);
        resultLabelTV = (TextView) view.findViewById(R.id.resultLabelTV);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart follows onViewCreated, so the subclass has its views by now.
        if (!started) {
            started = true;
            startCleaning();
        }
    }

    protected abstract void startCleaning();

    public abstract void stopCleaning();

    protected void showResult(String size, String label) {
        resultSizeTV.setText(size);
        resultLabelTV.setText(label);
        resultSizeTV.setVisibility(View.VISIBLE);
        resultLabelTV.setVisibility(View.VISIBLE);
    }
}
