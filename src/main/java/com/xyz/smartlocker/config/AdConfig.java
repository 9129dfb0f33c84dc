package com.xyz.smartlocker.config;

/**
 * Ad settings of the smart locker. Load type 0 loads a banner and a native ad through the space
 * SDK; any other type loads a native ad through the insurance SDK.
 */
public class AdConfig {

    private final int loadType;
    private final String bannerUnitId;
    private final String nativeUnitId;
    private final String testDeviceId;
    private final String insurancePlacement;
    private final String insuranceKey;

    public AdConfig(int loadType, String bannerUnitId, String nativeUnitId, String testDeviceId,
                    String insurancePlacement, String insuranceKey) {
        this.loadType = loadType;
        this.bannerUnitId = bannerUnitId;
        this.nativeUnitId = nativeUnitId;
        this.testDeviceId = testDeviceId;
        this.insurancePlacement = insurancePlacement;
        this.insuranceKey = insuranceKey;
    }

    public int getLoadType() {
        return loadType;
    }

    public String getBannerUnitId() {
        return bannerUnitId;
    }

    public String getNativeUnitId() {
        return nativeUnitId;
    }

    public String getTestDeviceId() {
        return testDeviceId;
    }

    public String getInsurancePlacement() {
        return insurancePlacement;
    }

    public String getInsuranceKey() {
        return insuranceKey;
    }
}
