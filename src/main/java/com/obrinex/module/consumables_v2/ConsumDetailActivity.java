/*
 * Detail screen for one consumable. onCreate reads a ConsumableInfo, an optional LifeSpan and a
 * function list from intent extras, and finishes at once if the info is missing. It then builds
 * the views, fills them, and creates a LifeSpanPresenter with this activity as its view. The
 * presenter reports back through the LifeSpanView callbacks, which update the life text and close
 * the loading dialog. The buy button opens either a native jump or a web page, depending on
 * whether the stored URL parses as a JSON object. The reset button asks for confirmation when a
 * confirm text exists, then requests a reset and sends a local broadcast.
 */
package com.obrinex.module.consumables_v2;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.toast.ToastUtils;

import com.bumptech.glide.Glide;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.module_sdk.bean.robotbean.AddAutoEmpty;
import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

public class ConsumDetailActivity extends Activity
        implements View.OnClickListener, LifeSpanView {

    /**
     * Local broadcast action sent each time a reset is requested, so other screens in the process
     * can refresh.
     */
    public static final String ACTION_LIFE_SPAN_RESET = "com.obrinex.global.app.LIFE_SPAN_RESET";
    protected LoadingDialog2 loadingDialog;
    protected LifeSpanPresenter presenter;
    /**
     * May be null when no lifespan extra was passed. populateViews then hides the life rows and
     * the reset control.
     */
    private LifeSpan lifeSpan;

    private TilteBarView titleBar;
    private Banner banner;
    private TextView tipsText;
    private TextView workTimeText;
    private TextView leftTimeText;
    private TextView buyButton;
    private TextView hasUpdateView;
    private ConsumableInfo consumableInfo;

    /**
     * Returns null when parsing throws, so onClick falls back to opening the value as a web URL.
     */
    private JsonElement parseJson(String json){
        JsonElement returnJson=null;
        JsonParser parse = new JsonParser();
        try{
            returnJson = parse.parse(json);
        }catch (Exception e){
            e.printStackTrace();
        }
        return returnJson;
    }

    private void populateViews() {
        // Guards against a missing info object, although onCreate already finishes in that case.
        if (consumableInfo == null) {
            return;
        }

        if (consumableInfo.getDesc() != null) {
            // The description images feed the banner. Its loader casts each item to String and
            // loads it with Glide.
            List<String> images = Arrays.asList(consumableInfo.getDesc().images);
            banner.setImages(images);
            banner.start();
            if (!TextUtils.isEmpty(consumableInfo.getDesc().content)) {
                tipsText.setText(consumableInfo.getDesc().content.trim());
            }
        }

        if (lifeSpan != null) {
            String title = "";
            // Type matching here ignores case. The first enum entry whose protocol type matches
            // supplies the localized title key.
            for (Consumable consumable : Consumable.values()) {
                if (lifeSpan.getType().equalsIgnoreCase(consumable.getProtType())) {
                    title = MultiLangBuilder.getInstance().getString(consumable.getCname());
                    break;
                }
            }
            titleBar.setTitle(title);
            // Falls back to the info's own name when no enum entry matched or the localized title
            // is empty.
            if (TextUtils.isEmpty(title)) {
                titleBar.setTitle(consumableInfo.getName());
            }
            findViewById(R.id.work_time_lay).setVisibility(View.VISIBLE);
            showLifeSpan(lifeSpan);

            // The URL check below hides the buy button for this type.
            if (Consumable.CARE.getProtType().equals(lifeSpan.getType())) {
                // For this type the reset control keeps its visibility but gets a different
                // localized label.
                hasUpdateView.setText(MultiLangBuilder.getInstance().getString("lang_200703_134637_X7XL"));
            }
        } else {
            titleBar.setTitle(consumableInfo.getName());
            findViewById(R.id.work_time_lay).setVisibility(View.GONE);
            hasUpdateView.setVisibility(View.GONE);
        }

        // The buy button appears only when a URL exists and the type is not CARE. With no
        // lifespan, only the URL decides.
        if (TextUtils.isEmpty(consumableInfo.getUrl())
                || (lifeSpan != null && Consumable.CARE.getProtType().equals(lifeSpan.getType()))) {
            buyButton.setVisibility(View.GONE);
        } else {
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before populateViews, which writes to the view fields bound here.
     */
    private void initViews() {

        titleBar = findViewById(R.id.tbv_head);
        tipsText = findViewById(R.id.tips);
        workTimeText = findViewById(R.id.work_time);
        leftTimeText = findViewById(R.id.left_time);
        buyButton = findViewById(R.id.consum_buy);
        hasUpdateView = findViewById(R.id.consum_has_update);

        buyButton.setText(MultiLangBuilder.getInstance().getString("lang_220125_160033_EM9O"));
        hasUpdateView.setText(MultiLangBuilder.getInstance().getString("lang_200703_134637_fVxe"));
        buyButton.setOnClickListener(this);
        hasUpdateView.setOnClickListener(this);

        banner = findViewById(R.id.banner);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(banner.getLayoutParams());
        // The banner spans the full window width and 30% of the window height. For example, a
        // window 2000 px tall gives a 600 px banner.
        lp.width = ScreenUtil.getWindowWidth(this);
        double per = 0.3;
        lp.height = (int) (ScreenUtil.getWindowHeight(this) * per);
        banner.setLayoutParams(lp);
        ImageLoader bannerImageLoader = new ImageLoader() {
            @Override
            public void displayImage(Context context, Object o, ImageView imageView) {
                // Skips image loads once the activity is finishing or destroyed, since the banner
                // can keep cycling after that.
                if (!isFinishing() && !isDestroyed() && context != null)
                    Glide.with(context).load((String) o).into(imageView);
            }
        };
        banner.setImageLoader(bannerImageLoader);

        banner.setIndicatorGravity(6);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // Auto-play advances the banner every 2000 ms.
        banner.setDelayTime(2000);

    }

    private void showLifeSpan(LifeSpan lifeSpan) {
        String workTimeLeft = MultiLangBuilder.getInstance().getString("lang_200703_134638_fi1g");
        String leftTimeLeft = MultiLangBuilder.getInstance().getString("lang_200703_134638_Z3ie");
        // Both values are divided by 60. The remaining value is clamped at 0 and rounded up, and
        // the elapsed value is total minus that rounded figure, also rounded up. Example:
        // total=6000, left=125 gives 100.0 and 2.08, so left shows 3 and elapsed shows 97.
        float total = lifeSpan.getTotal() * 1.0f / 60;
        float leftTime = lifeSpan.getLeft() * 1.0f / 60;
        if (leftTime < 0) {
            leftTime = 0;
        }
        int leftTime_int = (int) Math.ceil(leftTime);
        int time = (int) Math.ceil(total - leftTime_int);

        String leftTime_after = "<font color=\"#38dbf0\">" + leftTime_int + "</font>";
        String time_after = "<font color=\"#38dbf0\">" + time + "</font>";

        // Each localized template holds a "[number]" placeholder, which is replaced by the number
        // in a colored font tag and rendered with Html.fromHtml.
        String s_time = workTimeLeft.replace("[number]", "" + time_after);
        String s_lefttime = leftTimeLeft.replace("[number]", "" + leftTime_after);

        workTimeText.setText(Html.fromHtml(s_time));
        leftTimeText.setText(Html.fromHtml(s_lefttime));
    }

    @Override
    public void showLifeSpans(LifeSpan[] all) {
        dismissLoadingDialog();
        for (LifeSpan lifeSpan : all) {
            if (this.lifeSpan.getType().equals(lifeSpan.getType())) {
                showLifeSpan(lifeSpan);
            }
        }
    }

    protected void dismissLoadingDialog() {
        // Does nothing once the activity is finishing, so late presenter callbacks don't touch a
        // closing window.
        if (isFinishing()) return;
        if (loadingDialog == null) return;
        if (loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onLoadFailed() {
        dismissLoadingDialog();
    }

    /**
     * Finds the confirm text for the type, ignoring case. With no text, the reset is requested and
     * broadcast at once. Otherwise both happen only when the user presses the positive button. The
     * broadcast goes out right after the request, before any result arrives; a failure later shows
     * only a toast.
     */
    public void confirmReset(final String type) {
        String confirmChanged = "";
        for (Consumable consumable : Consumable.values()) {
            if (type.equalsIgnoreCase(consumable.getProtType())) {
                confirmChanged = MultiLangBuilder.getInstance().getString(consumable.getConfirm_changed());
                break;
            }
        }
        if (TextUtils.isEmpty(confirmChanged)) {
            presenter.resetLifeSpan(type);
            LocalBroadcastManager.getInstance(this)
                    .sendBroadcast(new Intent(ACTION_LIFE_SPAN_RESET));
            return;
        }

        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setContentText(confirmChanged);
        dialog.setNegativeButton(MultiLangBuilder.getInstance().getString("common_cancel"),
                getResources().getColor(R.color.color_333333), new ConfirmDialog.ActionCallback() {
                    @Override
                    public void onAction() {
                    }
                });
        dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_confirm"),
                new ConfirmDialog.ActionCallback() {
                    @Override
                    public void onAction() {
                        presenter.resetLifeSpan(type);
                        LocalBroadcastManager.getInstance(ConsumDetailActivity.this)
                                .sendBroadcast(new Intent(ACTION_LIFE_SPAN_RESET));
                    }
                });
        dialog.show();
    }

    @Override
    public void onResetFailed() {
        dismissLoadingDialog();
        ToastUtils.showTextLong(this,
                MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
    }

    @Override
    public void showAutoEmpty(ArrayList<AddAutoEmpty> autoEmpty) {

    }

    /**
     * The dialog is created once and reused. The back key can cancel it, but a touch outside
     * cannot.
     */
    protected void showLoadingDialog() {
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    @Override
    public void onClick(View view) {
        // The URL field holds either a JSON jump action or a plain web address. Either way, the
        // click is reported with the consumable id after navigation starts.
        if (view.getId() == R.id.consum_buy) {
            String url = consumableInfo.getUrl();
            JsonElement jsonElement = parseJson(url);
            if (jsonElement != null && jsonElement.isJsonObject()) {
                JumpAction jumpAction = new Gson().fromJson(url, JumpAction.class);
                NativeJumpUtil.jump(this, jumpAction);
            } else {
                Router.INSTANCE.build(this,"app/webViewWithJsBridge").withString("url", url).navigate();
            }
            ArrayMap<String, String> data = new ArrayMap<>();
            data.put("consumables_id", consumableInfo.getId());
            BigDataReporter.getInstance().onEvent("ROBOT_SUPPLY_BUY_DETAIL", data);
        } else if (view.getId() == R.id.consum_has_update) {
            // No lifespan means nothing to reset, so the click is ignored.
            if (lifeSpan == null) {
                return;
            }
            confirmReset(lifeSpan.getType());
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.consum_detail_v2);

        Intent intent = getIntent();
        // May be null. It is passed straight to the presenter.
        ArrayList<String> funlist = intent.getStringArrayListExtra("funlist");
        lifeSpan = (LifeSpan) intent.getSerializableExtra("lifespan");
        consumableInfo = (ConsumableInfo) intent.getSerializableExtra("consumable");
        if (consumableInfo == null) {
            finish();
            return;
        }
        initViews();
        populateViews();
        // The presenter is created only after the views are filled, and setView attaches this
        // activity as its callback target.
        presenter = new LifeSpanPresenter(funlist);
        presenter.setView(this);
    }

    public void title_left(View view) {
        this.finish();
    }
}
