package com.obrinex.route.router;

/**
 * Route callback of the native page jumps: told when a jump's target is found, and when it has no
 * route or falls back. Each method does nothing unless overridden.
 */
public abstract class RouterCallback extends RouteCallback {

    /**
     * The jump's target was found and opened.
     */
    public void onFound() {
    }

    /**
     * No route is registered for the jump's target.
     */
    public void onNoRoute() {
    }

    /**
     * The target cannot be opened in this version; the caller falls back.
     */
    public void onFallback() {
    }
}
