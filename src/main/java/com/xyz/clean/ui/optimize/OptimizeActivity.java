package com.xyz.clean.ui.optimize;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import com.xyz.clean.master.base.BaseActivity;
import com.xyz.clean.master.utils.AnalyticsUtils;

import java.io.File;

/**
 * The launcher and the target of both notifications. Extra "clean_type" is "memory" (the default)
 * or "storage". On first create it cleans, then shows the matching screen with the freed bytes.
 */
public class OptimizeActivity extends BaseActivity {

    private static final String EXTRA_CLEAN_TYPE = "clean_type";
    private static final String TYPE_MEMORY = "memory";
    private static final String TYPE_STORAGE = "storage";

    private BaseCleanFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The fragment manager has put the screen back; nothing is cleaned again.
            fragment = (BaseCleanFragment) getSupportFragmentManager()
                    .findFragmentById(android.R.id.content);
            return;
        }
        boolean storage = TYPE_STORAGE.equals(getIntent().getStringExtra(EXTRA_CLEAN_TYPE));
        long clearNum;
        if (storage) {
            clearNum = cleanStorage();
            fragment = new StorageCleanFragment();
        } else {
            clearNum = cleanMemory();
            fragment = new MemoryCleanFragment();
        }
        Bundle args = new Bundle();
        args.putLong(BaseCleanFragment.ARG_CLEAR_NUM, clearNum);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        AnalyticsUtils.logViewItem("CATEGORY_OPTIMIZE", storage ? TYPE_STORAGE : TYPE_MEMORY);
    }

    @Override
    public void onBackPressed() {
        if (fragment != null) {
            fragment.stopCleaning();
        }
        super.onBackPressed();
    }

    /**
     * Kills the background processes of every installed non-system app other than this one and
     * returns the rise of available memory, 0 when there is none.
     */
    private long cleanMemory() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        long before = availMem(am);
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                    && !info.packageName.equals(getPackageName())) {
                am.killBackgroundProcesses(info.packageName);
            }
        }
        return Math.max(0, availMem(am) - before);
    }

    private static long availMem(ActivityManager am) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.availMem;
    }

    /**
     * Deletes the files under the internal and external cache dirs and returns their summed size.
     */
    private long cleanStorage() {
        return deleteContents(getCacheDir()) + deleteContents(getExternalCacheDir());
    }

    private static long deleteContents(File dir) {
        long size = 0;
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                size += deleteContents(file);
                file.delete();
            } else {
                long length = file.length();
                if (file.delete()) {
                    size += length;
                }
            }
        }
        return size;
    }
}
