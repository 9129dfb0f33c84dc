/*
 * Shows the usage-permission request text and an allow button. The host activity is reached
 * through PermissionGrantListener: tapping allow tells the host first, then opens the usage
 * settings with a guide message that names the app.
 */
package com.xyz.permission.guide.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xyz.clean.master.R;
import com.xyz.permission.guide.PermissionGuideNavigator;

public class UsagePermissionRequestFragment extends Fragment implements View.OnClickListener {

    private TextView descriptionText;
    private TextView allowText;
    private PermissionGrantListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves listener null, while onClick calls
        // it without a check, so the host must implement it.
        if (context instanceof PermissionGrantListener) {
            this.listener = (PermissionGrantListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_usage_perimission_request_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        descriptionText = (TextView)view.findViewById(R.id.permission_require_des_TV);
        allowText = (TextView)view.findViewById(R.id.permission_require_allow_TV);
        setupViews();
    }

    private void setupViews() {
        // Arguments must be set before the view is created; AppUsagePermissionInstructionActivity
        // sets them when it adds this fragment.
        String launchWay = getArguments().getString(AppUsagePermissionInstructionActivity.EXTRA_LAUNCH_WAY);
        String appName = getResources().getString(com.xyz.clean.R.string.app_name);
        // An empty or outside launch way gets the general description; inside or any other value
        // gets the lock text. Both strings take the app name as their format argument.
        if (TextUtils.isEmpty(launchWay) || AppUsagePermissionInstructionActivity.LAUNCH_WAY_OUTSIDE.equals(launchWay)) {
            descriptionText.setText(getResources().getString(R.string.request_permission_des, appName));
        } else {
            descriptionText.setText(getResources().getString(R.string.request_permission_for_lock, appName));
        }
        allowText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The host hears of the grant before the settings screen opens.
        // AppUsagePermissionInstructionActivity finishes with RESULT_OK at this point.
        listener.onPermissionGranted();
        PermissionGuideNavigator.openUsageSettings(getContext(), getString(R.string.usage_permission_guide, getString(com.xyz.clean.R.string.app_name)));
    }

    public interface PermissionGrantListener {
        void onPermissionGranted();
    }
}
