package com.obrinex.basic_map_v2.bean;

import com.obrinex.basic_map.bean.MapPoint;

/**
 * A point on the phone's screen, in pixels: the map point of the first map library under the
 * name the second one uses.
 */
public class PhonePosition extends MapPoint {

    public PhonePosition() {
    }

    public PhonePosition(float x, float y) {
        super(x, y);
    }

    public PhonePosition(float x, float y, String name) {
        super(x, y, name);
    }

    @Override
    public PhonePosition clone() {
        return (PhonePosition) super.clone();
    }
}
