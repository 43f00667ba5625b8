/*
 * Plain request holder: a product classid, a language and the kind of help wanted.
 */
package com.elnolor.lib_iot_client;

public class ProductParam {
    public String classid;
    public IOTLanguage iotLanguage;
    public ProductHelpType productHelpType;
}
