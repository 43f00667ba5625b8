/*
 * Carries what the server returned for a finished upload: id, URL, file number and storage
 * strategy, all filled by DefaultFileUploader before onSuccess.
 */
package com.obrinex.econetwork.file.upload;

import com.obrinex.econetwork.bean.UplSingleFileResponse;

@SuppressWarnings("all")
public class UploadResult {
    private String fileId;
    private String fileUrl;
    private String fileNo;
    /**
     * Parsed with FileStrategy.valueOf from the response's strategy string, so once set it holds
     * one of that enum's constants.
     */
    private UplSingleFileResponse.FileStrategy strategy;

    public String getFileId() {
        return fileId;
    }

    public String getFileNo() {
        return fileNo;
    }

    public UplSingleFileResponse.FileStrategy getStrategy() {
        return strategy;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileNo(String fileNo) {
        this.fileNo = fileNo;
    }

    public void setStrategy(UplSingleFileResponse.FileStrategy strategy) {
        this.strategy = strategy;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
