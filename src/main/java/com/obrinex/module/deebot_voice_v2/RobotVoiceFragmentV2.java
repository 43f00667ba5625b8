/*
 * Runs the robot voice settings screen: an on/off switch for voice prompts, a row showing the
 * current language, a list of downloadable voice packs with sample playback, and an advertisement
 * banner fed from the same list. The presenter comes from the hosting RobotVoiceActivityV2, and
 * this fragment registers as its view. Presenter callbacks such as onVoiceLoaded, onCachedVoice,
 * onVoiceListResult, onProgressResult, onEnableResult and onVoiceSetResult drive every UI change.
 * The content stays invisible behind a loading dialog until the first successful voice load.
 * timeoutHandler arms a 90-second deadline once a download is reported in progress, and
 * cancelTimeout disarms it.
 */
package com.obrinex.module.deebot_voice_v2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import app.toast.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RobotVoiceFragmentV2 extends BaseFragmentV2 implements View.OnClickListener, VoiceListener, VoiceView {

    /**
     * Set in onPause and checked in onResume, so download progress is fetched again only when the
     * fragment returns from a pause, not on its first resume.
     */
    private boolean paused;
    private VoicePresenter presenter;
    /**
     * Holds the id returned by setVoiceEnable for the pending switch request; onVoiceLoaded resets
     * it to 0.
     */
    private int requestId;
    /**
     * Result of fetchVoice. While it is nonzero, the next onVoiceLoaded dismisses the dialog and
     * reveals the content, then sets it back to 0, so the reveal happens once.
     */
    private int pendingAction;
    private LinearLayout contentLayout;
    private TilteBarView titleBarView;
    private TextView funNameText;
    private MoreItemView chooseItemView;
    private TextView voiceTypeNameText;
    private LinearLayout voiceTypeLayout;
    private Switch toggleSwitch;
    private ListView voiceListView;
    private Banner banner;
    private VoiceListAdapter voiceAdapter;
    private MediaPlayer mediaPlayer;
    private ProgressBar progressBar;
    private View dividerLine;
    /**
     * Last download status read in onProgressResult; isUpgrading reads it to block a new selection
     * during a download.
     */
    private VoiceDownloadStatus upgradeInfo;


    /**
     * Kept in a field so it can be detached and reattached around programmatic setChecked calls,
     * which would otherwise fire a new enable request.
     */
    private CompoundButton.OnCheckedChangeListener switchListener;

    @Override
    protected int getLayoutResId() {
        return R.layout.deebot_activity_robotvoice_v2;
    }

    @Override
    public void onLanguagesResult(boolean success, ArrayList<RobotSupportVoiceBean> list) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() == null)
            return;

        // The cast assumes the host is always RobotVoiceActivityV2; another host would throw
        // ClassCastException here.
        this.presenter = ((RobotVoiceActivityV2) getActivity()).getVoiceManager();
        this.presenter.setView(this);

        initViews();
        // Hidden until onVoiceLoaded shows it; the switch listener also ignores changes while this
        // layout is not visible.
        contentLayout = rootView.findViewById(R.id.ll_content);
        contentLayout.setVisibility(View.INVISIBLE);

        showCommonDialog();

        pendingAction = presenter.fetchVoice();

        // Must run after initViews, which assigns toggleSwitch; the listener is attached only
        // after the fetch has started.
        initSwitchListener();

        paused = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() == null)
            return;

        if (presenter != null)
            presenter.setView(this);

        if (paused) {
            paused = false;
            presenter.fetchProgress();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroyView() {
        // Releases the sample player so a playing sample does not outlive the view it updates.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }

    private void initViews() {
        // Relies on getView() being non-null, which holds here because onActivityCreated runs
        // after the view is created.
        titleBarView = getView().findViewById(R.id.titlebarview);
        titleBarView.setTitle(MultiLangBuilder.getProvider().getString("lang_200521_105841_2xD4"));
        funNameText = getView().findViewById(R.id.fun_name);
        funNameText.setText(MultiLangBuilder.getProvider().getString("robot_voice"));
        chooseItemView = getView().findViewById(R.id.choose_item);
        chooseItemView.setLeftText(MultiLangBuilder.getProvider().getString("select_robot_voice"));

        voiceTypeNameText = getView().findViewById(R.id.voice_tp_name);
        voiceTypeNameText.setText(MultiLangBuilder.getProvider().getString("robot_voice_type"));
        progressBar = getView().findViewById(R.id.progressBar);
        toggleSwitch = getView().findViewById(R.id.toggle_btn);
        chooseItemView.setOnClickListener(this);
        // The right side shows a spinner instead of text until a voice arrives; onCachedVoice and
        // updateVoiceSelectionUi swap them back.
        chooseItemView.setRightVisiable(View.INVISIBLE);
        chooseItemView.setRightProgressVisibal(View.VISIBLE);
        View btnBack = getView().findViewById(R.id.title_back);
        btnBack.setOnClickListener(this);
        dividerLine = getView().findViewById(R.id.devider_line);
        //banner
        banner = getView().findViewById(R.id.banner);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(banner.getLayoutParams());
        // Banner height is the screen width divided by 2.7; for example, a 1080 px wide screen
        // gives 400 px.
        int scrennWidth = ScreenUtil.getWindowWidth(getActivity());
        layoutParams.width = scrennWidth;
        double x = scrennWidth / 2.7;
        // Fallback height used only if the conversion below throws.
        int bannerHeight = 300;
        try {
            bannerHeight = BigDecimal.valueOf(x).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        layoutParams.height = bannerHeight;
        banner.setLayoutParams(layoutParams);
        banner.setImageLoader(new ImageLoader() {

            @Override
            public void displayImage(Context activity_2_main_vac, Object url, ImageView imageView) {
                // Skips loading an image when the fragment is detached or its activity is
                // finishing, since Glide would be started on a dead context.
                if (getActivity() == null) {
                    return;
                }
                if (activity_2_main_vac == null || getActivity().isFinishing()) {
                    return;
                }
                // Each banner item is the URL string that refreshVoiceList put into
                // bannerImageUrls, hence the cast.
                Glide.with(activity_2_main_vac).load((String) url).into(imageView);
            }

        });
        //设置指示样式
        banner.setIndicatorGravity(6);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2000);

        voiceTypeLayout = getView().findViewById(R.id.voice_tp_lay);
        voiceListView = getView().findViewById(R.id.listview);
        // This same list instance is handed to the adapter; refreshVoiceList clears and refills it
        // rather than replacing it, so the adapter keeps seeing the current items.
        voiceBeans = new ArrayList<>();
        voiceAdapter = new VoiceListAdapter(getActivity(), voiceBeans);
        voiceAdapter.setClickListener(this);
        voiceListView.setAdapter(voiceAdapter);
        // A switchMode of 1 hides the whole switch row; null settings or any other mode show it.
        if (((RobotVoiceActivityV2) getActivity()).getVoiceSettings() != null && ((RobotVoiceActivityV2) getActivity()).getVoiceSettings().getSwitchMode() == 1) {
            getView().findViewById(R.id.switch_lay).setVisibility(View.GONE);
        } else {
            getView().findViewById(R.id.switch_lay).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.choose_item) { // 选择机器人语音
            ((RobotVoiceActivityV2) getActivity()).openVoiceList();
        } else if (id == R.id.choose_voice_type) {

        } else if (id == R.id.title_back) {
            ((RobotVoiceActivityV2) getActivity()).onBackPressed();
        }
    }

    @Override
    public void onVoiceListResult(boolean success, ArrayList<VoiceNet> voiceNets) {
        if (success) {
            // A failed or empty result hides the type section and the banner and shows the divider
            // instead.
            if (voiceNets == null || voiceNets.size() == 0) {
                hideVoiceList();
            } else {
                if (voiceNetList == null)
                    voiceNetList = new ArrayList<>();
                // Copies into the fragment's own list so later refreshes do not depend on the
                // caller's list.
                voiceNetList.clear();
                voiceNetList.addAll(voiceNets);
                refreshVoiceList();
                // The type section follows the choose row, which onVoiceLoaded hides when voice
                // prompts are off.
                if (chooseItemView.getVisibility() == View.VISIBLE) {
                    voiceTypeLayout.setVisibility(View.VISIBLE);
                } else {
                    voiceTypeLayout.setVisibility(View.INVISIBLE);
                }
                // A list holding only an entry whose id is "default" (case-insensitive) leaves
                // nothing to choose, so the section stays hidden.
                if (voiceNetList != null && voiceNetList.size() == 1) {
                    VoiceNet voiceNet = voiceNetList.get(0);
                    if (voiceNet != null && "default".equalsIgnoreCase(voiceNet.id)) {
                        voiceTypeLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        } else {
            hideVoiceList();
        }
    }

    private void refreshVoiceList() {
        if (voiceNetList == null)
            return;

        if (bannerImageUrls == null) {
            bannerImageUrls = new ArrayList<>();
        } else {
            bannerImageUrls.clear();
        }

        if (voiceBeans == null) {
            voiceBeans = new ArrayList<>();
        } else {
            voiceBeans.clear();
        }

        // The presenter's current voice id; the list entry with the same id is highlighted as the
        // voice in use.
        String vid = presenter.getVid();
        for (int i = 0; i < voiceNetList.size(); i++) {
            VoiceBean voiceBean = new VoiceBean();
            VoiceNet voice = voiceNetList.get(i);
            if (voice.id.equals(vid))
                voiceBean.isHighLight = true;
            else
                voiceBean.isHighLight = false;
            // Only non-empty advertisement URLs go to the banner, so some voices may have no
            // slide.
            if (!TextUtils.isEmpty(voice.advertisementPhotoUrl))
                bannerImageUrls.add(voice.advertisementPhotoUrl);
            voiceBean.voice = voice;
            voiceBeans.add(voiceBean);
        }
        // With at least one image the banner replaces the divider; a single image uses a different
        // banner style than several.
        if (bannerImageUrls.size() > 0) {
            dividerLine.setVisibility(View.GONE);
            if (bannerImageUrls.size() == 1)
                banner.setBannerStyle(0);
            else
                banner.setBannerStyle(1);
            banner.setVisibility(View.VISIBLE);
            banner.setImages(bannerImageUrls);
            banner.start();
        } else {
            banner.setVisibility(View.GONE);
            dividerLine.setVisibility(View.VISIBLE);
        }
        // One notify after the whole rebuild, since voiceBeans was cleared and refilled in place.
        voiceAdapter.notifyDataSetChanged();
    }

    private ArrayList<VoiceNet> voiceNetList;

    private ArrayList<VoiceBean> voiceBeans;
    private ArrayList<String> bannerImageUrls;

    private void hideVoiceList() {
        voiceTypeLayout.setVisibility(View.INVISIBLE);
        banner.setVisibility(View.GONE);
        dividerLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCachedVoice(Voice voice) {
        // Both branches dismiss the loading dialog; a null cached voice leaves the spinner on the
        // choose row.
        if (voice != null) {
            dismissCommonDialog();
            chooseItemView.setRightVisiable(View.VISIBLE);
            chooseItemView.setRightProgressVisibal(View.GONE);
            // An unknown type gives a null Language, which leaves the row text unchanged.
            Language language = Language.getEnum(voice.getType());
            if (language != null)
                chooseItemView.setRightText(language.getLanguageName());
            // The voice list is requested only when a voice id is cached; without one the list
            // area stays as it is.
            if (!TextUtils.isEmpty(voice.getVid())) {
                setVoiceLanguage(language);
            }
        } else {
            dismissCommonDialog();
        }
    }

    /**
     * Passes the language, which may be null, to the presenter; the result comes back through
     * onVoiceListResult.
     */
    private void setVoiceLanguage(Language language) {
        if (getActivity() == null)
            return;
        //get voice list
        presenter.fetchVoiceList(getActivity(), language, null);
    }

    @Override
    public void onLoadFailed() {
        dismissCommonDialog();
        // The timeout dialog's only button finishes the activity, so a failed initial load closes
        // the screen.
        showTimeoutDialog();
    }

    @Override
    public void onVoiceLoaded() {
        Voice voice = presenter.getVoice();
        // With no voice or a null enable flag nothing changes, and the loading dialog stays up.
        if (voice != null && voice.getEnable() != null) {
            // Only the value 1 counts as enabled; any other value turns the switch off.
            boolean enable = voice.getEnable() == 1;
            // The listener is detached while the switch is synced, so setChecked does not send an
            // enable request.
            if (toggleSwitch.isChecked() != enable) {
                toggleSwitch.setOnCheckedChangeListener(null);
                toggleSwitch.setChecked(enable);
                toggleSwitch.setOnCheckedChangeListener(switchListener);
            }

            // First load only: pendingAction is cleared at the end of this block, so later calls
            // skip the reveal.
            if (pendingAction != 0) {
                dismissCommonDialog();
                contentLayout.setVisibility(View.VISIBLE);
            }

            updateVoiceSelectionUi();

            // With voice prompts off, the choose row and the type section are hidden; voice
            // selection is offered only while enabled.
            if (enable) {
                chooseItemView.setVisibility(View.VISIBLE);
            } else {
                chooseItemView.setVisibility(View.GONE);
                voiceTypeLayout.setVisibility(View.INVISIBLE);
            }

            // Ends any switch loading state started by the listener and clears the request
            // markers.
            setLoadingState(false);
            requestId = 0;
            pendingAction = 0;
        }
    }

    /**
     * Swaps the switch for a spinner; INVISIBLE rather than GONE keeps the switch's space so the
     * row does not shift.
     */
    public void setLoadingState(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        toggleSwitch.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onVoiceSetResult(boolean success) {
        if (success) {
            dismissCommonDialog();
            chooseItemView.setRightVisiable(View.VISIBLE);
            chooseItemView.setRightProgressVisibal(View.GONE);
            // Shows the language the presenter now holds after the voice was set.
            Language language = presenter.getLanguage();
            if (language != null)
                chooseItemView.setRightText(language.getLanguageName());

            updateVoiceSelectionUi();
        } else {
            dismissCommonDialog();
            // On failure the dialog is dismissed and a toast reports it; the row is left
            // unchanged.
            ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
        }
    }

    /**
     * Shared by onVoiceLoaded, onVoiceSetResult and onProgressResult to restore the row text and,
     * when a voice id exists, refetch the voice list so highlights and the banner follow the
     * current voice.
     */
    private void updateVoiceSelectionUi() {
        chooseItemView.setRightVisiable(View.VISIBLE);
        chooseItemView.setRightProgressVisibal(View.GONE);
        Language language = presenter.getLanguage();
        if (language != null) {
            chooseItemView.setRightText(language.getLanguageName());
        }
        if (!TextUtils.isEmpty(presenter.getVid())) {
            //update banner
            setVoiceLanguage(language);
        }
    }

    @Override
    public void onProgressResult(boolean success) {
        // The update is posted to timeoutHandler, whose looper is that of the thread that built
        // the fragment, so the presenter may call this from any thread.
        timeoutHandler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    upgradeInfo = presenter.getDownloadInfo();
                    if (upgradeInfo == null) {
                        return;
                    }
                    // A failed download is handled exactly like a timeout: a toast, the progress
                    // cleared and the previous voice highlighted again.
                    if (upgradeInfo.status == UpgradeStatus.FAIL) {
                        onRequestTimeout();
                    } else if (upgradeInfo.status == UpgradeStatus.SUCCESS) {
                        // A success report without a voice id is ignored and leaves any armed
                        // timeout running.
                        if (TextUtils.isEmpty(upgradeInfo.voiceId))
                            return;
                        updateProgress(null, 0);
                        // The downloaded voice becomes the current one before the row is
                        // refreshed, so updateVoiceSelectionUi refetches with the new id.
                        presenter.setVid(upgradeInfo.voiceId);
                        voiceAdapter.highlightVoice(upgradeInfo.voiceId);
                        updateVoiceSelectionUi();
                        cancelTimeout();
                    } else if (upgradeInfo.status == UpgradeStatus.DOWNLOADING) {
                        int progress = -1;
                        try {
                            // The conversion goes through a string; if it throws, progress stays
                            // -1 and is still shown. For example, a progress of 42 gives 42.
                            progress = Integer.valueOf("" + upgradeInfo.progress);
                        } catch (Exception e) {
                        }
                        updateProgress(upgradeInfo.voiceId, progress);
                        // Only the first downloading report arms the timeout; later reports do not
                        // reset it, so the 90 seconds count from the first report.
                        if (!requestWaiting)
                            timeoutHandler.sendEmptyMessage(REQUEST_START_WAIT);
                        // Reaching 100 disarms the timeout before the SUCCESS report arrives.
                        if (progress == 100)
                            cancelTimeout();
                    } else if (upgradeInfo.status == UpgradeStatus.IDLE) {
                        // IDLE means no download is running, so progress is cleared and the
                        // presenter's voice is highlighted again.
                        updateProgress(null, 0);
                        voiceAdapter.highlightVoice(presenter.getVid());
                        updateVoiceSelectionUi();
                        cancelTimeout();
                    }
                }
            }
        });
    }

    private void updateProgress(String voiceId, int progress) {
        // A non-empty id marks the first matching bean with the progress and makes it the
        // adapter's downloading voice; if no bean matches, the adapter keeps its previous id.
        if (!TextUtils.isEmpty(voiceId)) {
            for (int i = 0; i < voiceBeans.size(); i++) {
                VoiceBean voiceBean = voiceBeans.get(i);
                if (voiceId.equals(voiceBean.voice.id)) {
                    voiceBean.progressValue = progress;
                    voiceAdapter.setDownloadingVoiceId(voiceId);
                    break;
                }
            }
        } else {
            // A null or empty id clears the downloading mark, which also makes isUpgrading false
            // unless upgradeInfo still shows a download between 0 and 100.
            voiceAdapter.setDownloadingVoiceId(null);
        }
        voiceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onVoiceItemChanged(int pos) {
        playSample(pos);
    }

    private void playSample(int position) {
        // Clears every playing flag first, so the previous sample's indicator goes off even if
        // this one cannot play.
        setPlayingPosition(-1);
        VoiceNet contactBean = voiceBeans.get(position).voice;
        String sampleVoiceUrl = contactBean.sampleVoiceUrl;
        if (TextUtils.isEmpty(sampleVoiceUrl)) {
            ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getProvider().getString("hint_network_error"));
            return;
        }
        // The old player is released whatever its state, so a new MediaPlayer is created for the
        // next sample.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Preparation is asynchronous. If setDataSource throws, the error is only printed and the
        // listeners are still attached.
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(sampleVoiceUrl);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // The playing flag is set only once the player is prepared, so the indicator does
                // not show during buffering.
                setPlayingPosition(position);
                mediaPlayer.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                setPlayingPosition(-1);
                // After completion the player is stopped and released, so the next sample builds a
                // fresh one.
                stopPlayer();
            }
        });
    }

    private void setPlayingPosition(int position) {
        for (int i = 0; i < voiceBeans.size(); i++) {
            VoiceBean bean = voiceBeans.get(i);
            if (i == position) {
                bean.isAudioPlaying = true;
            } else {
                bean.isAudioPlaying = false;
            }
        }
        voiceAdapter.notifyDataSetChanged();
    }

    private void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onVoiceMessage(String vid) {
        // Marks the voice as downloading at 0% so it shows as in progress before the first
        // progress report.
        updateProgress(vid, 0);
    }

    @Override
    public void onUseClick(int position) {
        if (getActivity() == null)
            return;
        // A selection is refused while a download runs; the toast is shown and nothing is sent.
        if (isUpgrading()) {
            if (getActivity() != null) {
                ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getProvider().getString("robotlanid_10053"));
            }
            return;
        }
        VoiceBean voiceBean = voiceBeans.get(position);
        if (voiceBean == null)
            return;

        // Choosing the voice already in use does nothing.
        if (voiceBean.isHighLight) {
            return;
        }
        Voice voice = new Voice();
        // Requires presenter.getLanguage() and presenter.getVoice() to be non-null; the new Voice
        // keeps the current enable flag and language and takes the pack's id, URL, size and
        // checksum.
        voice.setType(presenter.getLanguage().getLanguageCode());
        voice.setVid(voiceBean.voice.id);
        voice.setUrl(voiceBean.voice.voiceUrl);
        voice.setSize(voiceBean.voice.voiceSize + "");
        voice.setMd5(voiceBean.voice.voiceMd5);
        voice.setEnable(presenter.getVoice().getEnable());
        presenter.setVoice(voice);
        //埋点
        trackVoiceSelect(voiceBean.voice.name);
        // Disarms any earlier timeout; the new download re-arms it through onProgressResult once
        // progress reports arrive.
        cancelTimeout();
    }

    private void trackVoiceSelect(String name) {
        // Reporting failures are caught so they cannot interrupt a voice selection.
        try {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("personal_voice_type", name);
            BigDataReporter.getInstance().reportEventWithParams("ROBOT_CUSTOM_VOICE_SELECT", map);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void resetVoiceView() {
        clearSelection();
    }

    private void clearSelection() {
    }


    /**
     * Message code that asks the handler to arm the timeout.
     */
    private static final int REQUEST_START_WAIT = 111;
    /**
     * 90,000 ms, which is 90 seconds.
     */
    private static final int REQUEST_TIMEOUT = 1000 * 90;

    public void cancelTimeout() {
        requestWaiting = false;
        // A null token removes all messages and callbacks, including the pending timeout and any
        // onProgressResult runnable not yet run.
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * True while a timeout is armed; it keeps repeated REQUEST_START_WAIT messages from scheduling
     * more than one deadline.
     */
    private boolean requestWaiting;

    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null)
                return;
            if (msg.what == REQUEST_START_WAIT) {
                // Rechecked inside the handler because several start messages may be queued before
                // the first one runs.
                if (!requestWaiting) {
                    requestWaiting = true;
                    timeoutHandler.postDelayed(() -> onRequestTimeout(), REQUEST_TIMEOUT);
                }
            }
        }
    };

    /**
     * Skipped when the fragment is detached; otherwise it restores the list to the presenter's
     * current voice and disarms the timeout.
     */
    private void onRequestTimeout() {
        if (getActivity() == null)
            return;
        ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getProvider().getString("hint_request_timeout"));
        updateProgress(null, 0);
        voiceAdapter.highlightVoice(presenter.getVid());
        cancelTimeout();
    }

    // A voice counts as upgrading while one is marked as downloading or the download progress is between 0 and 100
    private boolean isUpgrading() {
        // The downloading id is set by updateProgress and onVoiceMessage and cleared when they
        // receive a null id. For example, DOWNLOADING at 0 with no id set returns false.
        return (!TextUtils.isEmpty(voiceAdapter.getDownloadingVoiceId()))
                || (upgradeInfo != null
                && upgradeInfo.status == UpgradeStatus.DOWNLOADING
                && Integer.valueOf(upgradeInfo.progress + "") > 0
                && Integer.valueOf(upgradeInfo.progress + "") < 100);
    }

    private void showTimeoutDialog() {
        // The dialog is shown only while the activity is alive; acknowledging it finishes the
        // activity.
        if (!getActivity().isFinishing()) {
            ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
            confirmDialog.setHtmlContent(MultiLangBuilder.getProvider().getString("hint_timeout_request"), Gravity.CENTER);
            confirmDialog.setPositiveText(MultiLangBuilder.getProvider().getString("common_known"), new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    getActivity().finish();
                }
            });
            confirmDialog.show();
        }
    }

    @Override
    public void onEnableResult(boolean success, boolean intent) {
        if (success) {
            // On success the switch and rows are synced through the same path as a normal load.
            onVoiceLoaded();
        } else {
            // On failure the switch is reset to the presenter's stored value with the listener
            // detached, so the reset does not send another request.
            toggleSwitch.setOnCheckedChangeListener(null);
            Voice voice = presenter.getVoice();
            boolean enable = voice != null && voice.getEnable() != null && voice.getEnable() == 1;
            toggleSwitch.setChecked(enable);
            setLoadingState(false);
            toggleSwitch.setOnCheckedChangeListener(switchListener);
            if (getActivity() != null) {
                ToastUtils.showTextLong(getActivity(), MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
            }
        }
    }

    private void initSwitchListener() {
        switchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ignores changes made while loading or before the content is shown.
                if (isCommonDialogShowing())
                    return;
                if (contentLayout.getVisibility() != View.VISIBLE)
                    return;

                final Voice voice = presenter.getVoice();
                if (voice == null || voice.getEnable() == null) {
                    return;
                } else {
                    // The requested value is the inverse of the stored flag, not the switch state
                    // b; for example, a stored 1 sends false.
                    final boolean enable = voice.getEnable() != 1;
                    setLoadingState(true);
                    requestId = presenter.setVoiceEnable(enable);
                    // The analytics event follows the switch's new checked state.
                    if (b) {
                        BigDataReporter.getInstance().reportEvent("ROBOT_VOICE_OPEN");
                    } else {
                        BigDataReporter.getInstance().reportEvent("ROBOT_VOICE_CLOSE");
                    }
                    // Disarms any pending download timeout when the enable request is sent.
                    cancelTimeout();
                }
            }
        };

        toggleSwitch.setOnCheckedChangeListener(switchListener);
    }

    public void releasePresenter() {
        if (presenter != null) {
            // Asks the presenter to reload the cached voice; the result returns through
            // onCachedVoice.
            presenter.loadCachedVoice();
        }
    }
}
