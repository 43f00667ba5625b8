/*
 * Shows the cleaning logs passed in the launching intent as a gallery of cards and lets the user
 * share one as an image. onCreate reads the extras, and initViews wires the gallery and the share
 * popup; when sharing is enabled, initViews also inflates a share card that is never attached to
 * the screen. The gallery adapter is attached after a 500 ms delay behind a loading dialog. A
 * share tap from the adapter calls onShare, which fills the card through showCleanLog and starts
 * requestShareInfo. That request's callback sets qrState and messages updateHandler, which draws
 * the QR code and opens the platform popup. onPlatformSelected captures the card only once the map
 * has loaded and a response has arrived, and leaving the screen returns the selected index to the
 * caller.
 */
package com.obrinex.module.work_log_v1;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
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
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.share.SharePopupWindow;
import com.obrinex.common_ui.view.autofittextview.AlignTextView;
import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.BimapUtils;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module.work_log_v1.bean.CleanLogV2;
import com.obrinex.module.work_log_v1.bean.CleanSumData;
import com.obrinex.module.work_log_v1.bean.WorkLogInfo;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.permissions.utils.PermissionCallback;
import com.obrinex.permissions.utils.PermissionRequester;
import com.obrinex.permissions.utils.PermissionRequesterImpl;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.Gson;
import com.google.zxing.utils.EncodingHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import logging.ErrorLogger;
import app.device.framework.callback.ResultCallback;
import analytics.EventTracker;
import app.share.SharePlatformListener;
import toast.ToastUtil2;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkLogDetailV2Activity extends FragmentActivity implements GalleryAdapter.ShareListener, SharePopupWindow.ShareListener {
    /**
     * Request code the caller starts this screen with; WorkLogV2Activity matches it in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_DETAIL = 2015;
    /**
     * Result extra holding the gallery index selected when the screen closes, written by
     * finishWithResult.
     */
    public static final String EXTRA_SELECTION = "extra_selection";
    /**
     * Intent extra with the index to select first; a missing extra means 0.
     */
    public static final String EXTRA_CURRENT = "extra_current";
    //传递一个包含有清洁日志的集合-ArrayList<CleanLogV2>
    public static final String EXTRA_CLEAN_LOGS = "extra_cleanlogs";
    //清洁汇总信息，用于分享界面的数据展示
    public static final String EXTRA_CLEAN_SUM = "extra_cleansum";
    /**
     * Boolean extra; when false, initShareLayout never runs and the share card views stay null, so
     * showCleanLog must not be reached.
     */
    public static final String EXTRA_SHARE = "extra_share";
    public static final String EXTRA_ROBOT_NAME = "extra_robotname";
    /**
     * Robot class, sent as "mid" in the share-info request.
     */
    public static final String EXTRA_ROBOT_CLASS = "extra_robotClass";
    /**
     * Boolean extra; only when true can isAiLogType report an AI log, which shows the avoidance
     * block on the share card.
     */
    public static final String EXTRA_AI_OPEN = "extra_aiopen";

    protected Gallery galleryView;
    protected View shareLayout;
    protected TextView totalAreaView;
    protected TextView totalTimeView;
    protected TextView totalTimesView;
    protected TextView totalTimeUnitView;
    protected ImageView mapView;
    protected TextView robotNameView;
    protected com.obrinex.common_ui.share.SharePopupWindow shareDialog;
    protected String robotName;
    protected String robotClass;
    /**
     * Side of the square QR code in pixels, 15% of the screen height; used both for the view size
     * and for the generated image.
     */
    protected int qrSize;
    /**
     * Starts at 0 and is set by the share-info callbacks to 1 on success or -1 on any failure;
     * onPlatformSelected refuses to share while it is 0.
     */
    protected int qrState;

    protected TextView itemTimeView;
    protected TextView itemCleanTypeView;
    protected TextView cleanAreaView;
    protected TextView areaNameView;
    private TextView totalAreaUnitView;
    protected TextView cleanTimeView;
    protected TextView timeNameView;
    /**
     * Summary totals for the card; onCreate replaces a missing extra with zeros, so it is never
     * null afterwards.
     */
    protected CleanSumData cleanSum;
    protected View avoidMsgView;

    protected ImageView itemBgView;
    protected ImageView qrCodeView;
    protected TextView qrTipView;
    protected TextView spareView;

    /**
     * True only after Glide has delivered the current log's map; showCleanLog resets it for each
     * new log.
     */
    protected boolean mapLoaded;
    /** The last log's map load; showCleanLog cancels it before loading the next log's map. */
    private SimpleTarget<Drawable> mapTarget;
    protected boolean shareEnabled;

    /**
     * Built from a successful share-info response and read by updateHandler for the tip text and
     * QR content.
     */
    protected com.obrinex.module.work_log_v1.bean.WorkLogInfo shareInfo;
    /**
     * Follows the gallery selection and is returned to the caller by finishWithResult.
     */
    protected int selectedIndex = 0;

    protected GalleryAdapter cleanLogAdapter;
    protected ArrayList<CleanLogV2> cleanLogs;
    private boolean aiOpen = false;
    protected LoadingDialog2 loadingDialog;
    /**
     * Used only below Android 13, to ask for storage permission before a share.
     */
    protected PermissionRequester permissionHelper = new PermissionRequesterImpl();

    /**
     * Cancel listener of the share popup; it reports a null share channel when the popup is
     * dismissed without a choice.
     */
    private static void resetShareState(View view){
        WorkLogUtils.reportShareChannel(null);
    }

    /**
     * Inflates the share card with no parent and binds all of its views; showCleanLog and
     * updateHandler depend on these fields. The background grid is scaled to the card size and
     * given rounded corners, and the QR area is sized from the screen.
     */
    private void initShareLayout() {
        shareLayout = LayoutInflater.from(WorkLogDetailV2Activity.this)
                .inflate(AppResources.layout.activity_share_lay_md_v1, null);

        totalAreaView = shareLayout.findViewById(AppResources.id.total_area);
        totalTimeView = shareLayout.findViewById(AppResources.id.total_time);
        totalTimesView = shareLayout.findViewById(AppResources.id.total_times);
        totalTimeUnitView = shareLayout.findViewById(AppResources.id.total_time_unit);
        mapView = shareLayout.findViewById(AppResources.id.map_imgview);
        robotNameView = shareLayout.findViewById(AppResources.id.robot_name);
        itemTimeView = shareLayout.findViewById(AppResources.id.tv_item_time);
        itemCleanTypeView = shareLayout.findViewById(AppResources.id.tv_item_cleantype);
        cleanAreaView = shareLayout.findViewById(AppResources.id.tv_cleanarea);
        totalAreaUnitView = shareLayout.findViewById(AppResources.id.total_area_unit);
        areaNameView = shareLayout.findViewById(AppResources.id.tv_areaname);
        cleanTimeView = shareLayout.findViewById(AppResources.id.tv_cleantime);
        timeNameView = shareLayout.findViewById(AppResources.id.tv_timename);
        itemBgView = shareLayout.findViewById(AppResources.id.iv_item_bg);

        areaNameView.setText(MultiLangBuilder.getInstance().getString("clean_area_sum"));
        timeNameView.setText(MultiLangBuilder.getInstance().getString("clean_time_sum"));

        avoidMsgView = shareLayout.findViewById(AppResources.id.worklog_935_avoid_msg);

        Bitmap bitmap;
        // The card background is 81% of the screen width by 80% of its height; on a 1080×2340
        // screen this gives 874×1872 px, with 20 dp corners.
        int width = (int) (ScreenUtils.getScreenWidth(WorkLogDetailV2Activity.this) * 0.81);
        int height = (int) (ScreenUtils.getScreenHeight(WorkLogDetailV2Activity.this) * 0.8);
        bitmap = BimapUtils.roundCorners(BimapUtils.scaleBitmap(BitmapFactory.decodeResource(getResources(), AppResources.drawable.public_bg_lds_deebot_map_grid_v1), width, height), ScreenUtils.dp2px(WorkLogDetailV2Activity.this, 20));

        itemBgView.setImageBitmap(bitmap);

        qrCodeView = shareLayout.findViewById(AppResources.id.qr_code);
        qrTipView = shareLayout.findViewById(AppResources.id.qr_tip3);
        // Example: a 2340 px tall screen gives (int)(2340 × 0.15) = 351 px; the same value is
        // later passed to the QR encoder.
        qrSize = (int) (ScreenUtils.getScreenHeight(WorkLogDetailV2Activity.this) * 0.15);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(qrSize, qrSize);
        // The QR view becomes a qrSize square pinned to the right edge and centred vertically.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        qrCodeView.setLayoutParams(params);

        AlignTextView qrTip = shareLayout.findViewById(AppResources.id.qr_tip1);
        RelativeLayout.LayoutParams qrTipParams = (RelativeLayout.LayoutParams) qrTip.getLayoutParams();
        // The first tip line is made exactly as wide as the QR code.
        qrTipParams.width = qrSize;
        qrTip.setLayoutParams(qrTipParams);
        qrTip.setText("");
    }

    /**
     * Fills the share card with one log plus the summary totals. The map loads asynchronously, so
     * mapLoaded may still be false when this returns. An earlier log's load still running is
     * cancelled, so its map cannot land on this log's card.
     */
    private void showCleanLog(CleanLogV2 item) {
        mapLoaded = false;
        Glide.with(this).clear(mapTarget);
        mapTarget = Glide.with(this).load(item.imageUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onLoadFailed(Drawable placeholder) {
                // A failed load leaves mapLoaded false, so onPlatformSelected keeps answering with
                // the loading toast for this log.
                mapLoaded = false;
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                mapView.setImageDrawable(resource);
                mapLoaded = true;
            }
        });
        if (!TextUtils.isEmpty(robotName)) {
           robotNameView.setText(robotName);
        } else {
            robotNameView.setText("");
        }
        // The power-mop flag picks the power-mop labels, as on the gallery card.
        String state = formatCleanState(item.type, item.enablePowerMop == 1);
        itemTimeView.setText(formatDate(item.startTime));
        itemCleanTypeView.setText(state);
        // AreaUtils converts the raw area into the user's unit; the unit label comes from the same
        // class.
        cleanAreaView.setText(AreaUtils.convertArea(item.cleanArea) + "");
        totalAreaUnitView.setText(AreaUtils.getAreaUnit());
        // Duration is in seconds and shown as truncated minutes, e.g. 150 → "2".
        cleanTimeView.setText((int) (item.duration / 60) + "");
        totalAreaView.setText(AreaUtils.convertArea(cleanSum.cleanedArea) + "");
        totalTimesView.setText(cleanSum.count + "");
        // lastTime is in seconds and shown in one of three forms. From 360000 s upward, it shows
        // whole hours capped at 999 (400000 → 111 h; 4000000 → 1111 → 999). Below 3600 s it shows
        // minutes, e.g. 1500 → "25" min. Otherwise it shows hours and minutes, e.g. 5400 → "1h30".
        if (cleanSum.lastTime >= 100 * 60 * 60) {
            // 100 hours or more: show whole hours only
            int hour = (int) (cleanSum.lastTime / (60 * 60));
            if (hour > 999) {
                hour = 999;
            }
            totalTimeView.setText((hour) + "");
            totalTimeUnitView.setText("h");
        } else if (cleanSum.lastTime / 3600 == 0) {
            //不足1小时显示分钟
            totalTimeView.setText((int) (cleanSum.lastTime / 60) + "");
            totalTimeUnitView.setText("min");
        } else {
            totalTimeUnitView.setText("m");
            String hourHourString = cleanSum.lastTime / 3600 + "h" + cleanSum.lastTime % 3600 / 60;
            Spannable span = new SpannableString(hourHourString);
            // Only the "h" character gets the smaller unit style, so the digits on both sides keep
            // the normal size.
            span.setSpan(new TextAppearanceSpan(WorkLogDetailV2Activity.this, AppResources.style.lds_time_unit_small),
                    hourHourString.indexOf("h"), hourHourString.indexOf("h") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalTimeView.setText(span, TextView.BufferType.SPANNABLE);
        }
        // Fills the AI avoidance block of the share card for the same log.
        bindAvoidMessage(avoidMsgView,item);
    }

    /**
     * True only when the AI extra was set and the log type is 1; every other combination is false.
     */
    public boolean isAiLogType(int type) {
        if (aiOpen) {
            switch (type) {
                case 1:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    protected void clearQrCode() {
        qrCodeView.setImageDrawable(null);
    }

    /**
     * Reuses a single dialog and does nothing while the activity is finishing. The back key can
     * cancel it, but a touch outside cannot.
     */
    protected void showLoading() {
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog2(this);
            }
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        }
    }

    protected void dismissLoading() {
        if (!isFinishing()) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    /**
     * Returns null when the activity is finishing; otherwise the shown dialog's confirm button
     * closes this screen.
     */
    protected CommonDialog showTimeoutDialog() {
        CommonDialog timeoutDialog = null;
        if (!isFinishing()) {
            timeoutDialog = new CommonDialog(this);
            timeoutDialog.setMessage(MultiLangBuilder.getInstance().getString("hint_timeout_request"), Gravity.CENTER);
            timeoutDialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_known"),
                    new CommonDialog.ConfirmListener() {

                        @Override
                        public void onConfirm() {
                            WorkLogDetailV2Activity.this.finish();
                        }
                    });
            timeoutDialog.show();
        }
        return timeoutDialog;
    }

    public boolean isAiOpen() {
        return aiOpen;
    }

    /**
     * Shows the block only for AI logs, then fills it anyway. The type line is the localized
     * prefix followed by the obstacle names joined with "、". For example, aiTypes [1, 3] gives
     * prefix + name1 + "、" + name3, and the final separator is dropped. A type outside 1–6 has no
     * entry and is appended as "null". worklog.aiTypes must be non-null.
     */
    public void bindAvoidMessage(View view, CleanLogV2 worklog){
        if (worklog == null){
            return;
        }
        boolean isAi = isAiLogType(worklog.getAiOpen());
        if (isAi) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

        // The found view must really be a RadioButton, or the cast throws.
        TextView typesView = (RadioButton) view.findViewById(AppResources.id.rb_935_log_card_kind);
        TextView timesView = view.findViewById(AppResources.id.tv_935_log_card_times);
        TextView tipsView = view.findViewById(AppResources.id.tv_log_avoid_tips);

        HashMap<Integer,String> avoidMap = new HashMap<Integer,String>(){{
            this.put(1,MultiLangBuilder.getInstance().getString("robotlanid_10129"));
            this.put(2,MultiLangBuilder.getInstance().getString("robotlanid_10125"));
            this.put(3,MultiLangBuilder.getInstance().getString("robotlanid_10257"));
            this.put(4,"地毯");
            this.put(5,MultiLangBuilder.getInstance().getString("robotlanid_10258"));
            this.put(6,MultiLangBuilder.getInstance().getString("robotlanid_10126"));
        }};

        StringBuilder builder = new StringBuilder(MultiLangBuilder.getInstance().getString("robotlanid_10256"));
        for (Integer type : worklog.aiTypes) {
            builder.append(avoidMap.get(type)).append("、");
        }
        // With no types, nothing is deleted, so the prefix stays whole.
        if (!worklog.aiTypes.isEmpty()) {
            builder.deleteCharAt(builder.length() - 1);
        }
        typesView.setText(builder.toString());
        // The localized template's "[number]" placeholder is replaced with the avoidance count.
        timesView.setText(MultiLangBuilder.getInstance().getString("robotlanid_10255").replace("[number]", String.valueOf(worklog.aiAvoid)));
        tipsView.setText("友情提示：为保证地宝更顺畅的运行，建议您及时整理家居环境");
    }

    /**
     * Runs when a platform is picked in the share popup. If the map has not loaded or no
     * share-info response has arrived yet, it shows a toast and closes the popup, so the user must
     * share again. Otherwise ShareHelper captures the share card at screen size. A negative return
     * is treated as the target app not being installed.
     */
    @Override
    public void onPlatformSelected(SharePlantEnum spe) {
        int state = qrState;
        if (!mapLoaded || state == 0) {
            ToastUtil2.showToast(this, "loading...");
            shareDialog.dismiss();
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            // The channel is reported before the share attempt, whatever its outcome.
            WorkLogUtils.reportShareChannel(spe);
            int ret = com.obrinex.common_ui.share.ShareHelper.share(WorkLogDetailV2Activity.this, spe, "", shareLayout, screenWidth, screenHeight, new SharePlatformListener() {
                        @Override
                        public void onShareStart(SharePlantEnum spe) {
                        }

                        @Override
                        public void onShareSuccess(SharePlantEnum spe) {
                        }

                        @Override
                        public void onShareFailure(SharePlantEnum spe) {
                        }

                        @Override
                        public void onShareCancel(SharePlantEnum spe) {
                        }
                    }
            );
            if (ret < 0) {
                ToastUtil2.showToast(WorkLogDetailV2Activity.this, MultiLangBuilder.getInstance().getString("ad_share_uninstalled"));
            }
        }
    }

    @Override
    public void onShare(final int position) {
        // start share flow
        if (shareDialog != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                showLoading();
                showCleanLog(cleanLogs.get(position));
                requestShareInfo();
            }else {
                permissionHelper.requestPermission(this, new PermissionCallback() {
                    @Override
                    public void onGrant() {
                        showLoading();
                        showCleanLog(cleanLogs.get(position));
                        requestShareInfo();
                    }

                    @Override
                    public void onDenied() {
                        // nothing to do
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    protected void initViews() {
        galleryView = findViewById(AppResources.id.gl_clean_log);
        // Selection events keep selectedIndex and the adapter's highlight in sync; they arrive
        // only after the delayed runnable in onCreate has set cleanLogAdapter.
        galleryView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedIndex = position;
                cleanLogAdapter.setSelectedPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        shareDialog = new SharePopupWindow(this);
        shareDialog.setShareListener(this);
        shareDialog.setCancelListener(WorkLogDetailV2Activity::resetShareState);

        // The share card is inflated only when sharing was requested, so its views exist only in
        // that case.
        if (shareEnabled) {
            initShareLayout();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.worklog_v2_activity_detail_v1);
        aiOpen = getIntent().getBooleanExtra(EXTRA_AI_OPEN, false);
        cleanLogs = getIntent().getParcelableArrayListExtra(EXTRA_CLEAN_LOGS);
        shareEnabled = getIntent().getBooleanExtra(EXTRA_SHARE, false);
        selectedIndex = getIntent().getIntExtra(EXTRA_CURRENT, 0);
        cleanSum = (CleanSumData) getIntent().getSerializableExtra(EXTRA_CLEAN_SUM);
        robotName = getIntent().getStringExtra(EXTRA_ROBOT_NAME);
        robotClass = getIntent().getStringExtra(EXTRA_ROBOT_CLASS);
        if (cleanSum == null) {
            cleanSum = new CleanSumData(0, 0, 0);
        }
        initViews();

        showLoading();
        // The adapter is attached 500 ms later on the main looper while the loading dialog is up.
        // Both the gallery and the adapter are then moved to the start index so the right card is
        // centred and highlighted.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                cleanLogAdapter = new GalleryAdapter(WorkLogDetailV2Activity.this, cleanLogs, shareEnabled, WorkLogDetailV2Activity.this);
                galleryView.setAdapter(cleanLogAdapter);
                galleryView.setSelection(selectedIndex, true);
                cleanLogAdapter.setSelectedPosition(selectedIndex);
                dismissLoading();
            }
        }, 500);
    }

    /**
     * Only a non-negative index is returned; otherwise the screen finishes without setting a
     * result, and the caller receives RESULT_CANCELED.
     */
    protected void finishWithResult() {
        if (selectedIndex >= 0) {
            Intent data = new Intent();
            data.putExtra(EXTRA_SELECTION, selectedIndex);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    /**
     * Takes a View argument so it can serve as a click handler; it follows the same exit path as
     * the back key.
     */
    public void title_left(View view) {
        finishWithResult();
    }

    /**
     * An empty or null type, or an IllegalStateException from WorkLogUtils.getCleanModeHint, falls
     * back to the localized "cleaning" state text.
     */
    public String formatCleanState(String state, boolean isAi) {
        if (TextUtils.isEmpty(state)) {
            return MultiLangBuilder.getInstance().getString("current_state_cleaning");
        } else {
            try {
                return state != null ? WorkLogUtils.getCleanModeHint(state, isAi)
                        : MultiLangBuilder.getInstance().getString("current_state_cleaning");
            } catch (IllegalStateException e) {
                return MultiLangBuilder.getInstance().getString("current_state_cleaning");
            }
        }
    }

    /**
     * startTime is in seconds, so it is multiplied by 1000 for DateUtils; the pattern is the
     * localized date format followed by " HH:mm".
     */
    protected String formatDate(long date) {
        return DateUtils.format(date * 1000L, MultiLangBuilder.getInstance().getString("worklog_date_format") + " HH:mm");
    }

    /**
     * Posts the robot class as "mid" and answers through updateHandler. Every callback outcome
     * sets qrState to 1 or -1 before sending message 1. A JSONException while building the request
     * is only logged, and no message is sent.
     */
    protected void requestShareInfo() {
        final JSONObject requestObject = new JSONObject();
        try {
            requestObject.put("mid", robotClass);
            ModuleObject requestMessage = new ModuleObject<>(new HttpObject(
                    "/api/pim//product/getShareInfo", "getShareData",
                    1, requestObject.toString()));
            ModuleLauncher.getInstance().getDataConnector().request(new Gson().toJson(requestMessage), new ResultCallback() {
                @Override
                public void onError(int code, String msg) {
                    qrState = -1;
                    updateHandler.sendEmptyMessage(1);
                }

                @Override
                public void onSuccess(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject result = new JSONObject(s);
                            // Code 0 counts as success even without a "shareInfo" object; in that
                            // case info keeps its default fields and qrState still becomes 1.
                            if (result.getInt("code") == 0) {
                                WorkLogInfo info = new WorkLogInfo();
                                if (!result.isNull("shareInfo")) {
                                    JSONObject shareObject = result.getJSONObject("shareInfo");
                                    info.title = shareObject.optString("keyword");
                                    info.content = shareObject.optString("url");
                                    // The response key "shareDesc" lands in shareUrl, which
                                    // becomes the tip text, and "shareUrl" lands in iconUrl, which
                                    // becomes the QR content.
                                    info.imageUrl = shareObject.optString("shareText");
                                    info.shareUrl = shareObject.optString("shareDesc");
                                    info.iconUrl = shareObject.optString("shareUrl");
                                }
                                shareInfo = info;
                                qrState = 1;
                                updateHandler.sendEmptyMessage(1);
                            } else {
                                qrState = -1;
                                updateHandler.sendEmptyMessage(1);
                            }
                        } catch (JSONException e) {
                            ErrorLogger.logError(e);
                            qrState = -1;
                            updateHandler.sendEmptyMessage(1);
                        }
                    } else {
                        qrState = -1;
                        updateHandler.sendEmptyMessage(1);
                    }
                }
            });
        } catch (JSONException e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Handles only message 1 and does the UI work on the looper the activity was constructed on,
     * not inside the request callback. Both outcomes end the same way: loading is dismissed, the
     * popup opens above the gallery, and the share event is tracked. With qrState -1 the popup
     * still opens and onPlatformSelected accepts it, so the card is shared without a QR code.
     */
    protected Handler updateHandler = new Handler(Looper.myLooper()) {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                if (qrState == 1) {
                    // The shareUrl field becomes the tip text and iconUrl is encoded into the QR
                    // code. Each share writes a new timestamped PNG to the app's cache directory.
                    qrTipView.setText(Html.fromHtml(shareInfo.shareUrl));
                    File newFile = new File(getCacheDir(), "qr_" + System.currentTimeMillis() + ".png");
                    // The encoder writes the PNG to the given path and returns false on failure,
                    // which clears any QR code left from an earlier share.
                    boolean ret = EncodingHandler.createQRImage(shareInfo.iconUrl, qrSize, qrSize, null, newFile.getPath());
                    if (ret) {
                        // show qrcode
                        qrCodeView.setImageURI(Uri.fromFile(newFile));
                    } else {
                        // clear previous qrcode
                        clearQrCode();
                    }
                } else if (qrState == -1) {
                    // Both the QR image and the tip text are emptied, so nothing from a previous
                    // share remains on the card.
                    clearQrCode();
                    qrTipView.setText(Html.fromHtml(""));
                }
                dismissLoading();
                shareDialog.showAtBottom(galleryView);
                EventTracker.getInstance().trackEvent("ROBOT_CLEAN_LOG_SHARE");
            }
        }
    };
}
