/*
 * Shows the voice languages that can be selected and carries out the switch. onCreate calls
 * requestVoice on a VoiceController and shows a loading dialog. The list is rebuilt only once both
 * voicesFetched and supportFetched are true: it uses the server-provided list when that has
 * entries, and the controller's device languages otherwise. Tapping Use either asks the server for
 * a package, whose answer arrives in onVoiceListUploaded and is sent with setVoice, or sends a
 * local Voice directly. Download reports from onDownloadStatus are copied into the shared
 * languages list that the adapter renders. A 90 second timer, armed by the first DOWNLOADING
 * report, turns a stalled download into a failure.
 */
package com.obrinex.module.deebot_voice_v2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import analytics.Analytics;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

import toast.ToastUtil2;

public class RobotVoiceListActivityV2 extends BaseActivityV2 implements VoiceListView, View.OnClickListener, VoiceItemListener, AdapterView.OnItemClickListener {
    private static final String TAG11 = "RobotVoiceListActivityV2";
    private static final int MSG_REFRESH = 100;//刷新数据
    /**
     * 90 * 1000 = 90000 ms, the delay before a stalled download is treated as failed.
     */
    private static final int TIMEOUT_MS = 90 * 1000;
    private Context context;
    private TilteBarView titleBar;
    private ListView listView;
    private LanguageAdapter adapter;
    /**
     * Set once the supported-voice request answers, whether it succeeds or not, or at once when
     * the server list is not used. It is one half of the MSG_REFRESH gate.
     */
    private boolean voicesFetched;//拉取机器能用的语音包列表
    /**
     * The other half of the MSG_REFRESH gate. It is set only by markSupportLoaded, which only
     * onRetry calls.
     */
    private boolean supportFetched;//所有语音列表
    /**
     * True while the download timeout is armed. It keeps message 112 from posting a second timer.
     */
    private boolean waitingDownload;
    private boolean uploadSucceeded;
    /**
     * Chosen by loadVoiceList from serverVoiceFlag, and false until then.
     */
    private boolean useServerVoices;//使用服务器的语音列表
    private ArrayList<RobotSupportVoiceBean> supportVoices;
    private ArrayList<DeviceLanguage> languages;//展示列表
    private DeviceLanguageConfig selectedLanguage;//当前选中语音包类型
    private VoiceDownloadStatus downloadState;//当前下载状态
    private VoiceController voiceController;
    /**
     * Stays -1 when the intent extra is absent, which leaves useServerVoices unchanged. A value of
     * 1 selects the server list and any other value selects the device list.
     */
    private int serverVoiceFlag;//从服务取语音包
    private RelativeLayout blankLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(AppResources.layout.deebot_activity_robotvoice_list_v2);
        context = this;
        // The views, the shared languages list and the adapter are created before the controller
        // receives this activity as its view.
        initViews();
        readIntent();
        voiceController = new VoiceController();
        // The view must be registered before requestVoice so that the answer has a receiver.
        voiceController.setVoiceListView(this);
        voiceController.requestVoice();
        showLoadingDialog();
        uploadSucceeded = false;
    }

    private void readIntent() {
        serverVoiceFlag = getIntent().getIntExtra("getVioceFromServer", -1);
    }

    private void initViews() {
        supportVoices = new ArrayList<>();
        listView = findViewById(AppResources.id.listview);
        blankLayout = findViewById(AppResources.id.layout_blank);
        blankLayout.setOnClickListener(v -> onBlankClick(v));
        listView.setClickable(false);
        languages = new ArrayList<>();
        adapter = new LanguageAdapter(this.context, languages);
        adapter.setListener(this);
        listView.setAdapter(adapter);
    }

    /**
     * Closes the screen unless a download is running. With status DOWNLOADING and progress 0 to 99
     * it shows a toast and stays open. With DOWNLOADING at 100, or with unparsable progress, it
     * does nothing.
     */
    private void onBlankClick(View v) {
        if (downloadState != null) {
            if (downloadState.status == UpgradeStatus.DOWNLOADING) {
                int progress;
                try {
                    // Adding "" turns any value into text first. So null becomes "null" and, like
                    // "abc", fails to parse and yields -1, while "45" yields 45.
                    progress = Integer.valueOf(downloadState.progress + "");
                } catch (Exception e) {
                    progress = -1;
                }
                if (progress >= 0 && progress < 100) {
                    if (context != null) {
                        ToastUtil2.show(context, MultiLangBuilder.getLoader().getString("robotlanid_10053"));
                    }
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Runs both the refresh gate and the download timeout. removeCallbacksAndMessages(null), used
     * elsewhere, clears the timeout runnable and any queued refresh alike.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REFRESH:
                    // Both loads must have reported first, so whichever report arrives second
                    // triggers the rebuild.
                    if (voicesFetched && supportFetched) {
                        RobotVoiceListActivityV2.this.dismissLoadingDialog();
                        if (supportVoices != null && supportVoices.size() != 0) {
                            refreshLanguageList(true);
                        } else {
                            refreshLanguageList(false);
                        }
                    }
                    break;
                // Arms the timeout only once. Later 112 messages are ignored until waitingDownload
                // is reset by success, failure, a new selection or 100 percent progress.
                case 112://下载超时计时
                    if (!waitingDownload) {
                        waitingDownload = true;
                        handler.postDelayed(() -> {
                            handleDownloadFailure();
                        }, TIMEOUT_MS);
                    }
                    break;
            }
        }
    };

    /**
     * Marks the download as failed, hides every row's progress bar, re-highlights the language the
     * controller reports as current, and disarms the timeout. Expects downloadState to be
     * non-null.
     */
    private void handleDownloadFailure() {
        downloadState.status = UpgradeStatus.FAIL;
        ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("lang_200115_190746_Jsc2"));
        // A null code matches no row, so this hides every progress bar.
        updateProgress(null, 0);
        setActiveLanguage(voiceController.getCurrentLanguage());
        waitingDownload = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Resets voicesFetched and the server list. In device mode it then marks the voices as fetched
     * at once; in server mode it asks the controller for the supported list, whose answer comes
     * back in onSupportVoiceList.
     */
    private void loadVoiceList() {
        voicesFetched = false;
        if (supportVoices != null) {
            supportVoices.clear();
        }
        // -1 keeps the previous choice. 1 selects the server list, and any other value, for
        // example 0, selects the device list.
        if (serverVoiceFlag != -1) {
            useServerVoices = (serverVoiceFlag == 1);
        }
        if (!useServerVoices) {
            voicesFetched = true;
            handler.sendEmptyMessage(MSG_REFRESH);
        } else {
            voiceController.requestSupportVoiceList();
        }
    }

    /**
     * Sets the second refresh flag. If voicesFetched is already true, this rebuilds the list.
     */
    private void markSupportLoaded() {
        supportFetched = true;
        handler.sendEmptyMessage(MSG_REFRESH);
    }

    /**
     * Applies one download report on the UI thread. It ignores the report in device mode, when the
     * server list is empty, when success is false, or when the reported voiceId is not "default"
     * (ignoring case), which is the vid this screen sends.
     */
    private void handleDownloadStatus(boolean success) {
        //此处判断如果服务器返回的语音包列表为null,则显示设备自己的语音包目录
        if (!useServerVoices || supportVoices == null || supportVoices.size() == 0) {
            return;
        }

        dismissLoadingDialog();

        if (success) {
            downloadState = voiceController.getDownloadInfo();
            if (downloadState == null || !"default".equalsIgnoreCase(downloadState.voiceId)) {
                //类型不对，不走服务器，不处理
                return;
            }
            UpgradeStatus status = downloadState.status;
            if (status == UpgradeStatus.FAIL) {//下载失败
                handleDownloadFailure();
            } else if (status == UpgradeStatus.SUCCESS || status == UpgradeStatus.IDLE) {
                updateProgress(null, 0);
                for (int i = 0; i < languages.size(); i++) {
                    if (languages.get(i).language == Language.getEnum(downloadState.downloadType)) {
                        languages.get(i).active = true;
                    } else {
                        languages.get(i).active = false;
                    }
                }
                setActiveLanguage(Language.getEnum(downloadState.downloadType));
                waitingDownload = false;
                handler.removeCallbacksAndMessages(null);
            } else if (status == UpgradeStatus.DOWNLOADING) {
                int progress = -1;
                try {
                    progress = Integer.valueOf(downloadState.progress + "");
                } catch (Exception e) {
                    progress = -1;
                }
                // Rows show the bar only for progress 0 to 100, so a parse failure (-1) leaves the
                // Use button visible for that language.
                updateProgress(downloadState.downloadType, progress);
                // Only the first DOWNLOADING report arms the timer. Later progress reports do not
                // push the 90 second deadline back.
                if (!waitingDownload) {
                    handler.sendEmptyMessage(112);
                }
                // 100 percent counts as finished even before a SUCCESS report arrives.
                if (progress == 100) {
                    setActiveLanguage(Language.getEnum(downloadState.downloadType));
                    waitingDownload = false;
                    handler.removeCallbacksAndMessages(null);
                }
            }
        }
    }

    // 设置当前语言
    private void setActiveLanguage(Language language) {
        voiceController.setCurrentLanguage(language);
        for (int i = 0; i < languages.size(); ++i) {
            DeviceLanguage deviceLanguage = languages.get(i);
            if (deviceLanguage == null) {
                continue;
            }

            if (deviceLanguage.language == language) {
                deviceLanguage.active = true;
            } else {
                deviceLanguage.active = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Refills the list in place, because the adapter holds this same object. With iDevice true it
     * builds one row for each server bean whose getVoiceLang code maps to a Language, skipping
     * null beans and unknown codes, and marks the row matching the controller's current language
     * as active. With false it copies the controller's device languages.
     */
    private void refreshLanguageList(boolean iDevice) {
        if (languages == null) {
            languages = new ArrayList<>();
        }
        languages.clear();
        if (!iDevice) {
            languages.addAll(voiceController.getDeviceLanguages());
        } else {
            ArrayList<DeviceLanguage> tempList = new ArrayList<>();
            Language language = voiceController.getCurrentLanguage();
            for (int i = 0; i < supportVoices.size(); i++) {
                DeviceLanguage deviceLanguage = new DeviceLanguage();
                RobotSupportVoiceBean bean = supportVoices.get(i);
                if (bean != null) {
                    Language tempLanguage = Language.getEnum(bean.getVoiceLang());
                    if (tempLanguage != null) {
                        deviceLanguage.language = tempLanguage;
                        if (tempLanguage == language) {
                            deviceLanguage.active = true;
                        } else {
                            deviceLanguage.active = false;
                        }
                        tempList.add(deviceLanguage);
                    }
                }
            }
            languages.addAll(tempList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The row whose code equals languageCode gets the progress and downloadingType, and every
     * other row has downloadingType cleared, so only one bar shows. For example, code c with 45
     * shows a 45 percent bar on row c. The progressValue of the other rows is left unchanged.
     */
    private void updateProgress(String languageCode, int progress) {
        for (int i = 0; i < languages.size(); i++) {
            DeviceLanguage item = languages.get(i);

            if (item.language.getLanguageCode().equals(languageCode)) {
                item.progressValue = progress;
                item.downloadingType = languageCode;
            } else {
                item.downloadingType = null;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        LanguageProvider.getInstance().refresh();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onVoiceUpdated(Voice voice) {
    }

    @Override
    public void onVoiceListUploaded(boolean isCloudVoices, ArrayList<VoiceNet> voices) {
        if (isCloudVoices) {
            if (voices != null && voices.size() > 0) {
                VoiceNet voiceBean = voices.get(0);
                if (voiceBean != null) {
                    uploadVoice(voiceBean);
                }
            }
        } else {
            dismissLoadingDialog();
            ToastUtil2.show(context, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
        }
    }

    @Override
    public void onVoiceStateChanged(boolean isPlaying, boolean playComplete) {

    }

    @Override
    public void onDownloadStatus(boolean success) {
        // The list and the adapter must be changed on the UI thread, wherever the report comes
        // from.
        runOnUiThread(() -> {
            handleDownloadStatus(success);
        });
    }

    @Override
    public void onVoiceMessage(String voiceId) {
    }

    @Override
    public void onItemUse(int position) {
        selectedLanguage = languages.get(position);
        if (selectedLanguage == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        if (downloadState != null) {
            if (downloadState.status == UpgradeStatus.DOWNLOADING) {
                int progress;
                try {
                    progress = Integer.valueOf(downloadState.progress + "");
                } catch (Exception e) {
                    progress = -1;
                }
                if (progress >= 0 && progress < 100) {
                    if (context != null) {
                        ToastUtil2.show(context, MultiLangBuilder.getLoader().getString("robotlanid_10053"));
                    }
                    return;
                }
            }
        }
        if (selectedLanguage.active) {
            return;
        }

        // 是否使用服务器获取的语音包列表
        if (useServerVoices && supportVoices != null && supportVoices.size() > 0) {
            uploadLanguage(selectedLanguage.language);
        } else {
            Voice voiceItem = new Voice();
            voiceItem.setVid("default");
            voiceItem.setEnable(1);
            voiceItem.setType(selectedLanguage.language.getLanguageCode());
            voiceController.setVoice(voiceItem);
        }
        // Disarms the timer so that the next DOWNLOADING report starts a fresh 90 seconds.
        waitingDownload = false;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemPlay(int position) {

    }

    @Override
    public void onDownloadFinished(boolean success) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                //此处判断如果服务器返回的语音包列表为null,则显示设备自己的语音包目录
                if (useServerVoices && supportVoices != null && supportVoices.size() > 0) {
                    RobotVoiceListActivityV2.this.dismissLoadingDialog();
                    if (success) {
                        uploadSucceeded = true;
                    } else {
                        ToastUtil2.show(context, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));

                    }
                } else {
                    RobotVoiceListActivityV2.this.dismissLoadingDialog();
                    if (success) {
                        uploadSucceeded = true;
                        setActiveLanguage(selectedLanguage.language);
                    } else {
                        ToastUtil2.show(context, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
                    }
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedLanguage = languages.get(position);
        for (int i = 0; i < languages.size(); ++i) {
            if (i == position) {
                languages.get(i).active = true;
            } else {
                languages.get(i).active = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSupportVoiceList(boolean success, ArrayList<RobotSupportVoiceBean> voiceSupportBeans) {
        if (success) {
            if (voiceSupportBeans != null && voiceSupportBeans.size() > 0) {
                supportVoices.addAll(voiceSupportBeans);
            }
            voicesFetched = true;
            handler.sendEmptyMessage(MSG_REFRESH);
        } else {
            voicesFetched = true;
            handler.sendEmptyMessage(MSG_REFRESH);
        }
    }

    @Override
    public void onNetworkError() {
        if (isLoadingDialogShowing()) {
            dismissLoadingDialog();
        }
        showTimeoutDialog();
    }


    @Override
    public void onRetry() {
        if (isLoadingDialogShowing()) {
            dismissLoadingDialog();
        }
        loadVoiceList();
        markSupportLoaded();
    }

    public void uploadLanguage(Language language) {
        // Requests the language's package under id "default". The answer arrives in
        // onVoiceListUploaded.
        voiceController.requestVoicePackages(context, language, "default");
    }

    /**
     * Builds a Voice from the server entry, labelled with selectedLanguage's code, so
     * selectedLanguage must still be set. It sends the Voice and logs the ROBOT_VOICE_SELECT
     * analytics event. The size is sent as text.
     */
    private void uploadVoice(VoiceNet voiceNet) {
        Voice voiceItem = new Voice();
        voiceItem.setVid("default");
        voiceItem.setType(selectedLanguage.language.getLanguageCode());
        voiceItem.setUrl(voiceNet.voiceUrl);
        voiceItem.setSize(voiceNet.voiceSize + "");
        voiceItem.setMd5(voiceNet.voiceMd5);
        voiceItem.setEnable(1);
        voiceController.setVoice(voiceItem);
        Analytics.getInstance().onEvent("ROBOT_VOICE_SELECT");
    }
}
