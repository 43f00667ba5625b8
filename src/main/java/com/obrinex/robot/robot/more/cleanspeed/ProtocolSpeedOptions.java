/*
 * Speed options for protocol robots, whose speeds are Speed objects carrying an integer level. By
 * default there are two entries with levels 0 and 1, paired with the standard and strong label
 * keys and display names.
 */
package com.obrinex.robot.robot.more.cleanspeed;

import com.obrinex.robot.robotdata.ecoprotocol.data.Speed;

public class ProtocolSpeedOptions extends SpeedOptionsBase<Speed> {

    public ProtocolSpeedOptions() {
        mLabelKeys = new String[]{"clean_suction_standard", "clean_suction_strong"};
        mSpeeds =new Speed[2];
        for (int i = 0; i < mSpeeds.length; i++) {
            Speed speed = new Speed();
            speed.setSpeed(i);
            mSpeeds[i] = speed;
        }
        mDisplayNames = new String[]{"标准", "强劲"};
    }

    /**
     * Replaces only mSpeeds, one Speed per level in order, and leaves label keys and display names
     * unchanged. Example: {0, 1, 2} gives levels 0, 1 and 2.
     */
    public void setSpeeds(int[] speeds) {
        if (speeds == null || speeds.length == 0) {
            throw new IllegalArgumentException("=== speeds not null");
        }
        mSpeeds = new Speed[speeds.length];
        for (int i = 0; i < mSpeeds.length; i++) {
            Speed speed = new Speed();
            speed.setSpeed(speeds[i]);
            mSpeeds[i] = speed;
        }
    }
}
