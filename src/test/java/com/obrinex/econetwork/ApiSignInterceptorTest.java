/*
 * Signs a GET request that carries two query parameters with ApiSignInterceptor.signRequest. It
 * then recomputes the sign through the interceptor's public sign method, using the signed URL's
 * non-auth parameters and its authTimespan. The test therefore checks that signRequest and sign
 * agree, and that the sign changes with the query.
 */
package com.obrinex.econetwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.obrinex.econetwork.retrofit.interceptor.ApiSignInterceptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A signed request keeps its query and gains its time, time zone, app key and a sign that covers
 * every query parameter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiSignInterceptorTest {

    @Test
    public void theSignCoversTheQuery() {
        // The two arguments are passed as they stand; only the signed output is checked, not how
        // they are used.
        ApiSignInterceptor interceptor = new ApiSignInterceptor("DE", "EN");
        Request request = new Request.Builder().url("http://127.0.0.1/v1/private/file?fileNo=7&uid=u1").get().build();

        HttpUrl signed = interceptor.signRequest(request).url();
        assertEquals("7", signed.queryParameter("fileNo"));
        assertNotNull(signed.queryParameter("requestId"));
        assertNotNull(signed.queryParameter("authTimeZone"));
        assertNotNull(signed.queryParameter("authAppkey"));

        Map<String, Object> query = new HashMap<>();
        for (int i = 0; i < signed.querySize(); i++) {
            // Parameters whose names start with auth are left out of the signed map. requestId,
            // though added by the interceptor, does not start with auth and so is included.
            if (!signed.queryParameterName(i).startsWith("auth")) {
                query.put(signed.queryParameterName(i), signed.queryParameterValue(i));
            }
        }
        // The same timespan must be used, so the recomputed sign differs from the original only
        // through the query.
        String ts = signed.queryParameter("authTimespan");
        assertEquals(signed.queryParameter("authSign"), interceptor.sign(query, ts));
        // Changing fileNo from 7 to 8 while keeping the timespan must give a different sign.
        query.put("fileNo", "8");
        assertNotEquals(signed.queryParameter("authSign"), interceptor.sign(query, ts));
    }
}
