package com.obrinex.econetwork.bean.store;

/**
 * Store home activity banner. clickAction is URL for a web link or PARAMS for parameters, and
 * paramJson is kept as unparsed JSON text.
 */
public class IndexActivity {
    /**
     * 背景图片地址
     */
    private String activityImgUrl;


    /**
     * 跳转链接
     */
    private String clickUrl;

    /**
     * 点击动作 URL(网页) PARAMS(参数)
     */
    private String clickAction;

    /**
     * 参数JSON
     */
    private String paramJson;

    public String getActivityImgUrl() {
        return activityImgUrl;
    }

    public String getClickAction() {
        return clickAction;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getParamJson() {
        return paramJson;
    }

    public void setActivityImgUrl(String activityImgUrl) {
        this.activityImgUrl = activityImgUrl;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setParamJson(String paramJson) {
        this.paramJson = paramJson;
    }
}
