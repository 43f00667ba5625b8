/*
 * Adapts the voice presenter to the language list screen. The screen's request methods call the
 * presenter's fetch and language methods under other names. The presenter's VoiceView callbacks
 * come back to this object and are handed on to the VoiceListView. setVoiceListView has to come
 * before any request, because it registers this object as the presenter's view, and the forwarding
 * callbacks read listView without a null check.
 */
package com.obrinex.module.deebot_voice_v2;

import android.content.Context;

import java.util.ArrayList;

/**
 * The voice presenter as the language list screen calls it: its requests under the list's names,
 * its results handed on to the list's VoiceListView.
 */
public class VoiceController extends VoicePresenter implements VoiceView {
    private VoiceListView listView;

    /**
     * Stores the screen before registering this object as the presenter's view, so any result that
     * follows finds listView already set.
     */
    public void setVoiceListView(VoiceListView listView) {
        this.listView = listView;
        setView(this);
    }

    public void requestVoice() {
        fetchVoice();
    }

    public void requestSupportVoiceList() {
        fetchLanguages();
    }

    public void requestVoicePackages(Context context, Language language, String vid) {
        fetchVoiceList(context, language, vid);
    }

    public Language getCurrentLanguage() {
        return getLanguage();
    }

    public void setCurrentLanguage(Language language) {
        setLanguage(language);
    }

    @Override
    public void onVoiceLoaded() {
        // The loaded voice is read back from the presenter with getVoice and shown. onRetry then
        // has the screen build its list anew.
        listView.onVoiceUpdated(getVoice());
        listView.onRetry();
    }

    @Override
    public void onVoiceListResult(boolean isSuccess, ArrayList<VoiceNet> voices) {
        listView.onVoiceListUploaded(isSuccess, voices);
    }

    @Override
    public void onCachedVoice(Voice voice) {
        listView.onVoiceUpdated(voice);
    }

    @Override
    public void onProgressResult(boolean isSuccess) {
        listView.onDownloadStatus(isSuccess);
    }

    @Override
    public void onEnableResult(boolean isSuccess, boolean isEnable) {
    }

    @Override
    public void onVoiceSetResult(boolean isSuccess) {
        // A finished voice setting reaches the screen as the end of a download, with the same
        // success flag.
        listView.onDownloadFinished(isSuccess);
    }

    @Override
    public void onVoiceMessage(String message) {
        listView.onVoiceMessage(message);
    }

    @Override
    public void onLoadFailed() {
        listView.onNetworkError();
    }

    @Override
    public void onLanguagesResult(boolean isSuccess, ArrayList<RobotSupportVoiceBean> languages) {
        listView.onSupportVoiceList(isSuccess, languages);
    }
}
