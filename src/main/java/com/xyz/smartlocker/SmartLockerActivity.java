/*
 * Lock-screen activity that starts an ad load in onCreate and acts as the loader's listener. A
 * ready banner replaces whatever the ad container holds. A ready native ad goes to the renderer
 * along with that container. A click on either closes the screen. After starting the load it
 * launches the usage-permission guide with the inside launch way, and it stops the loader in
 * onDestroy before the superclass teardown.
 */
package com.xyz.smartlocker;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.xyz.clean.master.base.BaseActivity;
import com.xyz.permission.guide.ui.AppUsagePermissionInstructionActivity;
import com.xyz.smartlocker.ads.NativeAdRenderer;
import com.xyz.smartlocker.ads.SmartLockerAdListener;
import com.xyz.smartlocker.ads.SmartLockerAdLoader;

/**
 * The lock screen: shows one ad, banner or native, in its container.
 */
public class SmartLockerActivity extends BaseActivity implements SmartLockerAdListener {

    /**
     * Request code under which the usage-permission guide is started for a result.
     */
    private static final int REQUEST_CODE_USAGE_PERMISSION = 1;

    private ViewGroup adContainer;
    private SmartLockerAdLoader adLoader;
    private final NativeAdRenderer nativeAdRenderer = new NativeAdRenderer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shown over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_smart_locker);
        adContainer = (ViewGroup) findViewById(R.id.smartLockerAdContainer);
        adLoader = new SmartLockerAdLoader(this);
        // The listener is registered before loadAd, so the activity is in place to receive this
        // load's results.
        adLoader.setAdListener(this);
        adLoader.loadAd();
        AppUsagePermissionInstructionActivity.launch(this,
                AppUsagePermissionInstructionActivity.LAUNCH_WAY_INSIDE, REQUEST_CODE_USAGE_PERMISSION);
    }

    @Override
    public void onBannerReady(AdView adView) {
        // Clearing the container first keeps it to one ad. Without this, a later banner would sit
        // beside the earlier one.
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    @Override
    public void onNativeAdReady(Object ad) {
        nativeAdRenderer.render(this, ad, adContainer);
    }

    @Override
    public void onAdClicked() {
        // A click on the ad ends the lock screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        // The loader is stopped while the activity still exists, before the base class tears it
        // down.
        adLoader.stop();
        super.onDestroy();
    }
}
