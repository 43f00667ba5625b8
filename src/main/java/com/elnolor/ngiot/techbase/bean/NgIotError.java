/*
 * Checked exception that carries a numeric code and a message; the static constants are ready-made
 * errors built from ErrorCodes values. The two-argument constructor formats the superclass message
 * as {"code":...,"msg":...}. It also keeps the plain code and text, which getRawCode and
 * getRawMessage return.
 */
package com.elnolor.ngiot.techbase.bean;

public class NgIotError extends Exception {
    /**
     * Each constant is a single shared instance created when the class loads. Its stack trace
     * therefore records class initialisation, not the place where it is thrown.
     */
    public final static NgIotError ErrParamsMissing = new NgIotError(ErrorCodes.CODE_PARAMS_MISSING, "Missing Params");
    public final static NgIotError ErrParamsError = new NgIotError(ErrorCodes.CODE_PARAMS_ERROR, "The params are wrong");
    public final static NgIotError ErrObjectNotExist = new NgIotError(ErrorCodes.CODE_OBJECT_NOT_EXIST, "The object is not exist");
    public final static NgIotError ErrDataParseError = new NgIotError(ErrorCodes.CODE_DATA_PARSE_ERROR, "Parsing data go wrong");
    public final static NgIotError ErrFunctionUnImpl = new NgIotError(ErrorCodes.CODE_FUNCTION_UNIMPL, "This function is currently not implemented");
    public final static NgIotError ErrInterfaceCallbackError = new NgIotError(ErrorCodes.CODE_INTERFACE_CALLBACK_ERROR, "Interface callback error");
    public final static NgIotError ErrPSKPwdError = new NgIotError(ErrorCodes.CODE_PSK_PWD_ERROR, "The PSK password is wrong");
    public final static NgIotError ErrAppHandleReqTimeout = new NgIotError(ErrorCodes.CODE_APP_HANDLE_REQ_TIMEOUT,"App process remote request timedout");
    public final static NgIotError ErrUnknowTech = new NgIotError(ErrorCodes.CODE_UNKNOWN_TECH, "Unknow tech");
    public final static NgIotError ErrUnsupportTech = new NgIotError(ErrorCodes.CODE_UNSUPPORT_TECH, "Unsupport tech");
    public final static NgIotError ErrReqTimeout = new NgIotError(ErrorCodes.CODE_REQ_TIMEOUT, "Request timeout");
    public final static NgIotError ErrReqInternalServer = new NgIotError(ErrorCodes.CODE_REQ_INTERNAL_SERVER, "Request error by internal server");
    public final static NgIotError ErrInvalidIdentity = new NgIotError(ErrorCodes.CODE_INVALID_IDENTITY, "Identity is invalid");
    public final static NgIotError ErrTechConfigEmpty = new NgIotError(ErrorCodes.CODE_TECH_CONFIG_EMPTY, "Tech config is empty");
    public final static NgIotError ErrTechConfigWrong = new NgIotError(ErrorCodes.CODE_TECH_CONFIG_WRONG, "Tech config is wrong");
    public final static NgIotError ErrMqttNotConnected = new NgIotError(ErrorCodes.CODE_MQTT_NOT_CONNECTED, "mqtt client is not connected");
    public final static NgIotError ErrHostError = new NgIotError(ErrorCodes.CODE_HOST_ERROR, "mqtt client is not connected");

    private int rawCode;
    private String rawMessage;

    public int getRawCode() {
        return rawCode;
    }

    public String getRawMessage() {
        return rawMessage;
    }

    /**
     * Leaves rawCode at 0 and rawMessage null, so only getMessage carries the text.
     */
    public NgIotError(String message) {
        super(message);
    }

    public NgIotError(int code, String message) {
        // The message goes in without quotes, so a code of 5 with "Request timeout" yields
        // {"code":5,"msg":Request timeout}.
        super(String.format("{\"code\":%s,\"msg\":%s}", new Object[]{code, message}));
        this.rawCode = code;
        this.rawMessage = message;
    }
}
