package com.xyz.permission.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

/**
 * Opens the system settings screen where the user grants usage access.
 */
public class PermissionGuideNavigator {

    /**
     * Starts the usage access settings and shows the guide text in a long toast.
     */
    public static void openUsageSettings(Context context, String guide) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        Toast.makeText(context, guide, Toast.LENGTH_LONG).show();
    }
}
