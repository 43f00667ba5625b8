/*
 * Shows the robot's selectable voice languages and drives selection and download through a
 * VoicePresenter taken from RobotVoiceActivity. On creation it loads two inputs, the optional
 * support-voice list and the device languages. A handler message rebuilds the list only after both
 * loaded flags are set. The list comes from support voices when any arrived, otherwise from the
 * presenter's device languages. Download updates move progress bars, mark the active language, and
 * arm a 90 second timeout that reverts to the presenter's current language.
 */
package com.obrinex.module.deebot_voice_v1;

import com.obrinex.module.deebot_voice_v2.Voice;
import com.obrinex.module.deebot_voice_v2.VoiceNet;
import com.obrinex.module.deebot_voice_v2.UpgradeStatus;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.Nullable;

import analytics.Analytics;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.multilang.MultiLangBuilder;
import toast.ToastUtil2;

import java.util.ArrayList;

public class RobotVoiceListFragment extends BaseFragment implements VoiceListView, View.OnClickListener, VoiceItemClickListener {
    private static final String TAG = "RobotVoiceListFragment";

    private static final int MSG_UPDATE_LIST = 100;
    /**
     * Delay in milliseconds, 90 seconds, before a download that reported no final status is
     * abandoned.
     */
    private static final int TIMEOUT_MS = 90000;
    private boolean isVoiceListLoaded;
    private boolean isLanguageLoaded;
    private ListView listView;
    private LanguageListAdapter adapter;
    private ArrayList<DeviceLanguage> languages;
    private DeviceLanguageConfig selectedLanguage;
    private TilteBarView titleBar;

    /**
     * Last download info read from the presenter. onUseClicked checks it to refuse a new selection
     * while a download is between 0 and 99 percent.
     */
    private VoiceDownloadProgress downloadInfo;
    /**
     * Filled by onSupportVoicesLoaded. When it is non-empty and isSupportVoiceList is set, the
     * per-language voice protocol is used.
     */
    private ArrayList<RobotSupportVoiceBean> supportVoices;
    private boolean isSupportVoiceList;
    /**
     * True while a timeout runnable is scheduled, so repeated download updates arm it only once.
     */
    private boolean isTimeoutPending;
    private VoicePresenter presenter;
    /**
     * Bound to the looper of the thread that constructs the fragment, so posted presenter
     * callbacks update views there. Unknown message codes return with no effect.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                default:
                    return;
                // The first such message schedules onDownloadTimeout after TIMEOUT_MS. Later ones
                // are ignored until the flag is cleared.
                case 112:
                    // 处理超时
                    if (isTimeoutPending) {
                        break;
                    }
                    isTimeoutPending = true;
                    messageHandler.postDelayed(this::onDownloadTimeout, TIMEOUT_MS);
                    break;

                case 100:
                    // Ignored until both the voice list and the language list have loaded, so
                    // whichever finishes second triggers the one rebuild.
                    if (isVoiceListLoaded && isLanguageLoaded) {
                        dismissLoadingDialog();

                        if (supportVoices != null && supportVoices.size() != 0) {
                            refreshList(true);
                        } else {
                            refreshList(false);
                        }
                    }
                    return;
            }
        }

        private void onDownloadTimeout() {
            resetToCurrentLanguage();
        }
    };

    /**
     * Hides all progress bars, marks the presenter's current language active again, and cancels
     * the timeout. removeCallbacksAndMessages(null) also drops every pending message and posted
     * runnable on this handler, including queued rebuilds.
     */
    private void resetToCurrentLanguage() {
        updateDownloadProgress(null, 0);
        updateActiveLanguage(presenter.getCurrentLanguage());

        isTimeoutPending = false;
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds a Voice with vid default for the selected language's code, plus URL, size as text and
     * MD5 from voiceNet, and asks the presenter to select it. Requires selectedLanguage to be set.
     */
    private void selectVoiceNet(VoiceNet voiceNet) {
        Voice selectedVoice = new Voice();
        selectedVoice.setVid("default");
        selectedVoice.setType(selectedLanguage.language.getLanguageCode());
        selectedVoice.setUrl(voiceNet.voiceUrl);
        selectedVoice.setSize("" + voiceNet.voiceSize);
        selectedVoice.setMd5(voiceNet.voiceMd5);

        presenter.selectVoice(selectedVoice);

        Analytics.getInstance().onEvent("ROBOT_VOICE_SELECT");
    }

    /**
     * Clears the voice-list flag and any earlier support voices, then picks the protocol from the
     * activity's voice config. Support type 1 enables the support-voice list and any other value
     * disables it. A null config leaves the previous value.
     */
    private void loadVoiceList() {
        isVoiceListLoaded = false;
        if (supportVoices != null) {
            supportVoices.clear();
        }
        if (((RobotVoiceActivity) getActivity()).getVoiceConfig() != null) {
            if (((RobotVoiceActivity) getActivity()).getVoiceConfig().getSupportType() == 1) {
                isSupportVoiceList = true;
            } else {
                isSupportVoiceList = false;
            }
        }
        // With no support-voice list there is nothing to fetch, so the voice list counts as loaded
        // at once. Otherwise onSupportVoicesLoaded sets the flag later.
        if (!isSupportVoiceList) {
            //当前版本不支持语音type功能，直接刷新列表;
            isVoiceListLoaded = true;
            messageHandler.sendEmptyMessage(MSG_UPDATE_LIST);
        } else {
            presenter.loadSupportVoices();
        }
    }

    private void markLanguageLoaded() {
        isLanguageLoaded = true;
        messageHandler.sendEmptyMessage(MSG_UPDATE_LIST);
    }

    private void initViews() {
        supportVoices = new ArrayList<>();

        titleBar = getView().findViewById(R.id.titlebarview);
        titleBar.setTitle(MultiLangBuilder.getLoader().getString("select_robot_voice"));
        listView = getView().findViewById(R.id.listview);
        languages = new ArrayList<>();
        adapter = new LanguageListAdapter(getActivity(), languages);
        adapter.setItemClickListener(this);
        listView.setAdapter(adapter);

        getView().findViewById(R.id.title_back).setOnClickListener(this);
        getView().findViewById(R.id.right).setOnClickListener(this);
    }

    /**
     * Applies the presenter's latest download info for the default voice. A fail status reverts to
     * the current language, and success or idle marks the downloaded language active and cancels
     * the timeout. Downloading updates the bar and arms the timeout. Nothing happens on the old
     * protocol or when isSelected is false.
     */
    private void checkDownloadStatus(boolean isSelected) {
        // 根据语音下载状态刷新列表
        if (isSupportVoiceList && supportVoices != null && supportVoices.size() != 0) {
            dismissLoadingDialog();
            if (isSelected) {
                downloadInfo = presenter.getDownloadInfo();
                if (downloadInfo == null || !"default".equalsIgnoreCase(downloadInfo.voiceId)) {
                    return;
                }

                if (downloadInfo.status == UpgradeStatus.FAIL) {
                    resetToCurrentLanguage();
                } else if (downloadInfo.status == UpgradeStatus.SUCCESS || downloadInfo.status == UpgradeStatus.IDLE) {
                    updateDownloadProgress(null, 0);
                    updateActiveLanguage(Language.getEnum(downloadInfo.type));

                    isTimeoutPending = false;
                    messageHandler.removeCallbacksAndMessages(null);

                } else if (downloadInfo.status == UpgradeStatus.DOWNLOADING) {
                    // Progress is parsed from its text form: 45 gives 45, while unparsable text
                    // leaves -1, which keeps the row's button instead of a bar.
                    int currentProgress = -1;
                    try {
                        currentProgress = Integer.valueOf(downloadInfo.progress + "");
                    } catch (Exception e) {
                        // 进度无法解析时保持为 -1
                    }

                    updateDownloadProgress(downloadInfo.type, currentProgress);
                    if (!isTimeoutPending) {
                        messageHandler.sendEmptyMessage(112);
                    }
                    // At 100 percent the language is treated as applied even before a success
                    // status arrives.
                    if (currentProgress == 100) {
                        updateActiveLanguage(Language.getEnum(downloadInfo.type));

                        isTimeoutPending = false;
                        messageHandler.removeCallbacksAndMessages(null);
                    }
                }
            }
        }
    }

    /**
     * Stores the language in the presenter and marks as active only the rows whose language is the
     * same reference as l. Null rows are skipped.
     */
    private void updateActiveLanguage(Language l) {
        presenter.setCurrentLanguage(l);
        for (int i = 0; i < languages.size(); i++) {
            DeviceLanguage t = languages.get(i);
            if (t != null) {
                if (t.language == l) {
                    t.active = true;
                } else {
                    t.active = false;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the shared list in place, because the adapter holds this same object. The old
     * protocol copies the presenter's device languages. The new one adds a row for each non-null
     * support voice, maps its language text through Language.getEnum, and marks it active when it
     * equals the current language.
     */
    private void refreshList(boolean newProtocol) {
        if (languages == null) {
            languages = new ArrayList<>();
        }
        languages.clear();
        if (!newProtocol) {
            languages.addAll(presenter.getDeviceLanguages());
        } else {
            ArrayList<DeviceLanguage> voicesUseSame = new ArrayList<>();
            Language currentLanguage = presenter.getCurrentLanguage();
            for (int i = 0; i < supportVoices.size(); i++) {
                DeviceLanguage dl = new DeviceLanguage();
                RobotSupportVoiceBean rsvb = supportVoices.get(i);
                if (rsvb != null) {
                    Language language = Language.getEnum(rsvb.getVoiceLang());
                    dl.language = language;
                    if (dl.language == currentLanguage) {
                        dl.active = true;
                    } else {
                        dl.active = false;
                    }
                    voicesUseSame.add(dl);
                }
            }
            languages.addAll(voicesUseSame);
        }

        adapter.notifyDataSetChanged();
    }


    /**
     * Sets progress and the downloading code on rows whose code equals downloadLanguageCode and
     * clears the code on the others. Passing null matches no row, which hides every bar.
     */
    private void updateDownloadProgress(String downloadLanguageCode, int progress) {
        for (int i = 0; i < languages.size(); i++) {
            DeviceLanguage storeLanguage = languages.get(i);
            if (storeLanguage.language.getLanguageCode().equals(downloadLanguageCode)) {
                storeLanguage.progressValue = progress;
                storeLanguage.downloadingType = downloadLanguageCode;
            } else {
                storeLanguage.downloadingType = null;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataCleared() {

    }

    @Override
    public void onStateUpdated(boolean done, boolean successfully) {
    }

    /**
     * Only the first VoiceNet returned is used. A failed load closes the loading dialog and shows
     * a timeout hint.
     */
    @Override
    public void onVoiceNetLoaded(boolean loadSuccess, ArrayList<VoiceNet> data) {
        if (loadSuccess) {
            if (data != null && data.size() > 0) {
                VoiceNet voiceNet = data.get(0);
                if (voiceNet != null) {
                    selectVoiceNet(voiceNet);
                }
            }
        } else {
            dismissLoadingDialog();
            ToastUtil2.show(getActivity(), MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
        }
    }

    @Override
    public void onDownloadStateChanged(boolean isSelected) {
        // Posted so the status check runs on the handler's thread, in order with the timeout
        // messages.
        messageHandler.post(() -> checkDownloadStatus(isSelected));
    }

    @Override
    public void onUseClicked(final int position) {
        selectedLanguage = languages.get(position);
        if (selectedLanguage == null) {
            return;
        }

        // A download still at 0 to 99 percent blocks switching and shows a hint. A progress of 100
        // or an unparsable value lets the tap through.
        if (downloadInfo != null
                && downloadInfo.status == UpgradeStatus.DOWNLOADING) {
            int currentProgress = -1;
            try {
                currentProgress = Integer.valueOf(downloadInfo.progress + "");
            } catch (Exception e) {
                // 进度无法解析时保持为 -1
            }
            if (0 <= currentProgress && currentProgress < 100) {
                if (getActivity() != null) {
                    ToastUtil2.show(getActivity(), MultiLangBuilder.getLoader().getString("robotlanid_10053"));
                }
                return;
            }
        }

        // Tapping the language that is already active does nothing.
        if (selectedLanguage.active) {
            return;
        }

        dismissAlertDialog();

        // The newer protocol selects the language's voice package through the presenter. Otherwise
        // a VoiceNet with id default is sent for the selected language.
        if (isSupportVoiceList && supportVoices != null && supportVoices.size() > 0) {
            //如果版本支持语音type列表
            applyLanguage(selectedLanguage.language);
        } else {
            //默认语音包
            VoiceNet voiceNet = new VoiceNet();
            voiceNet.id = "default";
            selectVoiceNet(voiceNet);
        }

        // A new selection drops any running timeout and queued messages before the activity
        // refreshes its voice fragments.
        isTimeoutPending = false;
        messageHandler.removeCallbacksAndMessages(null);

        ((RobotVoiceActivity) getActivity()).refreshVoiceFragments();
    }

    @Override
    public void onPlayClicked(int position) {

    }

    @Override
    public void onVoiceSelected(String id) {
    }

    @Override
    public void onVoiceSelectResult(final boolean success) {
        messageHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only the old protocol finishes selection here. With support voices the result
                // arrives through onDownloadStateChanged.
                if (!isSupportVoiceList || supportVoices == null
                        || supportVoices.size() == 0) {
                    dismissLoadingDialog();

                    if (success) {
                        updateActiveLanguage(selectedLanguage.language);
                    } else {
                        ToastUtil2.show(getActivity(), MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                    }
                }
            }
        });
    }

    @Override
    public void onRetry() {

    }

    /**
     * 应用语言到机器
     */
    public void applyLanguage(final Language language) {
        presenter.selectLanguageVoice(getActivity(), language, "default");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.deebot_activity_robotvoice_list_v1;
    }

    /**
     * Views and the adapter must exist before the presenter gets this view, since its callbacks
     * use them. loadVoiceList and markLanguageLoaded only queue rebuild messages, so the first
     * rebuild runs after both have returned. On the old protocol it then sees both flags set.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        presenter = ((RobotVoiceActivity) getActivity()).getPresenter();
        presenter.setVoiceListView(this);
        dismissAlertDialog();
        loadVoiceList();
        markLanguageLoaded();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_back) {
            ((RobotVoiceActivity) getActivity()).onBackPressed();

        } else if (id == R.id.right) {
            // With a chosen language this saves a default Voice carrying only its language code.
            // With none, the button just leaves the screen.
            if (selectedLanguage != null) {
                dismissAlertDialog();
                // 保存语音
                Voice selectedVoice = new Voice();
                //默认
                selectedVoice.setVid("default");
                selectedVoice.setType(selectedLanguage.language.getLanguageCode());
                presenter.selectVoice(selectedVoice);

                Analytics.getInstance().onEvent("ROBOT_VOICE_SELECT");
            } else {
                ((RobotVoiceActivity) getActivity()).onBackPressed();
            }

        }
    }

    @Override
    public void onSupportVoicesLoaded(boolean useSuccess, ArrayList<RobotSupportVoiceBean> voices) {
        // Success and failure both mark the voice list loaded. After a failure supportVoices stays
        // empty, so the rebuild falls back to device languages.
        if (useSuccess) {
            if (voices != null && voices.size() > 0) {
                supportVoices.addAll(voices);
            }
            isVoiceListLoaded = true;
            messageHandler.sendEmptyMessage(MSG_UPDATE_LIST);
        } else {
            isVoiceListLoaded = true;
            messageHandler.sendEmptyMessage(MSG_UPDATE_LIST);
        }
    }
}
