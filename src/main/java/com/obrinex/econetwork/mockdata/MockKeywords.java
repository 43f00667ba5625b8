/*
 * Fakes help/getProductFaqKeywords with a fixed list of six keywords, parsed into Keywords and
 * wrapped in a "0000" success envelope.
 */
package com.obrinex.econetwork.mockdata;

import com.obrinex.econetwork.bean.feedback.Keywords;
import com.obrinex.econetwork.retrofit.NetWorkResponse;
import com.google.gson.Gson;

public class MockKeywords extends SuccessMockEndpoint<Keywords> {

    @Override
    String apiPath() {
        return "help/getProductFaqKeywords";
    }

    @Override
    NetWorkResponse<Keywords> buildResponse() {
        NetWorkResponse<Keywords> response = newSuccessResponse();
        // The keywords array keeps its order, so the six entries reach the caller in the order
        // written here.
        String s="{\n" +
                "\"keywords\":[\"配网\",\"清扫\",\"充电\",\"拖地\",\"离线\",\"其他\"]}";
        Gson gson=new Gson();
        Keywords t = gson.fromJson(s, Keywords.class);
        response.setData(t);
        return response;
    }
}
