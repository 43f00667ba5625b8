/*
 * Bottom-bar styling and robot button settings as public String fields, plus the list of tab
 * entries. toString nests each tab's own toString.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class BottomNavigationInfoResponse {
    /**
     * Every setting here, including the personalization switch, is raw text. Nothing in this class
     * parses it into booleans or colors.
     */
    public String otherElements,onLineBtnOutsideOutline,robotBackgroundImg,bgImgUrl,
            robotBaseArcShapedImg,onLineBtnGradientsBackground,onLineBtnInsideText,
    onLineBtnInsideOutline,offLineBtn,robotPersonalizationConfigSwitch;
    /**
     * Public and mutable; null unless assigned.
     */
    public List<BottomNavigationInfoBean> navigateInfoResponseList;

    @Override
    public String toString() {
        // The list prints through List.toString, which calls BottomNavigationInfoBean.toString for
        // each tab, for example [BottomNavigationInfoBean{iconId='a', ...}]. A null list prints as
        // null. The list appears fourth here, not in declaration order.
        return "BottomNavigationInfoResponse{" +
                "otherElements='" + otherElements + '\'' +
                ", onLineBtnOutsideOutline='" + onLineBtnOutsideOutline + '\'' +
                ", robotBackgroundImg='" + robotBackgroundImg + '\'' +
                ", navigateInfoResponseList=" + navigateInfoResponseList +
                ", bgImgUrl='" + bgImgUrl + '\'' +
                ", robotBaseArcShapedImg='" + robotBaseArcShapedImg + '\'' +
                ", onLineBtnGradientsBackground='" + onLineBtnGradientsBackground + '\'' +
                ", onLineBtnInsideText='" + onLineBtnInsideText + '\'' +
                ", onLineBtnInsideOutline='" + onLineBtnInsideOutline + '\'' +
                ", offLineBtn='" + offLineBtn + '\'' +
                ", robotPersonalizationConfigSwitch='" + robotPersonalizationConfigSwitch + '\'' +
                '}';
    }
}
