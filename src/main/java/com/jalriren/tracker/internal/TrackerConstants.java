/*
 * Holds the collector endpoint and the key strings used for shared preferences and referrer query
 * parameters.
 */
package com.jalriren.tracker.internal;

public class TrackerConstants {
    public static String installUrl = "https://collector.example/install";


    public static String installTimeKey = "INSTALL_TIME_KEY";


    public static String utmMediumKey = "utm_medium";

    public static String utmCampaignKey = "utm_campaign";

    public static String utmSourceKey = "utm_source";

    public static String appInstalledKey = "app_installed_key";
}
