/*
 * Posts two kinds of tappable notifications that open OptimizeActivity with a clean_type extra,
 * memory or storage, and converts dp to pixels. Each kind has a fixed id, used both as the
 * notification id and as the PendingIntent request code. Posting the same kind again replaces it,
 * and the two kinds never overwrite each other.
 */
package com.xyz.clean.master.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.xyz.clean.master.R;
import com.xyz.clean.ui.optimize.OptimizeActivity;

public class NotificationUtils {

    private static final int PRIMARY_NOTIFICATION_ID = 1001;
    private static final int SECONDARY_NOTIFICATION_ID = 1002;

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 1.75 is 17.5,
        // which gives 18.
        return (int) (dp * density + 0.5f);
    }

    /**
     * Invites a memory boost; a tap opens OptimizeActivity for memory.
     */
    public static void sendPrimaryNotification(Context context) {
        send(context, PRIMARY_NOTIFICATION_ID, "memory",
                R.string.notification_memory_title, R.string.notification_memory_text);
    }

    /**
     * Invites a storage clean; a tap opens OptimizeActivity for storage.
     */
    public static void sendSecondaryNotification(Context context) {
        send(context, SECONDARY_NOTIFICATION_ID, "storage",
                R.string.notification_storage_title, R.string.notification_storage_text);
    }

    private static void send(Context context, int id, String cleanType, int titleRes, int textRes) {
        Intent intent = new Intent(context, OptimizeActivity.class);
        intent.putExtra("clean_type", cleanType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT puts this call's extras into any existing PendingIntent with the
        // same request code, so a tap always carries the current clean type.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(context.getString(titleRes))
                .setContentText(context.getString(textRes))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);

        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Same id as the request code, so a repeated call replaces the notification already shown.
        manager.notify(id, builder.build());
    }
}
