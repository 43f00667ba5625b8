/*
 * Runs the robot voice settings screen, made up of an enable switch, the current voice language,
 * an advert banner and a list of voice packages that can be previewed or applied. In
 * onActivityCreated it takes the shared VoiceViewModel from RobotVoiceActivity, registers itself
 * as its VoiceCallback and requests the current voice. From then on, controller callbacks drive
 * the view: onVoiceFetched, onVoiceListLoaded, onProgressUpdated, onEnableChanged and onVoiceSet.
 * Download progress is kept in voiceBeanList and the adapter's downloading id, and a 90-second
 * timeout on uiHandler is cancelled by resetUpgradeState. When code sets the switch itself, the
 * switch listener is detached so that no enable request is sent.
 */
package com.obrinex.module.deebot_voice_v1;

import com.obrinex.module.deebot_voice_v2.Voice;
import com.obrinex.module.deebot_voice_v2.VoiceNet;
import com.obrinex.module.deebot_voice_v2.VoiceBean;
import com.obrinex.module.deebot_voice_v2.UpgradeStatus;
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
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import app.toast.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RobotVoiceFragment extends BaseFragment implements VoiceCallback, View.OnClickListener, VoiceItemClickListener {

    /**
     * Timeout in milliseconds: 90 * 1000 = 90,000, so showTimeoutAndReset runs 90 seconds after
     * the first DOWNLOADING report unless resetUpgradeState cancels it first.
     */
    private final static int TIMEOUT_DELAY = 90 * 1000;
    private Switch voiceSwitch;
    /**
     * Stores the value returned by controller.setVoiceEnable when the switch is toggled;
     * onVoiceFetched sets it back to 0.
     */
    private int pendingState;
    private LinearLayout voiceTypeLayout;
    private TextView voiceTypeName;
    private VoiceViewModel controller;
    private CompoundButton.OnCheckedChangeListener checkedListener;
    /**
     * Set in onPause and checked in onResume, so progress is requested again only when the screen
     * comes back from a pause.
     */
    private boolean isPaused;
    private MoreItemView voiceType;
    private TilteBarView titleBar;
    private MediaPlayer mediaPlayer;
    private ListView listView;
    private VoiceTypeAdapter adapter;
    /**
     * Advert photo URLs gathered from voiceNetList for the banner; updateVoiceList clears and
     * refills it on every call.
     */
    private ArrayList<String> strings;
    private Banner banner;
    /**
     * Ensures only one timeout runnable is scheduled per download; resetUpgradeState clears it,
     * after which a new DOWNLOADING report can start a fresh timer.
     */
    private boolean timeoutPosted;
    /**
     * Non-zero result of the initial controller.fetchVoice; onVoiceFetched uses a non-zero value
     * to finish the first load by dismissing the dialog and showing the content, then sets it to
     * 0.
     */
    private int pendingAction;
    private View dividerLine;
    private TextView funName;
    private ProgressBar progressBar;
    private LinearLayout contentLayout;
    /**
     * Last progress snapshot from controller.getProgress, read later by isDownloadingVoice when a
     * voice is tapped.
     */
    private VoiceDownloadProgress upgradeInfo;
    private MoreItemView volume;
    private ArrayList<VoiceNet> voiceNetList;
    /**
     * This is the same list instance the adapter was built with in initViews, so updateVoiceList
     * clears and refills it in place instead of assigning a new list.
     */
    private ArrayList<VoiceBean> voiceBeanList;

    /**
     * Message 111 asks this handler to start the download timeout; onProgressUpdated also posts
     * its work here.
     */
    private Handler uiHandler = new Handler() {

        private void onTimeout() {
            showTimeoutAndReset();
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // Ignores other message codes and repeat requests, so later DOWNLOADING reports do not
            // restart the timer; the 90 seconds count from the first report.
            if (msg.what != 111 || timeoutPosted) {
                return;
            }
            timeoutPosted = true;
            // The delayed runnable is removed by resetUpgradeState, because it calls
            // removeCallbacksAndMessages(null) on this handler.
            uiHandler.postDelayed(() -> onTimeout(), TIMEOUT_DELAY);
        }
    };

    /**
     * Rebuilds the adapter beans from voiceNetList and highlights the bean whose id equals
     * controller.getVid(). For example, three voices of which two have photos give banner style 1
     * with two images; a single photo gives style 0; no photos hide the banner and show the
     * divider.
     */
    private void updateVoiceList() {
        if (voiceNetList == null) {
            return;
        }
        if (strings == null)
            strings = new ArrayList<>();
        else
            strings.clear();
        if (voiceBeanList != null) {
            voiceBeanList.clear();
        } else {
            voiceBeanList = new ArrayList<>();
        }
        String vid = controller.getVid();
        for (int i = 0; i < voiceNetList.size(); i++) {
            VoiceBean bean = new VoiceBean();
            VoiceNet obj = voiceNetList.get(i);
            // A null vid highlights nothing, because equals(null) returns false.
            if (obj.id.equals(vid)) {
                bean.isHighLight = true;
            } else {
                bean.isHighLight = false;
            }
            if (!TextUtils.isEmpty(obj.advertisementPhotoUrl))
                strings.add(obj.advertisementPhotoUrl);
            bean.voice = obj;
            voiceBeanList.add(bean);
        }
        if (strings.size() > 0) {
            dividerLine.setVisibility(View.GONE);
            if (strings.size() == 1) {
                banner.setBannerStyle(0);
            } else {
                banner.setBannerStyle(1);
            }
            banner.setVisibility(View.VISIBLE);
            banner.setImages(strings);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
            dividerLine.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the timeout toast, clears the downloading id, restores the highlight to the stored vid
     * and cancels pending timer work. Without the reset, timeoutPosted would stay true and later
     * downloads would never get a timeout.
     */
    private void showTimeoutAndReset() {
        if (getActivity() == null) {
            return;
        }
        ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getProvider().getString("hint_request_timeout"));
        updateProgress(null, 0);
        adapter.highlightVoice(controller.getVid());
        resetUpgradeState();
    }

    private void onVoiceReady() {
    }

    private void onVoiceCleanup() {
    }

    private void applyLanguage(Language language) {
        if (getActivity() == null) {
            return;
        }
        // Asks the controller to fetch the voice list for the given language; the third argument
        // is null.
        controller.fetchVoices(getActivity(), language, null);
    }

    /**
     * Returns true when the adapter has a non-empty downloading id (isProgress is true when the id
     * is empty, so the early return fires when an id is set). Otherwise it returns true only when
     * upgradeInfo is DOWNLOADING with progress strictly between 0 and 100; progress 0 or 100 gives
     * false.
     */
    private boolean isDownloadingVoice() {
        boolean val = false;
        boolean isProgress = TextUtils.isEmpty(adapter.getDownloadingVoiceId());
        if (!isProgress) {
            return true;
        }
        if (upgradeInfo != null && upgradeInfo.status == UpgradeStatus.DOWNLOADING) {
            // Parses the decimal text of upgradeInfo.progress with no try block here, so a parse
            // failure propagates to onUseClicked.
            String progressStr = "" + upgradeInfo.progress;
            int progress = Integer.valueOf(progressStr);
            if (progress > 0 && progress < 100) {
                val = true;
            }
        }
        return val;
    }

    /**
     * Used both for a failed load and for an empty list: it hides the voice type section and the
     * banner and shows the divider instead.
     */
    private void showEmptyState() {
        voiceTypeLayout.setVisibility(View.INVISIBLE);
        banner.setVisibility(View.GONE);
        dividerLine.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.deebot_activity_robotvoice_v1;
    }

    /**
     * Needs getView() to be non-null, so it runs from onActivityCreated after the layout exists.
     */
    private void initViews() {
        titleBar = getView().findViewById(R.id.titlebarview);
        titleBar.setTitle(MultiLangBuilder.getProvider().getString("robot_voice"));
        funName = getView().findViewById(R.id.fun_name);
        funName.setText(MultiLangBuilder.getProvider().getString("robot_voice"));
        voiceType = getView().findViewById(R.id.choose_item);
        voiceType.setLeftText(MultiLangBuilder.getProvider().getString("select_robot_voice"));
        volume = getView().findViewById(R.id.voice_volume);
        volume.setLeftText(MultiLangBuilder.getProvider().getString("robotlanid_10443"));
        volume.setOnClickListener(this);
        voiceTypeName = getView().findViewById(R.id.voice_tp_name);
        voiceTypeName.setText(MultiLangBuilder.getProvider().getString("robot_voice_type"));
        progressBar = getView().findViewById(R.id.progressBar);
        voiceSwitch = getView().findViewById(R.id.toggle_btn);
        voiceType.setOnClickListener(this);
        voiceType.setRightVisiable(View.INVISIBLE);
        voiceType.setRightProgressVisibal(View.VISIBLE);
        getView().findViewById(R.id.title_back).setOnClickListener(this);
        dividerLine = getView().findViewById(R.id.devider_line);
        banner = getView().findViewById(R.id.banner);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(banner.getLayoutParams());
        params.width = ScreenUtil.getWindowWidth(getActivity());
        // The banner height is the screen width divided by 2.7, truncated by intValue; for example
        // 1080 px gives 400. It stays at 300 if the conversion throws.
        double height = params.width / 2.7;
        int bannerHeight = 300;
        try {
            bannerHeight = BigDecimal.valueOf(height).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.height = bannerHeight;
        banner.setLayoutParams(params);
        banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Skips image loading once the fragment is detached or its activity is finishing.
                // The path is cast to String because setImages is given the strings list.
                if (getActivity() == null) {
                    return;
                }
                if (context != null && !getActivity().isFinishing()) {
                    Glide.with(context).load(((String) path)).into(imageView);
                }
            }
        });
        banner.setIndicatorGravity(6);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(2000);

        voiceTypeLayout = getView().findViewById(R.id.voice_tp_lay);
        listView = getView().findViewById(R.id.listview);
        // The list is created before the adapter so that both share one instance for the rest of
        // the fragment's life.
        voiceBeanList = new ArrayList<>();
        adapter = new VoiceTypeAdapter(getActivity(), voiceBeanList);
        adapter.setItemClickListener(this);
        listView.setAdapter(adapter);
        // Config mode 1 hides the switch row and shows the volume entry; any other mode, or no
        // config, does the reverse.
        if (((RobotVoiceActivity) getActivity()).getVoiceConfig() != null && (((RobotVoiceActivity) getActivity()).getVoiceConfig().getMode() == 1)) {
            getView().findViewById(R.id.switch_lay).setVisibility(View.GONE);
            volume.setVisibility(View.VISIBLE);
        } else {
            getView().findViewById(R.id.switch_lay).setVisibility(View.VISIBLE);
            volume.setVisibility(View.GONE);
        }
    }

    /**
     * Clears every playing flag first, then rejects an empty sample URL with a network error
     * toast. Otherwise it replaces the player and prepares it asynchronously; the item is marked
     * as playing only once preparation finishes.
     */
    private void playSample(int position) {
        updatePlayingState(-1);
        String audioUrl = voiceBeanList.get(position).voice.sampleVoiceUrl;
        if (TextUtils.isEmpty(audioUrl)) {
            ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getProvider().getString("hint_network_error"));
            return;
        }
        if (mediaPlayer != null) {
            // The old player is released and nulled whatever its state, so a fresh MediaPlayer is
            // created below.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The listeners are attached even if setDataSource or prepareAsync threw inside the try,
        // because the exception is only printed.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                updatePlayingState(position);
                RobotVoiceFragment.this.mediaPlayer.start(); // 准备好后播放
            }
        });
        // On completion the flags are cleared and stopPlayer releases the player and sets the
        // field to null.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                updatePlayingState(-1);
                stopPlayer();
            }
        });
    }

    /**
     * Swaps the loading spinner on the voice row for the language name, then reloads the voice
     * list, but only when a vid is stored. currentLang may be null here and is then passed on to
     * applyLanguage as is.
     */
    private void refreshCurrentVoice() {
        voiceType.setRightVisiable(View.VISIBLE);
        voiceType.setRightProgressVisibal(View.GONE);
        Language currentLang = controller.getLanguage();
        if (currentLang != null) {
            voiceType.setRightText(currentLang.getLanguageName());
        }
        if (!TextUtils.isEmpty(controller.getVid())) {
            applyLanguage(currentLang);
        }
    }

    private void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Any exception from the reporter is caught and printed, so analytics failures do not stop the
     * voice selection.
     */
    private void reportVoiceSelect(String voiceName) {
        try {
            ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("personal_voice_type", voiceName);
            BigDataReporter.getInstance().reportEventWithParams("ROBOT_CUSTOM_VOICE_SELECT", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initSwitchListener() {
        checkedListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores changes while the common dialog shows or the content is still hidden.
                if (isLoadingDialogShowing()) {
                    return;
                }
                if (contentLayout.getVisibility() != View.VISIBLE) {
                    return;
                }
                // The requested value is the opposite of the stored enable flag, not isChecked;
                // for example, a stored value of 1 requests false. Only the analytics event
                // follows isChecked.
                Voice voice = controller.getVoice();
                if (voice == null || voice.getEnable() == null) {
                    return;
                }
                boolean now = voice.getEnable() == 1;
                boolean target = !now;
                // Hides the switch behind the progress bar until onVoiceFetched or a failed
                // onEnableChanged calls setLoading(false).
                setLoading(true);
                pendingState = controller.setVoiceEnable(target);
                if (isChecked) {
                    BigDataReporter.getInstance().reportEvent("ROBOT_VOICE_OPEN");
                } else {
                    BigDataReporter.getInstance().reportEvent("ROBOT_VOICE_CLOSE");
                }
                resetUpgradeState();
            }
        };
        voiceSwitch.setOnCheckedChangeListener(checkedListener);
    }

    /**
     * For a non-empty vid, sets the progress on the first bean with that id and marks the id as
     * downloading; if no bean matches, nothing is marked. A null or empty vid clears the
     * downloading id. The adapter is refreshed in every case.
     */
    private void updateProgress(String vid, int progress) {
        if (!TextUtils.isEmpty(vid)) {
            for (int i = 0; i < voiceBeanList.size(); i++) {
                VoiceBean bean = voiceBeanList.get(i);
                if (vid.equals(bean.voice.id)) {
                    bean.progressValue = progress;
                    adapter.setDownloadingVoiceId(vid);
                    break;
                }
            }
        } else {
            adapter.setDownloadingVoiceId(null);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Passing -1, or any index outside the list, clears the playing flag on all beans.
     */
    private void updatePlayingState(int position) {
        for (int i = 0; i < voiceBeanList.size(); i++) {
            VoiceBean bean = voiceBeanList.get(i);
            if (i == position) {
                bean.isAudioPlaying = true;
            } else {
                bean.isAudioPlaying = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        // The callback is registered before fetchVoice, so the response reaches this fragment. The
        // content stays hidden behind the loading dialog until onVoiceFetched sees a non-zero
        // pendingAction.
        controller = ((RobotVoiceActivity) getActivity()).getPresenter();
        controller.setVoiceCallback(this);
        initViews();
        contentLayout = rootView.findViewById(R.id.ll_content);
        contentLayout.setVisibility(View.INVISIBLE);
        showLoadingDialog();
        pendingAction = controller.fetchVoice();
        initSwitchListener();
        isPaused = false;
    }

    @Override
    public void onClick(View v) {
        // choose_item opens RobotVoiceListFragment in R.id.frag, passing true; choose_voice_type
        // has an empty branch and does nothing.
        int id = v.getId();
        if (id == R.id.choose_item) {
            RobotVoiceListFragment fragment = new RobotVoiceListFragment();
            ((RobotVoiceActivity) getActivity()).replaceFragment(R.id.frag, fragment, true);
        } else if (id == R.id.choose_voice_type) {

        } else if (id == R.id.title_back) {
            ((RobotVoiceActivity) getActivity()).onBackPressed();
        } else if (id == R.id.voice_volume) {
            Intent intent = new Intent(getActivity(), RobotVolumeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onDestroyView() {
        // Releases the sample player with the view, so no audio keeps playing after it is gone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null) {
            return;
        }
        // Re-registers as callback on every resume; progress is requested again only if onPause
        // ran before.
        if (controller != null) {
            controller.setVoiceCallback(this);
        }
        if (isPaused) {
            isPaused = false;
            controller.fetchProgress();
        }
    }

    @Override
    public void onLanguagesLoaded(boolean success, ArrayList<RobotSupportVoiceBean> languages) {
    }

    @Override
    public void onVoiceListLoaded(boolean success, ArrayList<VoiceNet> voiceList) {
        // A successful, non-empty list replaces voiceNetList and rebuilds the beans. The voice
        // type section is then shown only if the voice row itself is visible. A failed or empty
        // result shows the empty state.
        if (success) {
            if (voiceList == null || voiceList.size() == 0) {
                showEmptyState();
            } else {
                if (voiceNetList == null) {
                    voiceNetList = new ArrayList<>();
                }
                voiceNetList.clear();
                voiceNetList.addAll(voiceList);
                updateVoiceList();
                if (voiceType.getVisibility() == View.VISIBLE) {
                    voiceTypeLayout.setVisibility(View.VISIBLE);
                } else {
                    voiceTypeLayout.setVisibility(View.INVISIBLE);
                }
                // 当只有出厂音色时，将语音包列表隐藏
                if (voiceNetList.size() == 1) {
                    VoiceNet voice = voiceNetList.get(0);
                    if (voice != null) {
                        // The id is compared ignoring case, so "Default" also hides the section.
                        if ("default".equalsIgnoreCase(voice.id)) {
                            voiceTypeLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        } else {
            showEmptyState();
        }
    }

    @Override
    public void onProgressUpdated(boolean success) {
        // The work runs through uiHandler. FAIL times out the download; SUCCESS stores and
        // highlights the new vid; DOWNLOADING updates the bean progress (for example 40) and
        // starts the timer once, cancelling it at 100; IDLE restores the stored vid's highlight.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    return;
                }
                upgradeInfo = controller.getProgress();
                if (upgradeInfo == null) {
                    return;
                }
                if (upgradeInfo.status == UpgradeStatus.FAIL) {
                    showTimeoutAndReset();                       // 显示超时
                } else if (upgradeInfo.status == UpgradeStatus.SUCCESS) {
                    // A SUCCESS report without a voice id is ignored, and any running timer keeps
                    // going.
                    if (TextUtils.isEmpty(upgradeInfo.voiceId)) {
                        return;
                    }
                    updateProgress(null, 0);
                    controller.setVid(upgradeInfo.voiceId);           // 更新 vid
                    adapter.highlightVoice(upgradeInfo.voiceId);         // 更新界面
                    refreshCurrentVoice();                              // 更新当前语音信息
                    resetUpgradeState();                       // 重置升级状态
                } else if (upgradeInfo.status == UpgradeStatus.DOWNLOADING) {
                    String progressStr = "";
                    // If parsing fails, progress stays -1 and that value is still written to the
                    // bean.
                    int progress = -1;
                    try {
                        progressStr = "" + upgradeInfo.progress;
                        progress = Integer.valueOf(progressStr);
                    } catch (Exception e) {
                    }
                    updateProgress(upgradeInfo.voiceId, progress);
                    if (!timeoutPosted) {
                        uiHandler.sendEmptyMessage(111);             // 启动超时计时
                    }
                    if (progress == 100) {
                        resetUpgradeState();                    // 下载完成后重置状态
                    }
                } else if (upgradeInfo.status == UpgradeStatus.IDLE) {
                    updateProgress(null, 0);
                    adapter.highlightVoice(controller.getVid());
                    refreshCurrentVoice();
                    resetUpgradeState();
                }
            }
        });
    }

    @Override
    public void onPlayClicked(int position) {
        playSample(position);
    }

    @Override
    public void onEnableChanged(boolean success, boolean enabled) {
        // On failure, the switch is reverted to the controller's stored value with the listener
        // detached, so reverting does not send a second request. A missing value counts as off.
        if (success) {
            onVoiceFetched();   // 状态变化后刷新 UI
        } else {
            voiceSwitch.setOnCheckedChangeListener(null);
            Voice voice = controller.getVoice();
            boolean on = false;
            if (voice != null && voice.getEnable() != null) {
                on = voice.getEnable() == 1;
            }
            voiceSwitch.setChecked(on);
            setLoading(false);
            voiceSwitch.setOnCheckedChangeListener(checkedListener);

            if (getActivity() == null) {
                return;
            }
            ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
        }
    }

    @Override
    public void onUseClicked(int position) {
        if (getActivity() == null) {
            return;
        }
        // A selection is refused with a toast while a download is active, and tapping the voice
        // that is already highlighted does nothing.
        if (isDownloadingVoice()) {
            if (getActivity() != null)
                ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getProvider().getString("robotlanid_10053"));
            return;
        }
        VoiceBean bean = voiceBeanList.get(position);
        if (bean == null) {
            return;
        }
        if (bean.isHighLight) {
            return;
        }
        // Builds the request from the bean and the current language code, keeping the existing
        // enable flag. controller.getLanguage() and controller.getVoice() must be non-null here.
        Voice voice = new Voice();
        voice.setType(controller.getLanguage().getLanguageCode());
        voice.setVid(bean.voice.id);
        voice.setUrl(bean.voice.voiceUrl);
        voice.setSize(bean.voice.voiceSize + "");
        voice.setMd5(bean.voice.voiceMd5);
        voice.setEnable(controller.getVoice().getEnable());
        controller.setVoice(voice);
        reportVoiceSelect(bean.voice.name);
        resetUpgradeState();
    }

    @Override
    public void onVoiceSet(boolean success) {
        // refreshCurrentVoice repeats the right-side updates and also reloads the list when a vid
        // is stored.
        if (success) {
            dismissLoadingDialog();
            voiceType.setRightVisiable(View.VISIBLE);
            voiceType.setRightProgressVisibal(View.GONE);
            Language currentLang = controller.getLanguage();
            if (currentLang != null) {
                voiceType.setRightText(currentLang.getLanguageName());
            }
            refreshCurrentVoice();
        } else {
            dismissLoadingDialog();
            if (isFragmentUnavailable()) {
                return;
            }
            ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
        }
    }

    @Override
    public void onVoiceFetched() {
        Voice voice = controller.getVoice();
        // Does nothing when the voice or its enable flag is missing, so in that case the loading
        // dialog and the progress bar stay as they are.
        if (voice != null && voice.getEnable() != null) {
            boolean enabled = voice.getEnable() == 1;
            // The listener is detached while the switch is synced, so setChecked does not send an
            // enable request.
            if (voiceSwitch.isChecked() != enabled) {
                voiceSwitch.setOnCheckedChangeListener(null);
                voiceSwitch.setChecked(enabled);
                voiceSwitch.setOnCheckedChangeListener(checkedListener);
            }
            if (pendingAction != 0) {
                dismissLoadingDialog();
                contentLayout.setVisibility(View.VISIBLE);
            }
            refreshCurrentVoice();
            // When voice is disabled, both the voice row and the voice type section are hidden;
            // when enabled, only the row is shown here and the section follows onVoiceListLoaded.
            if (enabled) {
                voiceType.setVisibility(View.VISIBLE);
            } else {
                voiceType.setVisibility(View.GONE);
                voiceTypeLayout.setVisibility(View.INVISIBLE);
            }
            setLoading(false);
            pendingState = 0;
            pendingAction = 0;
        }
    }

    @Override
    public void onVidChanged(String vid) {
        // Marks the new vid as downloading with progress 0, so isDownloadingVoice returns true
        // right away.
        updateProgress(vid, 0);
    }

    @Override
    public void onVoiceError() {
        // Only dismisses the dialog; onVoiceReady has an empty body.
        dismissLoadingDialog();
        onVoiceReady();
    }

    public void setLoading(boolean isLoading) {
        // The switch becomes INVISIBLE rather than GONE, so it keeps its space while the progress
        // bar is shown.
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        voiceSwitch.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }

    public void resetUpgradeState() {
        timeoutPosted = false;
        // Passing null removes every pending callback and message on uiHandler: the timeout,
        // message 111 and any onProgressUpdated runnable that has not run yet.
        uiHandler.removeCallbacksAndMessages(null);
    }

    public void onPageRefresh() {
        onVoiceCleanup();
    }
}
