/*
 * Pairs a RectF with an integer strength, both set only in the constructor; getRect returns that
 * same RectF object.
 */
package com.obrinex.robot.robot.more.wifimap;

import android.graphics.RectF;

public class SignalPoint {

    private int strength;
    private RectF rect;

    public SignalPoint(RectF rect, int strengh){
        this.rect = rect;
        this.strength = strengh;
    }

    public int getStrength(){
        return strength;
    }

    public RectF getRect(){
        return rect;


    }
}
