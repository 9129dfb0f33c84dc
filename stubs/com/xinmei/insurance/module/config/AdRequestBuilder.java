/** Stand-in for the insurance ad SDK's request builder (not served). */
package com.xinmei.insurance.module.config;

public class AdRequestBuilder {

    private String placement;
    private String key;

    public AdRequestBuilder setPlacement(String placement) {
        this.placement = placement;
        return this;
    }

    public AdRequestBuilder setKey(String key) {
        this.key = key;
        return this;
    }

    public AdRequest build() {
        return new AdRequest(placement, key);
    }
}
