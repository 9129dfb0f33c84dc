/*
 * Captures the install referrer once per install. On each broadcast, until a stored flag is set,
 * it logs the raw "referrer" extra to analytics and parses it into decoded key/value pairs. When
 * utm_source equals mob_guard and utm_medium is present, it saves the medium as the channel ID and
 * sets the flag. A non-matching referrer leaves the flag unset, so later broadcasts are processed
 * again.
 */
package com.xyz.clean.master.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xinmei.base.utils.PreferenceUtils;
import com.xyz.clean.master.utils.AnalyticsUtils;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppInstallReceiver extends BroadcastReceiver {

    private final String installedKey = "PB_APP_INSTALLED_KEY";
    private final String utmMedium = "utm_medium";
    private final String utmSource = "utm_source";
    private final String mobGuardSource = "mob_guard";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        if (!PreferenceUtils.getBoolean(context, false, installedKey)) {
            handleInstallReferrer(context, intent);
        }
    }

    /**
     * 解析当前的安装渠道来源信息
     */
    private void handleInstallReferrer(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        // The raw referrer is logged even when null; logSelectContent then leaves the item id out.
        AnalyticsUtils.logSelectContent("CATEGORY_REFFER", referrer, "");

        // A null or empty referrer gives an empty map, so nothing is stored and the flag stays
        // unset.
        Map<String, String> referrerParams = parseReferrer(referrer);
        if (referrerParams.containsKey(utmSource)
                && referrerParams.containsKey(utmMedium)
                && mobGuardSource.equals(referrerParams.get(utmSource))) {
            PreferenceUtils.putString(context, referrerParams.get(utmMedium), "KOALA_CHANNEL_ID_KEY");
            PreferenceUtils.putBoolean(context, true, installedKey);
        }
    }

    /**
     * 按照格式要求解析referrer字段内容为 a=xxx&b=yyy....
     */
    public Map<String, String> parseReferrer(String referrer) {
        Map<String, String> map = new LinkedHashMap<>();
        if (referrer != null && referrer.length() > 0) {
            // A malformed percent escape makes URLDecoder throw; parsing stops there and the pairs
            // already added are returned.
            try {
                for (String param : referrer.split("&")) {
                    int index = param.indexOf("=");
                    // Keeps only pairs with a non-empty key and value: "a=1" passes, "=1" (index
                    // 0) and "a=" (index equals length − 1) are dropped, and a piece with no "="
                    // gives −1. A repeated key keeps its first position but takes the later value.
                    if (index > 0 && index < param.length() - 1) {
                        map.put(
                                URLDecoder.decode(param.substring(0, index), "UTF-8"),
                                URLDecoder.decode(param.substring(index + 1), "UTF-8")
                        );
                    }
                }
            } catch (Exception e) {
                //No-op
            }
        }
        return map;
    }
}
