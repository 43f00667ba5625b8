/*
 * Plain holder of two strings, a share description and a share URL.
 */
package com.elnolor.lib_iot_client;

public class ProductShareInfo {
    public String shareDesc;
    public String shareUrl;
}
