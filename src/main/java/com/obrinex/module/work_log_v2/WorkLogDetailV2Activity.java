/*
 * Shows one robot's clean logs in a swipeable gallery and lets the user share a single log as an
 * image card. onCreate reads the logs, the totals and the flags from the intent, then fills the
 * gallery after a 500 ms delay behind a loading dialog. A share starts in onShare, which calls
 * showCleanLog to fill the off-screen share card and then requestShareInfo to fetch text and a
 * link. The request callbacks set shareStatus and post message 1 to resultHandler, which draws the
 * QR code and opens the platform popup. onPlatformSelected renders the card at screen size, but
 * only after the map has loaded and shareStatus is set.
 */
package com.obrinex.module.work_log_v2;

import android.Manifest;
import android.content.Context;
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
import android.text.Spanned;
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
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.share.ShareHelper;
import com.obrinex.common_ui.share.SharePopupWindow;
import com.obrinex.common_ui.view.autofittextview.AlignTextView;
import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.BitmapUtils;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.okhttp.OkMethod;
import com.obrinex.econetwork.okhttp.RequestData;
import com.obrinex.econetwork.okhttp.ResponseCallback;
import com.obrinex.module.work_log_v2.bean.CleanLogV2;
import com.obrinex.module.work_log_v2.bean.CleanSumData;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.permissions.utils.PermissionCallback;
import com.obrinex.permissions.utils.PermissionRequester;
import com.obrinex.permissions.utils.PermissionRequesterImpl;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.zxing.utils.EncodingHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.share.SharePlatformListener;
import analytics.Analytics;
import toast.ToastUtil2;

/**
 * The gallery adapter's share button calls onShare with a log position. The share popup calls
 * onPlatformSelected with the platform the user picks.
 */
public class WorkLogDetailV2Activity extends FragmentActivity implements WorkLogGalleryAdapter.ShareListener, SharePopupWindow.ShareListener {
    public static final String EXTRA_CLEAN_LOGS = "extra_cleanlogs";
    public static final String EXTRA_CLEAN_SUM = "extra_cleansum";
    public static final String EXTRA_ROBOT_NAME = "extra_robotname";
    public static final String EXTRA_ROBOT_CLASS = "extra_robotClass";

    /**
     * Set from EXTRA_AI_OPEN; isAiOpenFor combines it with each log's own aiopen value.
     */
    private boolean aiOpen = false;

    public static final String EXTRA_AI_OPEN = "extra_aiopen";
    public static final String EXTRA_CURRENT = "extra_current";
    public static final String EXTRA_SHARE = "extra_share";
    private TextView totalAreaUnitView;

    protected Gallery cleanLogGallery;

    protected WorkLogGalleryAdapter adapter;

    /**
     * Replaced only when a response with code 0 arrives; resultHandler reads it only while
     * shareStatus is 1.
     */
    protected com.obrinex.module.work_log_v2.bean.ShareInfo shareInfo;

    protected SharePopupWindow shareHelper;

    protected String robotName;

    protected String robotClass;

    private Context context;

    /**
     * Side of the square QR image in pixels, 15% of the screen height; set in initShareView.
     */
    protected int qrSize;

    /**
     * Starts from EXTRA_CURRENT and follows the gallery selection afterwards.
     */
    protected int currentIndex = 0;

    protected ArrayList<CleanLogV2> cleanLogs;

    protected CleanSumData cleanSum;

    protected boolean shareEnabled;

    // 0: not requested yet, 1: share info loaded, -1: share info request failed
    protected int shareStatus;

    /**
     * Inflated without a parent and only when shareEnabled is true; it is never placed in the
     * activity layout and is only rendered into an image by ShareHelper.share.
     */
    protected View shareView;

    protected ImageView qrCodeView;

    protected TextView qrTipView;

    protected  LoadingDialog2 loadingDialog;

    protected TextView totalAreaView;

    protected TextView totalTimeView;

    protected TextView totalTimesView;

    protected TextView totalTimeUnitView;

    protected ImageView mapImageView;

    protected TextView robotNameView;

    /**
     * True only while the current log's map drawable is on the share card; onPlatformSelected
     * refuses to share until it is true.
     */
    protected boolean imageLoaded;
    /** The last log's map load; showCleanLog cancels it before loading the next log's map. */
    private SimpleTarget<Drawable> mapTarget;

    protected ImageView itemBgView;

    protected TextView itemTimeView;

    protected TextView cleanTypeView;

    protected TextView cleanAreaView;

    protected TextView areaNameView;

    protected TextView cleanTimeView;

    protected TextView timeNameView;

    protected TextView unusedTextView;

    protected View avoidMsgView;

    protected PermissionRequester permissionRequester = new PermissionRequesterImpl();


    /**
     * Bound to the main looper, so the request callbacks post message 1 here and every view change
     * for a share happens on the UI thread. shareStatus must already be set when the message is
     * sent.
     */
    protected Handler resultHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (shareStatus == 1) {
                    qrTipView.setText(Html.fromHtml(shareInfo.shareDesc));
                    // The timestamped name gives each share its own file. It is written under the
                    // app's cache directory.
                    File qrFile = new File(getCacheDir(), "qr_" + System.currentTimeMillis() + ".png");
                    // createQRImage writes a qrSize by qrSize PNG that encodes shareUrl to
                    // qrFile's path and reports whether it succeeded; on failure the view is
                    // cleared so no earlier code stays on the card.
                    if (EncodingHandler.createQRImage(shareInfo.shareUrl, qrSize, qrSize, null, qrFile.getPath())) {
                        qrCodeView.setImageURI(Uri.fromFile(qrFile));
                    } else {
                        clearQrCode();
                    }
                } else if (shareStatus == -1) {
                    clearQrCode();
                    qrTipView.setText(Html.fromHtml(""));
                }


                // Both outcomes close the loading dialog opened in onShare and open the platform
                // popup anchored to the gallery.
                dismissLoading();
                shareHelper.showAtBottom(cleanLogGallery);

                Analytics.getInstance().onEvent("ROBOT_CLEAN_LOG_SHARE");
            }
        }
    };

    /**
     * Cancel listener of the share popup, bound in initViews; it passes null to
     * reportShareChannel, where onPlatformSelected passes the chosen platform.
     */
    private static void onShareButtonClick(View view) {
        WorkLogModeText.reportShareChannel(null);
    }

    /**
     * Turns the Gson form of a ModuleObject into a RequestData: the URL comes from the HttpObject
     * under "data" and the body from its "params" member. Any parse failure is logged and null is
     * returned.
     */
    private RequestData buildShareRequest(Context context, String string) {
        RequestData requestData = null;
        try {
            // "data" must be a JSON object; anything else throws and ends in the catch below.
            JsonElement asJsonObject = new JsonParser().parse(string).getAsJsonObject().get("data");
            RequestData requestData2 = new RequestData();
            HttpObject httpObject = new Gson().fromJson(asJsonObject, HttpObject.class);
            // "params" is read as a string, so it must be a JSON string; its text becomes the raw
            // request body.
            requestData2.setBody(asJsonObject.getAsJsonObject().get("params").getAsString());
            requestData2.setUrl(httpObject.getUrl());
            return requestData2;
        } catch (Exception e) {
            LogUtil.ErrorLogger.logException(e);
            return requestData;
        }
    }

    /**
     * Builds the share card once and keeps references to its views, which showCleanLog and
     * resultHandler fill before every share.
     */
    private void initShareView() {
        shareView = LayoutInflater.from(this).inflate(AppResources.layout.activity_share_lay_md_v2, null);
        totalAreaView = shareView.findViewById(AppResources.id.total_area);
        totalTimeView = shareView.findViewById(AppResources.id.total_time);
        totalTimesView = shareView.findViewById(AppResources.id.total_times);
        totalTimeUnitView = shareView.findViewById(AppResources.id.total_time_unit);
        mapImageView = shareView.findViewById(AppResources.id.map_imgview);
        robotNameView = shareView.findViewById(AppResources.id.robot_name);
        itemTimeView = shareView.findViewById(AppResources.id.tv_item_time);
        cleanTypeView = shareView.findViewById(AppResources.id.tv_item_cleantype);
        cleanAreaView = shareView.findViewById(AppResources.id.tv_cleanarea);
        totalAreaUnitView = shareView.findViewById(AppResources.id.total_area_unit);
        areaNameView = shareView.findViewById(AppResources.id.tv_areaname);
        cleanTimeView = shareView.findViewById(AppResources.id.tv_cleantime);
        timeNameView = shareView.findViewById(AppResources.id.tv_timename);
        itemBgView = shareView.findViewById(AppResources.id.iv_item_bg);

        // The area and time captions are localized once here; the values beside them change per
        // log.
        areaNameView.setText(MultiLangBuilder.getLoader().getString("lang_200325_143615_AzET"));
        timeNameView.setText(MultiLangBuilder.getLoader().getString("lang_200325_143615_uK23"));
        avoidMsgView = shareView.findViewById(AppResources.id.worklog_935_avoid_msg);

        // Background size in pixels, e.g. a 1080 x 2400 screen gives 874 x 1920.
        int bgw = (int) (ScreenUtils.getScreenWidth(this) * 0.81);
        int bgh = (int) (ScreenUtils.getScreenHeight(this) * 0.8);

        // The grid drawable is decoded, scaled to that size and given 20 dp rounded corners before
        // it is set as the card background.
        Bitmap compressMap = BitmapUtils.scaleBitmap(BitmapFactory.decodeResource(getResources(), AppResources.drawable.public_bg_lds_deebot_map_grid_v1), bgw, bgh);
        Bitmap compressBg = BitmapUtils.toRoundCorner(compressMap, ScreenUtils.dp2px(this, 20.0F));
        itemBgView.setImageBitmap(compressBg);

        qrCodeView = shareView.findViewById(AppResources.id.qr_code);
        qrTipView = shareView.findViewById(AppResources.id.qr_tip3);
        // E.g. a screen 2400 pixels high gives a 360 pixel square, placed at the right edge and
        // centred vertically.
        qrSize = (int) (ScreenUtils.getScreenHeight(this) * 0.15);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(qrSize, qrSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        qrCodeView.setLayoutParams(params);

        // qr_tip1 is given the same width as the QR image so it lines up with it, and its text is
        // cleared.
        AlignTextView qrTip1 = shareView.findViewById(AppResources.id.qr_tip1);
        RelativeLayout.LayoutParams qrTipParams = (RelativeLayout.LayoutParams) qrTip1.getLayoutParams();
        qrTipParams.width = qrSize;
        qrTip1.setLayoutParams(qrTipParams);
        qrTip1.setText("");
    }

    /**
     * Fills the share card with one log plus the totals from cleanSum. The map image loads
     * asynchronously, and imageLoaded gates sharing until it arrives. An earlier log's load still
     * running is cancelled, so its map cannot land on this log's card.
     */
    private void showCleanLog(CleanLogV2 cleanLog) {
        // Reset first, so a platform picked before this log's map arrives gets the loading toast
        // and the card is not shared.
        imageLoaded = false;
        // The map URL is fetched with the userid and token stored in SpUtils sent as request
        // headers.
        GlideUrl url = new GlideUrl(cleanLog.imageUrl, new LazyHeaders.Builder().addHeader("userid", SpUtils.getString2(this,"IOT_USERID")).addHeader("token", SpUtils.getString2(this,"IOT_TOKEN")).build());
        Glide.with(this).clear(mapTarget);
        mapTarget = Glide.with(this).load(url).into(new SimpleTarget<Drawable>() {

            @Override
            public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                mapImageView.setImageDrawable(drawable);
                imageLoaded = true;
            }

            @Override
            public void onLoadFailed(Drawable drawable) {
                // Sharing stays blocked after a failed load; a new tap on share calls this method
                // again and retries the load.
                imageLoaded = false;
            }
        });

        // A missing or empty robot name shows as blank text.
        if (!TextUtils.isEmpty(robotName)) {
            robotNameView.setText(robotName);
        } else {
            robotNameView.setText("");
        }

        // Only the value 1 counts as enabled; it picks the mode text in getCleanStateText.
        boolean enablePowerMop = cleanLog.enablePowerMop == 1 ? true : false;
        String state = getCleanStateText(cleanLog.cleanType, enablePowerMop);
        String time = formatStartTime(cleanLog.startTime);
        itemTimeView.setText(time);
        cleanTypeView.setText(state);
        cleanAreaView.setText("" + AreaUtils.formatArea(cleanLog.area));
        totalAreaUnitView.setText(AreaUtils.getAreaUnit());
        // The log's duration is in seconds and is shown as whole minutes, cut down: 125 gives "2".
        cleanTimeView.setText("" + (int) (cleanLog.lastTime / 60));

        totalAreaView.setText("" + AreaUtils.formatArea(cleanSum.cleanedArea));
        totalTimesView.setText("" + cleanSum.count);

        // From 100 hours on, only whole hours are shown (at most 999)
        if (cleanSum.lastTime >= 60 * 60 * 100) {
            // E.g. 400000 s gives 111 h; 4000000 s would give 1111 and is capped to 999.
            int totalTime = (int) (cleanSum.lastTime / (60 * 60));
            if (totalTime > 999) {
                totalTime = 999;
            }
            totalTimeView.setText(totalTime + "");
            totalTimeUnitView.setText("h");
        } else if ((cleanSum.lastTime / 3600) == 0) {
            totalTimeView.setText((int) (cleanSum.lastTime / 60) + "");
            totalTimeUnitView.setText("min");
        } else {
            // One to just under 100 hours show as hours and minutes: 5400 s gives "1h30" with the
            // "h" in the smaller lds_time_unit_small style. Minutes are not zero-padded, so 3660 s
            // gives "1h1".
            totalTimeUnitView.setText("m");
            String str = cleanSum.lastTime / 3600 + "h" + cleanSum.lastTime % 3600 / 60;
            SpannableString ss = new SpannableString(str);
            ss.setSpan(new TextAppearanceSpan(this,
                            AppResources.style.lds_time_unit_small), str.indexOf("h"), str.indexOf("h") + 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalTimeView.setText(ss, TextView.BufferType.SPANNABLE);
        }

        // Shows or hides the avoidance block for this log; the block sits inside the share card.
        bindAvoidInfo(avoidMsgView, cleanLog);


    }

    /**
     * True only when the screen was opened with EXTRA_AI_OPEN set and the log's version value is
     * exactly 1.
     */
    public boolean isAiOpenFor(int version) {
        return aiOpen && 1 == version;
    }

    protected void clearQrCode() {
        qrCodeView.setImageDrawable(null);
    }

    @Override
    public void onShare(int position) {
        if (null != shareHelper) {
            // On API 33 and above the share starts at once; below that it starts only when
            // WRITE_EXTERNAL_STORAGE is granted. A denial does nothing, so no loading dialog and
            // no popup appear.
            if (Build.VERSION.SDK_INT >= 33) {
                showLoading();
                // position indexes cleanLogs as it was passed to the adapter, so both must hold
                // the same list.
                showCleanLog(cleanLogs.get(position));
                requestShareInfo();
            } else
            permissionRequester.requestPermissions(this, new PermissionCallback() {
                @Override
                public void onDenied() {

                }

                @Override
                public void onGrant() {
                    showLoading();
                    showCleanLog(cleanLogs.get(position));
                    requestShareInfo();
                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * One dialog is created lazily and reused. The back key can cancel it but a touch outside
     * cannot. Does nothing once the activity is finishing, and a dialog already showing is left as
     * it is.
     */
    protected void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Returns null without showing anything if the activity is finishing; confirming the dialog
     * closes the activity.
     */
    protected CommonDialog showTimeoutDialog() {
        CommonDialog commonDialog = null;
        if (!isFinishing()) {
            commonDialog = new CommonDialog(this);
            commonDialog.setMessage(MultiLangBuilder.getLoader().getString("hint_timeout_request"), Gravity.CENTER);
            commonDialog.setPositiveButton(MultiLangBuilder.getLoader().getString("common_known"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            commonDialog.show();
        }
        return commonDialog;
    }

    /**
     * Fills the avoidance block found under rootView from one log's aitypes and aiavoid values. A
     * null log leaves the block untouched.
     */
    public void bindAvoidInfo(View rootView, final CleanLogV2 cleanLog) {
        if (null == cleanLog) {
            return;
        }
        rootView.setVisibility(isAiOpenFor(cleanLog.getAiopen()) ? View.VISIBLE : View.GONE);
        RadioButton rb935LogCardKind = rootView.findViewById(AppResources.id.rb_935_log_card_kind);
        TextView tv935LogCardTimes = rootView.findViewById(AppResources.id.tv_935_log_card_times);
        TextView tvLogAvoidTips = rootView.findViewById(AppResources.id.tv_log_avoid_tips);

        // Names of the avoided obstacle types by id
        final HashMap<Integer, String> valMap = new HashMap<Integer, String>() {{
            put(1, MultiLangBuilder.getLoader().getString("robotlanid_10129"));
            put(2, MultiLangBuilder.getLoader().getString("robotlanid_10125"));
            put(3, MultiLangBuilder.getLoader().getString("robotlanid_10257"));
            put(4, "\u5730\u6bef");
            put(5, MultiLangBuilder.getLoader().getString("robotlanid_10258"));
            put(6, MultiLangBuilder.getLoader().getString("robotlanid_10126"));
        }};

        // The names are joined after a prefix with "、": aitypes [1, 3] gives the prefix, name 1,
        // "、", name 3, "、", and the last "、" is then removed.
        StringBuilder stringBuilder = new StringBuilder(MultiLangBuilder.getLoader().getString("robotlanid_10256"));
        for (Integer i : cleanLog.aitypes) {
            stringBuilder.append(valMap.get(i) + "、");
        }
        // Only a non-empty list leaves a trailing separator, so an empty one keeps the prefix
        // alone.
        if (!cleanLog.aitypes.isEmpty()) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        rb935LogCardKind.setText(stringBuilder.toString());
        // The "[number]" placeholder in the localized text is replaced by the count in aiavoid.
        tv935LogCardTimes.setText(MultiLangBuilder.getLoader().getString("robotlanid_10255").replace("[number]", String.valueOf(cleanLog.aiavoid)));
        tvLogAvoidTips.setText(MultiLangBuilder.getLoader().getString("lang_200115_190735_h3L8"));
    }

    @Override
    public void onPlatformSelected(SharePlantEnum sharePlantEnum) {
        // Sharing needs the map loaded and a finished share-info request, whether it succeeded or
        // failed. Otherwise a toast is shown and the popup closes, and the user has to tap share
        // again.
        if (!(imageLoaded && shareStatus != 0)) {
            ToastUtil2.showToast(this, "loading...");
            shareHelper.dismiss();
            return;
        }

        // The card is rendered at the full display size, e.g. 1080 x 2400 pixels.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        WorkLogModeText.reportShareChannel(sharePlantEnum);
        int result = ShareHelper.share(this, sharePlantEnum, "", shareView, width, height, new SharePlatformListener() {
            @Override
            public void onShareStart(SharePlantEnum sharePlantEnum) {

            }

            @Override
            public void onShareSuccess(SharePlantEnum sharePlantEnum) {

            }

            @Override
            public void onShareFailure(SharePlantEnum sharePlantEnum) {

            }

            @Override
            public void onShareCancel(SharePlantEnum sharePlantEnum) {

            }
        });

        // A negative result is reported to the user with the "ad_share_uninstalled" text.
        if (result < 0) {
            ToastUtil2.showMessage(this, MultiLangBuilder.getLoader().getString("ad_share_uninstalled"));
        }
    }

    /**
     * Expects setContentView to have run. The share popup is created in every case, but the share
     * card only when sharing is enabled.
     */
    protected void initViews() {
        cleanLogGallery = findViewById(AppResources.id.gl_clean_log);
        cleanLogGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the highlighted card and currentIndex in step with the centred gallery
                // item.
                currentIndex = position;
                adapter.setSelectedPosition(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        shareHelper = new SharePopupWindow(this);
        shareHelper.setShareListener(this);
        shareHelper.setCancelListener(WorkLogDetailV2Activity::onShareButtonClick);

        if (shareEnabled) {
            initShareView();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.worklog_v2_activity_detail_v2);

        context = this;

        // The log list, totals, robot name and class, start position and flags all come from the
        // intent extras declared above.
        aiOpen = getIntent().getBooleanExtra(EXTRA_AI_OPEN, false);
        cleanLogs = getIntent().getParcelableArrayListExtra(EXTRA_CLEAN_LOGS);
        shareEnabled = getIntent().getBooleanExtra(EXTRA_SHARE, false);
        currentIndex = getIntent().getIntExtra(EXTRA_CURRENT, 0);
        cleanSum = (CleanSumData) getIntent().getSerializableExtra(EXTRA_CLEAN_SUM);
        robotName = getIntent().getStringExtra(EXTRA_ROBOT_NAME);
        robotClass = getIntent().getStringExtra(EXTRA_ROBOT_CLASS);

        // A missing total becomes zeros, so showCleanLog can read its fields without a null check.
        if (cleanSum == null) {
            cleanSum = new CleanSumData(0, 0 ,0L);
        }

        initViews();
        showLoading();
        // The adapter is attached 500 ms after creation while the loading dialog shows; until then
        // adapter is null and the gallery is empty.
        new Handler(getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter = new WorkLogGalleryAdapter(WorkLogDetailV2Activity.this, cleanLogs, shareEnabled,
                        WorkLogDetailV2Activity.this);
                cleanLogGallery.setAdapter(adapter);
                // The start position is applied both to the gallery and to the adapter's
                // highlight, because the highlight does not follow setSelection here.
                cleanLogGallery.setSelection(currentIndex, true);
                adapter.setSelectedPosition(currentIndex);
                dismissLoading();
            }
        }, 500);
    }

    /**
     * Does nothing if the activity is finishing, if no dialog was ever created, or if it is not
     * showing.
     */
    protected void dismissLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * The value is taken as seconds and multiplied by 1000 into milliseconds. It is printed with
     * the localized date pattern followed by " HH:mm".
     */
    protected String formatStartTime(long secondsMillis) {
        return DateUtils.format(secondsMillis * 1000L, MultiLangBuilder.getLoader().getString("worklog_date_format") + " " + "HH:mm");
    }

    /**
     * Gets the current task state description.
     */
    public String getCleanStateText(String state, boolean totalAreaHalfBin) {
        if (TextUtils.isEmpty(state)) {    // Use the default state.
            return MultiLangBuilder.getLoader()
                    .getString("current_state_cleaning");
        }

        String temp_state = null;
        String stateText;
        // The mode text comes from WorkLogModeText.getModeHint; if it throws
        // IllegalStateException, the default cleaning text is used, as for an empty state.
        try {
            temp_state = state;
            if (temp_state != null) {
                stateText = WorkLogModeText.getModeHint(temp_state, totalAreaHalfBin);
            } else {
                stateText = MultiLangBuilder.getLoader()
                    .getString("current_state_cleaning");
            }
        } catch (IllegalStateException e) {
            stateText = MultiLangBuilder.getLoader()
                    .getString("current_state_cleaning");
        }

        return stateText;
    }

    /**
     * Closes the screen; its single View parameter is the form that Android's XML onClick
     * attribute requires.
     */
    public void title_left(View v) {
        finish();
    }

    /**
     * Posts the robot class as "mid" to the share-info endpoint. Every reply and every failure
     * sets shareStatus before it sends message 1, so resultHandler always finds a final status.
     */
    protected void requestShareInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mid", robotClass);
            // The JSON text is wrapped in a ModuleObject and turned back into a plain request by
            // buildShareRequest.
            ModuleObject<HttpObject> moduleObject = new ModuleObject<>(
                    new HttpObject("/api/pim/product/getShareInfo",
                            "getShareData", 1, jsonObject.toString()));
            OkHttpUtil.getInstance(context).request(OkMethod.POST,
                    buildShareRequest(context, new Gson().toJson(moduleObject)), new ResponseCallback() {
                        @Override
                        public void onFailed(String error) {
                            shareStatus = -1;
                            resultHandler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            String shareInfo = String.valueOf(data);
                            if(!TextUtils.isEmpty(shareInfo)) {
                                try {
                                    JSONObject response = new JSONObject(shareInfo);
                                    int code = response.getInt("code");
                                    // Only code 0 counts as success; any other code, an empty
                                    // reply or bad JSON sets shareStatus to -1.
                                    if(code == 0) {
                                        com.obrinex.module.work_log_v2.bean.ShareInfo shareData = new com.obrinex.module.work_log_v2.bean.ShareInfo();
                                        // A response with no shareInfo object still counts as
                                        // success and yields a ShareInfo with no fields filled in.
                                        if(!response.isNull("shareInfo")) {
                                            JSONObject info = response.getJSONObject("shareInfo");
                                            shareData.keyword = info.optString("keyword");
                                            shareData.url = info.optString("url");
                                            shareData.shareText = info.optString("shareText");
                                            shareData.shareDesc = info.optString("shareDesc");
                                            shareData.shareUrl = info.optString("shareUrl");
                                        }

                                        WorkLogDetailV2Activity.this.shareInfo = shareData;
                                        // shareInfo is stored before the status and the message,
                                        // because resultHandler reads it as soon as shareStatus is
                                        // 1.
                                        shareStatus = 1;
                                        resultHandler.sendEmptyMessage(1);
                                    }else {
                                        shareStatus = -1;
                                        resultHandler.sendEmptyMessage(1);
                                    }

                                }catch (JSONException e) {
                                    LogUtil.ErrorLogger.logException(e);
                                    shareStatus = -1;
                                    resultHandler.sendEmptyMessage(1);
                                }

                            }else {

                                shareStatus = -1;
                                resultHandler.sendEmptyMessage(1);
                            }
                        }
            });
        } catch (Exception e) {
            LogUtil.ErrorLogger.logException(e);
        }
    }

    public boolean isAiOpen() {
        return aiOpen;
    }
}
