/*
 * Canned success reply for the product FAQ keywords path, carrying six fixed keyword strings.
 */
package com.obrinex.econetwork.mock;

import com.obrinex.econetwork.bean.feedback.Keywords;
import com.obrinex.econetwork.retrofit.NetWorkResponse;
import com.google.gson.Gson;

public class MockKeywords extends MockResponseBase<Keywords> {

    @Override
    NetWorkResponse<Keywords> buildResponse() {
        NetWorkResponse<Keywords> response = createBaseResponse();
        // Gson fills Keywords from an object with one key, and the array keeps this order, so
        // every call returns the same sequence.
        response.setData(new Gson().fromJson("{\n" +
                "\"keywords\":[\"配网\",\"清扫\",\"充电\",\"拖地\",\"离线\",\"其他\"]" +
                "}", Keywords.class));
        return response;
    }

    @Override
    String getPathSuffix() {
        return "help/getProductFaqKeywords";
    }
}
