/*
 * Displays the last map a robot reported before going offline, or an offline notice when none is
 * available. onCreate reads the robot identifiers from the intent, wires the views, shows a
 * loading dialog and calls requestOfflineMap. A non-empty image URL in the response leads to
 * showMapDialog, which loads the image with the stored user id and token as headers and sizes the
 * card around it. Every failure, empty or non-zero-code response leads instead to
 * showOfflineNotice, whose non-cancelable dialog closes the screen on confirm. A solution link
 * opens a web page built by buildOfflineMapUrl.
 */
package com.obrinex.robot.robot.module.offline_map;

import app.language.LanguageUtils;
import logging.ErrorLogger;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.eco_tools.BitmapUtils;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.libs.smartlog.SmartLogCore;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.OffLineMap;
import com.obrinex.robot.view.TopStatusView;
import com.obrinex.route.router.Router;
import com.obrinex.utils.SpUtils;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTLanguage;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地图离线Activity
 */
public class OffLineMapActivity extends BaseActivity implements View.OnClickListener {

    protected TopStatusView topStatusView;
    /**
     * Read from the robotResouce intent extra; a null value makes onCreate finish before any
     * request is sent.
     */
    private String robotResource;

    private View mapContainer;
    private ImageView backgroundImage;
    private TextView noticeText;
    private TextView timeText;
    private TextView knowButton;
    private ImageView mapImage;

    /**
     * Set from a successful response; showMapDialog reads both, so they must be assigned before it
     * runs.
     */
    private String imageUrl;
    private String mapTimestamp;
    /**
     * Holds whichever offline dialog was shown last, so the close helpers and onDestroy can
     * dismiss it.
     */
    private CommonDialog offlineDialog;
    private String robotClass;

    /**
     * The date pattern doubles as the same-day check: two instants count as the same day when
     * their formatted dates match.
     */
    private static String DATE_PATTERN = "yyyy/MM/dd";
    private static String TIME_PATTERN = "HH:mm";


    @Override
    public boolean hasRobot() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The acknowledge button and the back button both just close the screen.
        if (v.getId() == R.id.iknow || v.getId() == R.id.back) {
            finish();
        }
    }


    private void closeDialogAndFinishAlt() {
        offlineDialog.dismiss();
        finish();
    }

    private void requestOfflineMap() {
        // The body carries the robot serial, class and resource. A failed put is only logged, and
        // the request is still sent with whatever fields were added.
        JSONObject object = new JSONObject();
        try {
            object.put("did", robotSn);
            object.put("mid", this.robotClass);
            object.put("resource", this.robotResource);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        RequestData requestData = new RequestData();
        requestData.setBody(object.toString());
        requestData.setUrl("/app/dln/api/log/offline/map");
        OkHttpUtil.getInstance(this).sendSignedRequest(OkMethod.GET, requestData, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    OffLineMap offLineMap = null;
                    // Only code 0 with a data object yields an OffLineMap; any other code or a
                    // missing data object leaves it null and falls through to the offline notice.
                    if (jsonObject.optInt("code") == 0) {
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        if (dataObject != null) {
                            offLineMap = new OffLineMap();
                            offLineMap.setImageUrl(dataObject.optString("imageUrl"));
                            offLineMap.setTs(dataObject.optString("ts"));
                        }
                    }
                    // The loading dialog is closed on every path (success, parse error or failure)
                    // before the next dialog or card is shown.
                    dismissLoadingDialog();
                    if (offLineMap != null) {
                        imageUrl = offLineMap.getImageUrl();
                        mapTimestamp = offLineMap.getTs();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            showMapDialog();
                        } else {
                            showOfflineNotice();
                        }
                    } else {
                        showOfflineNotice();
                    }
                } catch (JSONException e) {
                    ErrorLogger.logError(e);
                    dismissLoadingDialog();
                    showOfflineNotice();
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                dismissLoadingDialog();
                showOfflineNotice();
            }
        });
    }

    private String buildOfflineMapUrl(String deviceName) {
        // Country CN selects simplified Chinese as the fallback language and any other country
        // selects English; the primary language comes from LanguageUtils.
        IOTLanguage defaultLang = "CN".equals(RobotBaseManager.getInstance().getCountry()) ? IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE : IOTLanguage.IOTCLIENT_LANG_ENGLISH;
        String iotHost = IOTClient.getInstance(this).GetHost(HostType.PORTAL);
        StringBuilder sb = new StringBuilder();
        sb.append("https://");
        sb.append(iotHost);
        sb.append("/api/pim/offlinedetail.html?");
        sb.append("&lang=");
        sb.append(LanguageUtils.getLangCode());
        sb.append("&defaultLang=");
        sb.append(defaultLang.getValue());
        sb.append("&name=");
        // The device name is URI-encoded so spaces or ampersands in it cannot break the query
        // string; an empty name gives an empty name parameter.
        sb.append(
                Uri.encode(deviceName)
        );
        return sb.toString();
    }

    private void initViews(String deviceName) {
        topStatusView = findViewById(R.id.status);
        topStatusView.setBatteryBarVisible(View.INVISIBLE);
        mapContainer = findViewById(R.id.dialog_main);
        backgroundImage = findViewById(R.id.iv_item_bg);
        noticeText = findViewById(R.id.notice);
        noticeText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10346"));
        timeText = findViewById(R.id.time);
        mapImage = findViewById(R.id.map_view);
        knowButton = findViewById(R.id.iknow);
        knowButton.setText(MultiLangBuilder.getInstance().getString("robotlanid_10194"));
        knowButton.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        TextView tvSolution = findViewById(R.id.tv_solution);
        tvSolution.setText(MultiLangBuilder.getInstance().getString("lang_210312_111959_0wqw"));
        // The device name is captured when initViews runs, so the link keeps that name whenever it
        // is tapped.
        tvSolution.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.INSTANCE.build(OffLineMapActivity.this, "app/webViewWithJsBridge")
                        .withString("url", buildOfflineMapUrl(deviceName)).navigate();
            }
        });
    }

    private void closeDialogAndFinish() {
        offlineDialog.dismiss();
        finish();
    }

    private void showOfflineDialogCn(String content) {
        // Guards against a response that arrives after the screen began finishing trying to show a
        // dialog on a closing activity.
        if (isFinishing()) {
            return;
        }
        offlineDialog = new CommonDialog(this);
        offlineDialog.setTitleText(MultiLangBuilder.getInstance().getString("common_robot_offline"));
        offlineDialog.setContent(content, 3);
        offlineDialog.setPrimaryButton(MultiLangBuilder.getInstance().getString("common_confirm"), this::closeDialogAndFinish);
        // The dialog cannot be dismissed by touch or back, so the confirm button, which also
        // finishes the activity, is the only exit.
        offlineDialog.setCanceledOnTouchOutside(false);
        offlineDialog.setCancelable(false);
        offlineDialog.show();
    }

    private void showOfflineDialogIntl(String content) {
        if (isFinishing()) {
            return;
        }
        offlineDialog = new CommonDialog(this);
        offlineDialog.setTitleText(MultiLangBuilder.getInstance().getString("common_robot_offline"));
        offlineDialog.setContent(content, 3);
        // Same dialog as the CN variant, but the confirm action sits on the secondary button.
        offlineDialog.setSecondaryButton(MultiLangBuilder.getInstance().getString("common_confirm"), this::closeDialogAndFinishAlt);
        offlineDialog.setCanceledOnTouchOutside(false);
        offlineDialog.setCancelable(false);
        offlineDialog.show();
    }

    private void showOfflineNotice() {
        // Chooses the dialog variant by country only; both variants show the same content string.
        if ("CN".equals(RobotBaseManager.getInstance().getCountry())) {
            showOfflineDialogCn(MultiLangBuilder.getInstance().getString("deviceList_offline_dialog_content_text"));
        } else {
            showOfflineDialogIntl(MultiLangBuilder.getInstance().getString("deviceList_offline_dialog_content_text"));
        }

    }

    private void showMapDialog() {
        // The image load is skipped while finishing, yet the card below is still laid out. The
        // image arrives asynchronously and replaces whatever mapImage showed.
        if (!isFinishing()) {
            GlideUrl imageGlideUrl = new GlideUrl(imageUrl, new LazyHeaders.Builder()
                    .addHeader("userid", SpUtils.getString2(this, "IOT_USERID"))
                    .addHeader("token", SpUtils.getString2(this, "IOT_TOKEN"))
                    .build());
            Glide.with(this).load(imageGlideUrl).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    mapImage.setImageDrawable(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    super.onLoadCleared(placeholder);
                }
            });
        }

        // The card is 81 percent of screen width and 79 percent of height, truncated; a 1000 by
        // 2000 screen gives 810 by 1580. The grid background is scaled to the same size and given
        // 20 dp rounded corners.
        int dialogWidth = (int) (ScreenUtils.getScreenWidth(this) * 0.81);
        int dialogHeight = (int) (ScreenUtils.getScreenHeight(this) * 0.79);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mapContainer.setLayoutParams(layoutParams);

        backgroundImage.setImageBitmap(BitmapUtils.roundCorners(BitmapUtils.scaleBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.bg_lds_deebot_map_grid),
                dialogWidth, dialogHeight), ScreenUtils.dpToPx(this, 20f)));

        if (!TextUtils.isEmpty(mapTimestamp)) {
            try {
                // The ts value is taken as seconds and multiplied by 1000 for milliseconds; a
                // non-numeric value throws and leaves the time text empty.
                long timestamp = Long.parseLong(mapTimestamp);
                String date = DateUtils.format(timestamp * 1000, DATE_PATTERN);
                String today = DateUtils.format(Calendar.getInstance().getTimeInMillis(), DATE_PATTERN);
                String time = DateUtils.format(timestamp * 1000, TIME_PATTERN);
                // When the date matches today's, the text is the localized today word plus HH:mm;
                // otherwise it is yyyy/MM/dd HH:mm.
                if (date.equals(today)) {
                    timeText.setText(MultiLangBuilder.getInstance().getString("today") + " " + time);
                } else {
                    timeText.setText(date + " " + time);
                }
            } catch (Exception e) {
                timeText.setText("");
            }
        } else {
            timeText.setText("");
        }
        // The card is made visible only after its size, background and time text are set.
        findViewById(R.id.dialog_lay).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_line_map);
        robotResource = getIntent().getStringExtra("robotResouce");
        String robotName = getIntent().getStringExtra("robotNickName");
        String deviceName = getIntent().getStringExtra("robotDeviceName");
        robotClass = getIntent().getStringExtra("robotClass");
        // The nickname wins over the device name, with an empty string as the last fallback. Views
        // are wired before the required-id check, so the finish() below leaves an initialized
        // screen.
        initViews(!TextUtils.isEmpty(robotName) ? robotName : (!TextUtils.isEmpty(deviceName) ? deviceName : ""));
        // Both robotSn and robotResource are required. Without either, the screen closes and no
        // request is sent.
        if (robotSn == null || robotResource == null) {
            finish();
            return;
        }
        showLoadingDialog();
        requestOfflineMap();
        // The title uses the same precedence as above, but with neither name set it is left
        // unchanged.
        if (!TextUtils.isEmpty(robotName)) {
            topStatusView.setDeebotName(robotName);
        } else if (!TextUtils.isEmpty(deviceName)) {
            topStatusView.setDeebotName(deviceName);
        }
        // Attached here and detached in onDestroy; the early return above skips attaching.
        SmartLogCore.getInstance().attachView(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before the activity goes away keeps it from
        // outliving its window.
        if (offlineDialog != null && offlineDialog.isShowing()) {
            offlineDialog.dismiss();
        }
        dismissLoadingDialog();
        super.onDestroy();
        SmartLogCore.getInstance().detachView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the log view each time the screen returns to the foreground.
        SmartLogCore.getInstance().refreshLog();
    }

}
