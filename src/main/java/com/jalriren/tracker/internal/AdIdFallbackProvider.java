/*
 * Reads the advertising id from the system secure settings and wraps it in a small holder. When
 * the setting is missing or empty, the caller gets null instead of a holder.
 */
package com.jalriren.tracker.internal;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Fallback for devices without Play services: they keep the advertising id in
 * Settings.Secure under "advertising_id".
 */
public class AdIdFallbackProvider {
    private static final String ADVERTISING_ID_KEY = "advertising_id";

    public static AdIdResult fetch(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), ADVERTISING_ID_KEY);
        // Null and the empty string both count as no id, so a holder returned by fetch always
        // carries a non-empty id.
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        return new AdIdResult(id);
    }

    public static class AdIdResult {
        private final String id;

        AdIdResult(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
