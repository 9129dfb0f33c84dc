package com.pelderix.ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;

/** Shows the title, body and call to action of a Facebook native ad; nothing while the request is null. */
public class FacebookNativeView extends LinearLayout implements INativeViewEvent {

    public FacebookNativeView(Context context, com.facebook.ads.NativeAd request) {
        super(context);
        setOrientation(VERTICAL);
        if (request == null) {
            return;
        }
        addText(request.getAdTitle());
        addText(request.getAdBody());
        addText(request.getAdCallToAction());
    }

    private void addText(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        addView(view);
    }

    @Override
    public void destroy() {
        removeAllViews();
    }
}
