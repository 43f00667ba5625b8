/*
 * Plain holder of a Language plus four strings; size is a String, not a number.
 */
package com.elnolor.lib_iot_client.robot;

public class ActiveLanguage {
    public String id;
    public Language language;
    public String md5;
    public String size;
    public String url;
}
