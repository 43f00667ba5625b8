/*
 * Extends the voice view model and acts as its voice and volume callback. Each result is relayed
 * to the VoiceListView or VolumeView that was set. The callbacks use those views without a null
 * check, so a screen must set its view before any result arrives.
 */
package com.obrinex.module.deebot_voice_v1;

import android.content.Context;

import com.obrinex.module.deebot_voice_v2.Voice;
import com.obrinex.module.deebot_voice_v2.VoiceNet;

import java.util.ArrayList;

/**
 * The voice view model as the language list and the volume screen call it: its requests under
 * their names, its results handed on to their VoiceListView and VolumeView.
 */
public class VoicePresenter extends VoiceViewModel implements VoiceCallback, VolumeCallback {
    private VoiceListView listView;
    private VolumeView volumeView;

    public void setVoiceListView(VoiceListView listView) {
        this.listView = listView;
        // The presenter registers itself as the voice callback only at this point, so voice
        // results before this call do not reach it.
        setVoiceCallback(this);
    }

    public void setVolumeView(VolumeView volumeView) {
        this.volumeView = volumeView;
        // Volume results likewise reach the presenter only after a volume view has been set.
        setVolumeCallback(this);
    }

    public void selectVoice(Voice voice) {
        setVoice(voice);
    }

    public void loadSupportVoices() {
        fetchLanguages();
    }

    public void selectLanguageVoice(Context context, Language language, String vid) {
        fetchVoices(context, language, vid);
    }

    public void loadVolume() {
        fetchVolume();
    }

    public VoiceDownloadProgress getDownloadInfo() {
        return getProgress();
    }

    public Language getCurrentLanguage() {
        return getLanguage();
    }

    public void setCurrentLanguage(Language language) {
        // Copies the language's code into the current voice's type; a null language, or no voice
        // yet, leaves everything unchanged.
        if (language != null && getVoice() != null) {
            getVoice().setType(language.getLanguageCode());
        }
    }

    @Override
    public void onVoiceFetched() {
        listView.onStateUpdated(true, true);
    }

    @Override
    public void onVoiceListLoaded(boolean result, ArrayList<VoiceNet> voices) {
        listView.onVoiceNetLoaded(result, voices);
    }

    @Override
    public void onProgressUpdated(boolean result) {
        listView.onDownloadStateChanged(result);
    }

    /**
     * Neither view is told of this result.
     */
    @Override
    public void onEnableChanged(boolean result, boolean enable) {
    }

    @Override
    public void onVoiceSet(boolean result) {
        listView.onVoiceSelectResult(result);
    }

    @Override
    public void onVidChanged(String vid) {
        listView.onVoiceSelected(vid);
    }

    @Override
    public void onVoiceError() {
        listView.onStateUpdated(true, false);
    }

    @Override
    public void onLanguagesLoaded(boolean result, ArrayList<RobotSupportVoiceBean> voices) {
        listView.onSupportVoicesLoaded(result, voices);
    }

    @Override
    public void onVolumeSet(boolean result) {
        // A failed set is shown to the view as a failed load, onVolumeLoaded(false); a successful
        // set refreshes it through onVolumeUpdated.
        if (result) {
            volumeView.onVolumeUpdated();
        } else {
            volumeView.onVolumeLoaded(false);
        }
    }

    @Override
    public void onVolumeFetched() {
        volumeView.onVolumeLoaded(true);
    }

    @Override
    public void onVolumeError() {
        // A volume error asks the volume view to offer a retry.
        volumeView.onRetry();
    }

    @Override
    public void onVolumeUpdated() {
        volumeView.onVolumeUpdated();
    }
}
