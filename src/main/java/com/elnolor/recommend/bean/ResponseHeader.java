/*
 * Header of a recommendation reply, with the result code kept as a string and an error message.
 * RecommendConstants.StatusCode holds string codes such as "0", documented as success.
 */
package com.elnolor.recommend.bean;

/**
 * 推荐系统接口返回头部实体
 */
public class ResponseHeader {
    private String result_code;
    private String error_msg;

    public String getError_msg() {
        return error_msg;
    }

    public String getResult_code() {
        return result_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public void setResult_code(String result_code) {
        this.result_code = result_code;
    }
}
