/*
 * Holds the result of uploading one file: its id, number, storage strategy and URL, all as
 * Strings.
 */
package com.obrinex.econetwork.bean;

public class UplSingleFileResponse{
    private String fileId;
    private String fileNo;
    private String fileStrategy;
    private String fileUrl;

    /**
     * Lists the two strategy codes. fileStrategy is a plain String, so compare it with
     * FileStrategy.PUBLIC.code or FileStrategy.PRIVATE.code rather than with the enum constant,
     * since a String never equals an enum constant.
     */
    public enum FileStrategy{
        PUBLIC("PUBLIC"),
        PRIVATE("PRIVATE");

        public final String code;

        FileStrategy(String code) {
            this.code = code;
        }
    }
    public String getFileId() {
        return fileId;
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
    public void setFileId(String fileId) {
        this.fileId = fileId;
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
