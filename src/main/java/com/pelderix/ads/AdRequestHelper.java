package com.pelderix.ads;

public class AdRequestHelper {

    /** Whether the request asks for the given network; false for a null request. */
    public static boolean check(AdRequest2 request, int networkId) {
        if (request == null) {
            return false;
        }
        for (int id : request.getNetworkIds()) {
            if (id == networkId) {
                return true;
            }
        }
        return false;
    }
}
