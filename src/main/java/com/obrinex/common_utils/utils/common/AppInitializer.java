package com.obrinex.common_utils.utils.common;

import android.content.Context;

/**
 * Unified application initializer interface
 */
public interface AppInitializer {
    /**
     * Set debug mode
     * @param context Application context
     * @param debug Debug flag
     */
    void setDebug(Context context, boolean debug);
    
    /**
     * Initialize the module
     * @param context Application context
     */
    void init(Context context);
}
