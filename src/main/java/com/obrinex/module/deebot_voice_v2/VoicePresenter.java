/*
 * Drives the voice and volume screens by turning each action into a ModuleObject request,
 * serializing it with Gson, sending it through the launcher's data connector, and reporting
 * replies back through VoiceView and VolumeView. It keeps the latest Voice and Volume from fetch
 * replies and successful sets, and it receives pushed "onVoice" and "onVolume" messages once
 * setView or setVolumeView has made it the launcher's data receiver. Download progress is read
 * from the first entry of a Voice's download list into a VoiceDownloadStatus. Local mode, meaning
 * the robot state is ready, decides whether pushes are applied, whether a chosen voice is cached,
 * and whether some callbacks are posted to the main looper. The constructor requests robot info
 * asynchronously, and the list and language requests later read its mid.
 */
package com.obrinex.module.deebot_voice_v2;

import com.obrinex.robot.robotdata.ecoprotocol.data.VoiceDownload;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import app.robot.RobotState2;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Presenter & ViewModel.
 */
public class VoicePresenter implements DataChannel {

    private ModuleLauncher launcher;
    private String logTag = "RobotVoiceVM";
    /**
     * Starts empty and is replaced by fetchVoice and fetchProgress replies, and by voice pushes in
     * local mode; setLanguage and setVid write into it.
     */
    private Voice voice = new Voice();
    private Volume volume = new Volume();
    private VoiceView view;
    private VolumeView volumeView;
    private String selectedVid; // The voice id user selected.
    private VoiceDownloadStatus downloadInfo; // The voice download information.
    /**
     * Stays null until the reply to loadRobotInfo arrives; an error reply leaves it unchanged.
     */
    private RobotInfoObject robotInfo;

    public VoicePresenter() {
        launcher = ModuleLauncher.getInstance();
        loadRobotInfo();
    }

    private void saveVoiceCache(Voice voice) {
        if (voice == null) {
            return;
        }

        // Stores the voice under the "CALCED_voice" cache key, the same key loadCachedVoice reads;
        // the reply is ignored either way.
        ModuleObject<ModuleDataObject> voiceCacheInfo = new ModuleObject<>(new ModuleDataObject("save_cache", "CALCED_voice", voice));
        launcher.getDataConnector().request(new Gson().toJson(voiceCacheInfo), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(int code, String error) {
            }
        });
    }

    /**
     * Uses only the first download entry. Returns null when there is no voice, no download list,
     * an empty list or a null first entry.
     */
    private VoiceDownloadStatus buildDownloadInfo(Voice voice) {
        if (voice == null) {
            return null;
        }

        VoiceDownload downInfo = null;
        ArrayList<VoiceDownload> downloads = voice.getDownloads();
        if (downloads != null && downloads.size() > 0) {
            downInfo = downloads.get(0);
        }

        if (downInfo == null) {
            return null;
        }

        // Progress is carried as text, for example a progress of 42 becomes "42".
        VoiceDownloadStatus status = new VoiceDownloadStatus(String.valueOf(downInfo.getProgress()));
        // Set on every status built here, so the VOICEDOWN checks in fetchProgress and receiveData
        // always pass for these statuses.
        status.downAct = DownAct.VOICEDOWN;
        status.downloadType = downInfo.getType();
        // Maps "dl", "idle", "dld" and "error" to DOWNLOADING, IDLE, SUCCESS and FAIL; any other
        // status string leaves status unassigned here.
        if ("dl".equals(downInfo.getStatus())) {
            status.status = UpgradeStatus.DOWNLOADING;
        } else if ("idle".equals(downInfo.getStatus())) {
            status.status = UpgradeStatus.IDLE;
        } else if ("dld".equals(downInfo.getStatus())) {
            status.status = UpgradeStatus.SUCCESS;
        } else if ("error".equals(downInfo.getStatus())) {
            status.status = UpgradeStatus.FAIL;
        }
        status.voiceId = downInfo.getVid();
        return status;
    }

    /**
     * Local mode means the robot state reports ready.
     */
    private boolean isLocalMode() {
        return RobotState2.getInstance().isReady();
    }

    /**
     * The language is stored as its code in the voice type, and getLanguage maps that code back; a
     * null language changes nothing.
     */
    public void setLanguage(Language language) {
        if (language != null) {
            voice.setType(language.getLanguageCode());
        }
    }

    public void setVid(String vid) {
        voice.setVid(vid);
    }

    public void setVoice(final Voice voice) {
        if (voice != null) {
            // Recorded before the request is sent, so it holds the chosen id even if the set
            // fails.
            this.selectedVid = voice.getVid();
            final ModuleObject<MQTTObject> obj = new ModuleObject<>(new MQTTObject("setVoice", voice));
            launcher.getDataConnector().request(new Gson().toJson(obj), new ResultCallback() {
                @Override
                public void onSuccess(String result) {
                    if (view != null) {
                        if (!isLocalMode()) {
                            saveVoiceCache(voice);
                        }
                        view.onVoiceSetResult(true);
                    }
                }

                @Override
                public void onError(int code, String error) {
                    if (view != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                view.onVoiceSetResult(false);
                            }
                        });
                    }
                }
            });
        }
    }

    public void setDownloadInfo(VoiceDownloadStatus downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public int setVoiceEnable(boolean isEnable) {
        // Sends a fresh Voice carrying only the enable flag (1 or 0), so no other voice settings
        // are part of the request.
        final Voice voiceEnable = new Voice();
        voiceEnable.setEnable(isEnable ? 1 : 0);
        final ModuleObject<MQTTObject> obj = new ModuleObject<>(new MQTTObject("setVoice", voiceEnable));
        launcher.getDataConnector().request(new Gson().toJson(obj), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The stored flag changes only on success, so on failure the view receives the
                // previous enable state.
                voice.setEnable(voiceEnable.getEnable());
                if (view != null) {
                    view.onEnableResult(true, voice.getEnable() == 1);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    view.onEnableResult(false, voice.getEnable() == 1);
                }
            }
        });
        // The returned value is constant and does not reflect the outcome; the result arrives
        // later through onEnableResult.
        return 199;
    }

    /**
     * Also makes this presenter the launcher's data receiver so that voice and volume pushes reach
     * receiveData.
     */
    public void setView(VoiceView view) {
        this.view = view;
        if (launcher != null) {
            launcher.setDataReceiver(this);
        }
    }

    public void setVolumeLevel(final int level) {
        // Copies the current total into the request so it carries the scale with the new level; if
        // no volume is known, only the level is sent.
        final Volume v = new Volume();
        if (this.volume != null) {
            v.setTotal(this.volume.getTotal());
        }
        v.setVolume(level);
        final ModuleObject<MQTTObject> obj = new ModuleObject<>(new MQTTObject("setVolume", v));
        launcher.getDataConnector().request(new Gson().toJson(obj), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Volume can be null after a fetchVolume reply that failed to parse, so it is
                // recreated before the level is stored.
                if (volume == null) {
                    volume = new Volume();
                }
                volume.setVolume(level);
                if (volumeView != null) {
                    volumeView.onVolumeSetResult(true);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (volumeView != null) {
                    volumeView.onVolumeSetResult(false);
                }
            }
        });
    }

    /**
     * Registers the same data receiver as setView, so calling either is enough for pushes to
     * arrive.
     */
    public void setVolumeView(VolumeView view) {
        this.volumeView = view;
        if (launcher != null) {
            launcher.setDataReceiver(this);
        }
    }

    public Language getLanguage() {
        return Language.getEnum(voice.getType());
    }

    public String getVid() {
        if (voice != null) {
            return voice.getVid();
        }
        return null;
    }

    public void loadCachedVoice() {
        ModuleObject<ModuleDataObject> getVoiceCache = new ModuleObject<>(new ModuleDataObject("get_cache_data", "CALCED_voice"));
        launcher.getDataConnector().request(new Gson().toJson(getVoiceCache), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // A reply that fails to parse reaches the view as null, the same result the error
                // path gives.
                Voice voiceCache = null;
                try {
                    voiceCache = new Gson().fromJson(result, Voice.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (view != null) {
                    view.onCachedVoice(voiceCache);
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    view.onCachedVoice(null);
                }
            }
        });
    }

    public Volume getVolume() {
        return volume;
    }

    /**
     * Get supported languages.
     */
    public void fetchLanguages() {
        JSONObject json = new JSONObject();
        try {
            // If robot info has not arrived yet, the exception is caught and the request is sent
            // without mid.
            json.put("mid", getRobotInfo().getMid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ModuleObject<HttpObject> obj = new ModuleObject<>(new HttpObject("/api/pim/voice/getLanuages", "", 1, json.toString()));
        launcher.getDataConnector().request(new Gson().toJson(obj), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Only code 0 counts as success; a missing code reads as -1 and fails.
                        int code = obj.optInt("code", -1);
                        if (code == 0) {
                            ArrayList<RobotSupportVoiceBean> languages = null;
                            String voiceStr = obj.optString("voices");
                            // An empty "voices" field still reports success, with a null list.
                            if (!TextUtils.isEmpty(voiceStr)) {
                                languages = new Gson().fromJson(voiceStr, new TypeToken<ArrayList<RobotSupportVoiceBean>>() {
                                }.getType());
                            }
                            view.onLanguagesResult(true, languages);
                        } else {
                            view.onLanguagesResult(false, null);
                        }
                    } catch (Exception e) {
                        view.onLanguagesResult(false, null);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    view.onLanguagesResult(false, null);
                }
            }
        });
    }

    /**
     * Replaces the stored voice with the reply even when no download status follows. A null reply
     * leaves voice as it was. The view hears of success only when a download status was built.
     */
    public void fetchProgress() {
        Logger.debug("GetProgress", "get progress");
        final ModuleObject<MQTTObject> obj = new ModuleObject<>(new MQTTObject("getVoice", ""));
        launcher.getDataConnector().request(new Gson().toJson(obj), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                Voice parsed = new Gson().fromJson(result, Voice.class);

                if (parsed == null) {
                    return;
                }
                voice = parsed;

                // Extract download information.
                VoiceDownloadStatus status = buildDownloadInfo(voice);
                if (status == null) {
                    Logger.debug("NetRequestUtil ***********", "progress=null");
                    return;
                } else {
                    Logger.debug("NetRequestUtil ***********", "progress not null " + status.status);
                }

                // Only a VOICEDOWN status is stored and reported to the view.
                if (status.downAct == DownAct.VOICEDOWN) {
                    setDownloadInfo(status);
                    if (view != null) {
                        view.onProgressResult(true);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    view.onProgressResult(false);
                }
            }
        });
    }

    public VoiceDownloadStatus getDownloadInfo() {
        return downloadInfo;
    }

    @Override
    public void receiveData(String function, String result) {
        Logger.info(logTag, "==name==" + function + "==payload==" + result);
        // The function name is matched without regard to case here, but "onVolume" below must
        // match exactly.
        if ("onVoice".equalsIgnoreCase(function)) {
            Voice voiceBean = new Gson().fromJson(result, Voice.class);
            if (voiceBean != null) {
                // Extract download information.
                VoiceDownloadStatus status = buildDownloadInfo(voiceBean);

                if (status == null) {
                    Logger.debug("NetRequestUtil ***********", "progress=null");
                    return;
                } else {
                    Logger.debug("NetRequestUtil ***********", "progress not null " + status.status);
                }

                // Local mode only.
                if (isLocalMode() && (status.status == UpgradeStatus.IDLE || status.status == UpgradeStatus.SUCCESS)) {
                    if (view != null) {
                        view.onVoiceSetResult(true);
                    }
                }

                if (status.downAct == DownAct.VOICEDOWN) {
                    setDownloadInfo(status);
                    if (view != null) {
                        // A pushed voice replaces the stored one only in local mode and only while
                        // a view is attached; otherwise the stored voice stays as fetched.
                        if (isLocalMode()) {
                            voice = voiceBean;
                        }
                        view.onProgressResult(true);
                    }
                }
            }
        } else if (function.equals("onVolume")) {
            // Volume updates are handled in local mode only.
            if (!isLocalMode()) {
                return;
            }

            // The pushed level and total both overwrite the stored volume; the volume view is told
            // through its set-result callback.
            Volume volumeBean = new Gson().fromJson(result, Volume.class);
            if (volumeBean != null) {
                if (volume == null) {
                    volume = new Volume();
                }
                volume.setVolume(volumeBean.getVolume());
                volume.setTotal(volumeBean.getTotal());
                if (volumeView != null) {
                    volumeView.onVolumeSetResult(true);
                }
            }
        }
    }

    public void loadRobotInfo() {
        // Asks the host module for the "robot_info" data under the "robot" group; the reply fills
        // robotInfo asynchronously, so calls made right after construction may still see null.
        ModuleObject<ModuleDataObject> getRobotInfoObj = new ModuleObject<>(new ModuleDataObject("robot", "robot_info"));
        launcher.getDataConnector().request(new Gson().toJson(getRobotInfoObj), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                robotInfo = new Gson().fromJson(result, RobotInfoObject.class);
            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    /**
     * Replaces the stored voice with the parsed reply when it is not null. In local mode the view callback is posted
     * to the main looper, otherwise it runs on the thread that delivered the result. The return
     * value is constant.
     */
    public int fetchVoice() {
        Logger.debug("GetVoice", "get voice");
        final ModuleObject<MQTTObject> obj = new ModuleObject<>(new MQTTObject("getVoice", ""));
        launcher.getDataConnector().request(new Gson().toJson(obj), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                Voice parsed = new Gson().fromJson(result, Voice.class);
                if (parsed != null) {
                    voice = parsed;
                }
                // The view is told the voice loaded even when the reply parses to null, in which
                // case the previous voice is kept.
                if (view != null) {
                    if (isLocalMode()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                view.onVoiceLoaded();
                            }
                        });
                    } else {
                        view.onVoiceLoaded();
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    view.onLoadFailed();
                }
            }

        });
        return 1;
    }

    /**
     * Builds the language list from the comma-separated language codes, marking active the one
     * equal to the voice type. For example, "en,de" with type "de" gives two entries, with only
     * the second active. Codes are not trimmed, so " de" would not match "de". With no language
     * string, the list holds just the type as active, or nothing if the type is empty too.
     */
    public ArrayList<DeviceLanguage> getDeviceLanguages() {
        String languages = voice.getLanguages();
        ArrayList<DeviceLanguage> deviceLanguages = new ArrayList<>();
        if (TextUtils.isEmpty(languages)) {
            if (!TextUtils.isEmpty(voice.getType())) {
                DeviceLanguage deviceLanguage = new DeviceLanguage();
                deviceLanguage.language = Language.getEnum(voice.getType());
                deviceLanguage.active = true;
                deviceLanguages.add(deviceLanguage);
            }
        } else {
            String[] split = languages.split(",");
            for (int i = 0; i < split.length; i++) {
                DeviceLanguage deviceLanguage = new DeviceLanguage();
                deviceLanguage.language = Language.getEnum(split[i]);
                if (split[i].equals(voice.getType())) {
                    deviceLanguage.active = true;
                }
                deviceLanguages.add(deviceLanguage);
            }
        }
        return deviceLanguages;
    }

    public Voice getVoice() {
        return voice;
    }

    public void fetchVoiceList(Context context, Language language, String vid) {
        // Without a launcher or connector no request is made and the view hears nothing.
        if (launcher == null || launcher.getDataConnector() == null) {
            return;
        }
        JSONObject json = new JSONObject();
        // voiceLang is put first. If robot info is still null, mid is left out.
        try {
            json.put("voiceLang", language.getLanguageCode());
            if (getRobotInfo() != null) {
                json.put("mid", getRobotInfo().getMid());
            }
            // The id filter is added only for a non-empty vid, so a null or empty vid asks for
            // every voice of the language.
            if (!TextUtils.isEmpty(vid)) {
                json.put("id", vid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ModuleObject<HttpObject> obj = new ModuleObject<>(new HttpObject("/api/pim/voice/get", "", 1, json.toString()));
        launcher.getDataConnector().request(new Gson().toJson(obj), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (view != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        int code = obj.optInt("code", -1);
                        if (code == 0) {
                            ArrayList<VoiceNet> voices = null;
                            String voiceStr = obj.optString("voices");
                            if (!TextUtils.isEmpty(voiceStr)) {
                                voices = new Gson().fromJson(voiceStr, new TypeToken<ArrayList<VoiceNet>>() {
                                }.getType());
                            }
                            view.onVoiceListResult(true, voices);
                        } else {
                            view.onVoiceListResult(false, null);
                        }
                    } catch (Exception e) {
                        view.onVoiceListResult(false, null);
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (view != null) {
                    view.onVoiceListResult(false, null);
                }
            }
        });
    }

    public void fetchVolume() {
        final ModuleObject<MQTTObject> obj = new ModuleObject<>(new MQTTObject("getVolume", ""));
        launcher.getDataConnector().request(new Gson().toJson(obj), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The stored volume becomes whatever the reply parses to, which may be null;
                // setVolumeLevel and pushes recreate it before writing.
                volume = new Gson().fromJson(result, Volume.class);
                // In local mode the loaded callback is posted to the main looper; otherwise it
                // runs on the thread that delivered the reply.
                if (isLocalMode()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (volumeView != null) {
                                volumeView.onVolumeLoaded();
                            }
                        }
                    });
                } else {
                    if (volumeView != null) {
                        volumeView.onVolumeLoaded();
                    }
                }
            }

            @Override
            public void onError(int code, String error) {
                if (volumeView != null) {
                    volumeView.onVolumeFailed();
                }
            }
        });
    }

    public RobotInfoObject getRobotInfo() {
        return robotInfo;
    }

    @Override
    public void sendRequest(String requestObject, ResultCallback callback) {
        Dispatcher.dispatch(this, requestObject, callback);
    }
}
