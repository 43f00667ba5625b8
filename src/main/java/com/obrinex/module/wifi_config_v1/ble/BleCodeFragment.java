/*
 * Shows a QR code that carries the Wi-Fi name, the encoded password and a status token, and runs a
 * five-minute countdown inside the guide text. onActivityCreated binds the views, builds the QR
 * bitmap, starts the countdown, sets the localized texts and listeners, then sets the window
 * brightness. Every tick redraws the remaining time. Tick 10 asks the host activity to start
 * scan-based config. When the countdown completes, a timeout overlay appears and pending
 * QrConfigManager work is cancelled. Refresh fetches a new status through BleWifiConfigManager,
 * then rebuilds the code and restarts the countdown.
 */
package com.obrinex.module.wifi_config_v1.ble;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.Analytics;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.eco_tools.StringEncoder;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.module.wifi_config_v1.qrap.QrConfigManager;
import com.obrinex.module.wifi_config_v1.util.ConfigDcModel;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.IOTDynamicApConfig;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.google.gson.Gson;
import com.google.zxing.utils.EncodingHandler;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.TimeUnit;

import logging.ErrorLogger;
import logging.Logger;

import org.json.JSONObject;

/**
 * Hosted by BleConfigMainActivity. It reads wifiName, wifiPassword, lastStatus, robotId and
 * robotInfo from it, and drives its step changes.
 */
public class BleCodeFragment extends BaseFragment {

    private ImageView qrCodeView;
    private TextView guideTipsView;
    private TextView howToScanView;
    private TextView guideNoticeView;
    private TextView timeoutView;
    private Button refreshButton;
    private RelativeLayout timeoutLayout;
    private Button nextButton;
    private CheckBox configSwitch;
    /**
     * Cast from getActivity() in onActivityCreated; every method below depends on it being set
     * there first.
     */
    private BleConfigMainActivity configActivity;
    /**
     * Holds the current countdown subscription. It is replaced by each startCountdown and disposed
     * by cancelCountdown on Next and in onDestroy.
     */
    private Disposable countdownDisposable;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ap_qr_code_config_v1;
    }

    /**
     * Maps a 0–255 value onto the window's 0..1 brightness fraction; for example, 100 gives about
     * 0.39. Only this activity's window changes.
     */
    public void setScreenBrightness(Activity activity, int value) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        float f = value * (1f / 255f);
        params.screenBrightness = f;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Analytics.getInstance().onEvent("ROBOT_WIFI_QRP_ENTER");
        configActivity = (BleConfigMainActivity) getActivity();
        configActivity.setStepPosition(4);
        // bindViews must come first because the later calls use the view fields. The first tick
        // goes through the main-thread scheduler, so it arrives after this method returns and
        // replaces the static guide text that setTexts sets.
        bindViews();
        generateQrCode();
        startCountdown();
        setTexts();
        bindClickListeners();

        setScreenBrightness(configActivity, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * aLong runs from 0 to 299, and remaining = 300 − aLong − 1. So tick 0 shows "4:59" and tick
     * 295 shows "0:04", with seconds padded to two digits. The coloured span replaces the
     * "[number]" placeholder and is rendered through Html.fromHtml.
     */
    private void onCountdownTick(Long aLong) {
        long total = 5 * 60;
        long remaining = total - aLong - 1;
        long min = remaining / 60;
        long sec = remaining % 60;
        String span = "<font color=\"#5ac3df\">"
                + min
                + ":"
                + (sec < 10 ? ("0" + sec) : sec)
                + "</font>";
        String text = MultiLangBuilder.getInstance().getString("lang_220525_153158_O1Ox").replace("[number]", span);
        guideTipsView.setText(Html.fromHtml(text));

        // after ten seconds the activity starts the scan based config as well
        if (aLong == 10) {
            onCountdownTimeout();
        }
    }

    /**
     * Runs once, at tick 10. The QR code stays on screen while the activity runs its own scan
     * config.
     */
    private void onCountdownTimeout() {

        configActivity.startScanConfig();

    }

    /**
     * Runs right after the 300th tick, about 299 seconds after the start.
     */
    private void onCountdownComplete() throws Exception {
        setTimeoutState(true);
    }

    /**
     * true shows the overlay and disables both Next and the checkbox. false hides the overlay,
     * restores the QR alpha and unchecks the box. Both branches log the time-out event and cancel
     * all QrConfigManager work.
     */
    private void setTimeoutState(boolean timeout) {

        Analytics.getInstance().onEvent("ROBOT_WIFI_QRP_TIME_OUT");
        QrConfigManager.getInstance(configActivity).cancelAll();
        timeoutLayout.setVisibility(timeout ? View.VISIBLE : View.GONE);
        howToScanView.setVisibility(View.VISIBLE);
        configSwitch.setVisibility(View.VISIBLE);
        nextButton.setEnabled(!timeout);
        configSwitch.setEnabled(!timeout);
        if (!timeout) {
            qrCodeView.setAlpha(1.0f);
            // Unchecking fires onConfigSwitchChanged, which already disables Next.
            configSwitch.setChecked(false);
            nextButton.setEnabled(false);
        }
    }

    /**
     * Starts with the checkbox unchecked and Next disabled, so Next becomes usable only once the
     * user checks the box.
     */
    private void setTexts() {

        configSwitch.setChecked(false);
        nextButton.setEnabled(false);
        refreshButton.setText(MultiLangBuilder.getInstance().getString("lang_200110_093313_OZxO"));
        timeoutView.setText(MultiLangBuilder.getInstance().getString("lang_200110_093427_AARF"));
        guideTipsView.setText(MultiLangBuilder.getInstance().getString("lang_200513_160421_Ji8y"));
        configSwitch.setText(MultiLangBuilder.getInstance().getString("lang_200513_160421_0h7U"));
        howToScanView.setText(MultiLangBuilder.getInstance().getString("lang_200602_090323_0mVA"));
        nextButton.setText(MultiLangBuilder.getInstance().getString("common_next"));
    }

    private void bindViews() {

        // getView() is non-null here because onActivityCreated runs after the fragment view is
        // created.
        qrCodeView = getView().findViewById(R.id.iv_qr);
        guideTipsView = getView().findViewById(R.id.tv_guide_tips);
        howToScanView = getView().findViewById(R.id.how_to_scan);
        guideNoticeView = getView().findViewById(R.id.tv_guide_notice);
        timeoutView = getView().findViewById(R.id.tv_timeout);
        refreshButton = getView().findViewById(R.id.btn_refresh);
        timeoutLayout = getView().findViewById(R.id.rl_timeout);
        nextButton = getView().findViewById(R.id.btn_next);

        guideNoticeView.setText(MultiLangBuilder.getInstance().getString("lang_200110_093510_0JyP"));

        configSwitch = getView().findViewById(R.id.config_switch);
        // Registered before setTexts, so its setChecked(false) also runs this listener.
        configSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onConfigSwitchChanged(buttonView, isChecked));
    }

    private void bindClickListeners() {

        nextButton.setOnClickListener(v -> onNextClick(v));
        refreshButton.setOnClickListener(v -> onRefreshClick(v));
        howToScanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGuide();
            }
        });
    }

    /**
     * Disposing first stops later ticks from calling startScanConfig or showing the overlay after
     * the step moves on.
     */
    private void onNextClick(View v) {
        cancelCountdown();
        configActivity.advanceStep();
        Analytics.getInstance().onEvent("ROBOT_WIFI_QRP_NEXT");
    }

    private void onRefreshClick(View v) {

        // Shows the loading indicator, which each callback dismisses.
        showLoading();
        requestApConfig();
        Analytics.getInstance().onEvent("ROBOT_WIFI_TIME_OUT_QRP_REFRESH");
    }

    private void requestApConfig() {

        BleWifiConfigManager bleWifiConfigManager = BleWifiConfigManager.getInstance(configActivity);
        bleWifiConfigManager.preSmartConfig(new BleWifiConfigManager.PreConfigCallback() {

            @Override
            public void onFail(int code, String msg) {

                dismissLoading();
            }

            @Override
            public void onSuccess(String lastStatus) {

                dismissLoading();
                // The reply is asynchronous, and the fragment's view may be gone by the time it
                // arrives.
                if (getView() == null) {
                    return;
                }
                // Stored on the activity before generateQrCode, which reads the new status from
                // there.
                configActivity.lastStatus = lastStatus;
                generateQrCode();
                startCountdown();
                setTimeoutState(false);
            }
        });
    }

    private void onConfigSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        nextButton.setEnabled(isChecked);
    }

    /**
     * Uses the bundled animation when robotInfo, its qrp step or the guide type is missing. A
     * "lottie" type downloads the guide first. Any other non-empty type shows nothing.
     */
    private void showGuide() {

        if (configActivity.robotInfo == null ||
                configActivity.robotInfo.getQrpStep() == null ||
                TextUtils.isEmpty(configActivity.robotInfo.getQrpStep().getGuideImageType())) {

            showHowToScanDialog(null, null);
        } else if ("lottie".equalsIgnoreCase(configActivity.robotInfo.getQrpStep().getGuideImageType())) {

            RobotInfo robotInfo = configActivity.robotInfo;
            loadLottieGuide(robotInfo);
        }
    }

    @SuppressLint("CheckResult")
    private void loadLottieGuide(RobotInfo robotInfo) {

        // The dialog opens only in onResourceReady, so a failed download never opens it.
        String url = robotInfo.getQrpStep().getGuideImageUrl();
        Glide
                .with(configActivity)
                .load(url)
                .downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File file, @Nullable Transition<? super File> transition) {

                        showHowToScanDialog(file, url);
                    }
                });
    }

    /**
     * The square side is the larger of 75% of screen width and 40 mm in pixels. At 1080 px and 420
     * dpi, that is 810 versus about 661, so 810.
     */
    private void generateQrCode() {

        DisplayMetrics dm = new DisplayMetrics();
        configActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = (int) (dm.widthPixels * 0.75);
        int miniSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 40, getResources().getDisplayMetrics());
        Logger.debug("QrConfig", "width==>>" + width);
        Logger.debug("QrConfig", "miniSize==>>" + miniSize);
        JSONObject jsonObject = new JSONObject();

        // If a put or encode throws, the error is logged and the QR still encodes the fields added
        // before the failure.
        try {

            jsonObject.put("s", configActivity.wifiName);
            jsonObject.put("sck2", StringEncoder.encode(configActivity.lastStatus));
            // A null or empty password is encoded as an empty string.
            jsonObject.put("p", StringEncoder.encode(TextUtils.isEmpty(configActivity.wifiPassword) ? "" : configActivity.wifiPassword));

            // "i" is added only when setApConfig exists. It holds the Gson JSON of robotId plus
            // the a, r and v fields copied from setApConfig.
            IOTDynamicApConfig setApConfig = DataParseUtil.getDynamicHost(getContext()).setApConfig;
            if (setApConfig != null) {
                ConfigDcModel configDcModel = new ConfigDcModel();
                configDcModel.dc = configActivity.robotId;
                configDcModel.a = setApConfig.a;
                configDcModel.r = setApConfig.r;
                configDcModel.v = setApConfig.v;
                Gson gson = new Gson();
                String url = gson.toJson(configDcModel);
                jsonObject.put("i", url);
            }

        } catch (Exception e) {

            ErrorLogger.log(e);
        }

        // A null bitmap leaves the previous image in place.
        Bitmap bitmap = EncodingHandler.create2DCode(jsonObject.toString(), Math.max(width, miniSize), Math.max(width, miniSize));
        if (bitmap != null) {
            qrCodeView.setImageBitmap(bitmap);
        } else {
            Logger.debug("QrConfig", "生成二维码失败==>>");
        }
    }

    private static void onDialogDismiss(DialogInterface dialog) {
    }

    /**
     * With no url, the bundled raw animation plays. With a url, the downloaded file is parsed
     * asynchronously as Lottie JSON, using the url as cache key, and the listener plays it when
     * ready.
     */
    private void showHowToScanDialog(File file, String url) {

        final Dialog dialog = new Dialog(configActivity, R.style.ActionSheetDialogStyle);
        View view =
                LayoutInflater.from(configActivity).inflate(R.layout.how_to_scan_dialog, null);
        LottieAnimationView cartoonGuideAnim =
                view.findViewById(R.id.cartoon_guide_anim);
        if (TextUtils.isEmpty(url)) {

            cartoonGuideAnim.setAnimation(R.raw.qr_config);
            cartoonGuideAnim.playAnimation();
        } else {

            try {

                LottieCompositionFactory.fromJsonInputStream(new FileInputStream(file), url)
                        .addListener(composition -> applyLottieComposition(cartoonGuideAnim, composition));
            } catch (FileNotFoundException e) {

                ErrorLogger.log(e);
                // Retries with nulls, which always takes the bundled branch, so the recursion is
                // one level deep. The return stops this dialog from being built as well.
                showHowToScanDialog(null, null);
                return;
            }
        }

        TextView iknow = view.findViewById(R.id.iknow);
        iknow.setText(MultiLangBuilder.getInstance().getString("common_known"));
        iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(d -> onDialogDismiss(d));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The dialog is 80% of the screen width wide.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(this.configActivity) * 0.8);
        dialogWindow.setAttributes(layoutParams);
        dialog.show();
    }

    private static void applyLottieComposition(LottieAnimationView lottieAnimationView, LottieComposition composition) {
        // Lets compositions that reference images load them from the "images/" assets folder.
        lottieAnimationView.setImageAssetsFolder("images/");
        lottieAnimationView.setComposition(composition);
        lottieAnimationView.playAnimation();
    }

    /**
     * intervalRange(0, 300, 0, 1 s) emits 0..299, the first immediately and then once per second,
     * on the main thread, and completes after the last.
     */
    private void startCountdown() {

        countdownDisposable =
                Flowable.intervalRange(0, 60 * 5, 0, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(aLong -> onCountdownTick(aLong))
                        .doOnError(Throwable::printStackTrace)
                        .doOnComplete(() -> onCountdownComplete())
                        .subscribe();
    }

    public void cancelCountdown() {
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops ticks and completion from touching views after the fragment is
        // destroyed.
        cancelCountdown();
    }
}
