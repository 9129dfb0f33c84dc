/*
 * Turns a loaded ad object into a view inside a given container. render chooses one of three paths
 * by the object's runtime type: two Google Mobile Ads native formats and InsuranceNativeAd. Each
 * path inflates a layout, binds the ad to it and replaces whatever the container held. Each also
 * starts an endless bounce on the call-to-action after stopping the bounce from the previous
 * render, so one renderer keeps at most one bounce running.
 */
package com.xyz.smartlocker.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.xinmei.insurance.module.InsuranceNativeAd;
import com.xyz.smartlocker.R;

public class NativeAdRenderer {

    /**
     * The last object passed to render, kept even when its type matched no path.
     */
    private Object renderedAd;
    /**
     * Handle to the bounce of the most recent call-to-action; every bind replaces it.
     */
    private YoYo.YoYoString bounceAnimation;

    /**
     * An object of any other type leaves the container unchanged.
     */
    public void render(Context context, Object object, ViewGroup containerViewGroup) {
        renderByType(context, object, containerViewGroup);
        renderedAd = object;
    }

    private void renderByType(Context context, Object object, ViewGroup containerViewGroup) {
        if (object instanceof NativeAppInstallAd) {
            renderInstallAd(context, (NativeAppInstallAd)object, containerViewGroup);
        } else if (object instanceof NativeContentAd) {
            renderContentAd(context, (NativeContentAd)object, containerViewGroup);
        } else if (object instanceof InsuranceNativeAd){
            renderCommonAd(context, (InsuranceNativeAd)object, containerViewGroup);
        }
    }

    private void renderInstallAd(Context context, NativeAppInstallAd nativeAppInstallAd, ViewGroup containerViewGroup) {
        // Inflated without a parent; attachView adds it once it is bound.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) View.inflate(context, R.layout.smart_locker_admob_install_container, null);
        bindInstallAd(nativeAppInstallAd, adView);
        attachView(adView, containerViewGroup);
    }

    private void renderContentAd(Context context, NativeContentAd nativeContentAd, ViewGroup containerViewGroup) {
        NativeContentAdView adView = (NativeContentAdView) View.inflate(context, R.layout.smart_locker_admob_content, null);
        bindContentAd(nativeContentAd, adView);
        attachView(adView, containerViewGroup);
    }

    private void renderCommonAd(Context context, InsuranceNativeAd nativeAd, ViewGroup containerViewGroup) {
        View adView = View.inflate(context, R.layout.smart_locker_ad_common_content, null);
        bindCommonAd(context, nativeAd, adView);
        attachView(adView, containerViewGroup);
    }

    private void attachView(View adView, ViewGroup containerViewGroup) {
        // Clearing first keeps the container at exactly one ad view and drops the previous ad's
        // view.
        containerViewGroup.removeAllViews();
        containerViewGroup.addView(adView);
    }

    private void bindInstallAd(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        // The asset views are registered with the ad view before setNativeAd, as Google Mobile Ads
        // native views expect, so the SDK can tie clicks and impressions to them.
        adView.setHeadlineView(adView.findViewById(R.id.titleTV));
        adView.setBodyView(adView.findViewById(R.id.bodyTV));
        adView.setCallToActionView(adView.findViewById(R.id.callToActionBtn));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentMV));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        TextView callToActionView = (TextView) adView.getCallToActionView();
        callToActionView.setText(nativeAppInstallAd.getCallToAction());
        // YoYo.INFINITE bounces forever, so the earlier ad's bounce is stopped before its handle is
        // replaced.
        stopBounce();
        // Each bounce cycle lasts 1000 ms and repeats until the next bind's stopBounce stops it.
        bounceAnimation = YoYo.with(Techniques.Bounce).duration(1000).repeat(YoYo.INFINITE).playOn(callToActionView);

        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Same steps as bindInstallAd, for the content ad type and its view.
     */
    private void bindContentAd(NativeContentAd nativeContentAd, NativeContentAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.titleTV));
        adView.setMediaView((MediaView) adView.findViewById(R.id.contentMV));
        adView.setBodyView(adView.findViewById(R.id.bodyTV));
        adView.setCallToActionView(adView.findViewById(R.id.callToActionBtn));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        TextView callToActionView = (TextView) adView.getCallToActionView();
        callToActionView.setText(nativeContentAd.getCallToAction());
        stopBounce();
        bounceAnimation = YoYo.with(Techniques.Bounce).duration(1000).repeat(YoYo.INFINITE).playOn(callToActionView);

        adView.setNativeAd(nativeContentAd);
    }

    private void stopBounce() {
        if (bounceAnimation != null) {
            bounceAnimation.stop();
        }
    }

    private void bindCommonAd(Context context, InsuranceNativeAd nativeAd, View adView) {
        View container = adView.findViewById(R.id.adContainer);
        TextView title = (TextView) adView.findViewById(R.id.titleTV);
        TextView body = (TextView) adView.findViewById(R.id.bodyTV);
        TextView callToAction = (TextView) adView.findViewById(R.id.callToActionBtn);
        ImageView image = (ImageView) adView.findViewById(R.id.contentMV);

        String titleText = nativeAd.getTitle();
        String bodyText = nativeAd.getBody();
        String callToActionText = nativeAd.getCallToAction();

        title.setText(titleText);
        body.setText(bodyText);
        callToAction.setText(callToActionText);
        // A non-clickable button lets its taps pass to its parent views, including the container
        // given to registerView below.
        callToAction.setClickable(false);
        // Glide shows the placeholder until the image URL loads; dontAnimate skips its fade-in.
        Glide.with(context)
                .load(nativeAd.getImageUrl())
                .placeholder(R.drawable.placeholder)
                .dontAnimate().into(image);

        stopBounce();
        bounceAnimation = YoYo.with(Techniques.Bounce).duration(1000).repeat(YoYo.INFINITE).playOn(callToAction);

        // The outer container, not the button, is registered with the ad.
        nativeAd.registerView(container);
    }
}
