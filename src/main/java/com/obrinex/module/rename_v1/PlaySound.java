/*
 * Serializable payload with a sound id and a count. RenamePresenter.playSound sets only the id, so
 * default Gson leaves the null count out of the JSON.
 */
package com.obrinex.module.rename_v1;

import java.io.Serializable;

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
