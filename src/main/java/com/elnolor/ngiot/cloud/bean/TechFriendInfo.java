/*
 * TechInfo for the tech named cloud; its compare accepts any TechFriendInfo, whatever its content.
 */
package com.elnolor.ngiot.cloud.bean;

import com.elnolor.ngiot.techbase.TechInfo;

public class TechFriendInfo implements TechInfo {
    /**
     * 这里其实只要类型一致即可
     */
    @Override
    public boolean compare(TechInfo info) {
        // Returns false for null, since instanceof is false for null.
        if (info instanceof TechFriendInfo){
            return true;
        }
        return false;
    }

    @Override
    public String techName() {
        return "cloud";
    }

}
