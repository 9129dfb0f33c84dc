package com.aiming.mdt.sdk.ad.nativead;

/** Stand-in for the AdTiming native view contract (not served). */
public interface INativeViewEvent {

    void destroy();
}
