package com.xinmei.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * Facts about the device and the app install, used as common analytics parameters.
 */
public class DeviceUtils {

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The first three digits of the network operator; empty when there is no operator.
     */
    public static String getMcc(Context context) {
        String operator = getNetworkOperator(context);
        return operator.length() >= 3 ? operator.substring(0, 3) : "";
    }

    /**
     * The digits after the MCC; empty when there is no operator.
     */
    public static String getMnc(Context context) {
        String operator = getNetworkOperator(context);
        return operator.length() > 3 ? operator.substring(3) : "";
    }

    private static String getNetworkOperator(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    /**
     * The channel id that AppInstallReceiver stored from the install referrer; empty when none.
     */
    public static String getChannel(Context context) {
        return PreferenceUtils.getString(context, "", "KOALA_CHANNEL_ID_KEY");
    }
}
