package com.obrinex.bigdata.network.retrofit.response;

import com.obrinex.econetwork.retrofit.ResponseDataMapper;

/**
 * The analytics server's answers share the API's envelope: its data when the code is "0000".
 */
public class ResponseMapper<T> extends ResponseDataMapper<T> {
}
