/** Stand-in for the AdTiming native view contract (not served). */
package com.aiming.mdt.sdk.ad.nativead;

public interface INativeViewEvent {

    void destroy();
}
