/*
 * Holds a country's name and load-balancing code, and lazily builds its service domain set from
 * the bundled app_config_domain.json, caching it after the first successful parse.
 */
package com.elnolor.lib_iot_client;

import android.content.Context;
import android.text.TextUtils;

import com.elnolor.lib_iot_client.api.ParamKey;
import com.elnolor.lib_iot_client.util.FileUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IOTCountryLB {
    public String CountryName;//国家
    public String CountryCode;//国家编码
    public String LB;//负载均衡、对应国家编码
    IOTCountryDomain countryDomain = null; //域名

    /**
     * CountryCode takes the LB value; timeZone is not stored.
     */
    public IOTCountryLB(String CountryName, String timeZone, String LB) {
        this.CountryName = CountryName;
        this.LB = LB;
        this.CountryCode=LB;
    }

    //获取域名配置
    public IOTCountryDomain getCountryDomain(Context context) {
        if (countryDomain != null) {
            return countryDomain;
        }
        if (!TextUtils.isEmpty(CountryCode)) {
            String rst=FileUtil.inputStreamToString(IOTClient.class,"app_config_domain.json",context);
            try {
                JSONObject jsonObject = new JSONObject(rst);
                // The section is chosen by the country code saved under ParamKey, not by this
                // instance's CountryCode: a saved code equal to China's reads "Chinese", and any
                // other code, or none, reads "default".
                if (IOTLB.LB_China.getValue().CountryCode.equals(ParamKey.getParam(context,ParamKey.countryCode))){
                    jsonObject=jsonObject.getJSONObject("Chinese");
                }else{
                    jsonObject=jsonObject.getJSONObject("default");
                }
                // Keys missing from the section become empty strings through optString.
                countryDomain = new IOTCountryDomain();
                countryDomain.USERS_HTTPS = jsonObject.optString("users");
                countryDomain.lg_https = jsonObject.optString("lg");
                countryDomain.ne_https = jsonObject.optString("ne");
                countryDomain.download_https = jsonObject.optString("dl");
                countryDomain.iot_https = jsonObject.optString("iot");
                countryDomain.MessageNew = jsonObject.optString("msg");
                countryDomain.msg_mq = jsonObject.optString("msg_mq");
                countryDomain.lb = jsonObject.optString("lb");
                countryDomain.AppServer_https = jsonObject.optString("AppServer");
            } catch (JSONException e) {
                // If the section lookup fails, countryDomain stays null and null is returned, so
                // the next call tries again.
                e.printStackTrace();
            }

        }
        return countryDomain;
    }

}
