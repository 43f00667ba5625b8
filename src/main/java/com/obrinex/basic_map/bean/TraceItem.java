package com.obrinex.basic_map.bean;

import com.obrinex.basic_map_v2.bean.TraceInfoPoint;

/** One trace point in map units (the v2 trace point): its type (0 cleaning, 1 brush) and whether it joins the previous. */
public class TraceItem extends TraceInfoPoint {

    public TraceItem() {
    }

    public TraceItem(float x, float y) {
        super(x, y);
    }

    public boolean isConnected() {
        return isConnectedWithPrevious();
    }

    public void setConnected(boolean connected) {
        setConnectedWithPrevious(connected);
    }
}
