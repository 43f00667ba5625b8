package app.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

//上报升级进度请求
public class UpgradeProgressRequest implements IMTOPDataObject {
    /**
     * Parameters for reportUpgradeProgress, as AuthApi names them; all start null.
     */
    public String apiName = "mtop.alibaba.aicloud.deviceAuth.reportUpgradeProgress";
    public String apiVersion = "1.0";
    public boolean needEcode = true;
    public boolean needSession = true;

    public String authInfo = null;
    public String deviceId = null;
    public String appVersion = null;
    public String progress = null;
}
