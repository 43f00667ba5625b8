/*
 * Shows the robot voice settings screen: a voice on/off toggle (or a volume entry), the active
 * language, and a list of voice packs that can be previewed, chosen and downloaded, with an
 * optional advertisement banner. The hosting RobotVoiceActivity calls onRobotStateChanged, which
 * reads the activity's current message and routes it by key (GetActiveLanguage, SetActiveLang,
 * update_progress). With no message, it instead syncs the toggle to the view model's Voice enable
 * value. A download is watched by a one-shot 90 second timer that message 111 arms and
 * resetTimeout cancels. pendingRequest and voiceFlag mark an outstanding switch request and the
 * initial loading state, and the next enable update clears both.
 */
package com.obrinex.robot.robot.more.robotvoice;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.Glide;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.common.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.obrinex.robot.view.MoreItemView;
import com.elnolor.lib_iot_client.ApiHandle.Voice;
import com.elnolor.lib_iot_client.robot.ActiveLanguage;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.Language;
import com.elnolor.lib_iot_client.robot.UpgradeStatus;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import app.toast.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RobotVoiceFragment extends BaseFragment implements View.OnClickListener, VoiceItemListener {
    /**
     * Delay between arming the timer and onVoiceTimeout: 90000 ms is 90 seconds with no success,
     * idle, 100% or failure update.
     */
    private static final int TIMEOUT_MS = 90000;
    /**
     * Holds the last progress read in the update_progress branch. onItemUse checks it to refuse a
     * new choice while a download sits between 1 and 99 percent.
     */
    private VoiceProgress voiceProgress;//音频下载进度
    private TilteBarView titleBar;
    private TextView titleText;
    private MoreItemView chooseItem;
    private MoreItemView voiceVolume;
    private TextView voiceTypeName;
    private View dividerLine;
    private ListView listView;
    private VoiceListAdapter2 adapter;
    /**
     * The same list instance is handed to the adapter in initViews, and updateVoiceList clears and
     * refills it in place, so the adapter sees every rebuild.
     */
    private ArrayList<VoiceBean> voiceBeans;
    /**
     * Raw voice packs from the last successful fetch, in the order the robot returned them.
     */
    private ArrayList<Voice> voices;
    private LinearLayout voiceTypeLayout;
    /**
     * Cleared in the fetch callback before updateVoiceList runs; updateVoiceList only appends to
     * it.
     */
    private ArrayList<String> bannerUrls;
    private Banner banner;
    private MediaPlayer mediaPlayer;
    private ActiveLanguage activeLanguage;
    private Switch toggleBtn;
    private ProgressBar progressBar;
    /**
     * Kept in a field so the toggle can be detached and reattached around programmatic setChecked
     * calls, which would otherwise fire it and send a request.
     */
    private CompoundButton.OnCheckedChangeListener switchListener;
    private LinearLayout llContent;

    // 请求状态：0=无pending，非0=有pending请求
    private int pendingRequest = 0;
    // dialog 状态：0=隐藏，非0=显示中
    private int voiceFlag = 0;

    private boolean timeoutScheduled = false;   // 是否已调度超时通知

    /**
     * 收到消息 111 后调度超时通知（最多一次），TIMEOUT_MS 后触发超时处理
     */
    private Handler timeoutHandler = new Handler() {
        // Runs on the handler's thread when the delayed Runnable posted below fires.
        private void handleTimeout(){
            onVoiceTimeout();
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) return;
            // 111 is the only message acted on. The delayed Runnable is posted to this same
            // handler, so resetTimeout's removeCallbacksAndMessages(null) cancels both a queued
            // 111 and the pending timeout.
            if (msg.what == 111) {
                if (!timeoutScheduled) {
                    timeoutScheduled = true;
                    timeoutHandler.postDelayed(() -> handleTimeout(), TIMEOUT_MS);
                }
            }
        }
    };

    /**
     * 处理机器人消息回调，按消息类型更新界面
     * - 无消息时，按语音开关状态更新界面（仅在有 pending 请求或 dialog 显示时）
     */
    private void handleRobotMessage() {
        // The activity can call back after the fragment is detached; without this guard the casts
        // below would fail.
        if (getActivity() == null) return;
        // A null message means the call is a voice enable state change rather than the result of a
        // keyed request.
        RobotMsgBean msgBean = ((RobotVoiceActivity) getActivity()).getCurrentMsg();
        if (msgBean != null) {
            // GetActiveLanguage 回调
            if (msgBean.key.equals("GetActiveLanguage")) {
                // On a failed result nothing changes, so the spinner that initViews placed on
                // chooseItem's right side stays visible.
                if (msgBean.flag) {
                    chooseItem.setRightVisiable(View.VISIBLE);
                    chooseItem.setRightProgressVisibal(View.GONE);
                    Language language = ((RobotVoiceActivity) getActivity()).getVoiceLanguage();
                    if (language != null) {
                        chooseItem.setRightText(language.getLanguageName());
                    }
                    // 同步初始语音高亮，请求语音包列表
                    String voiceName = ((RobotVoiceActivity) getActivity()).getVoiceVersion();
                    // The pack list is fetched only when a current voice version exists; that
                    // version is what gets highlighted. language may still be null here.
                    if (!TextUtils.isEmpty(voiceName)) {
                        requestVoiceList(language, voiceName);
                    }
                }
            } else if (msgBean.key.equals("SetActiveLang")) {
                // SetActiveLang 回调
                if (msgBean.flag) {
                    // Success and failure both close the dialog; failure only adds a timeout toast
                    // and leaves the shown language unchanged.
                    dismissConfirmDialog();
                    chooseItem.setRightVisiable(View.VISIBLE);
                    chooseItem.setRightProgressVisibal(View.GONE);
                    Language language = ((RobotVoiceActivity) getActivity()).getVoiceLanguage();
                    if (language != null) {
                        chooseItem.setRightText(language.getLanguageName());
                    }
                    ((RobotVoiceActivity) getActivity()).stopVoice();
                } else {
                    // The SetActiveLang result arrives after onItemUse passed an ActiveLanguage to
                    // the activity.
                    dismissConfirmDialog();
                    ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
                }
            } else if (msgBean.key.equals("update_progress")) {
                // 语音下载进度更新回调
                voiceProgress = ((RobotVoiceActivity) getActivity()).getVoiceProgress();
                // With no progress data there is nothing to show, so the message is dropped.
                if (voiceProgress == null)
                    return;

                // Failure reuses the timeout path: it toasts a request timeout, clears the
                // adapter's selection, restores the highlight and cancels the timer.
                if (voiceProgress.status == UpgradeStatus.FAIL) {
                    // 语音包下载失败
                    onVoiceTimeout();
                } else if (voiceProgress.status == UpgradeStatus.SUCCESS) {
                    // 语音包下载成功，更新当前语音并高亮
                    if (TextUtils.isEmpty(voiceProgress.voiceId)) {
                        // A success without a voice id cannot be matched to a list row, so it is
                        // ignored.
                        return;
                    }
                    // Passing null clears the adapter's selected id; the beans' stored
                    // progressValue is left as it was.
                    updateVoiceProgress(null, 0);
                    ((RobotVoiceActivity) getActivity()).sendVoiceText(voiceProgress.voiceId);
                    // Moves the highlight to the downloaded voice, so a later tap on it returns
                    // early in onItemUse.
                    adapter.highlightVoice(voiceProgress.voiceId);
                    ((RobotVoiceActivity) getActivity()).stopVoice();
                    resetTimeout(); // 下载成功，取消超时
                } else if (voiceProgress.status == UpgradeStatus.DOWNLOADING) {
                    // 语音包下载中，更新进度
                    int progressValue = -1;
                    try {
                        // The progress is converted through its text form. If that text is not a
                        // plain integer, such as "45.5", the parse throws and progressValue stays
                        // -1.
                        progressValue = Integer.valueOf(voiceProgress.progress + "");
                    } catch (Exception e) {
                    }
                    // Only the first bean whose id matches gets the value; an empty voiceId just
                    // clears the adapter's selection.
                    updateVoiceProgress(voiceProgress.voiceId, progressValue);
                    // 收到进度更新时启动超时
                    if (!timeoutScheduled) {
                        // Arms the 90 second timer on the first progress update. The handler's own
                        // flag check stops later messages from posting a second timeout.
                        timeoutHandler.sendEmptyMessage(111);
                    }
                    if (progressValue == 100) {
                        // At exactly 100 the timer is cancelled even before a SUCCESS update
                        // arrives; 99 keeps it running.
                        resetTimeout(); // 下载100%才取消超时
                    }
                } else if (voiceProgress.status == UpgradeStatus.IDLE) {
                    // IDLE means no download is active, so the highlight goes back to the
                    // activity's current voice version.
                    updateVoiceProgress(null, 0);
                    adapter.highlightVoice(((RobotVoiceActivity) getActivity()).getVoiceVersion());
                    ((RobotVoiceActivity) getActivity()).stopVoice();
                    resetTimeout();
                }
            }
        } else {
            // Fully qualified because the simple name Voice is already imported from the IoT
            // client library.
            com.obrinex.robot.robotdata.ecoprotocol.data.Voice voice = ((RobotVoiceActivity) getActivity()).getVoiceViewModel().getVoice();

            // A missing enable value means the state is not yet known, so the screen is left as it
            // is.
            if (voice != null && voice.getEnable() != null) {
                boolean enable = (voice.getEnable() == 1);
                // 有 pending 请求，或 dialog 正在显示 → 处理 stateChange
                if (pendingRequest != 0 || voiceFlag != 0) {
                    // switchListener is detached while setChecked runs, so syncing the toggle to
                    // the robot's state sends no applyMode.
                    if (toggleBtn.isChecked() != enable) {
                        toggleBtn.setOnCheckedChangeListener(null);
                        toggleBtn.setChecked(enable);
                        toggleBtn.setOnCheckedChangeListener(switchListener);
                    }
                    // voiceFlag is nonzero only during the initial load, when the dialog is up and
                    // llContent is still hidden.
                    if (voiceFlag != 0) {
                        dismissConfirmDialog();
                        llContent.setVisibility(View.VISIBLE);
                    }
                    ((RobotVoiceActivity) getActivity()).stopVoice();
                    // The voice chooser is shown only while voice is enabled; disabling also hides
                    // the pack list but keeps its space.
                    if (enable) {
                        chooseItem.setVisibility(View.VISIBLE);
                    } else {
                        chooseItem.setVisibility(View.GONE);
                        voiceTypeLayout.setVisibility(View.INVISIBLE);
                    }
                    // Hides the progress bar and brings the toggle back, undoing what the switch
                    // listener showed.
                    setVoiceControlsVisible(false);
                    // Both markers are cleared, so later state changes with no request in flight
                    // leave the toggle and dialog alone.
                    pendingRequest = 0;
                    voiceFlag = 0;
                }
            }
        }
    }

    /**
     * 解析语音包列表，更新 UI 和按钮样式
     */
    private void updateVoiceList(String selectedId) {
        // Rebuilds the beans from voices and marks as highlighted the one whose id equals
        // selectedId. For example, with ids a, b, c and selectedId b, only the second bean is
        // highlighted.
        if (voices == null) return;
        if (voiceBeans == null) {
            voiceBeans = new ArrayList<>();
        } else {
            voiceBeans.clear();
        }

        for (int i = 0; i < voices.size(); i++) {
            VoiceBean voiceBean = new VoiceBean();
            Voice voice = voices.get(i);
            if (voice.id.equals(selectedId)) {
                voiceBean.isHighLight = true;
            } else {
                voiceBean.isHighLight = false;
            }
            // Each pack with an advertisement photo adds one banner image, so three such packs
            // give three banner pages.
            if (!TextUtils.isEmpty(voice.advertisementPhotoUrl)) {
                bannerUrls.add(voice.advertisementPhotoUrl);
            }
            voiceBean.voice = voice;
            voiceBeans.add(voiceBean);
        }
        // The banner takes the divider's place. One image needs no indicator; two or more show
        // circle indicators.
        if (bannerUrls.size() > 0) {
            dividerLine.setVisibility(View.GONE);
            if (bannerUrls.size() == 1) {
                banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
            } else {
                banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
            }
            banner.setVisibility(View.VISIBLE);
            banner.setImages(bannerUrls);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
            dividerLine.setVisibility(View.VISIBLE);
        }

        // A single refresh after the loop covers every highlight change at once.
        adapter.notifyDataSetChanged();
    }

    /**
     * 超时回调：提示超时，并按当前语音重置高亮
     */
    private void onVoiceTimeout() {
        // Can fire from the delayed Runnable after the fragment has left its activity, so the
        // guard is needed here as well.
        if (getActivity() == null) return;
        ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getInstance().getString("hint_request_timeout"));
        updateVoiceProgress(null, 0);
        // 用当前选中的 voiceKey 重置高亮
        adapter.highlightVoice(((RobotVoiceActivity) getActivity()).getVoiceVersion());
        // Clears timeoutScheduled, so the next DOWNLOADING update can arm a fresh timer.
        resetTimeout();
    }

    /**
     * 请求语音包列表
     */
    private void requestVoiceList(Language language, String voiceKey) {
        // The callback below writes fields directly, and voiceKey is the id to highlight once the
        // list arrives.
        if (getActivity() == null) return;
        ((RobotVoiceActivity) getActivity()).getVoiceViewModel().fetchVoiceArray(getActivity(), language, voiceKey, new EcoRobotResponseListener<Voice[]>() {
            @Override
            public void onResult(Voice[] voiceArray) {
                // Handle null or empty result
                if (voiceArray == null || voiceArray.length == 0) {
                    // With no packs the section and banner are hidden and the divider is shown.
                    hideVoiceInfo();
                    return;
                }

                // Populate voices list
                if (voices == null) {
                    // The list is reused across fetches; the previous result is dropped.
                    voices = new ArrayList<>();
                } else {
                    voices.clear();
                }

                // Initialize banner URLs list
                if (bannerUrls == null) {
                    bannerUrls = new ArrayList<>();
                } else {
                    bannerUrls.clear();
                }

                // Add all voices to list
                for (int i = 0; i < voiceArray.length; i++) {
                    Voice voice = voiceArray[i];
                    voices.add(voice);
                }

                if (voices.size() > 0) {
                    // Update UI with voice list
                    updateVoiceList(voiceKey);

                    // Update voice type layout visibility
                    if (chooseItem.getVisibility() == View.VISIBLE) {
                        voiceTypeLayout.setVisibility(View.VISIBLE);
                    } else {
                        voiceTypeLayout.setVisibility(View.INVISIBLE);
                    }

                    // Check if only default voice exists
                    if (voices.size() == 1) {
                        Voice voice = voices.get(0);
                        // A list holding only a pack with id "default", ignoring case, offers no
                        // choice, so the section is hidden. equalsIgnoreCase also tolerates a null
                        // id.
                        if (voice != null && "default".equalsIgnoreCase(voice.id)) {
                            voiceTypeLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    hideVoiceInfo();
                }
            }

            @Override
            public void onErr(int errCode, String errMsg) {
                // Any fetch error is treated the same as an empty list.
                hideVoiceInfo();
            }
        });
    }

    /**
     * 隐藏语音相关 UI
     */
    private void hideVoiceInfo() {
        // INVISIBLE keeps the section's space in the layout, while the banner is GONE and gives up
        // its space.
        voiceTypeLayout.setVisibility(View.INVISIBLE);
        banner.setVisibility(View.GONE);
        dividerLine.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // getView() must be non-null, so this runs from onActivityCreated after the layout is
        // inflated.
        titleBar = getView().findViewById(R.id.titlebarview);
        titleBar.setTitle(MultiLangBuilder.getInstance().getString("robot_voice"));
        titleText = getView().findViewById(R.id.fun_name);
        titleText.setText(MultiLangBuilder.getInstance().getString("robot_voice"));
        chooseItem = getView().findViewById(R.id.choose_item);
        chooseItem.setLeftText(MultiLangBuilder.getInstance().getString("select_robot_voice"));
        voiceVolume = getView().findViewById(R.id.voice_volume);
        voiceVolume.setLeftText(MultiLangBuilder.getInstance().getString("robotlanid_10443"));
        voiceVolume.setOnClickListener(this);
        voiceTypeName = getView().findViewById(R.id.voice_tp_name);
        voiceTypeName.setText(MultiLangBuilder.getInstance().getString("robot_voice_type"));
        progressBar = getView().findViewById(R.id.progressBar);
        toggleBtn = getView().findViewById(R.id.toggle_btn);
        chooseItem.setOnClickListener(this);
        // The language name is hidden and a spinner shown until a successful GetActiveLanguage
        // result swaps them.
        chooseItem.setRightVisiable(View.INVISIBLE);
        chooseItem.setRightProgressVisibal(View.VISIBLE);
        getView().findViewById(R.id.title_back).setOnClickListener(this);
        dividerLine = getView().findViewById(R.id.devider_line);

        banner = getView().findViewById(R.id.banner);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(banner.getLayoutParams());
        int windowWidth = ScreenUtil.getWindowWidth(getActivity());
        linearParams.width = windowWidth;
        // The banner keeps a 2.7:1 ratio; for example, 1080 px wide gives 400 px high.
        // BigDecimal.valueOf throws on NaN or infinite values, in which case the height falls back
        // to 300.
        double v = Double.valueOf(windowWidth) / 2.7;
        try {
            linearParams.height = BigDecimal.valueOf(v).intValue();
        } catch (Exception e) {
            e.printStackTrace();
            linearParams.height = 300;
        }
        banner.setLayoutParams(linearParams);
        ImageLoader imageLoader = new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Images are skipped once the fragment is detached or its activity is finishing.
                if (getActivity() == null) return;
                if(context == null || getActivity().isFinishing())
                    return;
                Glide.with(context).load((String) path).into(imageView);
            }
        };
        banner.setImageLoader(imageLoader);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // Auto-play advances the banner every 2000 ms.
        banner.setDelayTime(2000);

        voiceTypeLayout = getView().findViewById(R.id.voice_tp_lay);

        listView = getView().findViewById(R.id.listview);
        voiceBeans = new ArrayList<>();

        // This fragment receives play and use taps through onItemPlay and onItemUse.
        adapter = new VoiceListAdapter2(getActivity(), voiceBeans);
        adapter.setVoiceActionListener(this);
        listView.setAdapter(adapter);
        // When this view model flag is set, the on/off switch row is hidden and the volume entry
        // is shown; otherwise it is the reverse.
        if (((RobotVoiceActivity) getActivity()).getVoiceViewModel().isDeebotVoiceEnabled()) {
            getView().findViewById(R.id.switch_lay).setVisibility(View.GONE);
            voiceVolume.setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.switch_lay).setVisibility(View.VISIBLE);
            voiceVolume.setVisibility(View.GONE);
        }
    }

    /**
     * 播放语音包试听音频
     */
    private void playSample(final int position) {
        // Every row's playing mark is cleared first; a row is marked only once its new audio is
        // prepared.
        setPlayingPosition(-1);
        // position indexes voiceBeans, the same list the adapter displays.
        String sampleVoiceUrl = voiceBeans.get(position).voice.sampleVoiceUrl;
        if (TextUtils.isEmpty(sampleVoiceUrl)) {
            // A pack without a sample URL cannot be previewed, and a network error hint is shown
            // instead.
            ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getInstance().getString("hint_network_error"));
            return;
        }
        // The old player is released and nulled whatever its state, so that a new MediaPlayer is
        // created below.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        try {
            // Preparation is asynchronous and errors here are only printed; the listeners are
            // still attached below.
            mediaPlayer.setDataSource(sampleVoiceUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only after preparation, and the row's play mark appears at that
                // moment.
                setPlayingPosition(position);
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the marks are cleared and the player is stopped and released, so
                // the next preview starts fresh.
                setPlayingPosition(-1);
                stopPlayer();
            }
        });
    }

    private void stopPlayer() {
        // Stops and releases the player and drops it, so a second call does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void initSwitchListener() {
        // Changes are ignored while the confirm dialog shows or before llContent is revealed, so
        // the first state sync does not send a request.
        switchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isConfirmDialogShowing()) {
                    if (llContent.getVisibility() == View.VISIBLE) {
                        com.obrinex.robot.robotdata.ecoprotocol.data.Voice voice = ((RobotVoiceActivity) getActivity()).getVoiceViewModel().getVoice();
                        if (voice != null && voice.getEnable() != null) {
                            int currentEnable = voice.getEnable();
                            // The new state is the robot's stored state inverted, not isChecked;
                            // for example, enable 1 gives false. The activity's return value goes
                            // into pendingRequest, and a nonzero value lets handleRobotMessage
                            // apply the next state update.
                            boolean isNewChecked = !(currentEnable == 1);
                            // The progress bar replaces the toggle until a state update or
                            // onSwitchResult restores it.
                            setVoiceControlsVisible(true);
                            pendingRequest = ((RobotVoiceActivity) getActivity()).getVolumeLevel(isNewChecked);
                            if (isChecked) {
                                BigDataReporter.getInstance().reportEvent("ROBOT_VOICE_OPEN");
                            } else {
                                BigDataReporter.getInstance().reportEvent("ROBOT_VOICE_CLOSE");
                            }
                            // Cancels any download timer, whether or not one is armed.
                            resetTimeout();
                        }
                    }
                }
            }
        };
        toggleBtn.setOnCheckedChangeListener(switchListener);
    }

    /**
     * 更新语音包进度
     */
    private void updateVoiceProgress(String selectedId, int progressValue) {
        // An empty id only clears the adapter's selection; otherwise the first matching bean gets
        // the progress and becomes selected.
        if (!TextUtils.isEmpty(selectedId)) {
            for (int i = 0; i < voiceBeans.size(); i++) {
                VoiceBean voiceBean = voiceBeans.get(i);
                if (selectedId.equals(voiceBean.voice.id)) {
                    voiceBean.progressValue = progressValue;
                    adapter.setSelectedId(selectedId);
                    break;
                }
            }
        } else {
            adapter.setSelectedId(null);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置播放位置
     */
    private void setPlayingPosition(int pos) {
        // Passing -1 or any index outside the list clears the mark on every row.
        for (int i = 0; i < voiceBeans.size(); i++) {
            VoiceBean voiceBean = voiceBeans.get(i);
            if (i == pos) {
                voiceBean.isAudioPlaying = true;
            } else {
                voiceBean.isAudioPlaying = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 重置超时
     */
    public void resetTimeout() {
        // The flag must be cleared together with the queue, or the next progress update would not
        // arm a new timer.
        timeoutScheduled = false;
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemPlay(int pos) {
        // Called by the adapter when a row's preview control is tapped.
        playSample(pos);
    }

    @Override
    public void onItemUse(int pos) {
        if (getActivity() == null) return;
        // A new pack cannot be chosen mid-download: progress 1 to 99 is refused with a toast,
        // while 0 or 100 lets the choice through.
        if (voiceProgress != null && voiceProgress.status == UpgradeStatus.DOWNLOADING) {
            int value = Integer.valueOf("" + voiceProgress.progress);
            if (value > 0 && value < 100) {
                if(getActivity() != null)
                    ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getInstance().getString("robotlanid_10053"));
                return;
            }
        }

        VoiceBean voiceBean = voiceBeans.get(pos);
        if (voiceBean == null) return;
        // 已是当前选中项，无需重复设置
        if (voiceBean.isHighLight) return;


        // The chosen pack's id, URL, MD5 and size go to the activity together with the current
        // language; the outcome comes back as SetActiveLang and update_progress messages.
        activeLanguage = new ActiveLanguage();
        activeLanguage.language = ((RobotVoiceActivity) getActivity()).getVoiceLanguage();
        activeLanguage.id = voiceBean.voice.id;
        activeLanguage.url = voiceBean.voice.voiceUrl;
        activeLanguage.md5 = voiceBean.voice.voiceMd5;
        activeLanguage.size = voiceBean.voice.voiceSize;
        ((RobotVoiceActivity) getActivity()).setActiveLanguage(activeLanguage);

        // 精细统计
        trackVoiceSelect(voiceBean.voice.name);

        // 重置超时
        resetTimeout();
    }

    /**
     * Entry point the activity calls for each robot update; all routing happens in
     * handleRobotMessage.
     */
    public void onRobotStateChanged() {
        handleRobotMessage();
    }

    /**
     * 开关设置失败时调用
     * 回滚 Switch 显示到当前状态，并恢复进度条、提示错误
     */
    public void onSwitchResult(boolean flag) {
        // Only failure is handled here; a success is reflected later through the state change
        // path.
        if (!flag) {
            // 回滚: 设置 checked = currentIsOn
            toggleBtn.setOnCheckedChangeListener(null);
            com.obrinex.robot.robotdata.ecoprotocol.data.Voice voice = ((RobotVoiceActivity) getActivity()).getVoiceViewModel().getVoice();
            // When the voice data or its enable value is missing, the toggle is rolled back to
            // off.
            boolean isOn = voice != null && voice.getEnable() != null && voice.getEnable() == 1;
            toggleBtn.setChecked(isOn);
            setVoiceControlsVisible(false);
            // The listener is reattached only after setChecked, so the rollback itself sends no
            // new request.
            toggleBtn.setOnCheckedChangeListener(switchListener);
            if(getActivity() != null)
                ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Order matters: the views exist before llContent is hidden and the dialog shown, and the
        // switch listener is attached last so setup cannot trigger it.
        super.onActivityCreated(savedInstanceState);
        if (getActivity() == null) return;
        initViews();
        llContent = rootView.findViewById(R.id.ll_content);
        llContent.setVisibility(View.INVISIBLE);
        showConfirmDialog();
        // A nonzero return marks the dialog as showing until the first enable state update clears
        // it.
        voiceFlag = ((RobotVoiceActivity) getActivity()).getVoiceViewModel().requestVoice();

        initSwitchListener();

    }


    @Override
    public void onClick(View v) {
        // choose_item pushes the language list onto the back stack; voice_volume opens the volume
        // screen, passing robotSn under the key "robotModel" along with appLogicId.
        int id = v.getId();
        if (id == R.id.choose_item) {
            // Jump to voice list
            RobotVoiceListFragment chooseVoiceFragment = new RobotVoiceListFragment();
            ((RobotVoiceActivity) getActivity()).addFragmentWithBackStack(chooseVoiceFragment);
        } else if (id == R.id.title_back) {
            ((RobotVoiceActivity) getActivity()).onBackPressed();
        } else if (id == R.id.voice_volume) {
            Intent intent = new Intent(getActivity(), RobotVolumeActivity.class);
            intent.putExtra("robotModel", ((BaseActivity) getActivity()).robotSn);
            intent.putExtra("appLogicId", ((BaseActivity) getActivity()).appLogicId);
            startActivity(intent);
        }
    }

    /**
     * 统计语音包使用精细化监控
     */
    private void trackVoiceSelect(String name) {
        // Reporting errors are printed and swallowed, so a reporting failure does not interrupt
        // onItemUse.
        try {
            ArrayMap map = new ArrayMap<>();
            map.put("personal_voice_type", name);
            BigDataReporter.getInstance().
                    reportEventWithParams("ROBOT_CUSTOM_VOICE_SELECT", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only on the first show.
        if(getActivity() != null)
            ((RobotVoiceActivity) getActivity()).disableVoiceSwitch();

    }

    @Override
    public void onDestroyView() {
        // Releases the preview player with the view so audio does not outlive the screen.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.deebot_activity_robotvoice;
    }

    public void setVoiceControlsVisible(boolean visible) {
        // true shows the progress bar and makes the toggle INVISIBLE so its space is kept; false
        // does the reverse.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        toggleBtn.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }
}
