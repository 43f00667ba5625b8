/*
 * Holds an act string, a mid string and an ArrayList of MapPoint. Each point has three int
 * coordinates set through its constructor or setters.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;

public class MapPoints implements Serializable {
    private String act;
    private String mid;
    private ArrayList<MapPoint> pointValue;


    public String getAct() {
        return act;
    }

    public String getMid() {
        return mid;
    }

    public ArrayList<MapPoint> getPointValue() {
        return pointValue;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public void setPointValue(ArrayList<MapPoint> pointValue) {
        this.pointValue = pointValue;
    }

    /**
     * A static nested class, so points can be made without a MapPoints instance. Its only
     * constructor takes x, y and z, so there is no no-argument form.
     */
    public static class MapPoint implements Cloneable, Serializable {
        private int x;
        private int y;
        private int z;

        public MapPoint(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getZ() {
            return z;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public void setZ(int z) {
            this.z = z;
        }

        // Points count as equal when their x values match
        @Override
        public boolean equals(@Nullable Object obj) {
            if(obj == null) {
                return false;
            }
            // y and z play no part: (5, 1, 0) equals (5, 9, 2). Any non-null argument is cast to
            // MapPoint. ArrayList methods such as contains and indexOf use this equals, so they
            // find points by x alone.
            MapPoint point = (MapPoint) obj;
            return point.getX() == this.x;
        }
    }
}
