/*
 * Shows one cleaning log entry (date, area, duration and map image), and in share mode also builds
 * a detached share card with the same entry, cumulative totals and a QR code. onCreate reads the
 * entry, share flag, robot name and totals from the intent, then initViews fills the visible
 * screen. In share mode it inflates the card, binds the data into it and requests product share
 * info; the result is posted to the main-thread handler, which draws the QR code and tip. Choosing
 * a platform is refused until the card's map image has loaded and the share-info request has
 * answered, then the card view is handed to ShareHelper at screen size.
 */
package com.obrinex.robot.robot.more.worklog;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.common_ui.view.autofittextview.AlignTextView;
import com.obrinex.common_utils.utils.share.SharePlantEnum;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.eco_tools.BitmapUtils;
import com.obrinex.eco_tools.DateUtils;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.ProductShareInfo;
import com.elnolor.lib_iot_client.robot.CleanType;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.google.zxing.utils.ZXingUtils;

import java.io.File;

import app.share.SharePlatformListener;
import toast.ToastUtil2;

public class WorkLogDetailImageActivity extends BaseActivity implements SharePopupWindow.ShareListener {

    /**
     * Intent extra keys read in onCreate; EXTRA_SHARE defaults to false and a missing
     * EXTRA_CLEAN_SUM is replaced by zero totals.
     */
    public static final String EXTRA_CLEAN_LOG = "extra_cleanlog";
    public static final String EXTRA_SHARE = "extra_share";
    public static final String EXTRA_SHARE_NAME = "extra_sharename";
    public static final String EXTRA_CLEAN_SUM = "extra_cleansum";

    protected ImageView mapImage;
    protected TextView cleanDate;
    protected TextView cleanArea;
    protected TextView cleanTime;
    /**
     * Its ts is in seconds (formatCleanDate multiplies by 1000) and lastTime is in seconds (shown
     * divided by 60 as minutes).
     */
    protected CleanDetailImage cleanLog;
    protected boolean shareMode;
    private String shareName;
    private SharePopupWindow shareHelper;
    private ProductShareInfo shareInfo;
    // 0: share info pending, 1: loaded, -1: request failed
    private int qrState;
    private ImageView qrCode;
    private TextView qrTip;
    private View shareView;
    TextView totalArea;
    TextView totalTime;
    TextView totalTimes;
    TextView totalTimeUnit;
    ImageView mapImgView;
    TextView itemTime;
    private TextView cleanAreaType;
    TextView robotName;
    TextView itemCleanType;
    private TextView cleanAreaUnit;
    ImageView itemBg;
    TextView areaValue;
    TextView areaName;
    TextView cleanTimeText;
    TextView timeName;
    /**
     * Side length in pixels of the QR image, 15% of screen height; set in initShareView before any
     * share-info result can reach the handler.
     */
    private int qrSize;
    private CleanSumData cleanSum;
    /**
     * Set by the Glide target in bindCleanLog; onPlatformSelected refuses to share while it is
     * false, so the card is never captured without its map.
     */
    private boolean imageLoaded;

    /**
     * Bound to the main looper so the QR and tip views are updated on the UI thread whatever
     * thread the share-info callback runs on. Only message code 1 is handled, and it acts on
     * qrState; state 0 does nothing.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1){
                if (qrState == 1){
                    qrTip.setText(Html.fromHtml(shareInfo.shareDesc));
                    // The timestamp gives each generated QR file a new name under the app's cache
                    // directory. If writing it fails, the model-specific fallback image is used
                    // instead.
                    File qrBitmapFile = new File(getCacheDir(), "qr_"+System
                            .currentTimeMillis()+".png");
                    // createQRImage reports success as a boolean after writing the PNG to the
                    // given path; only then is the file shown.
                    if (ZXingUtils.createQRImage(shareInfo.shareUrl, qrSize, qrSize, null, qrBitmapFile.getPath())){
                        qrCode.setImageURI(Uri.fromFile(qrBitmapFile));
                    }else {
                        setFallbackQrCode();
                    }
                }else if (qrState == -1){
                    // A failed or empty share-info request still leaves the card shareable, with
                    // the fallback image and a fixed tip text.
                    setFallbackQrCode();
                    qrTip.setText(Html.fromHtml("生活总有忙碌的一面<br/>" +
                            "示例扫地机器人<br/>" +
                            "给我不忙碌的洁净"));
                }
            }
        }
    };

    /**
     * Both callbacks set qrState before posting message 1, so the handler always sees the final
     * state; a null result counts as a failure, the same as onErr.
     */
    private void requestShareInfo(){

        IOTClient.getInstance(this).GetProductShareInfo(robot.getInfo().deviceClass,
                new EcoRobotResponseListener<ProductShareInfo>() {
                    @Override
                    public void onResult(ProductShareInfo r) {
                        if (r!= null){
                            shareInfo = r;
                            qrState = 1;
                        }else {
                            qrState = -1;
                        }
                        handler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onErr(int i, String s) {
                        qrState = -1;
                        handler.sendEmptyMessage(1);
                    }
                });
    }

    /**
     * The card is inflated without a parent and never added to the window; its views are kept in
     * fields so bindCleanLog and the handler can fill them before it is captured for sharing.
     */
    private void initShareView(){

        shareView = LayoutInflater.from(this).inflate(R.layout.activity_share_lay_v3, null);

        totalArea = shareView.findViewById(R.id.total_area);
        totalTime = shareView.findViewById(R.id.total_time);
        totalTimes = shareView.findViewById(R.id.total_times);
        totalTimeUnit = shareView.findViewById(R.id.total_time_unit);
        mapImgView = shareView.findViewById(R.id.map_imgview);
        robotName = shareView.findViewById(R.id.robot_name);
        itemBg = shareView.findViewById(R.id.iv_item_bg);
        itemTime = shareView.findViewById(R.id.tv_item_time);
        itemCleanType = shareView.findViewById(R.id.tv_item_cleantype);
        areaValue = shareView.findViewById(R.id.tv_cleanarea);
        cleanAreaType = shareView.findViewById(R.id.tv_cleanarea_type);
        areaName = shareView.findViewById(R.id.tv_areaname);
        cleanTimeText = shareView.findViewById(R.id.tv_cleantime);
        timeName = shareView.findViewById(R.id.tv_timename);

        areaName.setText(MultiLangBuilder.getLoader().getString("clean_area_sum"));
        timeName.setText(MultiLangBuilder.getLoader().getString("clean_time_sum"));

        // The grid background is scaled to 81% of screen width by 80% of screen height and given
        // 20dp rounded corners.
        int iw3 = (int) (ScreenUtils.getScreenWidth(this) * 0.81);
        int ih = (int) (ScreenUtils.getScreenHeight(this) * 0.8);
        Bitmap bit = BitmapFactory.decodeResource(getResources(), R.drawable.bg_lds_deebot_map_grid);
        Bitmap bitmap = BitmapUtils.toRoundCorner(BitmapUtils.scaleBitmap(bit, iw3, ih), ScreenUtils.dp2px(this,20));

        itemBg.setImageBitmap(bitmap);

        qrCode = shareView.findViewById(R.id.qr_code);
        qrTip = shareView.findViewById(R.id.qr_tip3);
        qrSize = (int) (ScreenUtils.getScreenHeight(this) * 0.15);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(qrSize, qrSize);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
        qrCode.setLayoutParams(rlp);

        AlignTextView tip = shareView.findViewById(R.id.qr_tip1);
        // The tip above the QR code is given the same width as the QR image so the two line up.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) tip.getLayoutParams();
        rl.width = qrSize;
        tip.setLayoutParams(rl);
        tip.setText("扫码拥有同款");

    }

    /**
     * Loads the map through a SimpleTarget instead of straight into the view so that imageLoaded
     * tracks whether the drawable is actually present; clearing the load resets it to false.
     */
    private void bindCleanLog(){
        Glide.with(this).load(cleanLog.imageUrl).into(new SimpleTarget<Drawable>() {

            @Override
            public void onLoadCleared(Drawable drawable) {
                imageLoaded = false;
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                mapImgView.setImageDrawable(resource);
                imageLoaded = true;
            }

        });
        // An empty or missing share name blanks the label instead of leaving layout text.
        if (!TextUtils.isEmpty(shareName)){
            robotName.setText(shareName);
        }else {
            robotName.setText("");
        }
        // Starts with the auto label so any clean type other than the three matched below still
        // shows auto.
        String cleanType = MultiLangBuilder.getLoader().getString("clean_mode_hint_auto");
        if (CleanType.AUTO == cleanLog.cleanType){
            cleanType = MultiLangBuilder.getLoader().getString("clean_mode_hint_auto");
        }else if (CleanType.SPOT_AREA == cleanLog.cleanType){
            cleanType = MultiLangBuilder.getLoader().getString("clean_mode_hint_area");
        }else if (CleanType.CUSTOM_AREA == cleanLog.cleanType){
            cleanType = MultiLangBuilder.getLoader().getString("clean_mode_hint_custom");
        }

        itemTime.setText(formatCleanDate(cleanLog.ts));
        itemCleanType.setText(cleanType);
        areaValue.setText(AreaUtils.formatArea(cleanLog.area)+"");
        cleanAreaType.setText(AreaUtils.getAreaUnit());
        // Minutes are truncated, not rounded: 150 seconds shows 2.
        cleanTimeText.setText((int)(cleanLog.lastTime/60)+"");


        totalArea.setText(AreaUtils.formatArea(cleanSum.cleanedArea) + "");
        totalTimes.setText(cleanSum.count + "");

        // 100 hours or more: show whole hours only, capped at 999
        if (cleanSum.lastTime >= 360000){
            // At or above 360000 seconds (100 hours) only whole hours are shown, capped so the
            // field never exceeds three digits: 4000000 seconds is 1111 hours, shown as 999 h.
            int hour = (int) (cleanSum.lastTime / 3600);
            if (hour > 999){
                hour = 999;
            }
            totalTime.setText(hour+"");
            totalTimeUnit.setText("h");
        }else if (cleanSum.lastTime / 3600 == 0){
            // Under one hour the total is shown as whole minutes, for example 2700 seconds as 45
            // min.
            totalTime.setText((int)(cleanSum.lastTime / 60)+"");
            totalTimeUnit.setText("min");
        }else {
            // From one to under 100 hours the text is hours, an "h", then the leftover minutes,
            // with the unit label set to "m" for those trailing minutes.
            totalTimeUnit.setText("m");
            String time = cleanSum.lastTime / 3600 + "h" + (cleanSum.lastTime%3600)/60;
            SpannableString spannableString = new SpannableString(time);
            // Only the first "h" character gets the smaller time-unit style; the numbers around it
            // keep the view's own style.
            spannableString.setSpan(new TextAppearanceSpan(this, R.style.lds_time_unit_small),time.indexOf("h"),time.indexOf("h")+1,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            totalTime.setText(spannableString,TextView.BufferType.SPANNABLE);

        }
    }

    /**
     * The visible screen is filled in both modes; share mode additionally builds the card and
     * swaps the logo for the share button.
     */
    private void initViews(){
        ((TilteBarView) findViewById(R.id.tbv_head)).setTitle(MultiLangBuilder.getLoader().getString("clean_log_detail"));

        ((TextView) findViewById(R.id.tv_areaname)).setText(MultiLangBuilder.getLoader().getString("clean_area_sum"));
        ((TextView) findViewById(R.id.tv_timename)).setText(MultiLangBuilder.getLoader().getString("clean_time_sum"));

        ImageView logo = findViewById(R.id.iv_worklog_logo);

        final Button shareBtn = findViewById(R.id.btn_share);
        shareHelper = new SharePopupWindow(this);
        shareHelper.updateTexts();
        shareHelper.setShareListener(this);
        // Dismissing the popup by cancel also goes through onShareImageClick, which logs the share
        // with no channel.
        shareHelper.setCancelListener(this::onShareImageClick);
        shareBtn.setText(MultiLangBuilder.getLoader().getString("common_share"));

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != shareHelper) {
                    shareHelper.showAtBottom(v);
                    Analytics.getInstance().onEvent("ROBOT_CLEAN_LOG_SHARE");
                }
            }
        });

        mapImage = findViewById(R.id.iv_map);
        cleanDate = findViewById(R.id.tv_cleandate);
        cleanArea = findViewById(R.id.tv_cleanarea);
        cleanAreaUnit = findViewById(R.id.tv_cleanarea_unit);
        cleanTime = findViewById(R.id.tv_cleantime);
        cleanDate.setText(formatCleanDate(cleanLog.ts));
        cleanArea.setText(AreaUtils.formatArea(cleanLog.area)+"");
        cleanAreaUnit.setText(AreaUtils.getAreaUnit());
        cleanTime.setText((int)(cleanLog.lastTime/60)+"");
        // The visible map loads directly into its view; readiness of this copy does not affect
        // sharing, only the card's copy does.
        Glide.with(this).load(cleanLog.imageUrl).into(mapImage);
        if (shareMode){

            // Order matters: initShareView creates the card views that bindCleanLog writes into
            // and that the handler uses once requestShareInfo answers.
            initShareView();
            bindCleanLog();
            requestShareInfo();

            shareBtn.setVisibility(View.VISIBLE);
            logo.setVisibility(View.GONE);

        }else {
            shareBtn.setVisibility(View.GONE);
            logo.setVisibility(View.VISIBLE);
        }

    }

    private void onShareImageClick(View v) {

        logShareChannel(null);

    }

    /**
     * Only the two appLogicId values below have a bundled image; for any other value the QR view
     * is left as it is.
     */
    private void setFallbackQrCode() {
        if ("DN_3".equals(appLogicId)) {
            qrCode.setImageResource(R.drawable.qr_code_dn33);
        } else if ("DN_5".equals(appLogicId)) {
            qrCode.setImageResource(R.drawable.qr_code_dn55);
        }
    }

    @Override
    public boolean isShareDisabled() {
        return false;
    }

    @Override
    public void onPlatformSelected(SharePlantEnum platform) {
        // State 0 means the share-info request has not answered yet; state -1 is allowed through
        // because the fallback QR has already been drawn.
        if (!imageLoaded || qrState == 0){
            ToastUtil2.showShortToast(this, "loading...");
            shareHelper.dismiss();
            return;
        }

        // The current display size is passed to ShareHelper as the size at which the detached card
        // is rendered.
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);

        int mWidth = dm.widthPixels;
        int mHeight = dm.heightPixels;

        logShareChannel(platform);

        // The listener callbacks are empty; only a negative return value is acted on, and it is
        // treated as the chosen platform's app not being installed.
        if (ShareHelper.share(this,platform,"",shareView,mWidth,mHeight,new SharePlatformListener(){
            @Override
            public void onShareStart(SharePlantEnum platform) {

            }

            @Override
            public void onShareSuccess(SharePlantEnum platform) {

            }

            @Override
            public void onShareFailure(SharePlantEnum platform) {

            }

            @Override
            public void onShareCancel(SharePlantEnum platform) {

            }
        }) < 0){
            ToastUtil2.showToast(this, MultiLangBuilder.getLoader().getString("ad_share_uninstalled"));
        }

    }

    /**
     * Converts the seconds timestamp to milliseconds and formats it with the localized "today"
     * label and date pattern plus HH:mm for the time.
     */
    protected String formatCleanDate(long timestamp){
        return DateUtils.formatDate(timestamp * 1000, MultiLangBuilder.getLoader().getString("today"), MultiLangBuilder.getLoader().getString("worklog_date_format"), "HH:mm");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.worklog_activity_imagedetail);
        // The clean log extra is read without a fallback, so callers must always supply it; the
        // totals are the only extra given a default.
        cleanLog = (CleanDetailImage) getIntent().getExtras().get(EXTRA_CLEAN_LOG);
        shareMode = getIntent().getBooleanExtra(EXTRA_SHARE, false);
        shareName = getIntent().getStringExtra(EXTRA_SHARE_NAME);
        cleanSum = (CleanSumData) getIntent().getSerializableExtra(EXTRA_CLEAN_SUM);
        if (cleanSum == null){
            cleanSum = new CleanSumData(0,0,0);
        }
        initViews();
    }

    /**
     * The public View-taking signature lets this be bound as a click handler; it just closes the
     * screen.
     */
    public void title_left(View view) {
        finish();
    }

}
