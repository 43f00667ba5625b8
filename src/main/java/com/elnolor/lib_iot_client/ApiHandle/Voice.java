/*
 * Plain holder of one voice entry's details and file link, checksum and size, all as strings.
 */
package com.elnolor.lib_iot_client.ApiHandle;

public class Voice {
    public String advertisementPhotoUrl;
    public String desc;
    public String iconUrl;
    public String id;
    public String name;
    public String sampleVoiceUrl;
    public String voiceMd5;
    public String voiceSize;
    public String voiceUrl;
}
