/*
 * Display data for one bottom navigation tab, held as eleven public String fields that are read
 * and written directly. toString lists every field for logging.
 */
package com.obrinex.econetwork.bean;

public class BottomNavigationInfoBean {

    public String iconId,mediaType,lightNameRgb,positionType,iconName,tabItemActionUrl,defaultImgUrl,mediaUrl,lightImgUrl,bgImgUrl,iconType;

    @Override
    public String toString() {
        // A null field prints as 'null' in quotes, for example iconId='null', so a missing value
        // looks like the text null.
        return "BottomNavigationInfoBean{" +
                "iconId='" + iconId + '\'' +
                ", mediaType='" + mediaType + '\'' +
                ", lightNameRgb='" + lightNameRgb + '\'' +
                ", positionType='" + positionType + '\'' +
                ", iconName='" + iconName + '\'' +
                ", tabItemActionUrl='" + tabItemActionUrl + '\'' +
                ", defaultImgUrl='" + defaultImgUrl + '\'' +
                ", mediaUrl='" + mediaUrl + '\'' +
                ", lightImgUrl='" + lightImgUrl + '\'' +
                ", bgImgUrl='" + bgImgUrl + '\'' +
                ", iconType='" + iconType + '\'' +
                '}';
    }
}
