/*
 * Shows a swipeable gallery of cleaning logs received through the intent and, when sharing is
 * enabled, fills an off-screen share card for the chosen log and hands it to a share platform.
 * onCreate reads the extras, initViews sets up the gallery, the share popup and the card, and the
 * adapter is attached 500 ms later. A share tap from the adapter reaches onShare, which binds that
 * log to the card and requests product share info. The reply comes back through handler message 1,
 * which sets the QR code and opens the popup. onPlatformSelected passes the card to
 * ShareHelper.share only after the map image has loaded and shareState is no longer 0.
 */
package com.obrinex.robot.robot.more.worklog;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import analytics.Analytics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obrinex.common_ui.share.ShareHelper;
import com.obrinex.common_ui.share.SharePopupWindow;
import com.obrinex.common_ui.view.autofittextview.AlignTextView;
import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.BitmapUtils;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.permissions.utils.PermissionCallback;
import com.obrinex.permissions.utils.PermissionRequester;
import com.obrinex.permissions.utils.PermissionRequesterImpl;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.more.appointment.AppointCleanType;
import com.obrinex.robot.robot.more.appointment.AppointmentActivity;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.ProductShareInfo;
import com.elnolor.lib_iot_client.robot.CleanType;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.google.zxing.utils.ZXingUtils;
import app.share.SharePlatformListener;
import toast.ToastUtil2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkLogDetailV2Activity extends BaseActivity implements WorkLogGalleryAdapter.OnShareClickListener, SharePopupWindow.ShareListener {
    /**
     * Intent extra keys read in onCreate: a parcelable list of ParCleanLog, whether sharing is
     * enabled, the starting gallery index, a serializable CleanSumData and the robot name.
     */
    public static final String EXTRA_CLEANLOGS = "extra_cleanlogs";
    public static final String EXTRA_SHARE = "extra_share";
    public static final String EXTRA_CURRENT = "extra_current";
    public static final String EXTRA_CLEANSUM = "extra_cleansum";
    public static final String EXTRA_ROBOTNAME = "extra_robotname";

    protected Gallery logGallery;
    protected WorkLogGalleryAdapter adapter;
    protected ArrayList<ParCleanLog> cleanLogs;
    protected boolean showShare;
    /**
     * Reset to false by bindLog and set to true only when the current log's map image arrives.
     * onPlatformSelected refuses to share while it is false.
     */
    protected boolean mapLoaded;
    /** The last log's map load; bindLog cancels it before loading the next log's map. */
    private SimpleTarget<Drawable> mapTarget;
    protected View shareView;
    protected SharePopupWindow shareHelper;
    protected ProductShareInfo shareInfo;
    protected ImageView qrCodeView;
    protected TextView qrTip;
    /**
     * Starts at 0 and is set by requestShareInfo to 1 when share info arrives, or to -1 on an
     * error or a null result. It is not set back to 0 afterwards, so later shares see the last
     * outcome.
     */
    protected int shareState;
    /**
     * Side of the square QR code in pixels, 15% of the screen height. The first tip text is given
     * the same width.
     */
    protected int qrSize;
    protected TextView totalArea;
    protected TextView totalTime;
    protected TextView totalTimes;
    protected TextView totalTimeUnit;
    protected ImageView mapImage;
    protected TextView robotNameView;
    protected TextView itemTime, itemCleanType, cleanAreaView;
    private TextView totalAreaUnit;
    protected TextView areaNameView, cleanTimeView, timeNameView;
    protected ImageView itemBg;
    protected CleanSumData cleanSum;
    protected String robotName;
    protected View cardView;
    private RadioButton kindRadio;
    protected TextView tvLogCardTimes;
    /**
     * Gallery position shared by onCreate, which seeds it from the intent, and the selection
     * listener, which updates it.
     */
    protected int currentIndex = 0;
    /**
     * Set in onCreate by comparing robotSn with "DR_935". isDr935Item reads it.
     */
    private boolean isDr935 = false;
    /**
     * requestShareInfo posts message 1 from its callbacks. Handling it on the main looper keeps
     * the QR, tip and popup updates on the UI thread, whatever thread the callback runs on.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The QR image is written to a timestamped file in the app's cache folder and
                    // loaded by URI. If generation fails, the previous code is cleared so it
                    // cannot show for another log.
                    if (shareState == 1) {
                        // The share description is shown as HTML.
                        qrTip.setText(Html.fromHtml(shareInfo.shareDesc));
                        File tmpFile = new File(getCacheDir(), "qr_" + System.currentTimeMillis() + ".png");
                        if (ZXingUtils.createQRImage(shareInfo.shareUrl, qrSize, qrSize, null, tmpFile.getPath())) {
                            qrCodeView.setImageURI(Uri.fromFile(tmpFile));
                        } else {
                            clearQrCode();
                        }
                    } else if (shareState == -1) {
                        clearQrCode();
                        qrTip.setText(Html.fromHtml(""));
                    }
                    // Runs for every shareState, so the loading dialog from onShare is closed and
                    // the popup opens even when no share info came back.
                    dismissLoadingDialog();
                    shareHelper.showAtBottom(logGallery);
                    Analytics.getInstance().onEvent("ROBOT_CLEAN_LOG_SHARE");
                    break;
                default:
                    break;
            }
        }
    };

    protected PermissionRequester permissionHelper = new PermissionRequesterImpl();

    /**
     * Inflates the share card with no parent and keeps references to its views so bindLog can fill
     * them. The card itself is later handed to ShareHelper.share together with the screen size.
     */
    private void inflateShareView() {
        shareView = LayoutInflater.from(this).inflate(AppResources.layout.activity_share_lay_v3, null);
        totalArea = shareView.findViewById(AppResources.id.total_area);
        totalTime = shareView.findViewById(AppResources.id.total_time);
        totalTimes = shareView.findViewById(AppResources.id.total_times);
        totalTimeUnit = shareView.findViewById(AppResources.id.total_time_unit);
        mapImage = shareView.findViewById(AppResources.id.map_imgview);
        robotNameView = shareView.findViewById(AppResources.id.robot_name);
        itemTime = shareView.findViewById(AppResources.id.tv_item_time);
        itemCleanType = shareView.findViewById(AppResources.id.tv_item_cleantype);
        cleanAreaView = shareView.findViewById(AppResources.id.tv_cleanarea);
        totalAreaUnit = shareView.findViewById(AppResources.id.total_area_unit);

        areaNameView = shareView.findViewById(AppResources.id.tv_areaname);
        cleanTimeView = shareView.findViewById(AppResources.id.tv_cleantime);
        timeNameView = shareView.findViewById(AppResources.id.tv_timename);

        itemBg = shareView.findViewById(AppResources.id.iv_item_bg);
        // The labels for the total area and time are localized once here. bindLog only fills in
        // the values.
        areaNameView.setText(MultiLangBuilder.getInstance().getString("clean_area_sum"));
        timeNameView.setText(MultiLangBuilder.getInstance().getString("clean_time_sum"));

        // The obstacle section is a child of the card, and bindObstacles fills its radio button
        // and count text.
        cardView = shareView.findViewById(AppResources.id.worklog_935_avoid_msg);
        kindRadio = cardView.findViewById(AppResources.id.rb_935_log_card_kind);
        tvLogCardTimes = cardView.findViewById(AppResources.id.tv_935_log_card_times);

        // The grid background is scaled to 81% of the screen width and 80% of the height, then
        // given 20 dp rounded corners. For example, a 1080 x 2400 screen gives 874 x 1920, because
        // the int cast truncates.
        int imgWidth = (int) (ScreenUtils.getScreenWidth(this) * 0.81);
        int imgHeight = (int) (ScreenUtils.getScreenHeight(this) * 0.8);
        Bitmap srcBitmap = BitmapFactory.decodeResource(getResources(), AppResources.drawable.bg_lds_deebot_map_grid);
        Bitmap bitmap = BitmapUtils.scaleBitmap(srcBitmap, imgWidth, imgHeight);

        Bitmap roundedCorner = BitmapUtils.roundCorner(bitmap, ScreenUtils.dp2px(this, 20.0f));
        itemBg.setImageBitmap(roundedCorner);

        qrCodeView = shareView.findViewById(AppResources.id.qr_code);
        qrTip = shareView.findViewById(AppResources.id.qr_tip3);
        // For example, a 2400 px tall screen gives 360 px. New params pin the QR view to the right
        // edge, centred vertically, at that size.
        qrSize = (int) (ScreenUtils.getScreenHeight(this) * 0.15);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(qrSize, qrSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        qrCodeView.setLayoutParams(params);

        // The first tip is narrowed to the QR width so it lines up with the code, and its text is
        // cleared.
        AlignTextView tipTextView = shareView.findViewById(AppResources.id.qr_tip1);
        RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) tipTextView.getLayoutParams();
        tipParams.width = qrSize;
        tipTextView.setLayoutParams(tipParams);
        tipTextView.setText("");
    }

    /**
     * Fills the share card for one log. The map image loads asynchronously, and mapLoaded turns
     * true only once it arrives, which gates sharing. An earlier log's load still running is
     * cancelled, so its map cannot land on this log's card.
     */
    private void bindLog(final ParCleanLog parCleanLog) {
        mapLoaded = false;
        Glide.with(this).clear(mapTarget);
        mapTarget = Glide.with(this).load(parCleanLog.imageUrl).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                mapImage.setImageDrawable(resource);
                mapLoaded = true;
            }

            @Override
            public void onLoadFailed(Drawable placeholder) {
                // A failed load leaves the previous drawable in mapImage, but mapLoaded stays
                // false, so this log cannot be shared.
                mapLoaded = false;
            }
        });
        if (!TextUtils.isEmpty(robotName)) {
            robotNameView.setText(robotName);
        } else {
            robotNameView.setText("");
        }
        String cleanType = cleanTypeText(parCleanLog.cleanType);
        // formatDate treats startTimestamp as seconds.
        itemTime.setText(formatDate(parCleanLog.startTimestamp));
        itemCleanType.setText(cleanType);
        totalAreaUnit.setText(AreaUtils.getAreaUnit());
        cleanAreaView.setText("" + AreaUtils.formatArea(parCleanLog.cleanedArea));
        // Seconds to whole minutes, truncated. For example, 3599 gives 59.
        cleanTimeView.setText((int) ((parCleanLog.lastTime / 60)) + "");
        totalArea.setText(AreaUtils.formatArea(cleanSum.cleanedArea) + "");
        totalTimes.setText(cleanSum.count + "");
        // 100 hours or more: show whole hours only, capped at 999
        if (cleanSum.lastTime >= 360000) {
            // For example, 4,000,000 s gives 1111 h, which is shown as 999.
            int hour = (int) (cleanSum.lastTime / 3600);
            if (hour > 999) {
                hour = 999;
            }
            totalTime.setText(hour + "");
            totalTimeUnit.setText("h");
        } else if (cleanSum.lastTime / 3600 == 0) {
            totalTime.setText((int) (cleanSum.lastTime / 60) + "");
            totalTimeUnit.setText("min");
        } else {
            // From one hour up to 100 hours the text is "<hours>h<minutes>", with "m" in the unit
            // view. For example, 5430 s gives 5430/3600 = 1 and 1830/60 = 30, so the text is
            // "1h30".
            totalTimeUnit.setText("m");
            String spanStr = cleanSum.lastTime / 3600 + "h" + cleanSum.lastTime % 3600 / 60;
            SpannableString totalTimeSpan = new SpannableString(spanStr);
            // Only the "h" character gets the smaller unit style. indexOf finds it right after the
            // hour digits, because the hours are a number.
            totalTimeSpan.setSpan(new TextAppearanceSpan(this, AppResources.style.lds_time_unit_small),
                    spanStr.indexOf("h"), spanStr.indexOf("h") + 1,
                    SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalTime.setText(totalTimeSpan, TextView.BufferType.SPANNABLE);
        }


        bindObstacles(cardView, kindRadio, tvLogCardTimes, parCleanLog);
    }

    /**
     * Runs when the share popup's cancel action fires. It records a share channel of null.
     */
    private void onShareClick(View v) {
        logShareChannel(null);
    }

    @Override
    public void onPlatformSelected(final SharePlantEnum spe) {
        // The user has to tap share again after the map or the share info has arrived. The popup
        // is closed, not held open.
        if (!mapLoaded || shareState == 0) {
            ToastUtil2.showTip(this, "loading...");
            shareHelper.dismiss();
            return;
        }
        // The screen size is passed to ShareHelper.share together with the off-screen card.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        logShareChannel(spe);
        int ret = ShareHelper.share(this, spe, "", shareView, screenWidth, screenHeight, new SharePlatformListener() {
            @Override
            public void onShareStart(SharePlantEnum from) {

            }

            @Override
            public void onShareSuccess(SharePlantEnum actualPlatform) {

            }

            @Override
            public void onShareFailure(SharePlantEnum from) {

            }

            @Override
            public void onShareCancel(SharePlantEnum from) {

            }
        });
        // A negative result from ShareHelper.share shows the localized message under the key
        // ad_share_uninstalled in place of sharing.
        if (ret < 0) {
            ToastUtil2.showMessage(this, MultiLangBuilder.getInstance().getString("ad_share_uninstalled"));
            return;
        }
    }

    /**
     * Maps the log's clean type string to CleanType, then to AppointCleanType, and uses
     * AppointmentActivity's hint text for it. An empty string, or one CleanType.getEnum does not
     * recognise, falls back to the "current_state_cleaning" text.
     */
    public String cleanTypeText(String cleanType) {
        if (TextUtils.isEmpty(cleanType)) {
            return MultiLangBuilder.getInstance().getString("current_state_cleaning");
        }

        CleanType type = CleanType.getEnum(cleanType);
        if (type != null) {
            return AppointmentActivity.getCleanModeHint(AppointCleanType.findWithCleanType(type));
        }
        return MultiLangBuilder.getInstance().getString("current_state_cleaning");
    }

    /**
     * Takes seconds, converts them to milliseconds and formats them with the localized date
     * pattern followed by " HH:mm".
     */
    protected String formatDate(long time) {
        return DateUtils.format(time * 1000, MultiLangBuilder.getInstance().getString("worklog_date_format") + " HH:mm");
    }

    /**
     * On Android 13 and later the WRITE_EXTERNAL_STORAGE request is skipped. On earlier releases
     * the share goes on only after that permission is granted, and a denial does nothing. The
     * loading dialog is shown first because the handler's message 1 is what closes it.
     */
    @Override
    public void onShare(final int position) {
        if (shareHelper == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            showLoadingDialog();
            bindLog(cleanLogs.get(position));
            requestShareInfo();
            return;
        }
        permissionHelper.requestPermissions(this, new PermissionCallback() {

            @Override
            public void onGrant() {
                showLoadingDialog();
                bindLog(cleanLogs.get(position));
                requestShareInfo();
            }

            @Override
            public void onDenied() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Both success and error post message 1. This way the loading indicator shown in onShare
     * is always hidden and the popup appears.
     */
    protected void requestShareInfo() {
        // Looks up share info by the device class of the activity's robot.
        IOTClient.getInstance(this).GetProductShareInfo(robot.getInfo().deviceClass, new EcoRobotResponseListener<ProductShareInfo>() {
            @Override
            public void onResult(ProductShareInfo productShareInfo) {
                boolean validShareInfo = false;
                if (productShareInfo != null) {
                    validShareInfo = true;
                }
                if (validShareInfo) {
                    shareInfo = productShareInfo;
                    shareState = 1;
                } else {
                    shareState = -1;
                }
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onErr(int err, String desc) {
                shareState = -1;
                handler.sendEmptyMessage(1);
            }
        });
    }

    public boolean isDr935Item(int position) {
        // True only for position 1, and only when isDr935 was set in onCreate.
        return isDr935 && 1 == position;
    }

    protected void initViews() {
        logGallery = findViewById(AppResources.id.gl_clean_log);
        // Keeps currentIndex and the adapter's highlighted item in step with the gallery.
        // Selection events start only once onCreate's delayed task has attached the adapter.
        logGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentIndex = position;
                adapter.setSelectedIndex(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The popup is always created, but the card it shares is inflated only when the share
        // extra was true.
        shareHelper = new SharePopupWindow(this);
        shareHelper.updateTexts();
        shareHelper.setShareListener(this);
        shareHelper.setCancelListener(v -> onShareClick(v));
        if (showShare) {
            inflateShareView();
        }
    }

    protected void clearQrCode() {
        qrCodeView.setImageDrawable(null);
    }

    public void bindObstacles(View card, RadioButton kindButton, TextView timesView, ParCleanLog parCleanLog) {
        if (parCleanLog == null) {
            return;
        }
        // The card is set to GONE before its texts are filled, whatever the log holds.
        card.setVisibility(View.GONE);
        List<Integer> obstacleTypes = parCleanLog.aiTypes;
        if (obstacleTypes != null && obstacleTypes.size() != 0) {
            // Maps the numbers found in aiTypes to localized names. Type 4 uses a fixed string.
            HashMap<Integer, String> obstacleNames = new HashMap<>();
            obstacleNames.put(1, MultiLangBuilder.getInstance().getString("robotlanid_10129"));
            obstacleNames.put(2, MultiLangBuilder.getInstance().getString("robotlanid_10125"));
            obstacleNames.put(3, MultiLangBuilder.getInstance().getString("robotlanid_10257"));
            obstacleNames.put(4, "\u5730\u6bef");
            obstacleNames.put(5, MultiLangBuilder.getInstance().getString("robotlanid_10258"));
            obstacleNames.put(6, MultiLangBuilder.getInstance().getString("robotlanid_10126"));
            StringBuilder builder = new StringBuilder(MultiLangBuilder.getInstance().getString("robotlanid_10256"));
            for (Integer type : parCleanLog.aiTypes) {
                builder.append(obstacleNames.get(type));
                builder.append("\u3001");
            }
            builder.deleteCharAt(builder.length() - 1);
            kindButton.setText("\u672c\u6b21\u6e05\u626b\u8bc6\u522b\u5230\u7684\u969c\u788d\u7269");
            // The localized count template has its "[number]" placeholder replaced by the log's
            // aiavoid value.
            timesView.setText(MultiLangBuilder.getInstance().getString("robotlanid_10255")
                    .replace("[number]", String.valueOf(parCleanLog.aiavoid)));
        } else {
            // With no aiTypes, or an empty list, the count text is simply "0".
            kindButton.setText("\u672a\u8bc6\u522b\u5230\u969c\u788d\u7269");
            timesView.setText("0");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.worklog_v2_activity_detail);
        // robotSn comes from BaseActivity.
        isDr935 = "DR_935".equals(robotSn);
        cleanLogs = getIntent().getParcelableArrayListExtra(EXTRA_CLEANLOGS);
        showShare = getIntent().getBooleanExtra(EXTRA_SHARE, false);
        currentIndex = getIntent().getIntExtra(EXTRA_CURRENT, 0);
        cleanSum = (CleanSumData) getIntent().getSerializableExtra(EXTRA_CLEANSUM);
        robotName = getIntent().getStringExtra(EXTRA_ROBOTNAME);
        // A missing sum is replaced with zeros so that bindLog can read totals without null
        // checks.
        if (cleanSum == null) {
            cleanSum = new CleanSumData(0, 0, 0);
        }
        initViews();
        showLoadingDialog();
        // The adapter is created and attached 500 ms later while the loading dialog shows. It then
        // selects the starting index with animation and highlights the same item in the adapter.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter = new WorkLogGalleryAdapter(WorkLogDetailV2Activity.this, cleanLogs, showShare, WorkLogDetailV2Activity.this);
                logGallery.setAdapter(adapter);
                logGallery.setSelection(currentIndex, true);
                adapter.setSelectedIndex(currentIndex);
                dismissLoadingDialog();
            }
        },500);

    }

    public void title_left(View view) {
        finish();
    }
}
