/*
 * Implements VoicePresenter for the robot found under a device id and passes robot events on to a
 * single CompleteListener. The listener is told once when it is registered, again on every
 * SwitchOnOff event, and when a key_msg event carries the reply to the switch message held in
 * pendingMsgId. That reply also stores its outcome in pendingMsgId.
 */
package com.obrinex.robot.robot.more.robotvoice;

import android.content.Context;

import androidx.annotation.Keep;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.Volume;
import com.obrinex.robot.robotmanager.LocalRobotManager;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.ApiHandle.Voice;
import com.elnolor.lib_iot_client.robot.ActiveLanguage;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.Language;

import java.util.ArrayList;

public class RobotVoice2VM implements VoicePresenter {
    private static final String VOICE_KEY = "deebot_voice";
    private static String displayName = "地宝语音";
    private CompleteListener listener;
    private LocalRobotManager robot;
    /**
     * Id of the SwitchOnOff message whose reply is awaited. Zero means none is awaited, so replies
     * are ignored. After a reply arrives it holds 0 for success and -1 for failure.
     */
    private int pendingMsgId = 0;

    @Keep
    public RobotVoice2VM(String deviceId) {
        robot = (LocalRobotManager) RobotManager2.getInstance().getRobot(deviceId);
    }

    private void notifyListener(){
        if (listener != null){
            listener.onComplete();
        }
    }

    @Override
    public int requestVoice() {
        return 0;
    }

    @Override
    public void requestActiveLanguage() {
    }

    @Override
    public void requestLanguages() {
    }

    @Override
    public void fetchVoiceArray(Context context, Language language, String lastVersion, EcoRobotResponseListener<Voice[]> listener) {

    }

    @Override
    public void fetchVoiceList(Context context, Language language, String lastVersion, EcoRobotResponseListener<ArrayList<Voice>> listener) {

    }

    @Override
    public boolean isDeebotVoiceEnabled() {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public void onLanguageChanged(Language activeLanguage) {
    }

    @Override
    public ArrayList<VoiceLanguageItem> getLanguageConfigs() {
        return null;
    }

    @Override
    public void setVoiceId(String newVerStr) {

    }

    @Override
    public void requestVolume() {
    }

    @Override
    public void setVolume(int vol) {
    }

    @Override
    public Volume getVolume() {
        return null;
    }

    @Override
    public com.obrinex.robot.robotdata.ecoprotocol.data.Voice getVoice() {
        return null;
    }

    @Override
    public Language getLanguage() {
        return null;
    }

    @Override
    public String getVoiceId() {
        return null;
    }

    @Override
    public void setActiveLanguage(ActiveLanguage activeLanguage) {

    }

    /**
     * Registering fires onComplete at once, so a new listener refreshes right away. Passing null
     * clears the listener without a callback, because notifyListener skips a null listener.
     */
    @Override
    public void setOnCompleteListener(CompleteListener listener) {
        this.listener = listener;
        notifyListener();
    }

    @Override
    public int setVoiceEnabled(boolean enable) {
        return 0;
    }

    @Override
    public void onEvent(int tag, String key, Object value, Object extra) {
        // The reply is matched on the bean's own key and msgId, not on the event key, which is
        // always key_msg here.
        if ("key_msg".equals(key) && extra instanceof RobotMsgBean) {
            RobotMsgBean msg = (RobotMsgBean) extra;
            if (pendingMsgId != 0 && msg.key.equals("SwitchOnOff") && msg.msgId == pendingMsgId) {
                // Example: with pendingMsgId 5, a SwitchOnOff bean with msgId 5 and flag true sets
                // it to 0, and the same bean with flag false sets it to -1. A bean with msgId 6
                // leaves it unchanged and sends no notification.
                pendingMsgId = msg.flag ? 0 : -1;
                notifyListener();
            }
        }

        // This is a separate check on the event key itself. A key_msg event never reaches it, so
        // each call notifies at most once.
        if ("SwitchOnOff".equals(key)){
            notifyListener();
        }
    }

    @Override
    public VoiceProgress getProgress() {
        return null;
    }

    @Override
    public void setProgress(VoiceProgress progress) {

    }

    @Override
    public RobotMsgBean getMsgBean() {
        return null;
    }

    @Override
    public boolean querySupportedVoices(Context context, EcoRobotResponseListener<ArrayList<RobotSupportVoiceBean>> listener) {
        return false;
    }

    @Override
    public void setLanguage(Language language) {
    }

    @Override
    public void requestProgress(boolean getDelay) {
    }

    @Override
    public void onVoiceRefresh() {
    }
}
