package app.statistics;

import com.obrinex.utils.DateUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.D_2;
import okhttp3.F_2;
import okhttp3.w_2;
import okhttp3.x_2;

import okio.m_2;
import okio.o_2;

import org.json.JSONException;
import org.json.JSONObject;

import app.debug.ErrorLog;
import app.error.ErrorLogger;
import app.log.LogManager;

/**
 * Rebuilds big data requests and logs request and response bodies when enabled.
 */
public class StatisticsInterceptor implements x_2 {

    @Override
    public F_2 intercept(a_2 chain) throws IOException {
        D_2 request = chain.request();
        w_2 httpUrl = request.q();

        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < httpUrl.R().size(); i++) {
            map.put(httpUrl.Q(i), httpUrl.S(i));
        }
        DateUtils.logTime(System.currentTimeMillis(), "");
        w_2.a_2 builder = httpUrl.H()
                .M(request.q().X())
                .x(request.q().F());

        //Process the request and interact with the server
        D_2 newRequest = request.n()
                .p(request.m(), request.f())
                .D(builder.h())
                .b();

        F_2 response = chain.c(newRequest);

        if (ErrorLog.isEnabled()) {
            o_2 source = response.e0().source();
            source.request(Long.MAX_VALUE);

            m_2 buffer = source.j();

            m_2 copyBuffer = new m_2();
            newRequest.f().writeTo(copyBuffer);
            String request2 = copyBuffer.V0(Charset.forName("UTF-8"));

            String response2 = buffer.clone().V0(Charset.forName("UTF-8"));

            try {
                JSONObject bodyJson = new JSONObject(request2);
                JSONObject responseJson = new JSONObject(response2);

                LogManager.debug("BigDataRequest", "url: " + newRequest.q().toString() + " body: " + bodyJson.toString(4));
                LogManager.debug(
                        "BigDataResponse",
                        "code = " + response.m0()
                                + " message = " + response.i1()
                                + "  url = " + newRequest.q().L().get(newRequest.q().M() - 1)
                                + " body = " +responseJson.toString(4));
            } catch (JSONException e) {
                ErrorLogger.error(e);
            }
        }

        return response;
    }

}
