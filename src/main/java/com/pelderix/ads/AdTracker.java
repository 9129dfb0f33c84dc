/*
 * Relays loader events to one static listener. notifyLoaded first marks the loader as loaded and
 * then tells the listener, while failures and clicks are only forwarded. With no listener set,
 * each notify call does nothing more, and setListener replaces any earlier listener.
 */
package com.pelderix.ads;

/** Passes the load results and clicks of loaders to the one listener a caller sets. */
public class AdTracker {

    public interface Listener {

        void onLoaded(AbstractAdLoader loader);

        void onFailed(AbstractAdLoader loader, String code);

        void onClicked(AbstractAdLoader loader);
    }

    private static Listener listener;

    public static void setListener(Listener listener) {
        AdTracker.listener = listener;
    }

    public static void notifyLoaded(AbstractAdLoader loader) {
        // Set even when no listener exists, so isLoaded is right either way.
        loader.loaded.set(true);
        if (listener != null) {
            listener.onLoaded(loader);
        }
    }

    public static void notifyFailed(AbstractAdLoader loader, String code) {
        if (listener != null) {
            listener.onFailed(loader, code);
        }
    }

    public static void notifyClicked(AbstractAdLoader loader) {
        if (listener != null) {
            listener.onClicked(loader);
        }
    }
}
