package com.xyz.smartlocker.config;

/**
 * Holds the app's one AdConfig. The unit ids are AdMob's published test ids.
 */
public class AdConfigProvider {

    private static AdConfig config = new AdConfig(0,
            "ca-app-pub-3940256099942544/6300978111",
            "ca-app-pub-3940256099942544/2247696110",
            "B3EEABB8EE11C2BE770B684D95219ECB",
            "smart_locker",
            "smart_locker_key");

    public static AdConfig get() {
        return config;
    }
}
