/*
 * Contract between the voice and volume screens and the presenter that talks to the robot. In
 * RobotVoiceVMProt most request methods deliver results later. The presenter stores a RobotMsgBean
 * and calls the registered CompleteListener, whose onComplete reads it through getMsgBean and then
 * the matching getter, such as getVolume or getLanguageConfigs. Methods that take an
 * EcoRobotResponseListener hand their result to that listener instead.
 */
package com.obrinex.robot.robot.more.robotvoice;

import android.content.Context;

import com.obrinex.robot.common.IotClientCallback;
import com.obrinex.robot.robotdata.ecoprotocol.data.Volume;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.ApiHandle.Voice;
import com.elnolor.lib_iot_client.robot.ActiveLanguage;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.Language;

import java.util.ArrayList;

public interface VoicePresenter extends IotClientCallback {

    Volume getVolume();

    void setVoiceId(String voiceId);

    VoiceProgress getProgress();
    Language getLanguage();
    void setVolume(int volume);

    boolean isDeebotVoiceEnabled();

    void fetchVoiceList(Context context, Language language, String addr, EcoRobotResponseListener<ArrayList<Voice>> listener);

    void setLanguage(Language language);
    boolean querySupportedVoices(Context context, EcoRobotResponseListener<ArrayList<RobotSupportVoiceBean>> listener);

    void requestActiveLanguage();

    void setProgress(VoiceProgress progress);
    void requestProgress(boolean needsUpgrade);
    /**
     * The returned int does not carry the voice; the result arrives through the listener.
     */
    int requestVoice();

    /**
     * As with requestVoice, the returned int does not report whether the change succeeded.
     */
    int setVoiceEnabled(boolean b);

    void setActiveLanguage(ActiveLanguage language);

    void requestLanguages();

    @Deprecated
    void onLanguageChanged(Language language);

    @Deprecated
    void onVoiceRefresh();

    ArrayList<VoiceLanguageItem> getLanguageConfigs();

    RobotMsgBean getMsgBean();
    String getVoiceId();

    void requestVolume();

    void fetchVoiceArray(Context context, Language language, String addr, EcoRobotResponseListener<com.elnolor.lib_iot_client.ApiHandle.Voice[]> listener);

    /**
     * Returns the protocol Voice, not the ApiHandle Voice imported above.
     */
    com.obrinex.robot.robotdata.ecoprotocol.data.Voice getVoice();
}
