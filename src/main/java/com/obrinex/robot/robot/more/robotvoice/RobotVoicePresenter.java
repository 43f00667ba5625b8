/*
 * Declares what a voice-settings presenter offers: listing and activating device languages,
 * downloading and querying voice packs with results returned through response listeners, reading
 * and setting voice, volume and language, and tracking download progress. Because it extends
 * RobotSessionListener, any implementation also receives the robot session callbacks.
 */
package com.obrinex.robot.robot.more.robotvoice;

import android.content.Context;

import com.obrinex.robot.common.RobotSessionListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.Voice;
import com.obrinex.robot.robotdata.ecoprotocol.data.Volume;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.ActiveLanguage;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.Language;

import java.util.ArrayList;

public interface RobotVoicePresenter extends RobotSessionListener {

    // get language list
    ArrayList<VoiceLanguageConfig> getVoiceList();
    void requestActiveLanguage();
    void requestLanguages();
    void setActiveLanguage(ActiveLanguage language);
    /**
     * The fully qualified ApiHandle.Voice is needed because the imported Voice names the
     * ecoprotocol data class that getVoice returns.
     */
    void downloadVoice(Context context, Language language, String countryCode, EcoRobotResponseListener<com.elnolor.lib_iot_client.ApiHandle.Voice[]> cbResult);

    @Deprecated
    void switchLanguage(Language language);

    void requestProgress(boolean isLogin);

    @Deprecated
    void requestData();

    String getVoiceName();

    int setVoiceEnabled(boolean muteState);

    void setLanguage(Language language);

    int requestVoice();

    Voice getVoice();

    Volume getVolume();

    void setVoiceId(String voice_id);

    RobotMsgBean getMessage();

    boolean isSupported();

    Language getLanguage();

    VoiceProgress getProgress();

    void setProgress(VoiceProgress voiceProgress);

    void setVolume(int volumeLevel);

    void queryVoices(Context context, Language language, String lang, EcoRobotResponseListener<ArrayList<com.elnolor.lib_iot_client.ApiHandle.Voice>> cbResult);

    boolean loadSupportedVoices(Context context, EcoRobotResponseListener<ArrayList<RobotSupportVoiceBean>> cbResult);

    void requestVolume();
}
