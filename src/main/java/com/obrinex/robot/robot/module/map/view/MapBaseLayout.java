/*
 * FrameLayout that stores a map id and a mode flag for other code to read; it adds no children or
 * drawing of its own.
 */
package com.obrinex.robot.robot.module.map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapBaseLayout extends FrameLayout {
    private String mapId;
    /**
     * True from construction until setDefaultMode changes it.
     */
    private boolean defaultMode = true;
    public MapBaseLayout(Context context) {
        this(context, null);
    }

    public MapBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapBaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    /**
     * Empty hook, called once from the constructor.
     */
    private void initLayout(Context context) {

    }

    public String getMapId() {
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }

    /**
     * Off while a screen such as the map detail edits the map in this layout; on again after.
     */
    public void setDefaultMode(boolean defaultMode) {
        this.defaultMode = defaultMode;
    }

    public boolean isDefaultMode() {
        return defaultMode;
    }
}
