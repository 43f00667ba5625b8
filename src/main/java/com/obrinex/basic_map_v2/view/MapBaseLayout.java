/*
 * A FrameLayout that only carries a map identifier string, set and read by callers; it adds no
 * drawing or layout behaviour, and its init hook is empty.
 */
package com.obrinex.basic_map_v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapBaseLayout extends FrameLayout {
    private String mapId;

    public MapBaseLayout(Context context) {
        this(context, null);
    }

    public MapBaseLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
    }

    public String getMapId() {
        return this.mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }
}
