/*
 * Gathers device, locale, network and app facts for the install report as static helpers. Several
 * helpers read the context from AppContextHolder, so AppContextHolder.init must have run first.
 * Three values are cached in static fields: the advertising id (filled by a background lookup), a
 * per-install UUID kept in the "HAWKEYE" shared preferences, and the first-install time in
 * seconds. The put/get helpers wrap that preferences file and swallow every exception, so reads
 * fall back to the given default.
 */
package com.jalriren.tracker.internal;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.jalriren.tracker.AppContextHolder;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class DeviceInfo {
    public static String getModel() {
        String model = Build.MODEL;
        // Strips every whitespace character, not only the ends: "Pixel 7 Pro" becomes "Pixel7Pro";
        // a null model yields an empty string.
        return model != null ? model.trim().replaceAll("\\s*", "") : "";
    }


    public static String getNetworkOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContextHolder.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Gives an empty string when the telephony service is unavailable, otherwise the operator
        // name the system reports.
        return telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "";
    }


    public static String getRom() {
        return "Android";
    }


    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }


    public static String getSdkVersion() {
        // A fixed library version, reported the same whatever the host app's own version is.
        return "1.0.0";
    }


    public static String getAppVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        String version = "1.0.0";
        try {
            // Reads the host app's versionName; if the package lookup fails, the stack trace is
            // printed and "1.0.0" is returned.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    public static String getPackageName(Context context) {
        String packageName = "";
        try {
            // Any exception from the context leaves the result as an empty string.
            packageName = context.getPackageName();
        } catch (Exception e) {
        }
        return packageName;
    }

    public static String getResolution(Context context) {
        int width;
        int height;
        // Output is width, a capital X, then height, e.g. 1080X2340. If no window manager is
        // available, the resources' display metrics are used instead.
        WindowManager wm = (WindowManager) AppContextHolder.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            height = AppContextHolder.getAppContext().getResources().getDisplayMetrics().heightPixels;
            width = AppContextHolder.getAppContext().getResources().getDisplayMetrics().widthPixels;

        } else {
            Point point = new Point();
            // From API 17, getRealSize includes the system bar areas; older devices use getSize,
            // which leaves them out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                wm.getDefaultDisplay().getRealSize(point);
            } else {
                wm.getDefaultDisplay().getSize(point);
            }
            height = point.y;
            width = point.x;
        }
        return width + "X" + height;
    }


    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }


    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }


    public static String getNetworkType() {
        // Checks the active network in the order ethernet, wifi, mobile; any other available type
        // gives NETWORK_UNKNOWN, and no available network gives NETWORK_NO.
        ConnectivityManager connectivity = (ConnectivityManager) AppContextHolder.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo active = connectivity.getActiveNetworkInfo();
        if (active != null && active.isAvailable()) {
            if (active.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return "NETWORK_ETHERNET";
            }

            if (active.getType() == ConnectivityManager.TYPE_WIFI) {
                return "NETWORK_WIFI";
            }
            if (active.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Known mobile subtypes map to 2G, 3G or 4G. An unlisted subtype counts as 3G only
                // if its name matches one of three names ignoring case, so "wcdma" gives
                // NETWORK_3G and anything else gives NETWORK_UNKNOWN.
                switch (active.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return "NETWORK_2G";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return "NETWORK_3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                        return "NETWORK_4G";
                    default:
                        String subType = active.getSubtypeName();
                        return subType.equalsIgnoreCase("TD-SCDMA") || subType.equalsIgnoreCase("WCDMA") || subType.equalsIgnoreCase("CDMA2000") ? "NETWORK_3G" : "NETWORK_UNKNOWN";
                }
            } else {
                return "NETWORK_UNKNOWN";
            }
        } else {
            return "NETWORK_NO";
        }
    }



    /**
     * Volatile, so an id written by the lookup thread is seen by callers on other threads without
     * locking.
     */
    private static volatile String cachedAdvertisingId = null;

    // The id is fetched on a background thread; until that finishes the cached value may still be null.
    public static String getAdvertisingId(final Context context) {
        // Once an id has been stored it is reused and no new lookup starts.
        if (cachedAdvertisingId != null) {
            return cachedAdvertisingId;
        }

        // Each call that misses the cache starts its own thread; the thread quits itself after its
        // single posted task.
        final HandlerThread gaidThread = new HandlerThread("GAID");
        gaidThread.start();
        Handler handler = new Handler(gaidThread.getLooper());
        // Swallows anything that escapes the task, so a failure on this thread does not reach the
        // default handler.
        gaidThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
            }
        });

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Fails when the Play Services ads library is missing, which selects the fallback below
                    Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                    AdvertisingIdClient.Info gaid = AdvertisingIdClient.getAdvertisingIdInfo(context);

                    // A null result leaves the cache empty, so the next call tries again.
                    if (gaid != null) {
                        cachedAdvertisingId = gaid.getId();
                    }

                } catch (Throwable e) {
                    try {
                        // Reached when the Play Services client is missing or its lookup throws; a
                        // null result again leaves the cache empty.
                        AdIdFallbackProvider.AdIdResult result = AdIdFallbackProvider.fetch(context);
                        if (result != null) {
                            cachedAdvertisingId = result.getId();
                        }
                    } catch (Throwable ignored) {
                    }
                }
                // Reached on both paths, because every Throwable is caught above.
                gaidThread.quit();
            }
        });
        return cachedAdvertisingId;
    }


    public static String getAid() {
        // Returns the same stored UUID as getDuid, so the two report fields are always equal.
        return getOrCreateUserId(AppContextHolder.getAppContext());
    }


    public static String getDuid() {
        return getOrCreateUserId(AppContextHolder.getAppContext());
    }


    private static String cachedUserId;

    /**
     * Synchronized, so two first calls cannot each create a UUID. Lookup goes memory, then
     * preferences, then a new UUID. The read-back after putString works because apply updates the
     * in-memory preferences at once, before the disk write ends.
     */
    private static synchronized String getOrCreateUserId(Context context) {
        if (!TextUtils.isEmpty(cachedUserId)) {
            return cachedUserId;
        }

        cachedUserId = getString(context, "", "USER_ID_KEY");
        if (!TextUtils.isEmpty(cachedUserId)) {
            return cachedUserId;
        }

        putString(context, UUID.randomUUID().toString(), "USER_ID_KEY");
        cachedUserId = getString(context, "", "USER_ID_KEY");
        return cachedUserId;
    }


    /**
     * Splits on "&" and then on the first "=" in each pair, URL-decoding both sides as UTF-8. A
     * null or empty string gives an empty map.
     */
    public static Map<String, String> parseQuery(final String queryString) {
        Map<String, String> query = new LinkedHashMap<String, String>();

        if (queryString != null && queryString.length() > 0) {
            try {
                String[] pairs = queryString.split("&");
                for (String pair : pairs) {
                    int idx = pair.indexOf("=");
                    // idx > 0 rejects an empty key and idx < length - 1 rejects an empty value, so
                    // "a=1&b=&=c&d" yields only a=1. A repeated key keeps its first position but
                    // takes the last value.
                    if (idx > 0 && idx < pair.length() - 1) {
                        // A pair that does not decode is skipped, like a pair without a value.
                        try {
                            query.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"),
                                    URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
                        } catch (IllegalArgumentException e) {
                        }
                    }
                }
            } catch (Exception e) {
            }
        }

        return query;
    }


    /**
     * Zero means the time is not known yet.
     */
    private static long cachedInstallTime = 0L;

    public static long getInstallTime() {
        // A failed lookup leaves zero, so the next call queries the package manager again.
        if (cachedInstallTime > 0L) {
            return cachedInstallTime;
        }

        try {
            PackageManager pm = AppContextHolder.getAppContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(AppContextHolder.getAppContext().getPackageName(), 0);
            // firstInstallTime is in milliseconds; integer division gives whole seconds, e.g.
            // 1234567 ms becomes 1234.
            cachedInstallTime = pi.firstInstallTime / 1000;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return cachedInstallTime;
    }

    public static void putString(Context context, String val, String key) {
        try {
            // All four preference helpers share the same private "HAWKEYE" file; a failure to open
            // or write it is ignored.
            SharedPreferences sharedPreferences = context.getSharedPreferences("HAWKEYE", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(key, val);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    public static String getString(Context context, String def, String key) {
        String result = def;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("HAWKEYE", Activity.MODE_PRIVATE);

            // Returns the default when the key is absent or reading fails.
            result = sharedPreferences.getString(key, def);
        } catch (Exception ignored) {
        }
        return result;
    }

    public static void putBoolean(Context context, boolean val, String key) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("HAWKEYE", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(key, val);
            editor.apply();
        } catch (Exception ignored) {
        }
    }

    public static boolean getBoolean(Context context, boolean def, String key) {
        boolean result = def;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("HAWKEYE", Activity.MODE_PRIVATE);

            // Returns the default when the key is absent or reading fails, which lets the receiver
            // treat a missing flag as false.
            result = sharedPreferences.getBoolean(key, def);
        } catch (Exception ignored) {
        }
        return result;
    }
}
