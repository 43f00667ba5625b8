/*
 * Identifies one attached file by its id and number, the two values FeedbackCreateData holds for
 * each image and for the video.
 */
package com.obrinex.econetwork.bean;

public class FeedbackCreateFileRequest {
    private String fileId;
    private String fileNo;

    public String getFileId() {
        return fileId;
    }

    public String getFileNo() {
        return fileNo;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }
}
