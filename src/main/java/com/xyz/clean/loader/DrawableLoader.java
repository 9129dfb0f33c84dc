package com.xyz.clean.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DrawableLoader {

    /**
     * Icons of up to max installed non-system apps other than this one; empty, never null, when
     * there are none.
     */
    public static List<Drawable> loadDrawables(Context context, int max) {
        List<Drawable> drawables = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            if (drawables.size() >= max) {
                break;
            }
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            drawables.add(pm.getApplicationIcon(info));
        }
        return drawables;
    }
}
