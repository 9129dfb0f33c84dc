/** Stand-in for the insurance ad SDK's request (not served): a placement and its key. */
package com.xinmei.insurance.module.config;

public class AdRequest {

    private final String placement;
    private final String key;

    AdRequest(String placement, String key) {
        this.placement = placement;
        this.key = key;
    }

    public String getPlacement() {
        return placement;
    }

    public String getKey() {
        return key;
    }
}
