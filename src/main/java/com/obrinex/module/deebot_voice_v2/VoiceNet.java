package com.obrinex.module.deebot_voice_v2;

import java.io.Serializable;

/**
 * One voice package from the cloud. saveSelectedVoice copies only voiceUrl, voiceSize and voiceMd5
 * into the upload.
 */
public class VoiceNet implements Serializable {
    public String iconUrl; //云端 图标的地址
    public String voiceUrl;//云端 语音包的地址
    public String id;//云端
    public String voiceLang;//云端 语音包对应的语言
    public String desc;//云端 语音包的描述
    public String name;//云端 语音包的名称
    public String languageName;//云端 语音包对应的语言的名称
    public String advertisementPhotoUrl;//广告图
    public int voiceSize;//云端 语音包的大小
    public String voiceMd5;//云端 语音包的md5
    public int sort;//云端返回的排序
    public boolean isDefault;//是否默认
    public String sampleVoiceUrl;//示例音频文件的地址
}
