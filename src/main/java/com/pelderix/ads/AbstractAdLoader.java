/*
 * Base for loaders that each wrap one ad network. A subclass loads its ad, fills adInfo and builds
 * the native view. AdTracker.notifyLoaded sets the shared loaded flag that isLoaded reads. The
 * flag starts false, and nothing here sets it back.
 */
package com.pelderix.ads;

import android.content.Context;

import com.aiming.mdt.sdk.ad.nativead.INativeViewEvent;
import com.aiming.mdt.sdk.bean.AdInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/** Mediation base of a network adapter: loads an ad, describes it in adInfo and builds its view. */
public abstract class AbstractAdLoader {

    protected final AdSettings adSettings;
    /**
     * Atomic, so a set made on one thread is seen by isLoaded on another.
     */
    protected AtomicBoolean loaded = new AtomicBoolean(false);
    protected INativeViewEvent nativeView;
    /**
     * Stays null until a subclass assigns it; getAdInfo returns it as is.
     */
    protected AdInfo adInfo;

    public AbstractAdLoader(AdSettings adSettings) {
        this.adSettings = adSettings;
    }

    public abstract void loadAd();

    public abstract INativeViewEvent getNativeView(Context context);

    public abstract String getAdNetworkId();

    public abstract void destroy();

    public boolean isLoaded() {
        return loaded.get();
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }
}
