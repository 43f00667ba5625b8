/*
 * Holds a sound playback request as two boxed integers, sid and count, which stay null until they
 * are set.
 */
package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

// 播放声音
public class PlaySound implements Serializable {

    private Integer sid;
    private Integer count;

    public Integer getCount() {
        return count;
    }

    public Integer getSid() {
        return sid;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setSid(Integer sid) {
        this.sid = sid;
    }
}
