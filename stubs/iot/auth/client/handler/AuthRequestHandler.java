/*
 * Stand-in for the Aliyun IoT auth client's handler of auth requests (vendor code, not served): it
 * sends the request's common fields (format, region, signature, ...) with its parameters.
 */
package iot.auth.client.handler;

import iot.auth.client.AuthRequest;
import iot.auth.client.Request2;
import iot.auth.client.ResponseCallback;

public class AuthRequestHandler extends DefaultRequestHandler {

    @Override
    public void handle(Request2 request, ResponseCallback callback) {
        AuthRequest auth = (AuthRequest) request;
        auth.putParam("Format", auth.getFormat());
        auth.putParam("RegionId", auth.getRegionId());
        auth.putParam("SignatureMethod", auth.getSignatureMethod());
        auth.putParam("SignatureNonce", auth.getSignatureNonce());
        auth.putParam("Version", auth.getVersion());
        auth.putParam("Signature", auth.getSignature());
        super.handle(request, callback);
    }
}
