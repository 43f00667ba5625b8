/*
 * Plain holder of one clean log: its CleanType, a CleanLogDetail, four strings including an image
 * URL, an int area and two longs.
 */
package com.elnolor.lib_iot_client.robot;

import com.elnolor.lib_iot_client.CleanLogDetail;

public class CleanLog {
    public CleanType cleanType;
    public CleanLogDetail cleanLogDetail;
    public String did;
    public String id;
    public String imageUrl;
    public String key;
    public int area;
    public long last;
    public long ts;
}
