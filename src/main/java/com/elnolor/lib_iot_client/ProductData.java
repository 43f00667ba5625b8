/*
 * Plain holder of seven public String fields for one entry of a ProductHelp list; all start null.
 */
package com.elnolor.lib_iot_client;

public class ProductData {
    public String _id;
    public String desc;
    public String detailUrl;
    public String imageUrl;
    public String title;
    public String videoType;
    public String videoUrl;
}
