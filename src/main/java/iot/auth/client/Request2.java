/*
 * Base request model holding an endpoint, HTTP method, path, schema and parameter map. The
 * constructor presets POST, HTTPS, the default auth host and an empty map. The path stays null
 * until setPath is called. The path and the concrete subclass together decide which handler
 * RequestHandlerFactory picks.
 */
package iot.auth.client;

import com.aliyun.alink.apiclient.constants.MethodType;
import com.aliyun.alink.apiclient.constants.Schema;

import java.util.HashMap;
import java.util.Map;

public class Request2 {
    private String endpoint = null;
    private MethodType methodType = null; //POST, GET
    private String path = null;
    private Schema schema = null;
    /**
     * This map is public and can be replaced through setParams. putParam writes into whichever map
     * is current, so after setParams(null) it throws NullPointerException. A repeated key
     * overwrites the earlier value.
     */
    public Map<String, Object> params = null;


    public Request2() {
        methodType = MethodType.POST;
        schema = Schema.HTTPS;
        endpoint = "iot-auth.cn-shanghai.aliyuncs.com";
        params = new HashMap<>();
    }

    public void putParam(String key, Object val){
        params.put(key, val);
    }
    public String getEndpoint() {
        return endpoint;
    }

    public MethodType getMethodType() {
        return methodType;
    }

    public String getPath() {
        return path;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public Schema getSchema() {
        return schema;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setMethodType(MethodType methodType) {
        this.methodType = methodType;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    public void setSchema(Schema schema) {
        this.schema = schema;
    }
}
