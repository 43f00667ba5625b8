package app.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

//应用认证请求
public class AuthRequest implements IMTOPDataObject {
    /**
     * Parameters for appAuth, as AuthApi names them; all start null.
     */
    public String apiName = "mtop.alibaba.aicloud.deviceAuth.appAuth";
    public String apiVersion = "1.0";
    public boolean needEcode = true;
    public boolean needSession = true;

    public String authInfo = null;
    public String uuid = null;
    public String appVersion = null;
}
