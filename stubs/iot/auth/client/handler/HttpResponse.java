/*
 * Stand-in for the Aliyun IoT auth client's HTTP answer (vendor code, not served): its status and
 * body.
 */
package iot.auth.client.handler;

public class HttpResponse {
    private final int code;
    private final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public String getBody() {
        return body;
    }
}
