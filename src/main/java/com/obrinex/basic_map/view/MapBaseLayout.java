/*
 * A FrameLayout that stores a map id string, set and read through its accessors. All three
 * constructors lead to the three-argument one, which calls init.
 */
package com.obrinex.basic_map.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapBaseLayout extends FrameLayout{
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
        return mapId;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
    }
}
