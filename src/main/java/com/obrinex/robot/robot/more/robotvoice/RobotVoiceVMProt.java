/*
 * Keeps a local copy of the robot's voice and volume settings, sends changes and queries through
 * the device API, and reports each outcome to one registered view. Each request goes out with a
 * ProtocolCallback, and its handlers update the cached Voice, Volume or VoiceProgress before
 * notifying, so the view reads fresh values through the getters. Download progress arrives two
 * ways: polling in requestProgress and pushed events in onEvent. Both go through buildProgress. A
 * view should be registered with setOnCompleteListener before any request, because with no view
 * every result is dropped without notice.
 */
package com.obrinex.robot.robot.more.robotvoice;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Voice;
import com.obrinex.robot.robotdata.ecoprotocol.data.VoiceDownload;
import com.obrinex.robot.robotdata.ecoprotocol.data.Volume;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.ApiHandle.VoiceHandle;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.robot.ActiveLanguage;
import com.elnolor.lib_iot_client.robot.DownAct;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.Language;
import com.elnolor.lib_iot_client.robot.UpgradeStatus;

import java.util.ArrayList;

import logging.LogUtil;

/**
 * Presenter for robot voice and volume settings that talks to the robot through RobotDeviceBase.
 * Every result is reported the same way: a RobotMsgBean is stored in message, then the view's
 * onComplete runs and reads it back through getMsgBean. message must therefore be set before
 * notifyView.
 */
public class RobotVoiceVMProt implements VoicePresenter {
    /**
     * Receives every notification and is set only through setOnCompleteListener. While it is null,
     * notifyView and the failure handlers do nothing.
     */
    private VoiceView view;
    /**
     * Latest download progress, replaced by requestProgress and onEvent and read back through
     * getProgress.
     */
    private VoiceProgress progress;
    /**
     * Local copy of the robot's voice settings. It starts as an empty Voice so the getters work
     * before requestVoice fills it.
     */
    private Voice voice = new Voice();
    RobotMsgBean message = null;

    /**
     * Last volume read or confirmed. requestVolume can set it to null when the reply has no data,
     * and both setVolume and the volume screen check for that.
     */
    private Volume volume = new Volume();

    private RobotDeviceBase api;

    @Keep
    public RobotVoiceVMProt(String did) {
        // The cast assumes the robot data registered for did is an RobotDeviceBase. Any other
        // type throws ClassCastException here.
        api = (RobotDeviceBase) RobotManager2.getInstance().getRobotData(did);
    }

    /**
     * Turns a protocol Voice into a VoiceProgress using only the first download entry, and returns
     * null when voice is null or there are no downloads. The percentage becomes text, e.g.
     * progress 42 gives "42". The status text maps dl to DOWNLOADING, idle to IDLE, dld to SUCCESS
     * and error to FAIL; any other status leaves status as VoiceProgress sets it.
     */
    private VoiceProgress buildProgress(Voice voice) {
        if (voice == null)
            return null;

        ArrayList<VoiceDownload> downloads = voice.getDownloads();
        VoiceDownload task = null;
        if (downloads != null && downloads.size() > 0) {
            task = downloads.get(0);
        }

        if (task == null) {
            return null;
        }

        VoiceProgress progress = null;
        progress = new VoiceProgress(String.valueOf(task.getProgress()));
        // This is always VOICEDOWN, so the downAct checks in requestProgress and onEvent pass for
        // every progress built here.
        progress.downAct = DownAct.VOICEDOWN;
        progress.type = task.getType();



        if ("dl".equals(task.getStatus())) {
            progress.status = UpgradeStatus.DOWNLOADING;
        } else if ("idle".equals(task.getStatus())) {
            progress.status = UpgradeStatus.IDLE;
        }
        else if ("dld".equals(task.getStatus())) {
            progress.status = UpgradeStatus.SUCCESS;
        }
        else if ("error".equals(task.getStatus())) {
            progress.status = UpgradeStatus.FAIL;
        }

        progress.voiceId = task.getVid();
        return progress;
    }

    private void notifyView() {
        // Reads the field once so the null check and the call use the same listener.
        CompleteListener listener = view;
        if (null != listener) {
            listener.onComplete();
        }
    }

    @Override
    public Volume getVolume() {
        return volume;
    }

    @Override
    public void setVoiceId(String id) {
        // Changes only the local copy; nothing is sent to the robot.
        voice.setVid(id);
    }

    @Override
    public VoiceProgress getProgress() {
        return progress;
    }

    @Override
    public Language getLanguage() {
        return Language.getEnum(voice.getType());
    }

    @Override
    public void setOnCompleteListener(CompleteListener listener) {
        // Accepts only a VoiceView or null; any other CompleteListener throws ClassCastException.
        this.view = (VoiceView) listener;
    }

    @Override
    public void setVolume(final int value) {
        // Sends a fresh Volume that carries the current total, e.g. total 10 and value 4 send
        // total 10, volume 4. The cached volume is left alone until the robot confirms, so after a
        // failure getVolume still returns the last confirmed level.
        final Volume volume = new Volume();
        if (this.volume != null)
            volume.setTotal(this.volume.getTotal());
        volume.setVolume(value);
        api.setVolume(volume, new ProtocolCallback<Volume>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<Volume> body) {
                // volume can be null after a requestVolume reply without data, so a new one is
                // made before the level is stored.
                if (RobotVoiceVMProt.this.volume == null)
                    RobotVoiceVMProt.this.volume = new Volume();
                RobotVoiceVMProt.this.volume.setVolume(value);
                RobotVoiceVMProt.this.message = new RobotMsgBean();
                RobotVoiceVMProt.this.message.key = "SetVolume";
                RobotVoiceVMProt.this.message.flag = true;
                RobotVoiceVMProt.this.notifyView();
            }

            @Override
            public void onFail(int code, String error) {
                RobotVoiceVMProt.this.message = new RobotMsgBean();
                RobotVoiceVMProt.this.message.key = "SetVolume";
                RobotVoiceVMProt.this.message.flag = false;
                RobotVoiceVMProt.this.notifyView();
            }
        });
    }

    @Override
    public boolean isDeebotVoiceEnabled() {
        // A missing deebot_voice feature counts as false. A value that is not a Boolean throws
        // ClassCastException.
        return api.getFeatures().get("deebot_voice") != null && (Boolean) api.getFeatures().get("deebot_voice");
    }

    @Override
    public void fetchVoiceList(Context context, Language language, String addr, EcoRobotResponseListener<ArrayList<com.elnolor.lib_iot_client.ApiHandle.Voice>> listener) {
        api.getVoiceList(context, api.getDeviceInfo().deviceId, language, addr, listener);
    }

    @Override
    public void setLanguage(Language language) {
        // A null language is ignored. Like setVoiceId, this only changes the local copy.
        if (null != language)
            voice.setType(language.getLanguageCode());
    }

    @Override
    public boolean querySupportedVoices(Context context, EcoRobotResponseListener<ArrayList<RobotSupportVoiceBean>> listener) {
        final boolean[] support = new boolean[1];
        if (api != null && api.getDeviceInfo() != null&&api.getDeviceInfo().model!=null)
        {
            if ("DN_3".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DN_5".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DS_3".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DK_3".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DO_3".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DK_39".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "D_600".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "D_700".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "D_900".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "D_OZMO_900".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "D_OZMO_SLIM10".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DR_930G".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DR_930".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DE_5G".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DR_935".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DR_935G".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DN_2".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DN_2G".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DX_3".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DX_5".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DV_5G".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DV_6G".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DU_3".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DU_6G".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "K800".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DX_93".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "D_500".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DK_4G".equalsIgnoreCase(api.getDeviceInfo().model)
                    || "DK_4GLINE".equalsIgnoreCase(api.getDeviceInfo().model))
            {
                support[0] = false;
                return support[0];
            }
            else
            {
                api.getSupportedVoices(context, api.getDeviceInfo().deviceId, listener);
                return true;
            }
        }
        return false;
    }

    @Override
    public void requestActiveLanguage() {
        // Sends nothing to the robot; it only tells the view to read the current language from the
        // local copy through the getters.
        if (null != voice) {
            message = new RobotMsgBean();
            message.key = "GetActiveLanguage";
            message.flag = true;
            notifyView();
        }
    }

    @Override
    public void setProgress(VoiceProgress progress) {
        this.progress = progress;
    }

    @Override
    public void requestProgress(boolean force) {
        LogUtil.log("GetProgress", "get progress");
        // If the request fails, nothing happens and the view is not notified. A reply without
        // data, or without a download entry, is dropped the same way.
        api.getVoice(new ProtocolCallback<Voice>() {
            @Override
            public void onSuccess(RespHeader resp, BaseRespBody<Voice> body) {
                final Voice voice = body.getData();
                if (voice == null)
                    return;

                VoiceProgress progress = buildProgress(voice);
                if (progress == null)
                    return;

                message = new RobotMsgBean();
                message.key = "update_progress";
                message.flag = true;

                LogUtil.log("NetRequestUtil ***********", "progress not null " + progress.status);
                if (progress.downAct == DownAct.VOICEDOWN) {
                    setProgress(progress);
                    notifyView();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    @Override
    public int requestVoice() {
        LogUtil.log("GetVoice", "get voice");
        api.getVoice(new ProtocolCallback<Voice>() {
            @Override
            public void onSuccess(RespHeader resp, BaseRespBody<Voice> body) {
                // A reply without data is replaced by an empty Voice, so later getters such as
                // getLanguageConfigs do not hit null.
                voice = body.getData() != null ? body.getData() : new Voice();
                // Clearing message makes getMsgBean return null, which lets onComplete tell this
                // refresh apart from keyed results.
                message = null;
                notifyView();
            }

            @Override
            public void onFail(int code, String msg) {
                if(view != null) {
                    view.onFailed();
                }
            }
        });
        // The fixed 1 says nothing about the outcome, which arrives later through the callbacks.
        return 1;
    }

    @Override
    public void reset() {

    }

    @Override
    public int setVoiceEnabled(final boolean enable) {
        // The request carries only the enable flag, 1 or 0. On success the same flag is copied
        // into the local copy.
        final Voice voice = new Voice();
        voice.setEnable(enable?1:0);
        api.setVoice(voice, new ProtocolCallback<Voice>() {
            @Override
            public void onSuccess(RespHeader resp, BaseRespBody<Voice> body) {
                RobotVoiceVMProt.this.voice.setEnable(voice.getEnable());
                message = null;
                notifyView();
            }

            @Override
            public void onFail(int code, String msg) {
                // A failure goes to onResult(false) instead of through message and notifyView.
                if(view != null) {
                    view.onResult(false);
                }
            }
        });
        // Returns a fixed 199; the real result arrives through the callbacks.
        return 199;
    }

    @Override
    public void onEvent(int value, String type, Object obj1, Object obj2) {
        // Only pushed events with value -1 and type CALCED_voice, whose obj2 is a protocol Voice,
        // are handled. They then take the same path as a requestProgress reply.
        if (value == -1 && "CALCED_voice".equals(type)) {
            if (obj2 == null)
                return;
            Voice voice = null;
            if (obj2 instanceof Voice) {
                voice = (Voice) obj2;
            } else {
                return;
            }
            VoiceProgress progress = buildProgress(voice);
            if (progress == null)
                return;

            message = new RobotMsgBean();
            message.key = "update_progress";
            message.flag = true;

            LogUtil.log("NetRequestUtil ***********", "progress not null " + progress.status);
            if (progress.downAct == DownAct.VOICEDOWN) {
                setProgress(progress);
                notifyView();
            }
        }
    }

    @Override
    public void setActiveLanguage(ActiveLanguage language) {

        if (null != language) {
            // The new Voice keeps the current enable flag, so switching language does not turn the
            // voice on or off. size is sent as text, e.g. 2048 becomes "2048". The local copy is
            // not updated on success; only requestVoice replaces it.
            final Voice voice = new Voice();
            if (this.voice != null)
                voice.setEnable(this.voice.getEnable());
            voice.setVid(language.id);
            voice.setUrl(language.url);
            voice.setSize(language.size + "");
            voice.setMd5(language.md5);
            voice.setType(language.language.getLanguageCode());
            api.setVoice(voice, new ProtocolCallback<Voice>() {
                @Override
                public void onSuccess(RespHeader resp, BaseRespBody<Voice> body) {
                    message = new RobotMsgBean();
                    message.key = "SetActiveLang";
                    message.flag = true;
                    notifyView();
                }

                @Override
                public void onFail(int code, String msg) {
                    message = new RobotMsgBean();
                    message.key = "SetActiveLang";
                    message.flag = false;
                    notifyView();
                }
            });
        }
    }

    @Override
    public void requestLanguages() {
        if (null != voice) {
            message = new RobotMsgBean();
            message.key = "GetLanguages";
            message.flag = true;
            notifyView();
        }
    }

    @Override
    public void onLanguageChanged(Language language) {

    }

    @Override
    public void onVoiceRefresh() {

    }

    @Override
    public ArrayList<VoiceLanguageItem> getLanguageConfigs() {
        // Splits the comma-separated language list into items and marks as active the one equal to
        // the current type. For example, "en,de" with type de gives en inactive and de active.
        // With no list, the current type alone becomes one active item; with neither, the list is
        // empty.
        String languages = voice.getLanguages();
        ArrayList<VoiceLanguageItem> list = new ArrayList<>();
        if(!TextUtils.isEmpty(languages)) {
            String[] arr = languages.split(",");
            for (int i = 0; i < arr.length; i++) {
                VoiceLanguageItem item = new VoiceLanguageItem();
                item.language = Language.getEnum(arr[i]);
                if(arr[i].equals(voice.getType())) {
                    item.active = true;
                }
                list.add(item);
            }
        }
        else if(!TextUtils.isEmpty(voice.getType())){
            VoiceLanguageItem item = new VoiceLanguageItem();
            item.language = Language.getEnum(voice.getType());
            item.active = true;
            list.add(item);
        }
        return list;
    }

    @Override
    public RobotMsgBean getMsgBean() {
        return message;
    }

    @Override
    public String getVoiceId() {
        return voice != null ? voice.getVid() : null;
    }

    @Override
    public void requestVolume() {
        // A reply without data stores null, which getVolume then returns.
        api.getVolume(new ProtocolCallback<Volume>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<Volume> body) {
                volume = body.getData();
                message = new RobotMsgBean();
                message.key = "GetVolume";
                message.flag = true;
                notifyView();
            }

            @Override
            public void onFail(int code, String error) {
                message = new RobotMsgBean();
                message.key = "GetVolume";
                message.flag = false;
                notifyView();
            }
        });
    }

    @Override
    public void fetchVoiceArray(Context context, Language language, String addr, EcoRobotResponseListener<com.elnolor.lib_iot_client.ApiHandle.Voice[]> listener) {
        // Queries the IoT client's VoiceHandle directly rather than going through api, keyed by
        // the device id and language.
        IOTClient.getInstance(context).GetAPIHandle(VoiceHandle.class).GetVoice(api.getDeviceInfo().deviceId, language, listener);
    }

    @Override
    public Voice getVoice() {
        return voice;
    }
}
