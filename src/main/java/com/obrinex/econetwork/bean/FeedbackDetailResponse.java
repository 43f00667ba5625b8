/*
 * Represents the details of one feedback entry: the submitted content and creation time, the reply
 * content, status code, status name and reply time, the robot model and the attached media.
 * Attachments use the nested FeedbackFileResponse, both for each entry of imgList and for the
 * single video. All times and statuses are kept as Strings, so callers must parse them before
 * ordering or comparing.
 */
package com.obrinex.econetwork.bean;

import java.util.List;

public class FeedbackDetailResponse {
    private String content;

    private String createTime;

    private List<FeedbackDetailResponse.FeedbackFileResponse> imgList;

    private String replyContent;

    /**
     * replyStatus and replyStatusName are separate fields with nothing keeping them consistent, so
     * code that updates one should update the other.
     */
    private String replyStatus;

    private String replyStatusName;

    private String replyTime;

    private String robotModel;

    private FeedbackDetailResponse.FeedbackFileResponse video;

    /**
     * Describes one stored file by its name, number, strategy string and URL. It is static, so it
     * can be created without a FeedbackDetailResponse instance.
     */
    public static class FeedbackFileResponse {
        private String fileName;

        private String fileNo;

        /**
         * This is a plain String. UplSingleFileResponse.FileStrategy defines PUBLIC and PRIVATE
         * codes, but this field is not tied to that enum.
         */
        private String fileStrategy;

        private String fileUrl;

        public String getFileName() {
            return fileName;
        }

        public String getFileNo() {
            return fileNo;
        }

        public String getFileStrategy() {
            return fileStrategy;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileNo(String fileNo) {
            this.fileNo = fileNo;
        }

        public void setFileStrategy(String fileStrategy) {
            this.fileStrategy = fileStrategy;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<FeedbackDetailResponse.FeedbackFileResponse> getImgList() {
        return imgList;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyStatus() {
        return replyStatus;
    }

    public String getReplyStatusName() {
        return replyStatusName;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public String getRobotModel() {
        return robotModel;
    }

    public FeedbackDetailResponse.FeedbackFileResponse getVideo() {
        return video;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setImgList(List<FeedbackDetailResponse.FeedbackFileResponse> imgList) {
        this.imgList = imgList;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public void setReplyStatus(String replyStatus) {
        this.replyStatus = replyStatus;
    }

    public void setReplyStatusName(String replyStatusName) {
        this.replyStatusName = replyStatusName;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public void setRobotModel(String robotModel) {
        this.robotModel = robotModel;
    }

    public void setVideo(FeedbackDetailResponse.FeedbackFileResponse video) {
        this.video = video;
    }
}
