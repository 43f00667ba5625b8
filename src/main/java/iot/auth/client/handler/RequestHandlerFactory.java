/*
 * Picks a RequestHandler for a Request2 by path first, then by type, and otherwise uses a default.
 */
package iot.auth.client.handler;

import iot.auth.client.AuthRequest;
import iot.auth.client.Request2;

public class RequestHandlerFactory {



    public RequestHandler createHandler(Request2 request) {
        if(request == null) {
            return null;
        }
        // This check runs before the type test, so an AuthRequest with this path still gets
        // DeviceRegisterHandler.
        if("/auth/register/device".equals(request.getPath())) {
            return new DeviceRegisterHandler();
        }
        if(request instanceof AuthRequest) {
            return new AuthRequestHandler();
        }
        return new DefaultRequestHandler();
    }
}
