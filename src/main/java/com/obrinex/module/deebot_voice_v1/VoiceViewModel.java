/*
 * Connects the voice settings screen to the robot's voice and volume settings. Each request is a
 * ModuleObject wrapping an MQTT command, an HTTP call or a module-data query, serialized with Gson
 * and sent through the launcher's data connector. Results arrive asynchronously in ResultCallback.
 * They are cached in the voice, volume, robotInfo and progress fields before VoiceCallback or
 * VolumeCallback is told, so callers read the getters after a notification. Registering either
 * callback makes this object the launcher's data receiver, which routes pushed "onVoice" and
 * "onVolume" messages into receiveData. The constructor starts the robot-info fetch whose mid the
 * HTTP requests include, and requests sent before it returns go out without it.
 */
package com.obrinex.module.deebot_voice_v1;

import com.obrinex.module.deebot_voice_v2.Voice;
import com.obrinex.module.deebot_voice_v2.VoiceNet;
import com.obrinex.module.deebot_voice_v2.Volume;
import com.obrinex.module.deebot_voice_v2.UpgradeStatus;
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

public class VoiceViewModel implements DataChannel {

    /**
     * Log tag used when receiveData records every pushed message.
     */
    private String tag = "RobotVoiceVM";
    /**
     * Latest download state built by toProgress. It is replaced by fetchProgress and receiveData
     * and stays null until one of them succeeds.
     */
    private VoiceDownloadProgress progress;
    /**
     * Cached robot voice state. It starts as an empty Voice so setLanguage and setVid have an
     * object to write into. fetchVoice replaces it with whatever Gson parses, which is why the
     * getters check for null.
     */
    private Voice voice = new Voice();
    /**
     * Cached volume. setVolume copies its total into each request, and pushed "onVolume" messages
     * update it in place.
     */
    private Volume volume = new Volume();
    private RobotInfoObject robotInfo;
    private String voiceVid;

    private VoiceCallback voiceCallback;
    private VolumeCallback volumeCallback;
    /**
     * Shared launcher whose data connector carries every request and which delivers pushed data to
     * the registered receiver.
     */
    private ModuleLauncher launcher = ModuleLauncher.getInstance();



    /**
     * "Foreground" here means RobotState2 reports ready. This decides whether fetch callbacks are
     * posted to the main looper and whether pushed voice and volume states are applied.
     */
    private boolean isForeground() {
        return RobotState2.getInstance().isReady();
    }

    /**
     * Builds a progress from only the first entry of the voice's download list. It returns null
     * when the voice is null or the list is empty. downloadAction is always VOICEDOWN, so the
     * VOICEDOWN checks in fetchProgress and receiveData always pass for results from here.
     */
    private VoiceDownloadProgress toProgress(Voice voice){
        ArrayList<VoiceDownload> downloads;
        if (voice == null) {
            return null;
        }
        VoiceDownload download = null;
        downloads = voice.getDownloads();
        if (downloads != null && downloads.size() > 0) {
            download = downloads.get(0);
        }
        if (download == null) {
            return null;
        }
        // The numeric progress becomes a string, so a download at 45 gives "45".
        VoiceDownloadProgress progress = new VoiceDownloadProgress(String.valueOf(download.getProgress()));
        progress.downloadAction = DownAct.VOICEDOWN;
        progress.type = download.getType();
        // Maps the status codes "dl", "idle", "dld" and "error" to DOWNLOADING, IDLE, SUCCESS and
        // FAIL. This method does not set status for any other string.
        if ("dl".equals(download.getStatus())) {
           progress.status = UpgradeStatus.DOWNLOADING;
        } else if ("idle".equals(download.getStatus())) {
           progress.status = UpgradeStatus.IDLE;
        }else if ("dld".equals(download.getStatus())) {
            progress.status = UpgradeStatus.SUCCESS;
        }else if ("error".equals(download.getStatus())) {
            progress.status = UpgradeStatus.FAIL;
        }
        progress.voiceId = download.getVid();
        return progress;
    }




    /**
     * Sends the whole voice as a "setVoice" command and records its vid before the reply arrives.
     * A null voice sends nothing and triggers no callback. A failure is reported on the main
     * looper, while success is reported directly on whatever thread the connector calls back on.
     */
    public void setVoice(Voice voice) {
        if (voice != null) {
            this.voiceVid = voice.getVid();
            ModuleObject<MQTTObject> obj = new ModuleObject<>(new MQTTObject("setVoice", voice));
            launcher.getDataConnector().request(new Gson().toJson(obj),new ResultCallback(){

                @Override
                public void onError(int result, final String errorMessage) {
                    if (voiceCallback != null) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                voiceCallback.onVoiceSet(false);
                            }
                        });

                    }
                }

                @Override
                public void onSuccess(String arg0) {
                    if (voiceCallback != null) {
                        voiceCallback.onVoiceSet(true);
                    }
                }

            });
        }
    }

    public void setProgress (VoiceDownloadProgress progress) {
        this.progress = progress;
    }

    /**
     * Sends a new Voice with only the enable flag set, as 1 or 0, so other voice fields are not
     * part of the command. The cached flag changes only on success. On error the callback gets the
     * unchanged cached flag so the UI can restore it. The constant 199 is returned at once, before
     * the request completes.
     */
    public int setVoiceEnable(boolean enable) {
        final Voice voice = new Voice();
        voice.setEnable(enable ? 1 : 0);
        ModuleObject<MQTTObject> obj = new ModuleObject<>(new MQTTObject("setVoice", voice));
        launcher.getDataConnector().request(new Gson().toJson(obj),new ResultCallback(){
            @Override
            public void onError(int result, String errorMessage) {
                if (voiceCallback != null) {
                    // Inside the callbacks the local variable voice shadows the field, so the
                    // cache is reached through VoiceViewModel.this.
                    voiceCallback.onEnableChanged(false, VoiceViewModel.this.voice.getEnable() == 1);
                }
            }

            @Override
            public void onSuccess(String arg0) {
                VoiceViewModel.this.voice.setEnable(voice.getEnable());
                if (voiceCallback != null) {
                    voiceCallback.onEnableChanged(true, VoiceViewModel.this.voice.getEnable() == 1);
                }
            }

        });

        return 199;
    }

    /**
     * Registering a voice callback also makes this object the launcher's data receiver.
     * setVolumeCallback does the same, so either one is enough for pushed messages to reach
     * receiveData.
     */
    public void setVoiceCallback(VoiceCallback callback) {
        this.voiceCallback = callback;
        if ( launcher != null ) {
            launcher.setDataReceiver(this);
        }
    }

    /**
     * The request keeps the cached total and changes only the level. The cache is updated only
     * after success, and a Volume is created there if none is cached yet.
     */
    public void setVolume(final int level) {
        Volume v = new Volume();
        if (this.volume != null) {
            v.setTotal(this.volume.getTotal());
        }
        v.setVolume(level);
        ModuleObject<MQTTObject> obj = new ModuleObject<>(new MQTTObject("setVolume", v));
        launcher.getDataConnector().request(new Gson().toJson(obj),new ResultCallback(){

            @Override
            public void onError(int result, String errorMessage) {
                if (volumeCallback != null) {
                    volumeCallback.onVolumeSet(false);
                }
            }

            @Override
            public void onSuccess(String arg0) {
                if (volume == null) {
                    volume = new Volume();
                }
                volume.setVolume(level);
                if (volumeCallback != null) {
                    volumeCallback.onVolumeSet(true);
                }
            }

        });
    }

    public void setVolumeCallback(VolumeCallback callback) {
        this.volumeCallback = callback;
        if ( launcher != null ) {
            launcher.setDataReceiver(this);
        }
    }


    /**
     * Asks the HTTP service for the languages this robot supports. Code 0 with a non-empty
     * "voices" string gives a parsed list. Code 0 with no voices reports success with a null list.
     * A non-zero code, a missing code (defaulted to -1) or a parse failure reports failure with
     * null. Nothing is reported if no voice callback is set.
     */
    public void fetchLanguages() {
        JSONObject param = new JSONObject();
        try {
            // If robot info has not arrived yet, the resulting exception is caught here and the
            // request is sent without mid.
            param.put("mid",getRobotInfo().getMid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ModuleObject<HttpObject> obj= new ModuleObject<>(new HttpObject("/api/pim/voice/getLanuages","",1, param.toString()));
        launcher.getDataConnector().request(new Gson().toJson(obj),new ResultCallback(){

            @Override
            public void onError(int result, String errorMessage) {
                if (voiceCallback != null) {
                    voiceCallback.onLanguagesLoaded(false, null);
                }
            }

            @Override
            public void onSuccess(String arg0) {
                if (voiceCallback != null) {
                    try {
                        JSONObject obj = new JSONObject(arg0);
                        int code = obj.optInt("code",-1);
                        if (code == 0) {
                            // optString returns an empty string when "voices" is absent, which
                            // leads to success with a null list.
                            String voiceStr = obj.optString("voices");
                            ArrayList<RobotSupportVoiceBean> voices = null;
                            if (!TextUtils.isEmpty(voiceStr)) {
                                voices = new Gson().fromJson(voiceStr, new TypeToken<ArrayList<RobotSupportVoiceBean>>() {
                                }.getType());

                            }
                            voiceCallback.onLanguagesLoaded(true, voices);
                        }else{
                            voiceCallback.onLanguagesLoaded(false, null);
                        }
                    } catch (Exception e) {
                        voiceCallback.onLanguagesLoaded(false, null);
                    }
                }
            }

        });
    }

    /**
     * Sends the same "getVoice" command as fetchVoice but keeps only the derived download
     * progress, leaving the cached voice untouched. An unparseable reply or one with no downloads
     * returns silently, with no callback.
     */
    public void fetchProgress() {
        Logger.debug("GetProgress", "get progress");
        ModuleObject<MQTTObject> obj= new ModuleObject<>(new MQTTObject("getVoice",""));
        launcher.getDataConnector().request(new Gson().toJson(obj),new ResultCallback(){

            @Override
            public void onError(int result, String errorMessage) {
                if (voiceCallback != null) {
                    voiceCallback.onProgressUpdated(false);
                }
            }

            @Override
            public void onSuccess(String arg0) {
                Voice voice = new Gson().fromJson(arg0,Voice.class);
                if (voice == null){
                    return ;
                }
                VoiceDownloadProgress progress = toProgress(voice);
                if (progress == null) {
                    return ;
                }
                Logger.debug("NetRequestUtil ***********", "progress not null "+progress.status);
                if (progress.downloadAction == DownAct.VOICEDOWN) {
                    setProgress(progress);
                    if (voiceCallback != null) {
                        voiceCallback.onProgressUpdated(true);
                    }
                }
            }

        });
    }

    public VoiceDownloadProgress getProgress() {
        return progress;
    }

    /**
     * Language is derived from the cached voice's type code, not from any stored Language value.
     */
    public Language getLanguage() {
        return voice == null ? null : Language.getEnum(voice.getType());
    }

    /**
     * Reads the vid from the cached voice, so a vid passed to setVoice shows here only after a
     * later fetch or push replaces the cache.
     */
    public String getVid() {
        return voice==null? null:voice.getVid();
    }

    /**
     * Returns the live cached object, which pushed "onVolume" messages update in place.
     */
    public Volume getVolume() {
        return  volume;
    }

    /**
     * Errors are ignored, so robotInfo simply stays null and later requests omit mid.
     */
    public void fetchRobotInfo(){
        ModuleObject<ModuleDataObject> obj = new ModuleObject<>(new ModuleDataObject("robot", "robot_info"));
        launcher.getDataConnector().request(new Gson().toJson(obj),new ResultCallback(){
            @Override
            public void onError(int result, String errorMessage) {

            }

            @Override
            public void onSuccess(String arg0) {
                robotInfo = new Gson().fromJson(arg0,RobotInfoObject.class);
            }

        });
    }
    /**
     * Replaces the cached voice with the parsed reply. When the robot is ready, onVoiceFetched is
     * posted to the main looper. Otherwise it runs on the connector's callback thread. The
     * constant 1 is returned before the reply arrives.
     */
    public int fetchVoice() {
        Logger.debug("GetVoice", "get voice");
        ModuleObject<MQTTObject> obj= new ModuleObject<>(new MQTTObject("getVoice",""));
        launcher.getDataConnector().request(new Gson().toJson(obj),new ResultCallback(){
            @Override
            public void onError(int result, String errorMessage) {
                if (voiceCallback != null) {
                    voiceCallback.onVoiceError();
                }
            }

            @Override
            public void onSuccess(String arg0) {
                voice = new Gson().fromJson(arg0,Voice.class);
                if ( voiceCallback != null) {

                    if (isForeground()) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                voiceCallback.onVoiceFetched();
                            }
                        });

                    } else {
                        voiceCallback.onVoiceFetched();
                    }
                }
            }
        });

        return 1;
    }



    /**
     * Handles messages pushed by the launcher. "onVoice" is matched ignoring case, while
     * "onVolume" must match exactly. A voice push with no download entry stops after logging.
     */
    @Override
    public void receiveData(String name, String info) {
        Logger.info(tag, "==name==" + name + "==payload==" + info);
        if ("onVoice".equalsIgnoreCase(name)) {
            Voice voice = new Gson().fromJson(info,Voice.class);
            if (voice != null) {
                VoiceDownloadProgress progress = toProgress(voice);
                if (progress == null) {
                    Logger.debug("NetRequestUtil ***********", "progress=null");
                    return ;
                }
                Logger.debug("NetRequestUtil ***********", "progress not null "+progress.status);
                // When the robot is ready, an idle download state in a pushed voice is reported as
                // a successful voice set.
                if (isForeground()) {
                    if (progress.status == UpgradeStatus.IDLE) {
                        if (this.voiceCallback != null) {
                            this.voiceCallback.onVoiceSet(true);
                        }
                    }
                }


                // The pushed progress is always stored. The pushed voice replaces the cache only
                // when a voice callback is registered and the robot is ready, so a push while not
                // ready changes progress but not the cached voice.
                if (progress.downloadAction == DownAct.VOICEDOWN) {
                    setProgress(progress);
                    if (this.voiceCallback != null) {
                        if (isForeground()) {
                            this.voice = voice;
                        }
                        this.voiceCallback.onProgressUpdated(true);
                    }

                }
            }
        } else if (name.equals("onVolume")) {
            // Volume pushes are dropped unless the robot is ready. Fields are copied into the
            // existing cache object rather than replacing it, so references obtained from
            // getVolume see the new values.
            if (isForeground()) {
                Volume receivedVolume = new Gson().fromJson(info,Volume.class);
                if (receivedVolume != null) {
                    if (this.volume == null) {
                        this.volume = new Volume();
                    }
                    this.volume.setVolume(receivedVolume.getVolume());
                    this.volume.setTotal(receivedVolume.getTotal());
                    if (volumeCallback != null) {
                        volumeCallback.onVolumeSet(true);
                    }

                }
            }
        }
    }

    /**
     * Turns the voice's comma-separated language list into entries, marking as active the one
     * equal to the voice type. For example, "en,de" with type "de" gives en inactive and de
     * active. Entries are not trimmed, so "en, de" yields " de", which does not match. With no
     * list, a non-empty type gives one active entry, and with neither the result is empty.
     */
    public ArrayList<DeviceLanguage> getDeviceLanguages() {
        if (voice == null) {
            return new ArrayList<>();
        }
        String str = voice.getLanguages();
        ArrayList<DeviceLanguage> result = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            String[] types = str.split(",");
            for (int i = 0; i < types.length; i++) {
                DeviceLanguage lan = new DeviceLanguage();
                lan.language = Language.getEnum(types[i]);
                if (types[i].equals(voice.getType())) {
                    lan.active = true;
                }
                result.add(lan);
            }
        } else {
            if (!TextUtils.isEmpty(voice.getType())) {
                DeviceLanguage lan = new DeviceLanguage();
                lan.language = Language.getEnum(voice.getType());
                lan.active = true;
                result.add(lan);
            }
        }
        return result;
    }


    public Voice getVoice(){
        return voice;
    }

    /**
     * Fetches the downloadable voices for a language from the HTTP service. If the launcher or its
     * connector is missing, nothing is sent and no callback fires. mid is added only once robot
     * info has loaded, and id only when non-empty. A null language throws before any field is
     * added, so that exception is caught and the request goes out with empty parameters.
     */
    public void fetchVoices(Context context, Language language, String this_languageVid_reqBody) {
        if (launcher != null && launcher.getDataConnector() != null) {
            JSONObject param = new JSONObject();
            try {
                param.put("voiceLang", language.getLanguageCode());
                if (getRobotInfo() != null) {
                    param.put("mid", getRobotInfo().getMid());
                }
                if (!TextUtils.isEmpty(this_languageVid_reqBody)) {
                    param.put("id",this_languageVid_reqBody);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ModuleObject<HttpObject> obj = new ModuleObject<>(new HttpObject("/api/pim/voice/get", "", 1, param.toString()));
            launcher.getDataConnector().request(new Gson().toJson(obj),new ResultCallback(){
                @Override
                public void onError(int result, String errorMessage) {
                    if (voiceCallback != null) {
                        voiceCallback.onVoiceListLoaded(false, null);
                    }
                }

                @Override
                public void onSuccess(String arg0) {
                    if (voiceCallback != null) {
                        try {
                            JSONObject obj = new JSONObject(arg0);
                            int code = obj.optInt("code", -1);
                            // Same reply handling as fetchLanguages: success with a possibly null
                            // list for code 0, and failure with null otherwise or on a parse
                            // error.
                            if (code == 0) {
                                String voiceStr = obj.optString("voices");
                                ArrayList<VoiceNet> voices = null;
                                if (!TextUtils.isEmpty(voiceStr)) {
                                    voices = new Gson().fromJson(voiceStr, new TypeToken<ArrayList<VoiceNet>>() {
                                    }.getType());

                                }
                                voiceCallback.onVoiceListLoaded(true, voices);
                            } else {
                                voiceCallback.onVoiceListLoaded(false, null);
                            }
                        } catch (Exception e) {
                            voiceCallback.onVoiceListLoaded(false, null);
                        }
                    }
                }

            });
        }
    }

    /**
     * Replaces the cached volume with the parsed reply and notifies on the main looper when the
     * robot is ready. Here the null check on the callback runs inside the posted task, so a
     * callback cleared before the post runs is not called.
     */
    public void fetchVolume() {
        ModuleObject<MQTTObject> obj= new ModuleObject<>(new MQTTObject("getVolume",""));
         launcher.getDataConnector().request(new Gson().toJson(obj),new ResultCallback(){
            @Override
            public void onError(int result, String errorMessage) {
                if (volumeCallback != null) {
                    volumeCallback.onVolumeError();
                }
            }

            @Override
            public void onSuccess(String arg0) {
                volume = new Gson().fromJson(arg0,Volume.class);
                if (isForeground()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (volumeCallback != null) {
                                volumeCallback.onVolumeFetched();
                            }
                        }
                    });

                } else {
                    if (volumeCallback != null) {
                        volumeCallback.onVolumeFetched();
                    }
                }
            }

        });
    }


    /**
     * Starts the robot-info fetch at once because fetchLanguages and fetchVoices read mid from it.
     */
    public VoiceViewModel() {
        fetchRobotInfo();
    }

    public RobotInfoObject getRobotInfo() {
        return robotInfo;
    }


    /**
     * Outgoing requests from the data channel are handed to Dispatcher with this object as their
     * source.
     */
    @Override
    public void sendRequest(String jsonObject, ResultCallback resultCallback) {
        Dispatcher.dispatch(this, jsonObject, resultCallback);
    }

    /**
     * Changes only the cached voice type, sending no request. A null language is ignored.
     */
    public void setLanguage(Language language) {
        if (language != null) {
            this.voice.setType(language.getLanguageCode());
        }
    }

    /**
     * Changes only the cached vid, sending no request.
     */
    public void setVid(String vid) {
        voice.setVid(vid);
    }
}
