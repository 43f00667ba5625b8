/*
 * Keeps a local copy of one robot's voice settings, volume and voice-download progress, and sends
 * user requests to the device found for did. Most commands have empty success callbacks. Their
 * results arrive later through onEvent, keyed by the CALCED_voice or CALCED_volume action, which
 * replaces the cached Voice or Volume, sets msgBean and calls the view's onComplete. Failures
 * either set msgBean with a false flag or call the view's onResult or onFailed directly. No update
 * reaches a view until setOnCompleteListener has been called.
 */
package com.obrinex.robot.robot.more.robotvoice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.alipush.ResponseUtils;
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

/**
 * Presenter for voice and volume settings over the AliCollectionApi protocol. Most requests only send a
 * command; the robot's answer comes back later through onEvent, which updates voice, volume or
 * progress and msgBean, then notifies the view. The view reads msgBean's key to tell which update
 * happened and its flag to tell whether it succeeded.
 */
public class RobotVoiceVMAliProt implements VoicePresenter {
    /**
     * Receives all callbacks. It stays null until setOnCompleteListener is called, and each use
     * below checks it for null first.
     */
    private VoiceView view;
    /**
     * Holds the last known voice state. It starts as an empty Voice so the getters work before any
     * event, and events or the device data cache replace it as a whole.
     */
    private Voice voice = new Voice();
    /**
     * Holds the latest download progress. It stays null until a voice event carries a download
     * entry, and a voice with no downloads keeps the old value.
     */
    private VoiceProgress progress;
    /**
     * Holds the last reported volume. setVolume copies its total into each outgoing request.
     */
    private Volume volume = new Volume();
    /**
     * Tells the view what the latest update was: key names it and flag says whether it succeeded.
     * Null means a plain voice refresh with no particular key.
     */
    RobotMsgBean msgBean = null;

    private AbstractRobotDevice protocol;

    @Keep
    public RobotVoiceVMAliProt(String did) {
        // The robot registered for did must use AliCollectionApi, or this cast throws ClassCastException.
        // Every method except querySupportedVoices assumes protocol is non-null.
        protocol = (AbstractRobotDevice) RobotManager2.getInstance().getRobotApi(did);

    }

    @Override
    public void onEvent(int what, String action, Object obj1, Object obj2) {
        // Voice events come in two forms, told apart by what. One replaces the whole cached voice.
        // The other, UPSTREAM_DATA_ID, is pushed data that is compared with the cached voice.
        if ("CALCED_voice".equals(action)) {//接收语音通知数据.
            {
                // This check also guards the casts below, so an obj2 of any other class is
                // ignored.
                if (TypeChecks.isClassNamed(obj2, Voice.class.getName())) {
                    // On a full refresh the cached voice is replaced and msgBean is cleared, so
                    // the view sees a generic update without a key.
                    if (what == 20181029) {
                        voice = (Voice) obj2;
                        msgBean = null;
                        ArrayList<VoiceDownload> list = voice.getDownloads();
                        if (list != null && list.size() > 0) {
                            // Only the first download entry is read. If that entry is null, the
                            // view is notified without any progress being stored.
                            VoiceProgress voiceProgress = buildVoiceProgress(voice);
                            if (voiceProgress == null) {
                                notifyViewUpdate();
                                return;
                            }
                            if (voiceProgress.downAct == DownAct.VOICEDOWN) {
                                // The progress is stored before notifying so that the view's
                                // onComplete can read it through getProgress.
                                setProgress(voiceProgress);
                                notifyViewUpdate();
                            } else {
                                notifyViewUpdate();
                            }
                            return;
                        }
                        // The refreshed voice has no downloads, so the stored progress is left as
                        // it was and the view only refreshes.
                        notifyViewUpdate();
                    } else if (what == RobotMsgBean.UPSTREAM_DATA_ID) {
                        Voice dataA = (Voice) obj2;
                        if (dataA == null) {
                            return;
                        }
                        // A pushed voice without a type is dropped entirely, including any
                        // download progress it carries.
                        if (TextUtils.isEmpty(dataA.getType())) {
                            return;
                        }
                        // A different type means the active language has switched, so the view
                        // gets key SetActiveLang. For example, a cached type A and a pushed type B
                        // give SetActiveLang with flag true.
                        if (!dataA.getType().equals(voice.getType())) {
                            msgBean = new RobotMsgBean();
                            msgBean.key = "SetActiveLang";
                            msgBean.flag = true;
                            voice = dataA;
                            notifyViewUpdate();
                        } else {
                            // When the language is the same, only a change in the enable value
                            // counts, and it clears msgBean. A push with a null enable leaves the
                            // state unchanged.
                            if (dataA.getEnable() != null) {
                                if (dataA.getEnable() != voice.getEnable()) {
                                    voice.setEnable(dataA.getEnable());
                                    msgBean = null;
                                    voice = dataA;
                                    notifyViewUpdate();
                                }
                            }
                        }
                        // Progress is handled after the language and enable checks, so one push
                        // can notify the view twice: first for the switch, then with
                        // update_progress.
                        ArrayList<VoiceDownload> list = dataA.getDownloads();
                        if (list != null && list.size() > 0) {
                            VoiceProgress voiceProgress = buildVoiceProgress(dataA);
                            if (voiceProgress == null) {
                                return;
                            }
                            // This overwrites msgBean, replacing a SetActiveLang key that may have
                            // been set just above.
                            msgBean = new RobotMsgBean();
                            msgBean.key = "update_progress";
                            msgBean.flag = true;
                            if (voiceProgress.downAct == DownAct.VOICEDOWN) {
                                setProgress(voiceProgress);
                                voice = dataA;
                                notifyViewUpdate();
                            }
                        }
                    }
                }
            }
            return;
        } else if (action.equals("CALCED_volume")) {//接收音量通知数据.
            if (TypeChecks.isClassNamed(obj2, Volume.class.getName())) {
                // Any Volume object replaces the cache. The value of what only decides the key the
                // view sees: SetVolume for pushed data and GetVolume otherwise.
                volume = (Volume) obj2;
                msgBean = new RobotMsgBean();
                if (what == RobotMsgBean.UPSTREAM_DATA_ID) {
                    msgBean.key = "SetVolume";
                } else {
                    msgBean.key = "GetVolume";
                }
                msgBean.flag = true;
                notifyViewUpdate();
            }
        }

    }

    /**
     * All view updates go through here. Without a view the update is dropped, but the fields still
     * hold the new state for later getters.
     */
    private void notifyViewUpdate() {
        if (view != null) {
            view.onComplete();
        }
    }

    /**
     * Turns the first download entry into a VoiceProgress. Both callers check for a non-empty
     * download list before calling, so the first entry is what gets read.
     */
    private VoiceProgress buildVoiceProgress(Voice voiceData) {
        if (voiceData == null) {
            return null;
        }
        VoiceDownload downloadModel = null;
        ArrayList<VoiceDownload> list = voiceData.getDownloads();

        if (list != null && list.size() > 0) {
            downloadModel = list.get(0);
            if (downloadModel == null) {
                return null;
            }
        }
        // The progress is stored as text, so a download progress of 40 becomes "40".
        VoiceProgress voiceProgress = new VoiceProgress(String.valueOf(downloadModel.getProgress()));
        voiceProgress.downAct = DownAct.VOICEDOWN;
        voiceProgress.type = downloadModel.getType();
        // The status codes map as follows: dl to DOWNLOADING, idle to IDLE, dld to SUCCESS and
        // error to FAIL. Any other code leaves status at VoiceProgress's default.
        if ("dl".equals(downloadModel.getStatus())) {
            voiceProgress.status = UpgradeStatus.DOWNLOADING;
        } else if ("idle".equals(downloadModel.getStatus())) {
            voiceProgress.status = UpgradeStatus.IDLE;
        } else if ("dld".equals(downloadModel.getStatus())) {
            voiceProgress.status = UpgradeStatus.SUCCESS;
        } else if ("error".equals(downloadModel.getStatus())) {
            voiceProgress.status = UpgradeStatus.FAIL;
        }
        voiceProgress.voiceId = downloadModel.getVid();
        return voiceProgress;
    }


    @Override
    public void setOnCompleteListener(CompleteListener completeListener) {
        // The listener must implement VoiceView, or this cast throws ClassCastException.
        this.view = (VoiceView) completeListener;
    }

    @Override
    public void setVolume(int volume2) {
        Volume volume1 = new Volume();
        // The cached total is kept so only the level changes. For example, a total of 10 with a
        // new level of 7 sends total 10 and volume 7.
        volume1.setTotal(volume.getTotal());
        volume1.setVolume(volume2);
        protocol.setVolume(volume1, new ProtocolCallback<Volume>() {
            // Nothing happens on success. The view learns of the new level only when a volume
            // event reaches onEvent.
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<Volume> body) {

            }

            @Override
            public void onFail(int err, String msg) {
                // A failure is reported to the view as key SetVolume with flag false.
                msgBean = new RobotMsgBean();
                msgBean.key = "SetVolume";
                msgBean.flag = false;
                notifyViewUpdate();
            }
        });
    }

    @Override
    public Volume getVolume() {
        return volume;
    }


    @Override
    public void setVoiceId(String vid) {
        // This only changes the local copy; nothing is sent to the robot.
        voice.setVid(vid);
    }

    @Override
    public void setProgress(VoiceProgress progress) {
        this.progress = progress;
    }

    @Override
    public VoiceProgress getProgress() {
        return progress;
    }

    @Override
    public Language getLanguage() {
        // Language.getEnum maps the cached type code to a Language.
        return Language.getEnum(voice.getType());
    }

    @Override
    public void setLanguage(Language language) {
        if (language != null) {
            // A null language is ignored. As with setVoiceId, only the local copy changes.
            voice.setType(language.getLanguageCode());
        }
    }

    @Override
    public boolean isDeebotVoiceEnabled() {
        // The ability value is cast to Boolean, and a missing entry counts as disabled.
        return protocol.getAbilities().get("deebot_voice") != null && (Boolean) protocol.getAbilities().get("deebot_voice");
    }

    @Override
    public int setVoiceEnabled(boolean enabled) {
        Voice voiceData = new Voice();
        // Only enable is set, as 1 or 0; the other Voice fields go out at their defaults.
        voiceData.setEnable(enabled ? 1 : 0);
        protocol.setVoice(voiceData, new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {

            }

            @Override
            public void onFail(int err, String msg) {
                // Only a failure is reported, through onResult(false). A success shows up later as
                // a voice event with the new enable value.
                if (view != null) {
                    view.onResult(false);
                }
            }
        });
        // The constant 199 is returned whatever the outcome of the command.
        return 199;
    }

    @Override
    public boolean querySupportedVoices(Context context, EcoRobotResponseListener<ArrayList<RobotSupportVoiceBean>> listener){
        // Returns false when there is no device or model. A true result means the list request was
        // sent.
        if (protocol == null || protocol.getDeviceInfo() == null) {
            return false;
        }
        if (protocol.getDeviceInfo().model == null) {
            return false;
        }
        // The supported voice list is not queried for these models.
        if (!("DN_3".equalsIgnoreCase(protocol.getDeviceInfo().model) || "DN_5".equalsIgnoreCase(protocol.getDeviceInfo().model)||"DS_3".equalsIgnoreCase(protocol.getDeviceInfo().model)
                || "DK_3".equalsIgnoreCase(protocol.getDeviceInfo().model) || "DO_3".equalsIgnoreCase(protocol.getDeviceInfo().model)
                || "DK_39".equalsIgnoreCase(protocol.getDeviceInfo().model) || "D_600".equalsIgnoreCase(protocol.getDeviceInfo().model)
                || "D_700".equalsIgnoreCase(protocol.getDeviceInfo().model) || "D_900".equalsIgnoreCase(protocol.getDeviceInfo().model) || "D_OZMO_900".equalsIgnoreCase(protocol.getDeviceInfo().model) || "D_OZMO_SLIM10".equalsIgnoreCase(protocol.getDeviceInfo().model)
                ||"DR_930G".equalsIgnoreCase(protocol.getDeviceInfo().model) || "DR_930".equalsIgnoreCase(protocol.getDeviceInfo().model) || "DE_5G".equalsIgnoreCase(protocol.getDeviceInfo().model)
                ||"DR_935".equalsIgnoreCase(protocol.getDeviceInfo().model) ||"DR_935G".equalsIgnoreCase(protocol.getDeviceInfo().model)
                ||("DN_2".equalsIgnoreCase(protocol.getDeviceInfo().model) || "DN_2G".equalsIgnoreCase(protocol.getDeviceInfo().model))
                ||"DX_3".equalsIgnoreCase(protocol.getDeviceInfo().model) || "DX_65".equalsIgnoreCase(protocol.getDeviceInfo().model) || "DX_5".equalsIgnoreCase(protocol.getDeviceInfo().model)
                ||("DV_3".equalsIgnoreCase(protocol.getDeviceInfo().model) || "DV_5".equalsIgnoreCase(protocol.getDeviceInfo().model))
                || "DU_3".equalsIgnoreCase(protocol.getDeviceInfo().model) || "DU_6G".equalsIgnoreCase(protocol.getDeviceInfo().model)
                || ("K800".equalsIgnoreCase(protocol.getDeviceInfo().model) || "DV_5G".equalsIgnoreCase(protocol.getDeviceInfo().model))
                || "DX_93".equalsIgnoreCase(protocol.getDeviceInfo().model)
                || "D_500".equalsIgnoreCase(protocol.getDeviceInfo().model)))
        {
            // The results go straight to listener rather than through onEvent.
            protocol.getRobotVoiceLanguages(context, protocol.getDeviceInfo().deviceId, listener);
            return true;
        }
        return false;
    }

    @Override
    public void setActiveLanguage(ActiveLanguage activeLanguage) {
        if (activeLanguage != null) {
            Voice voiceData = new Voice();
            // The command carries the current enable value, so changing the language leaves voice
            // prompts as they were.
            if (voice != null) {
                voiceData.setEnable(voice.getEnable());
            }
            voiceData.setVid(activeLanguage.id);
            voiceData.setUrl(activeLanguage.url);
            // The size is sent as text, so 2048 becomes "2048".
            voiceData.setSize(activeLanguage.size + "");
            voiceData.setMd5(activeLanguage.md5);
            voiceData.setType(activeLanguage.language.getLanguageCode());
            // Both callbacks are empty. The change shows up only through a later voice event with
            // a new type, which onEvent reports as SetActiveLang.
            protocol.setVoice(voiceData, new ProtocolCallback() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody body) {

                }

                @Override
                public void onFail(int err, String msg) {

                }
            });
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
        // The languages come as one comma-separated string. For example, "a,b" gives two items,
        // and the one equal to the cached type is marked active.
        String data = voice.getLanguages();
        ArrayList<VoiceLanguageItem> languageItems = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            String[] datas = data.split(",");
            for (int i = 0; i < datas.length; i++) {
                VoiceLanguageItem languageItem = new VoiceLanguageItem();
                languageItem.language = Language.getEnum(datas[i]);
                if (datas[i].equals(voice.getType())) {
                    languageItem.active = true;
                }
                languageItems.add(languageItem);
            }
        } else {
            // Without a list, the current type alone is returned as active. With neither a list
            // nor a type, the result is empty.
            if (!TextUtils.isEmpty(voice.getType())) {
                VoiceLanguageItem languageItem = new VoiceLanguageItem();
                languageItem.language = Language.getEnum(voice.getType());
                languageItem.active = true;
                languageItems.add(languageItem);
            }
        }
        return languageItems;
    }

    @Override
    public RobotMsgBean getMsgBean() {
        return msgBean;
    }

    @Override
    public String getVoiceId() {
        return voice != null ? voice.getVid() : null;
    }

    @Override
    public Voice getVoice() {
        return voice;
    }

    @Override
    public void requestVolume() {
        // Success is silent here; the volume itself arrives later through onEvent as GetVolume.
        protocol.getPropertiesRequest(new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {

            }

            @Override
            public void onFail(int err, String msg) {
                msgBean = new RobotMsgBean();
                msgBean.key = "GetVolume";
                msgBean.flag = false;
                notifyViewUpdate();
            }
        });
    }

    @Override
    public void requestLanguages() {
        if (voice != null) {
            // This answers from the cached voice without contacting the robot. The view can then
            // read the list through getLanguageConfigs.
            msgBean = new RobotMsgBean();
            msgBean.key = "GetLanguages";
            msgBean.flag = true;
            notifyViewUpdate();
        }

    }

    @Override
    public void requestProgress(boolean update) {
        // When update is false, nothing is requested.
        if (update) {
            protocol.getPropertiesRequest(new ProtocolCallback() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody body) {

                }

                @Override
                public void onFail(int err, String msg) {

                }
            });
        }
    }


    @Override
    public void requestActiveLanguage() {
        if (voice != null) {
            msgBean = new RobotMsgBean();
            msgBean.key = "GetActiveLanguage";
            msgBean.flag = true;
            notifyViewUpdate();
        }
    }

    @Override
    public void fetchVoiceList(Context context, Language language, String deviceClass, EcoRobotResponseListener<ArrayList<com.elnolor.lib_iot_client.ApiHandle.Voice>> listener) {
        // The device id comes from the protocol's device info, and the tone list goes directly to
        // listener.
        protocol.getLanguageTones(context, protocol.getDeviceInfo().deviceId, language, deviceClass, listener);
    }

    @Override
    public void fetchVoiceArray(Context context, Language language, String deviceClass, EcoRobotResponseListener<com.elnolor.lib_iot_client.ApiHandle.Voice[]> listener) {
        IOTClient.getInstance(context);
        VoiceHandle voiceHandle = IOTClient.GetAPIHandle(VoiceHandle.class);
        // Unlike fetchVoiceList, this goes through the client's VoiceHandle and does not pass
        // deviceClass.
        voiceHandle.GetVoice(protocol.getDeviceInfo().deviceId, language, listener);
    }

    @Override
    public int requestVoice() {
        // A voice already in the device's data cache is used as it is, and no request is sent.
        Object voiceObj = protocol.getDataCache().get("CALCED_voice");
        if (TypeChecks.isClassNamed(voiceObj, Voice.class.getName())) {
            voice = (Voice) voiceObj;
            msgBean = null;
            // The view is notified one second later on the main thread rather than at once.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){
                @Override
                public void run(){
                    notifyViewUpdate();
                }
            }, 1000);
        } else {
            protocol.getPropertiesRequest(new ProtocolCallback() {
                @Override
                public void onSuccess(RespHeader header, BaseRespBody body) {
                    String msgCode = body.getMsg();
                    // An empty message counts as success. A non-empty message with no Voice field
                    // means no voice came back, so the view is told the request failed.
                    if (!TextUtils.isEmpty(msgCode) && !ResponseUtils.hasDataField(msgCode, "Voice")) {
                        if (view != null) {
                            view.onFailed();
                        }
                    }
                }

                @Override
                public void onFail(int err, String msg) {
                    if (view != null) {
                        view.onFailed();
                    }
                }
            });
        }
        // The method returns 1 on both paths, whether the cache was used or a request was sent.
        return 1;
    }

    @Override
    public void reset() {

    }


}
