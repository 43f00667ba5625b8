package app.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

//检查升级请求
public class SoftwareVersionRequest implements IMTOPDataObject {
    /**
     * Parameters for checkSoftwareVersion, as AuthApi names them; all start null.
     */
    public String apiName = "mtop.alibaba.aicloud.deviceAuth.checkSoftwareVersion";
    public String apiVersion = "1.0";
    public boolean needEcode = true;
    public boolean needSession = true;

    public String authInfo = null;
    public String uuid = null;
    public String softwareVersion = null;
}
