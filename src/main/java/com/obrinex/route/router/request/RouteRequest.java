/*
 * Mutable holder for a route request's target kind and its extras Bundle, read and written through
 * plain accessors.
 */
package com.obrinex.route.router.request;

import android.os.Bundle;

public class RouteRequest {
    public final static int TYPE_ACTIVITY = 0;
    public final static int TYPE_FRAGMENT = 1;

    /**
     * Defaults to 0, which equals TYPE_ACTIVITY; setType stores any int without checking it.
     */
    private int type;

    /**
     * Null until setExtras is called.
     */
    private Bundle extras;

    public int getType() {
        return type;
    }

    public Bundle getExtras() {
        return extras;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }
}
