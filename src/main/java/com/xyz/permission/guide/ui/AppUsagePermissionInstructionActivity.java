/*
 * Shows a screen that asks for the usage-access permission. The static launch method decides
 * whether to open it: it does nothing when the permission is already held, and it throttles
 * outside launches to one per 24 hours using a stored timestamp that every launch updates. The
 * activity passes its launch way to UsagePermissionRequestFragment and logs one analytics event
 * per known way. When the fragment reports a grant, the activity returns RESULT_OK and finishes.
 */
package com.xyz.permission.guide.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.xinmei.base.utils.PreferenceUtils;
import com.xyz.clean.master.R;
import com.xyz.clean.master.base.BaseActivity;
import com.xyz.clean.master.utils.AnalyticsUtils;
import com.xyz.permission.guide.PermissionHelper;

/**
 * Guides the user to grant the usage access permission.
 */
public class AppUsagePermissionInstructionActivity extends BaseActivity implements
        UsagePermissionRequestFragment.PermissionGrantListener {

    /**
     * Launch way values. The fragment reads the same key from its arguments to choose its text.
     */
    public static String EXTRA_LAUNCH_WAY = "launch_way";
    public static String LAUNCH_WAY_OUTSIDE = "outside";
    public static String LAUNCH_WAY_INSIDE = "inside";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usage_permission_layout);
        showRequestFragment();
    }

    private void showRequestFragment() {
        Fragment fragment = new UsagePermissionRequestFragment();
        Bundle args = new Bundle();
        String launchWay = getIntent().getStringExtra(EXTRA_LAUNCH_WAY);
        args.putString(EXTRA_LAUNCH_WAY, launchWay);
        fragment.setArguments(args);
        addFragment(R.id.permission_require_container, fragment);
        // A missing or unknown launch way logs no event.
        if (LAUNCH_WAY_OUTSIDE.equals(launchWay)) {
            // 外部调起
            AnalyticsUtils.logSelectContent("CATEGORY_PERMISSION_GUIDE", "show_from_outside", null);
        } else if (LAUNCH_WAY_INSIDE.equals(launchWay)) {
            // 应用内调起
            AnalyticsUtils.logSelectContent("CATEGORY_PERMISSION_GUIDE", "show_from_inside", null);
        }
    }

    private void addFragment(int containerId, Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fx = fm.beginTransaction();
        fx.add(containerId, fragment);
        fx.commit();
    }

    @Override
    public void onPermissionGranted() {
        // The caller receives RESULT_OK in onActivityResult, with the requestCode it passed to
        // launch.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Launches the usage permission guide unless the permission is already granted.
     * Launches from outside are shown at most once a day.
     */
    public static void launch(Activity context, String launchWay, int requestCode) {
        if(PermissionHelper.hasUsagePermission(context)) {
            return;
        }

        if (LAUNCH_WAY_OUTSIDE.equals(launchWay)) {
            // 外部调起，需要对弹出频次进行限制
            long lastTime = PreferenceUtils.getLong(context, 0L, "usage_permission_guide");
            // 24 hours is 86,400,000 ms: a launch stored at time T blocks outside launches until T
            // + 86,400,000.
            if (System.currentTimeMillis() - lastTime < 1000 * 60 * 60 * 24) {
                return;
            }
        }
        Intent intent = new Intent(context, AppUsagePermissionInstructionActivity.class);
        intent.putExtra(AppUsagePermissionInstructionActivity.EXTRA_LAUNCH_WAY, launchWay);
        context.startActivityForResult(intent, requestCode);
        // The time is stored for inside launches too, so an inside launch also starts a new
        // 24-hour window for outside ones.
        PreferenceUtils.putLong(context, System.currentTimeMillis(), "usage_permission_guide");
    }
}
