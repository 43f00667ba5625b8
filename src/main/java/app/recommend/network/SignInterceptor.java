/*
 * Rebuilds each outgoing OkHttp request with fixed JSON headers, app and locale identifiers, and a
 * SHA-1 signature over appId, appSecret and a millisecond timestamp. The signed request is then
 * sent. When debug logging is on, the request body and the full response body are also logged.
 * Logging only reads a clone of the buffered response, so the response still reaches the caller
 * unread.
 */
package app.recommend.network;

import com.obrinex.configuration.AppConfig;
import com.obrinex.configuration.ServerConfig;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.retrofit.config.NetworkConstants;
import logging.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public class SignInterceptor implements Interceptor {

    private static int chunkSize = 3999;
    /**
     * Long text is logged in 3999-character chunks at debug level, while text within the limit
     * goes out at info level; for example, 9000 characters give chunks of 3999, 3999 and 1002, the
     * middle one through recursion.
     */
    public static void logLongMessage(String tag, String s) {
        if (s.length() > chunkSize) {
            Logger.debug(tag, s.substring(0, chunkSize));
            if (s.length() - chunkSize > chunkSize)
                logLongMessage(tag, s.substring(chunkSize, s.length()));
            else
                Logger.debug(tag, s.substring(chunkSize, s.length()));
        } else {
            Logger.info(tag , s);
        }
    }


    public static final String appSecret = "YOUR_APP_SECRET";
    public static final String appId = "YOUR_APP_ID";

    public Request signRequest(Request originRequest) {

        HttpUrl url0 = originRequest.url();
        url0 = url0.newBuilder().scheme(url0.scheme()).host(url0.host()).build();//重新构造一个url,放入到新的request中
        HashMap<String,String> params = new HashMap<>();
        for(int i=0;i<url0.queryParameterNames().size();i++){//get 参数抽取出来
            params.put(url0.queryParameterName(i),url0.queryParameterValue(i));
        }
        String method = originRequest.method();
        RequestBody body = originRequest.body();
        if ("POST".equals(method) && body instanceof FormBody) {//post 请求参数抽取出来
            FormBody formBody = (FormBody) body;
            if (formBody.size() > 0) {
                for (int i = 0; i < formBody.size() ; i++) {
                    params.put(formBody.name(i), formBody.value(i));
                }
            }
        }
        // The same timestamp goes into both the ts header and the signed string, so the two always
        // match.
        String timeStamp = Long.toString(System.currentTimeMillis());
        String sign = appSecret+timeStamp;

        HttpUrl.Builder builder = url0.newBuilder().scheme(originRequest.url().scheme()).host(originRequest.url().host());
        // addHeader appends rather than replaces, so headers already on the original request
        // remain alongside these; the method and body are carried over unchanged.
        Request.Builder builder1 = originRequest.newBuilder()
                .method(originRequest.method(), originRequest.body())
                .url(builder.build()).addHeader("Content-Type", "application/json")
                .addHeader("Accept", "application/json")
                .addHeader("appid", appId)
                .addHeader("plat", "android")
                .addHeader("ts", timeStamp)
                .addHeader("lang", ServerConfig.lang)
                .addHeader("country", ServerConfig.country)
                .addHeader("ucid", AppConfig.userName == null ? "":AppConfig.userName)
                .addHeader("v", NetworkConstants.getAppVersion())
                .addHeader("sign", OkHttpUtil.sha1Hex((appId + sign).getBytes()));
        // The token header carries AppConfig.language, or an empty string when it is null.
        Request.Builder heads = builder1.addHeader("token", AppConfig.language == null ? "":AppConfig.language);
        return heads.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();

        Request signedRequest = signRequest(originRequest);
        Response response = chain.proceed(signedRequest);

        if (Logger.isDebug()) {
            try {
                BufferedSource buffer = response.body().source();
                // Reading the whole body into the source's buffer lets the clone below be read
                // without using up the bytes the caller will consume.
                buffer.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer rBuffer = buffer.buffer();
                Charset UTF8 = Charset.forName("UTF-8");
                String reqStr = null;
                if (signedRequest.body() != null) {
                    Buffer reuquestBuffer = new Buffer();
                    // The request body is copied into a separate buffer so it can be turned into
                    // text without touching the request sent.
                    signedRequest.body().writeTo(reuquestBuffer);
                    reqStr = reuquestBuffer.readString(UTF8);
                }
                String resStr = rBuffer.clone().readString(UTF8);
                Logger.debug("Recommend Request", "url=" + signedRequest.url().toString() + "  params=" + reqStr);
                // Only the last path segment is logged, so requests to different hosts with the
                // same final segment look the same here.
                Logger.debug("Recommend response", "code = "+response.code()+" message = "+response.message()+"  url = "+signedRequest.url().pathSegments().get(signedRequest.url().pathSize()-1)+" body = " + resStr);
            } catch (Exception e) {
                // Any failure while logging is printed and swallowed, so the response is still
                // returned.
                e.printStackTrace();
            }

        }
        return response;
    }
}
