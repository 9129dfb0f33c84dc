/*
 * Builds event bundles and logs them through the application's analytics instance, leaving out
 * empty optional fields.
 */
package com.xyz.clean.master.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.xyz.clean.master.KoalaApplication;

/**
 * 记录用户行为埋点方法
 */

public class AnalyticsUtils {

    /**
     * Logs a "select_content" event; the content type is required.
     */
    public static void logSelectContent(String contentType, String itemId, String itemName) {
        // A null or empty content type drops the whole event with only a debug log.
        if (TextUtils.isEmpty(contentType)) {
            Log.d("FirebaseAnalyticsUtils", "Event category can't be null");
            return;
        }

        Bundle bundle = new Bundle();

        bundle.putString("content_type", contentType);
        // An empty item id or name is left out of the bundle rather than sent as an empty string.
        if (!TextUtils.isEmpty(itemId)) {
            bundle.putString("item_id", itemId);
        }
        if (!TextUtils.isEmpty(itemName)) {
            bundle.putString("item_name", itemName);
        }

        KoalaApplication.getInstance().getAnalytics().logEvent("select_content", bundle);
    }


    /**
     * Logs a "view_item" event; the item name is also used as the item id.
     */
    public static void logViewItem(String itemCategory, String itemName) {
        Bundle bundle = new Bundle();
        // The category is put even when null or empty; only the name is optional.
        bundle.putString("item_category", itemCategory);
        if (!TextUtils.isEmpty(itemName)) {
            bundle.putString("item_name", itemName);
            bundle.putString("item_id", itemName);
        }
        KoalaApplication.getInstance().getAnalytics().logEvent("view_item", bundle);
    }

}
