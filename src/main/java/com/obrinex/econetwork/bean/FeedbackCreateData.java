/*
 * Collects the inputs for creating one feedback entry: a contact number, text content, network
 * type, three robot identifiers and attached files. The images are a list of
 * FeedbackCreateFileRequest, and the video is a single one. Each field is stored exactly as set,
 * with no checks for length, null or an empty list.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class FeedbackCreateData{
    private String contactMobile;
    /**
     * Image attachments use FeedbackCreateFileRequest, the same type as the video field. The list
     * reference is stored as passed, so later changes to that list are visible through this
     * object.
     */
    private List<FeedbackCreateFileRequest> imgList;
    private String netType;
    private String robotCode;
    private String robotMaterialNo;
    private String robotModel;
    private String content;
    private FeedbackCreateFileRequest video;

    public String getContactMobile() {
        return contactMobile;
    }

    public List<FeedbackCreateFileRequest> getImgList() {
        return imgList;
    }

    public String getNetType() {
        return netType;
    }

    public String getRobotCode() {
        return robotCode;
    }

    public String getRobotMaterialNo() {
        return robotMaterialNo;
    }

    public String getRobotModel() {
        return robotModel;
    }

    public FeedbackCreateFileRequest getVideo() {
        return video;
    }

    public String getContent() {
        return content;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public void setImgList(List<FeedbackCreateFileRequest> imgList) {
        this.imgList = imgList;
    }

    public void setNetType(String netType) {
        this.netType = netType;
    }

    public void setRobotCode(String robotCode) {
        this.robotCode = robotCode;
    }

    public void setRobotMaterialNo(String robotMaterialNo) {
        this.robotMaterialNo = robotMaterialNo;
    }

    public void setRobotModel(String robotModel) {
        this.robotModel = robotModel;
    }

    public void setVideo(FeedbackCreateFileRequest video) {
        this.video = video;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
