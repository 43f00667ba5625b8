/*
 * Shows the languages a robot's voice can use as a list, lets the user pick one, and follows the
 * voice download that results until the robot reports it finished or failed, or stays silent too
 * long. Loading waits for two inputs: the supported-voice list from the activity's view model and
 * a successful GetLanguages robot message. Each input sets a ready flag and sends MSG_LOAD_DONE,
 * and the list is built only when both flags are set, from the server voices if there are any and
 * from the activity's own voice list otherwise. Robot replies reach onRobotMessage, which updates
 * row progress, the active mark and a 90 s timeout run on the fragment's handler. Language
 * changes, the current message and the progress state all go through the hosting
 * RobotVoiceActivity.
 */
package com.obrinex.robot.robot.more.robotvoice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import analytics.Analytics;
import toast.ToastUtil2;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.ApiHandle.Voice;
import com.elnolor.lib_iot_client.robot.ActiveLanguage;
import com.elnolor.lib_iot_client.robot.DeviceLanguageConfig;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.Language;
import com.elnolor.lib_iot_client.robot.Progress;
import com.elnolor.lib_iot_client.robot.UpgradeStatus;

import java.util.ArrayList;

/**
 * Every getActivity() result here is cast to RobotVoiceActivity, so the fragment works only inside
 * that activity.
 */
public class RobotVoiceListFragment extends BaseFragment implements View.OnClickListener, VoiceItemListener {
    /**
     * Message codes for the handler: MSG_LOAD_DONE builds the list once both sources are ready,
     * and MSG_START_TIMEOUT arms the download timeout.
     */
    private static final int MSG_LOAD_DONE = 100;
    private static final int MSG_START_TIMEOUT = 112;
    /**
     * Delay before a download that sends no final progress is reset: 90000 ms is 90 s.
     */
    private static final int TIMEOUT_MS = 90000;
    /**
     * Voice id sent with every language change and voice lookup; onRobotMessage only acts on
     * progress whose voiceId equals this value, ignoring case.
     */
    private static final String VOICE_ID_DEFAULT = "default";
    private TilteBarView titleBar;
    private ListView listView;
    private VoiceLanguageAdapter adapter;
    private ArrayList<VoiceLanguageItem> items;
    private VoiceProgress voiceProgress;
    /**
     * Both flags must be true before MSG_LOAD_DONE builds the list. requestVoiceList sets
     * voiceListReady on any outcome, but only a successful GetLanguages message sets
     * languagesReady.
     */
    private boolean languagesReady;
    private boolean voiceListReady;
    /**
     * Result of querySupportedVoices. When it is false, or supportVoices is empty, a choice is
     * applied at once with the default voice instead of first fetching one.
     */
    private boolean supportsVoiceList;
    /**
     * Filled by the supported-voice callback and cleared at the start of each request, so a
     * repeated request does not append duplicates.
     */
    private ArrayList<RobotSupportVoiceBean> supportVoices;
    /**
     * Row the user last tapped; the SetActiveLang branch of onRobotMessage and the right title
     * button both read its language.
     */
    private DeviceLanguageConfig selectedConfig;
    /**
     * True while a timeout runnable is pending; it stops repeated DOWNLOADING updates from posting
     * more than one.
     */
    private boolean timeoutPosted;

    /**
     * Created without a Looper, so it runs on the looper of the thread that creates the fragment,
     * and all flag and list updates sent here happen on that thread.
     */
    private Handler handler = new Handler() {
        private void onTimeout() {
            resetDownloadState();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DONE:
                    // A load message from either source stops here until the other source has also
                    // reported.
                    if (!voiceListReady || !languagesReady) {
                        return;
                    }
                    dismissConfirmDialog();
                    // Example: two voices from the server give refreshList(true) and two rows; a
                    // failed or empty query falls back to the activity's list.
                    if (supportVoices == null || supportVoices.size() == 0) {
                        refreshList(false);
                    } else {
                        refreshList(true);
                    }
                    break;
                case MSG_START_TIMEOUT:
                    // Reset the download state if no final progress arrives in time
                    if (!timeoutPosted) {
                        timeoutPosted = true;
                        // The runnable is posted, not sent as a message; resetDownloadState
                        // removes it along with everything else queued on this handler.
                        handler.postDelayed(() -> {
                            onTimeout();
                        }, TIMEOUT_MS);
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Clears download marks from every row, marks the activity's current language active again,
     * and drops the pending timeout and any queued messages.
     */
    private void resetDownloadState() {
        updateItemProgress(null, 0);
        markActiveLanguage(((RobotVoiceActivity) this.getActivity()).getVoiceLanguage());
        timeoutPosted = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.deebot_activity_robotvoice_list;
    }

    @Override
    public void onDestroy() {
        // Drops the timeout runnable and queued messages so none of them run after the fragment is
        // destroyed.
        timeoutPosted = false;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initViews creates supportVoices, items and the adapter that the
        // voice-list callback and MSG_LOAD_DONE use, and the dialog is shown before loading so
        // that MSG_LOAD_DONE can dismiss it.
        initViews();
        showConfirmDialog();
        requestVoiceList();
        ((RobotVoiceActivity) this.getActivity()).startVoice();
    }

    private void initViews() {
        supportVoices = new ArrayList<>();
        titleBar = getView().findViewById(AppResources.id.titlebarview);
        titleBar.setTitle(MultiLangBuilder.getLoader().getString("select_robot_voice"));
        listView = getView().findViewById(AppResources.id.listview);
        items = new ArrayList<VoiceLanguageItem>();
        adapter = new VoiceLanguageAdapter(getActivity(), items);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        getView().findViewById(AppResources.id.title_back).setOnClickListener(this);
        getView().findViewById(AppResources.id.right).setOnClickListener(this);
    }

    /**
     * 获取机器人支持的声音列表
     */
    private void requestVoiceList() {
        // Reset before the request so that MSG_LOAD_DONE waits for this round's answer.
        voiceListReady = false;
        if (supportVoices != null) {
            supportVoices.clear();
        }
        supportsVoiceList = ((RobotVoiceActivity) this.getActivity()).getVoiceViewModel().querySupportedVoices(getActivity(), new EcoRobotResponseListener<ArrayList<RobotSupportVoiceBean>>() {
            @Override
            public void onResult(ArrayList<RobotSupportVoiceBean> robotSupportVoiceBeans) {
                supportVoices.addAll(robotSupportVoiceBeans);
                voiceListReady = true;
                handler.sendEmptyMessage(MSG_LOAD_DONE);
            }

            @Override
            public void onErr(int i, String s) {
                // An error still counts as loaded; supportVoices is then empty, so MSG_LOAD_DONE
                // uses the activity's list.
                voiceListReady = true;
                handler.sendEmptyMessage(MSG_LOAD_DONE);
            }
        });

        // When the query is unsupported, the flag is set here directly and loading then depends
        // only on GetLanguages.
        if (!supportsVoiceList) {
            voiceListReady = true;
            handler.sendEmptyMessage(MSG_LOAD_DONE);
        }
    }

    /**
     * Makes the given language the only active row and passes it to the activity; a null language
     * changes nothing. Rows are compared by enum identity, so only rows holding that exact
     * Language become active.
     */
    private void markActiveLanguage(Language language) {
        if (language == null) {
            return;
        }
        ((RobotVoiceActivity) this.getActivity()).setLanguage(language);
        for (int i = 0; i < items.size(); i++) {
            DeviceLanguageConfig config = items.get(i);
            if (config != null) {
                if (config.language == language) {
                    config.active = true;
                } else {
                    config.active = false;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Refills items and notifies the adapter. With readFromServer, each non-null supported voice
     * becomes a row whose language is parsed from its voice language string and which is active
     * when that language equals the activity's current one; null beans give no row.
     */
    private void refreshList(boolean readFromServer) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        if (!readFromServer) {
            items.addAll(((RobotVoiceActivity) this.getActivity()).getVoiceList());
        } else {
            ArrayList<VoiceLanguageItem> configs = new ArrayList<>();
            Language language = ((RobotVoiceActivity) this.getActivity()).getVoiceLanguage();
            for (int i = 0; i < supportVoices.size(); i++) {
                VoiceLanguageItem config = new VoiceLanguageItem();
                RobotSupportVoiceBean bean = supportVoices.get(i);
                if (bean != null) {
                    config.language = Language.getEnum(bean.getVoiceLang());
                    if (config.language == language) {
                        config.active = true;
                    } else {
                        config.active = false;
                    }
                    configs.add(config);
                }
            }
            items.addAll(configs);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets progress and languageCode on rows whose language code equals type and clears
     * languageCode on all other rows. A null type matches no row, so every languageCode is cleared
     * and progress values stay as they were. Example: type X with 40 sets the X row to 40 and
     * clears the rest.
     */
    private void updateItemProgress(String type, int progress) {
        for (int i = 0; i < items.size(); i++) {
            VoiceLanguageItem item = items.get(i);
            if (item.language.getLanguageCode().equals(type)) {
                item.progress = progress;
                item.languageCode = type;
            } else {
                item.languageCode = null;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemUse(int position) {
        // Taps are ignored while a download stands between 0 and 99 percent, and also on the row
        // that is already active.
        selectedConfig = items.get(position);
        if (selectedConfig == null) {
            return;
        }
        if (voiceProgress != null) {
            UpgradeStatus status = voiceProgress.status;
            if (status == UpgradeStatus.DOWNLOADING) {
                int progress = -1;
                try {
                    // The value is parsed from its string form; one that does not parse leaves -1
                    // and the tap goes ahead. Example: 100 or -1 let the tap through, 37 blocks
                    // it.
                    progress = Integer.valueOf(voiceProgress.progress + "");
                } catch (Exception ignored) {
                }
                if (progress >= 0 && progress < 100) {
                    if (getActivity() != null) {
                        ToastUtil2.show(getActivity(), MultiLangBuilder.getLoader().getString("robotlanid_10053"));
                    }
                    return;
                }
            }
        }

        if (selectedConfig.active) {
            return;
        }
        showConfirmDialog();
        // With a server list, downloadVoice fetches the voice and then applies it; otherwise the
        // language is applied at once with a new Voice and the default id.
        if (supportsVoiceList && supportVoices != null && supportVoices.size() > 0) {
            downloadVoice(selectedConfig.language);
        } else {
            Voice voice = new Voice();
            voice.id = VOICE_ID_DEFAULT;
            applyVoice(voice);
        }
        // A new choice cancels any earlier timeout; this also drops any load message still queued
        // on the handler.
        timeoutPosted = false;
        handler.removeCallbacksAndMessages(null);
        ((RobotVoiceActivity) this.getActivity()).refreshFragments();
    }

    /**
     * Builds the request from the tapped row's language, always with the default id, and takes the
     * URL, size and MD5 from the given voice.
     */
    private void applyVoice(Voice voice) {
        ActiveLanguage language = new ActiveLanguage();
        language.language = selectedConfig.language;
        language.id = VOICE_ID_DEFAULT;
        language.url = voice.voiceUrl;
        language.size = voice.voiceSize;
        language.md5 = voice.voiceMd5;
        ((RobotVoiceActivity) this.getActivity()).setActiveLanguage(language);
        Analytics.getInstance().onEvent("ROBOT_VOICE_SELECT");
    }

    /**
     * Fetches the voice entries for one language and applies the first non-null entry. On success
     * the dialog stays up until the next update_progress message dismisses it; on error it is
     * dismissed and a timeout hint is shown.
     */
    public void downloadVoice(Language language) {
        ((RobotVoiceActivity) this.getActivity()).getVoiceViewModel().fetchVoiceList(this.getActivity(), language, VOICE_ID_DEFAULT, new EcoRobotResponseListener<ArrayList<Voice>>() {
            @Override
            public void onResult(ArrayList<Voice> voices) {
                // An empty result applies nothing and hides the loading indicator.
                if (voices == null || voices.size() <= 0) {
                    dismissConfirmDialog();
                    return;
                }
                Voice voice = voices.get(0);
                if (voice != null) {
                    applyVoice(voice);
                }
            }

            @Override
            public void onErr(int i, String s) {
                dismissConfirmDialog();
                ToastUtil2.show(getActivity(), MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
            }
        });
    }

    @Override
    public void onItemPlay(int position) {

    }

    /**
     * Reads the message the activity last stored and dispatches on its key.
     */
    public void onRobotMessage() {
        RobotMsgBean msg = ((RobotVoiceActivity) this.getActivity()).getCurrentMsg();
        if (msg != null) {
            if (msg.key.equals("GetLanguages")) {
                if (msg.flag) {
                    languagesReady = true;
                    handler.sendEmptyMessage(MSG_LOAD_DONE);
                }
            } else if (msg.key.equals("SetActiveLang")) {
                // With a server voice list the result comes through update_progress instead, so
                // SetActiveLang is handled only when the language was applied directly.
                if (!supportsVoiceList || supportVoices == null || supportVoices.size() == 0) {
                    dismissConfirmDialog();
                    if (msg.flag) {
                        markActiveLanguage(selectedConfig.language);
                    } else {
                        ToastUtil2.show(getActivity(), MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                    }
                }
            } else if (msg.key.equals("update_progress")) {
                dismissConfirmDialog();
                voiceProgress = ((RobotVoiceActivity) this.getActivity()).getVoiceProgress();
                if (voiceProgress != null) {
                    // Only progress for the default voice id is handled; FAIL resets at once,
                    // SUCCESS or IDLE end the download, and DOWNLOADING updates the row and arms
                    // the timeout on its first update.
                    if ("default".equalsIgnoreCase(voiceProgress.voiceId)) {
                        if (voiceProgress.status == UpgradeStatus.FAIL) {
                            resetDownloadState();
                        } else if (voiceProgress.status == UpgradeStatus.SUCCESS
                                || voiceProgress.status == UpgradeStatus.IDLE) {
                            updateItemProgress(null, 0);
                            markActiveLanguage(Language.getEnum(voiceProgress.type));
                            timeoutPosted = false;
                            handler.removeCallbacksAndMessages(null);
                        } else if (voiceProgress.status == UpgradeStatus.DOWNLOADING) {
                            int progress = -1;
                            try {
                                progress = Integer.valueOf(voiceProgress.progress + "");
                            } catch (Exception ignored) {
                            }
                            updateItemProgress(voiceProgress.type, progress);
                            if (!timeoutPosted) {
                                handler.sendEmptyMessage(MSG_START_TIMEOUT);
                            }
                            // Reaching 100 ends the download as SUCCESS does, except that the rows
                            // keep their progress and languageCode.
                            if (progress == 100) {
                                markActiveLanguage(Language.getEnum(voiceProgress.type));
                                timeoutPosted = false;
                                handler.removeCallbacksAndMessages(null);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The right title button sends the selected language again with only the default id and no
        // download details; with no selection, both buttons go back.
        if (v.getId() == AppResources.id.title_back) {
            ((RobotVoiceActivity) this.getActivity()).onBackPressed();
        } else if (v.getId() == AppResources.id.right) {
            if (selectedConfig != null) {
                showConfirmDialog();
                ActiveLanguage language = new ActiveLanguage();
                language.language = selectedConfig.language;
                language.id = VOICE_ID_DEFAULT;
                ((RobotVoiceActivity) this.getActivity()).setActiveLanguage(language);
                Analytics.getInstance().onEvent("ROBOT_VOICE_SELECT");
            } else {
                ((RobotVoiceActivity) this.getActivity()).onBackPressed();
            }
        }
    }
}
