/*
 * Shows the home Wi‑Fi name, encoded password and device id as a QR code that the robot scans
 * during setup, with a 300‑second countdown and a timeout overlay that offers a refresh.
 * onActivityCreated needs this order: it binds views, draws the QR bitmap from fields on the host
 * activity, starts the countdown, resets texts and wires listeners, then sets the window
 * brightness. Each tick rewrites the tip text. Ten seconds in, the activity is asked to start QR
 * config, and when the countdown completes the timeout overlay appears. Refresh asks
 * QrConfigManager for a new device id, then redraws the code, restarts the countdown and hides the
 * overlay.
 */
package com.obrinex.module.wifi_config_v1.qrap;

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
import com.obrinex.eco_tools.StringEncoder;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module.wifi_config.AppResources;
import com.obrinex.module.wifi_config_v1.base.BaseFragment;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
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

import org.json.JSONObject;

public class QrCodeFragment extends BaseFragment {

  private QrConfigMainActivity activity;

  private ImageView qrImage;
  private TextView guideTips;

  private TextView guideNotice;

  private TextView timeoutText;
  private Button refreshButton;
  private RelativeLayout timeoutLayout;

  private TextView howToScanText;

  private CheckBox configSwitch;

  private Button nextButton;

  /**
   * Holds the most recent countdown subscription so Next and onDestroy can stop its ticks.
   */
  private Disposable countdownDisposable;

  @Override
  protected int getLayoutId() {
    return AppResources.layout.fragment_ap_qr_code_config_v1;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    Analytics.getInstance().trackEvent("ROBOT_WIFI_QRP_ENTER");
    // The cast requires the host to be QrConfigMainActivity, since later steps read its wifiName,
    // deviceId, robotId and robotInfo fields.
    activity = (QrConfigMainActivity) getActivity();
    activity.updateStepDot(4);
    bindViews();
    generateQrCode();
    startCountdown();
    resetViews();
    bindListeners();
    // 76 of 255 gives screenBrightness 76/255 ≈ 0.30 for this window only.
    setScreenBrightness(activity, 76);
  }

  private void bindViews() {
    qrImage = getView().findViewById(AppResources.id.iv_qr);
    guideTips = getView().findViewById(AppResources.id.tv_guide_tips);
    howToScanText = getView().findViewById(AppResources.id.how_to_scan);
    guideNotice = getView().findViewById(AppResources.id.tv_guide_notice);
    timeoutText = getView().findViewById(AppResources.id.tv_timeout);
    refreshButton = getView().findViewById(AppResources.id.btn_refresh);
    timeoutLayout = getView().findViewById(AppResources.id.rl_timeout);
    nextButton = getView().findViewById(AppResources.id.btn_next);
    guideNotice.setText(MultiLangBuilder.getLoader().getString("lang_200110_093510_0JyP"));

    configSwitch = getView().findViewById(AppResources.id.config_switch);
    // Next stays disabled unless the user ticks this box to confirm.
    configSwitch.setOnCheckedChangeListener(this::onConfigSwitchChanged);
  }

  private void onConfigSwitchChanged(CompoundButton buttonView, boolean isChecked) {
    nextButton.setEnabled(isChecked);
  }

  private void onNextClicked(View v) {
    // Stopping the countdown first keeps a later completion from running setTimeoutState after the
    // user has moved on.
    disposeCountdown();
    activity.navigateNext();
    Analytics.getInstance().trackEvent("ROBOT_WIFI_QRP_NEXT");
  }

  private void onRefreshClicked(View v) {
    // The loading view stays up until one of the two preSmartConfig callbacks dismisses it.
    showLoading();
    requestQrCodeData();
    Analytics.getInstance().trackEvent("ROBOT_WIFI_TIME_OUT_QRP_REFRESH");
  }

  private void generateQrCode() {
    DisplayMetrics dm = new DisplayMetrics();
    activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    // The bitmap is square, with a side equal to the larger of 75% of the screen width and 40 mm
    // in pixels. On a 1080 px wide screen the width is 810, and if 40 mm maps to 630 px the side
    // is 810.
    int width = (int) (dm.widthPixels * 0.75);
    int miniSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 40, getResources().getDisplayMetrics());
    LogUtil.Logger.log("QrConfig", "width==>>" + width);
    LogUtil.Logger.log("QrConfig", "miniSize==>>" + miniSize);
    // Payload keys are "s" for the Wi‑Fi name, "sck2" for the encoded device id, "p" for the
    // encoded password, and optionally "i" for the dc model.
    JSONObject jsonObject = new JSONObject();
    try {
      jsonObject.put("s", activity.wifiName);
      jsonObject.put("sck2", StringEncoder.encode((activity.deviceId)));
      // A null or empty password is encoded as an empty string, so "p" is not built from null.
      String wifiPassword = TextUtils.isEmpty(activity.wifiPassword) ? "" : activity.wifiPassword;
      String pString = StringEncoder.encode(wifiPassword);
      jsonObject.put("p", pString);
      IOTDynamicApConfig apConfig = DataParseUtil.getDynamicHost(getContext()).setApConfig;
      if (apConfig != null) {
        ConfigDcModel dcModel = new ConfigDcModel();
        dcModel.dc = activity.robotId;
        dcModel.a = apConfig.a;
        dcModel.r = apConfig.r;
        dcModel.v = apConfig.v;
        // The model is stored as a JSON string value, so inside the QR text it appears escaped
        // rather than as a nested object.
        jsonObject.put("i", new Gson().toJson(dcModel));
      }
    } catch (Exception e) {
      LogUtil.ErrorLogger.log(e);
    }
    Bitmap qrBitmap = EncodingHandler.create2DCode(jsonObject.toString(), Math.max(width, miniSize), Math.max(width, miniSize));
    // If encoding fails, the image keeps its previous content and the failure is only logged.
    if (qrBitmap != null) {
      qrImage.setImageBitmap(qrBitmap);
    } else {
      LogUtil.Logger.log("QrConfig", "生成二维码失败==>>");
    }
  }

  private void requestQrCodeData() {
    QrConfigManager.getInstance(activity).preSmartConfig(new QrConfigManager.PreConfigListener() {
      @Override
      public void onPreConfigSuccess(String deviceId) {
        dismissLoading();
        // The static helpers route calls from this anonymous listener back into the fragment's
        // private methods and fields.
        QrConfigMainActivity activity = getQrActivity(QrCodeFragment.this);
        activity.deviceId = deviceId;
        generateQrCodeFor(QrCodeFragment.this);
        startCountdownFor(QrCodeFragment.this);
        // false hides the overlay, re-enables the confirm box and unchecks it, so the user must
        // confirm again for the new code.
        setTimeoutStateFor(QrCodeFragment.this, false);
      }

      @Override
      public void onPreConfigFailed(int errorType, String errorMsg) {
        // On failure only the loading view is dismissed, so the timeout overlay and its refresh
        // button stay available for another try.
        dismissLoading();
      }
    });
  }

  private void showGuide() {
    RobotInfo robotInfo = activity.robotInfo;
    // A guide type of "lottie" downloads and plays that animation. Any other non-empty type shows
    // nothing, and missing info or type shows the bundled animation.
    if (robotInfo != null && robotInfo.getQrpStep() != null && !TextUtils.isEmpty(robotInfo.getQrpStep().getGuideImageType())) {
      if ("lottie".equalsIgnoreCase(activity.robotInfo.getQrpStep().getGuideImageType())) {
        loadLottieGuide(activity.robotInfo);
      }
    } else {
      showHowToScanDialog(null, null);
    }
  }

  @SuppressLint("CheckResult")
  private void loadLottieGuide(RobotInfo robotInfo) {
    String url = robotInfo.getQrpStep().getGuideImageUrl();
    // The dialog opens only after Glide finishes downloading the file, and it receives the local
    // file with the URL.
    Glide.with(activity)
        .load(url)
        .downloadOnly(new SimpleTarget<File>() {
          @Override
          public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
            showHowToScanDialogFrom(QrCodeFragment.this, resource, url);
          }
        });
  }

  private void bindListeners() {
    nextButton.setOnClickListener(this::onNextClicked);
    refreshButton.setOnClickListener(this::onRefreshClicked);
    howToScanText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showHowToScanFor(QrCodeFragment.this);
      }
    });
  }

  /**
   * The box starts unchecked and Next disabled, so the user must confirm scanning before
   * continuing.
   */
  private void resetViews() {
    configSwitch.setChecked(false);
    nextButton.setEnabled(false);
    refreshButton.setText(MultiLangBuilder.getLoader().getString("lang_200110_093313_OZxO"));
    timeoutText.setText(MultiLangBuilder.getLoader().getString("lang_200110_093427_AARF"));
    guideTips.setText(MultiLangBuilder.getLoader().getString("lang_200513_160421_Ji8y"));
    configSwitch.setText(MultiLangBuilder.getLoader().getString("lang_200513_160421_0h7U"));
    howToScanText.setText(MultiLangBuilder.getLoader().getString("lang_200602_090323_0mVA"));
    nextButton.setText(MultiLangBuilder.getLoader().getString("common_next"));
  }

  private void showHowToScanDialog(File resourceFile, String url) {
    final Dialog DIALOG = new Dialog(activity, AppResources.style.ActionSheetDialogStyle);
    View layout = LayoutInflater.from(activity).inflate(AppResources.layout.how_to_scan_dialog, null);

    LottieAnimationView cartoonGuide = layout.findViewById(AppResources.id.cartoon_guide_anim);
    // With no URL the bundled raw animation plays. Otherwise the downloaded file is parsed, with
    // the URL passed as Lottie's cache key.
    if (TextUtils.isEmpty(url)) {
      cartoonGuide.setAnimation(AppResources.raw.qr_config);
      cartoonGuide.playAnimation();
    } else {
      try {
        LottieCompositionFactory.fromJsonInputStream(new FileInputStream(resourceFile), url)
            .addListener((composition) -> {
              applyAnimation(cartoonGuide, composition);
            });
      } catch (FileNotFoundException e) {
        LogUtil.ErrorLogger.log(e);
        // Falls back to a dialog with the bundled animation. The return stops this call from
        // showing a second dialog.
        showHowToScanDialog(null, null);
        return;
      }
    }

    TextView known = layout.findViewById(AppResources.id.iknow);
    known.setText(MultiLangBuilder.getLoader().getString("common_known"));
    known.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        DIALOG.dismiss();
      }
    });

    DIALOG.setContentView(layout);
    // Taps outside the dialog do not close it; the "known" button dismisses it.
    DIALOG.setCanceledOnTouchOutside(false);
    DIALOG.setOnDismissListener(dialog -> {
      onDialogDismissed(dialog);
    });

    Window dialogWindow = DIALOG.getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    // The dialog window is 80% of the screen width, for example 864 px on a 1080 px screen.
    int width = (int) (ScreenUtils.getScreenWidth(activity) * 0.8);
    lp.width = width;
    dialogWindow.setAttributes(lp);
    DIALOG.show();
  }

  /**
   * 设置当前窗体屏幕亮度,0-255
   */
  public void setScreenBrightness(final Activity activity, int bri) {
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    lp.screenBrightness = (float) bri * (1f / 255f);
    activity.getWindow().setAttributes(lp);
  }

  private void startCountdown() {
    // Emits 0 through 299, the first at once and then one per second, and then completes, which
    // triggers the timeout state.
    countdownDisposable = Flowable.intervalRange(0, 300, 0, 1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnNext(index -> onCountdownTick(index))
        .doOnError(Throwable::printStackTrace)
        .doOnComplete(() -> onCountdownFinished())
        .subscribe();
  }

  private void onCountdownTick(Long index) {
    // Converts the tick to the remaining time. Index 0 gives 299 → 4:59, and index 294 gives 5 →
    // 0:05 with the seconds zero-padded.
    long leftTime = 299 - index;
    long minute = leftTime / 60;
    long second = leftTime % 60;
    // The "[number]" placeholder in the localized text is replaced by a colored HTML span holding
    // m:ss.
    String timeLeft = MultiLangBuilder.getLoader().getString("lang_220525_153158_O1Ox")
        .replace("[number]", "<font color=\"#5ac3df\">" + minute + ":" + (second < 10 ? "0" + second : second) + "</font>");
    guideTips.setText(Html.fromHtml(timeLeft));
    // Index 10 arrives ten seconds after the countdown starts.
    if (index == 10) onCountdownTimeout();
  }

  private void setTimeoutState(boolean isShow) {
    // Both the event and cancelAll run on every call, including the call with false that follows a
    // successful refresh.
    Analytics.getInstance().trackEvent("ROBOT_WIFI_QRP_TIME_OUT");
    QrConfigManager.getInstance(activity).cancelAll();
    timeoutLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    howToScanText.setVisibility(View.VISIBLE);
    configSwitch.setVisibility(View.VISIBLE);
    // Showing the overlay disables both Next and the confirm box. Hiding it re-enables them, then
    // the branch below unchecks the box and disables Next again.
    nextButton.setEnabled(!isShow);
    configSwitch.setEnabled(!isShow);
    if (!isShow) {
      qrImage.setAlpha(1f);
      configSwitch.setChecked(false);
      // Next is set explicitly here because setChecked(false) fires no listener when the box is
      // already unchecked.
      nextButton.setEnabled(false);
    }
  }

  private void onCountdownTimeout() {
    activity.startQrConfig(false);
  }

  /**
   * Runs on the main thread after the last tick, because the countdown is observed there.
   */
  private void onCountdownFinished() throws Exception {
    setTimeoutState(true);
  }

  private static void onDialogDismissed(DialogInterface dialog) {

  }

  private static void applyAnimation(LottieAnimationView cartoonGuide, LottieComposition composition) {
    // The composition's image assets are loaded from the "images/" assets folder.
    cartoonGuide.setImageAssetsFolder("images/");
    cartoonGuide.setComposition(composition);
    cartoonGuide.playAnimation();
  }

  public void disposeCountdown() {
    // The null check covers a call made before startCountdown has ever run.
    if (countdownDisposable != null) countdownDisposable.dispose();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    disposeCountdown();
  }

  /**
   * Static accessors let anonymous listener classes reach this fragment's private state and
   * methods.
   */
  static QrConfigMainActivity getQrActivity(QrCodeFragment fragment) {
    return fragment.activity;
  }

  static void generateQrCodeFor(QrCodeFragment fragment) {
    fragment.generateQrCode();
  }

  static void showHowToScanFor(QrCodeFragment fragment) {
    fragment.showGuide();
  }

  static void showHowToScanDialogFrom(QrCodeFragment fragment, File file, String url) {
    fragment.showHowToScanDialog(file, url);
  }

  static void setTimeoutStateFor(QrCodeFragment fragment, boolean isShow) {
    fragment.setTimeoutState(isShow);
  }

  static void startCountdownFor(QrCodeFragment fragment) {
    fragment.startCountdown();
  }
}
