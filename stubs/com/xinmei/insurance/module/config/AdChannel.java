/** Stand-in for the insurance ad SDK's channels (not served), each with its int value. */
package com.xinmei.insurance.module.config;

public enum AdChannel {
    APPLOVIN(1),
    BATMOBI(2);

    private final int value;

    AdChannel(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
