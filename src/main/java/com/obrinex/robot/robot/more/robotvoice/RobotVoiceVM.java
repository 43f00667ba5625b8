/*
 * Keeps the voice screen's state for one robot and forwards its commands to the robot that
 * RobotManager2 returns for the model name. onEvent is the only path by which robot events change
 * this state: it records the active language, the language list, download progress and silent
 * switch results. It stores the latest relevant message as lastMsg and calls the listener's
 * onComplete, after which the view reads what it needs through the getters. Silent switch queries
 * and changes keep the message id the robot returns, so the matching SwitchOnOff reply can be told
 * apart from others.
 */
package com.obrinex.robot.robot.more.robotvoice;

import android.content.Context;

import androidx.annotation.Keep;

import logging.Logger;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.robotdata.ecoprotocol.data.Voice;
import com.obrinex.robot.robotdata.ecoprotocol.data.Volume;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.ApiHandle.VoiceHandle;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.robot.ActiveLanguage;
import com.elnolor.lib_iot_client.robot.DeviceLanguageConfig;
import com.elnolor.lib_iot_client.robot.DownAct;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.Language;
import com.elnolor.lib_iot_client.robot.Progress;
import com.elnolor.lib_iot_client.robot.SwitchType;

import java.util.ArrayList;
import java.util.HashMap;

public class RobotVoiceVM implements VoicePresenter {
    private AbstractRobot robot;
    private VoiceProgress voiceProgress;
    private Language language;
    private String activeLangId;
    private ArrayList<VoiceLanguageItem> languageConfigs;
    protected RobotMsgBean lastMsg;
    private VoiceView listener;
    private int silentOnMsgId;
    private int silentOffMsgId;
    private Voice voice = new Voice();

    @Keep
    public RobotVoiceVM(String robotModel) {
        // The robot is looked up once; the cast requires the manager to return an AbstractRobot
        // for this model.
        this.robot = (AbstractRobot) RobotManager2.getInstance().getRobot(robotModel);
    }

    /**
     * Copies progress, status, download action and voice id into a VoiceProgress; a null Progress
     * gives one that holds only its constructor values.
     */
    private VoiceProgress toVoiceProgress(Progress progress) {
        VoiceProgress voiceProgress = new VoiceProgress("0");
        if (progress != null) {
            voiceProgress.progress = progress.progress;
            voiceProgress.status = progress.status;
            voiceProgress.downAct = progress.downAct;
            voiceProgress.voiceId = progress.voiceId;
        }
        return voiceProgress;
    }

    /**
     * Reads the field once into a local, so the null check and the call use the same reference.
     */
    private void notifyListener() {
        CompleteListener completeListener = this.listener;
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }

    /**
     * Returns one item for each entry, with null entries kept as items that have no language; null
     * or empty input gives an empty list.
     */
    private ArrayList<VoiceLanguageItem> copyLanguageConfigs(ArrayList<DeviceLanguageConfig> configs) {
        ArrayList<VoiceLanguageItem> temp = new ArrayList<VoiceLanguageItem>();
        if (configs != null && configs.size() > 0) {
            for (int i = 0; i < configs.size(); i++) {
                DeviceLanguageConfig config = configs.get(i);
                VoiceLanguageItem item = new VoiceLanguageItem();
                if (config != null) {
                    item.language = config.language;
                    item.active = config.active;
                }
                temp.add(item);
            }
        }
        return temp;
    }

    @Override
    public void setOnCompleteListener(CompleteListener completeListener) {
        // The listener must be a VoiceView or the cast fails; it is notified at once so a newly
        // attached view reads the current state.
        this.listener = (VoiceView) completeListener;
        notifyListener();
    }

    @Override
    public void onEvent(int what, String key, Object data, Object value) {
        Progress progress = null;
        // This block handles wrapped robot messages; the key checks further down run afterwards
        // for every event, including these.
        if ("key_msg".equals(key) && (value instanceof RobotMsgBean)) {
            RobotMsgBean robotMsgBean = (RobotMsgBean) value;
            // These four keys become lastMsg for the view to read.
            if (robotMsgBean.key.equals("GetActiveLanguage") || robotMsgBean.key.equals("SetActiveLanguage") || robotMsgBean.key.equals("GetLanguages") || robotMsgBean.key.equals("SetActiveLang")) {
                this.lastMsg = robotMsgBean;
                notifyListener();
            } else if (robotMsgBean.key.equals("SwitchOnOff")) {
                // A reply is matched to its request by message id: silentOnMsgId comes from
                // requestVoice and silentOffMsgId from setVoiceEnabled. On success, voice enable
                // is the inverse of the silent switch (silent on gives 0) and the id is zeroed; on
                // failure the id is kept.
                if (robotMsgBean.msgId == silentOnMsgId) {
                    if (robotMsgBean.flag) {
                        this.lastMsg = null;
                        this.voice.setEnable(isSilentEnabled() ? 0 : 1);
                        notifyListener();
                        this.silentOnMsgId = 0;
                    } else {
                        VoiceView voiceView = this.listener;
                        if (voiceView != null) {
                            voiceView.onFailed();
                        }
                    }
                } else if (robotMsgBean.msgId == this.silentOffMsgId) {
                    if (robotMsgBean.flag) {
                        this.lastMsg = null;
                        this.voice.setEnable(isSilentEnabled() ? 0 : 1);
                        notifyListener();
                        this.silentOffMsgId = 0;
                    } else {
                        VoiceView voiceView2 = this.listener;
                        if (voiceView2 != null) {
                            voiceView2.onResult(false);
                        }
                    }
                }
            }
        }
        // Any value that is not an ActiveLanguage clears the language but keeps the last
        // activeLangId.
        if (key.equals("GetActiveLanguage")) {
            if (value == null || !(value instanceof ActiveLanguage)) {
                this.language = null;
            } else {
                ActiveLanguage activeLanguage = (ActiveLanguage) value;
                this.language = activeLanguage.language;
                this.activeLangId = activeLanguage.id;
            }
        } else if (key.equals("SetActiveLanguage") || key.equals("SetActiveLang")) {
            // Results of setting the language need no handling here
        } else {
            if (key.equals("GetLanguages")) {
                if (value != null && (value instanceof ArrayList)) {
                    ArrayList<DeviceLanguageConfig> rawConfigs = (ArrayList<DeviceLanguageConfig>) value;
                    // The cached list is refilled in place, so a list obtained earlier from
                    // getLanguageConfigs shows the new contents.
                    if (this.languageConfigs == null) {
                        languageConfigs = new ArrayList<>();
                    } else {
                        languageConfigs.clear();
                    }
                    languageConfigs.addAll(copyLanguageConfigs(rawConfigs));
                    return;
                }
                // A GetLanguages event that carries no list is reported to the view as a failure.
                VoiceView voiceView3 = this.listener;
                if (voiceView3 != null) {
                    voiceView3.onFailed();
                }
            } else if ("update_progress".equals(key)) {
                // Accepts a single Progress or a list, of which only the first element is used.
                // lastMsg becomes a new update_progress message either way, but progress is stored
                // and the listener notified only for voice downloads.
                if (value != null) {
                    if (value instanceof Progress) {
                        progress = (Progress) value;
                    } else if (value instanceof ArrayList) {
                        ArrayList<Progress> progressList = (ArrayList<Progress>) value;
                        if (progressList.size() > 0) {
                            progress = progressList.get(0);
                        } else {
                            progress = null;
                        }
                    }
                    RobotMsgBean robotMsgBean2 = new RobotMsgBean();
                    this.lastMsg = robotMsgBean2;
                    robotMsgBean2.key = "update_progress";
                    if (progress == null) {
                        Logger.d("NetRequestUtil ***********", "progress=null");
                    } else {
                        Logger.d("NetRequestUtil ***********", "progress not null");
                    }
                    if (progress != null && progress.downAct == DownAct.VOICEDOWN) {
                        setProgress(toVoiceProgress(progress));
                        notifyListener();
                    }
                }
            } else if ("voice_update_progress".equals(key) && value != null) {
                // Unlike update_progress, only the list form is read here, and progress is stored
                // and notified even when null, which gives a VoiceProgress with only its
                // constructor values.
                if (value instanceof ArrayList) {
                    ArrayList<Progress> progressList = (ArrayList<Progress>) value;
                    if (progressList.size() > 0) {
                        progress = progressList.get(0);
                    }
                    else {
                        progress = null;
                    }
                }
                RobotMsgBean robotMsgBean2 = new RobotMsgBean();
                this.lastMsg = robotMsgBean2;
                robotMsgBean2.key = "update_progress";
                if (progress == null) {
                    Logger.d("NetRequestUtil ***********", "progress=null");
                } else {
                    Logger.d("NetRequestUtil ***********", "progress not null");
                }
                setProgress(toVoiceProgress(progress));
                notifyListener();
            }
        }
    }

    @Override
    public RobotMsgBean getMsgBean() {
        return this.lastMsg;
    }

    @Override
    public void setActiveLanguage(ActiveLanguage activeLanguage) {
        // Only the language is passed to the robot; the id, url, size and md5 of the argument are
        // not read.
        this.robot.setActiveLanguage(activeLanguage.language);
    }

    @Override
    public VoiceProgress getProgress() {
        return voiceProgress;
    }

    @Override
    public Voice getVoice() {
        return voice;
    }

    @Override
    public Language getLanguage() {
        return language;
    }

    @Override
    public void onLanguageChanged(Language language) {
        this.robot.setActiveLanguage(language);
    }

    @Override
    public boolean isDeebotVoiceEnabled() {
        // A missing or false deebot_voice config gives false; a value that is not a Boolean fails
        // the cast.
        return this.robot.getConfigMap().get("deebot_voice") != null
                && (Boolean) this.robot.getConfigMap().get("deebot_voice");
    }

    @Override
    public void reset() {
    }


    @Override
    public boolean querySupportedVoices(Context context, EcoRobotResponseListener<ArrayList<RobotSupportVoiceBean>> listener) {
        // Returns false without calling the listener.
        return false;
    }

    @Override
    public Volume getVolume() {
        return null;
    }

    @Override
    public void onVoiceRefresh() {

    }

    @Override
    public void fetchVoiceList(Context context, Language language, String voiceId, EcoRobotResponseListener<ArrayList<com.elnolor.lib_iot_client.ApiHandle.Voice>> listener) {

    }

    @Override
    public String getVoiceId() {
        return activeLangId;
    }

    @Override
    public void setVoiceId(String string) {
        activeLangId = string;
    }

    /**
     * Stores the language and marks each cached config active only when its language is that same
     * enum constant, clearing the rest; null entries are skipped.
     */
    @Override
    public void setLanguage(Language language) {
        this.language = language;
        // languageConfigs stays null until a GetLanguages event fills it; until then only the
        // language is stored.
        for (int i = 0; this.languageConfigs != null && i < this.languageConfigs.size(); i++) {
            DeviceLanguageConfig config = this.languageConfigs.get(i);
            if (config != null) {
                if (config.language == language) {
                    config.active = true;
                } else {
                    config.active = false;
                }
            }
        }
    }

    @Override
    public int setVoiceEnabled(boolean enabled) {
        // Voice enabled means silent off, so setVoiceEnabled(true) sends setOnOff(SILENT, false).
        // The returned id is kept so onEvent can match the reply.
        this.silentOffMsgId = this.robot.setOnOff(SwitchType.SILENT, !enabled);
        return silentOffMsgId;
    }

    public boolean isSilentEnabled() {
        // Looks up the silent entry in the robot's stored switch map; a missing map, a missing key
        // or a null value all give false.
        HashMap<String, Boolean> switches = (HashMap<String, Boolean>) this.robot.getDataStore().getData("SwitchOnOff");
        if (switches != null) {
            for (String key : switches.keySet()) {
                if (key.equals(SwitchType.SILENT.getValue())) {
                    Boolean value = switches.get(key);
                    if (value == null) {
                    } else {
                        return value.booleanValue();
                    }
                }
            }
        }
        return false;
    }

    @Override
    public ArrayList<VoiceLanguageItem> getLanguageConfigs() {
        return languageConfigs;
    }

    @Override
    public int requestVoice() {
        // The id is kept so onEvent can recognise the reply to this query.
        this.silentOnMsgId = this.robot.getOnOff(SwitchType.SILENT);
        return this.silentOnMsgId;
    }

    @Override
    public void fetchVoiceArray(Context context, Language language, String addr, EcoRobotResponseListener ecoRobotResponseListener) {
        // The addr argument is not used. The request goes out with this robot's device id.
        IOTClient.getInstance(context).GetAPIHandle(VoiceHandle.class).GetVoice(robot.getDeviceInfo().did, language, ecoRobotResponseListener);
    }

    @Override
    public void requestVolume() {
    }

    @Override
    public void requestActiveLanguage() {
        this.robot.getActiveLanguage();
    }

    @Override
    public void requestLanguages() {
        this.robot.getLanguages();
    }

    @Override
    public void requestProgress(boolean needsUpgrade) {
        // The argument is not used; each call asks the robot for its voice update progress.
        this.robot.getVoiceUpdateProgress();
    }

    @Override
    public void setProgress(VoiceProgress progress) {
        this.voiceProgress = progress;
    }

    @Override
    public void setVolume(int volume) {
    }

}
