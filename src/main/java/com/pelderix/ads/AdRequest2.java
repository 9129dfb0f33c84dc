package com.pelderix.ads;

/** An ad request: the ids of the ad networks it asks for. */
public class AdRequest2 {

    private final int[] networkIds;

    public AdRequest2(int... networkIds) {
        this.networkIds = networkIds;
    }

    public int[] getNetworkIds() {
        return networkIds;
    }
}
