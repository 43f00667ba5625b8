/*
 * Shows a robot's consumable life spans as a list, adds purchase details and ads, and lets the
 * user open details, buy a part or reset a counter. The presenter pushes rows through the
 * LifeSpanView callbacks. Each showLifeSpans call rebuilds the list and then fetches purchase
 * info, which mergeConsumables either attaches to matching life-span rows or appends as separate
 * rows. The list of names read from the module options (funList) decides which of the two happens.
 * A local broadcast only sets a flag, and the reload it asks for runs in onResume.
 */
package com.obrinex.module.consumables_v2;


import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.bean.robotbean.AddAutoEmpty;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.recommend2.data.Data;
import com.elnolor.recommend2.widget.Type;
import com.elnolor.recommend2.widget.listener.AdListenerHost;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.robot.RobotState2;
import app.toast.ToastUtils;
import app.recommend.RecommendManager;
import app.recommend.callback.CallbackAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class LifeSpanActivityV2 extends BaseModuleActivity implements LifeSpanView, LifeSpanAdapter.OnItemClickListener {
    static final String TAG = LifeSpanActivityV2.class.getSimpleName();
    protected LifeSpanPresenter presenter;
    private TilteBarView titleBar;
    private LifeSpanAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Backing list owned by the adapter's data set: view type 0 holds a LifeSpan, view type 1
     * holds a ConsumableInfo, and onItemClick casts getData() by that convention.
     */
    private ArrayList<ListItem> items;
    protected LoadingDialog2 loadingDialog;
    private String title;
    /**
     * Set by ResetReceiver and consumed in onResume, so a reset announced while the screen is in
     * the background causes one reload when it returns.
     */
    private boolean resetPending;
    private LocalBroadcastManager localBroadcastManager;
    private ResetReceiver resetReceiver;
    /**
     * Latest purchase info from the presenter, replaced only when a non-empty result arrives, and
     * searched by type when a row is clicked.
     */
    private ArrayList<ConsumableInfo> consumables = new ArrayList<>();
    /**
     * Filled from the module options "items" array and handed to the adapter, the presenter and
     * the detail screen.
     */
    List<String> funList = new ArrayList<>();

    private void requestConsumables() {
        // On success the rows are decorated before the loading dialog closes. On error
        // mergeConsumables(null) returns at once, and onLoadFailed shows the timeout dialog.
        presenter.fetchPurchaseUrl(new EcoRobotResponseListener<ArrayList<ConsumableInfo>>() {
            @Override
            public void onResult(ArrayList<ConsumableInfo> consumableInfos) {
                mergeConsumables(consumableInfos);
                dismissLoading();
            }

            @Override
            public void onErr(int err, String errStr) {
                mergeConsumables(null);
                onLoadFailed();
            }
        });
    }

    /**
     * Returns null when the string fails to parse, so callers must null-check before testing
     * isJsonObject.
     */
    private JsonElement parseJson(String strJson) {
        JsonElement jsonElement = null;
        JsonParser jsonParser = new JsonParser();
        try {
            jsonElement = jsonParser.parse(strJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonElement;
    }

    private static final String RESET_ACTION = "com.obrinex.global.app.LIFE_SPAN_RESET";

    /**
     * Only records that a reset happened. The reload waits for onResume so it never runs while the
     * activity is not in the foreground.
     */
    public class ResetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (null == intent) {
                return;
            }

            String action = intent.getAction();
            if (action != null) {
                if (RESET_ACTION.equals(action)) {
                    resetPending = true;
                }
            }
        }
    }

    /**
     * Registration is undone in onDestroy, which checks both fields because this may never have
     * run.
     */
    private void registerResetReceiver() {
        resetReceiver = new ResetReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.registerReceiver(resetReceiver, new IntentFilter(RESET_ACTION));

    }

    /**
     * Starts from SIDE, so a SIDE type and any type matching none of the listed consumables are
     * both reported under SIDE's big-data name.
     */
    private void reportResetBigData(LifeSpan lifeSpan) {
        Consumable consumable = Consumable.SIDE;
        if (consumable.getProtType().equals(lifeSpan.getType())) {

        } else if (Consumable.BRUSH.getProtType().equals(lifeSpan.getType())) {
            consumable = Consumable.BRUSH;
        } else if (Consumable.HEAP.getProtType().equals(lifeSpan.getType())) {
            consumable = Consumable.HEAP;
        } else if (Consumable.CARE.getProtType().equals(lifeSpan.getType())) {
            consumable = Consumable.CARE;
        } else if (Consumable.ROUNDMOP.getProtType().equals(lifeSpan.getType())) {
            consumable = Consumable.ROUNDMOP;
        } else if (Consumable.WBHEAP.getProtType().equals(lifeSpan.getType())) {
            consumable = Consumable.WBHEAP;
        }
        ArrayMap<String, String> bigDatadata = new ArrayMap<>();
        bigDatadata.put("consumables_types", consumable.getBigDataName());
        BigDataReporter.getInstance().onReportEvent("ROBOT_SUPPLY_RESET", bigDatadata);
    }


    /**
     * Appends each life span as a view-type-0 row; a null or empty list leaves items and the
     * adapter untouched.
     */
    private void addLifeSpans(List<LifeSpan> modes) {
        if (null == modes || modes.size() == 0) {
            return;
        }
        for (LifeSpan lifeSpan : modes) {
            items.add(new ListItem(lifeSpan, 0));
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Uses the title from the module options when present, otherwise the default localized key.
     */
    private void updateTitle() {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(MultiLangBuilder.getInstance().getString(title));
        } else {
            titleBar.setTitle(MultiLangBuilder.getInstance().getString("lang_200703_134636_C5TA"));
        }
    }

    protected LinearLayout adViewContainer;
    protected LinearLayout adContainer;

    /**
     * No ad request is made without robot info, because the mid comes from it.
     */
    private void loadRecommendAd() {
        RobotInfoObject robotInfoObject = RobotState2.getInstance().getRobotInfo();
        if (robotInfoObject == null) {
            return;
        }
        RecommendManager.create(this)
                .withLocations("brironia_ad_robot_consumable_top")
                .withMid(robotInfoObject.getMid())
                .withType(Type.IMAGE)
                .withCallback(new CallbackAdapter() {
                    @Override
                    public boolean onAdShown(AdListenerHost adView, Data adInfo) {
                        // The container is revealed only once an ad is actually shown, and
                        // returning true reports that this callback handled the display.
                        adViewContainer.setVisibility(View.VISIBLE);
                        adContainer.addView((View) adView);
                        adView.setOnAdListener(new com.elnolor.recommend2.widget.ClickAdListener(LifeSpanActivityV2.this));
                        return true;
                    }

                    @Override
                    public void onDismiss() {

                    }

                    @Override
                    public void onEmpty() {

                    }
                }).load();
    }

    private ImageView bannerView;

    /**
     * Consumables listed in funList decorate their existing life-span row, and the rest become
     * extra view-type-1 rows. Example: funList ["brush"] and info types "BRUSH" and "filter" give
     * the brush row a more-arrow and an icon, plus a buy flag if its URL is non-empty, and add a
     * new row for filter.
     */
    @SuppressLint("NewApi")
    private void mergeConsumables(ArrayList<ConsumableInfo> info) {
        // An empty or failed result keeps the previous consumables and rows.
        if (null == info || info.size() == 0) {
            return;
        }
        consumables.clear();
        consumables.addAll(info);
        for (int i = 0; i < consumables.size(); i++) {
            ConsumableInfo consumableInfo = consumables.get(i);
            if (null == consumableInfo) {
                continue;
            }

            if (!funList.contains(consumableInfo.getType())) {
                items.add(new ListItem(consumableInfo, 1));
                continue;
            }
            // Matching is case-insensitive and every matching type-0 row is updated, not just the
            // first.
            for (int j = 0; j < items.size(); j++) {
                ListItem indexedValue = items.get(j);
                if (indexedValue == null || indexedValue.getType() != 0) {
                    continue;
                }
                LifeSpan lifeSpan = (LifeSpan) indexedValue.getData();
                if (null == lifeSpan) {
                    continue;
                }
                if (consumableInfo.getType().equalsIgnoreCase(lifeSpan.getType())) {
                    lifeSpan.setHasMoreArrow(true);
                    if (!TextUtils.isEmpty(consumableInfo.getUrl())) {
                        lifeSpan.setHasBuyUrl(true);
                    }
                    lifeSpan.setIconImgUrl(consumableInfo.getIcon());
                }
            }
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Skipped while finishing, and safe when the dialog was never created.
     */
    protected void dismissLoading() {
        if (isFinishing()) {
            return;
        }
        if (null == loadingDialog) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The text starts as the side-brush confirmation and is swapped for the first Consumable whose
     * protocol type matches nType, ignoring case. If the localized text is empty, the reset is
     * sent at once with no dialog.
     */
    public void confirmReset(final String nType) {
        String contentTxt = MultiLangBuilder.getInstance().getString("side_brush_confirm_changed");
        for (Consumable consumable : Consumable.values()) {
            if (nType.equalsIgnoreCase(consumable.getProtType())) {
                contentTxt = MultiLangBuilder.getInstance().getString(consumable.getConfirm_changed());
                break;
            }
        }
        if (TextUtils.isEmpty(contentTxt)) {
            presenter.resetLifeSpan(nType);
            return;
        }
        final ConfirmDialog dialog = new ConfirmDialog(LifeSpanActivityV2.this);
        dialog.setContentText(contentTxt);
        dialog.setCancelButton(MultiLangBuilder.getInstance().getString("common_cancel"),
                getResources().getColor(R.color.color_333333), new ConfirmDialog.ActionCallback() {
                    @Override
                    public void onAction() {
                    }
                });
        dialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_confirm"),
                new ConfirmDialog.ActionCallback() {
                    @Override
                    public void onAction() {

                        presenter.resetLifeSpan(nType);

                    }
                });
        dialog.show();
    }

    @Override
    public void showLifeSpans(LifeSpan[] modes) {
        items.clear();
        adapter.notifyDataSetChanged();
        addLifeSpans(Arrays.asList(modes));
        requestConsumables();
    }


    @Override
    protected void onModuleLoaded() {
        super.onModuleLoaded();
        if (module != null && !TextUtils.isEmpty(module.getOptions())) {
            JsonObject jsonObj = new JsonParser().parse(module
                    .getOptions()).getAsJsonObject();
            if (jsonObj.has("title")) {
                title = jsonObj.get("title").getAsString();
            }

            JsonArray funAry = jsonObj.get("items").getAsJsonArray();
            Iterator<JsonElement> iterator = funAry.iterator();
            while (iterator.hasNext()) {
                JsonElement funJson = iterator.next();
                funList.add(funJson.getAsString());
            }
        }

    }


    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }


    /**
     * Reuses a single dialog instance; it can be cancelled with back but not by touching outside.
     */
    protected void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * The single button closes the whole screen, since there is no data to show. Returns null when
     * the activity is already finishing.
     */
    protected ConfirmDialog showTimeoutDialog() {
        if (!isFinishing()) {
            final ConfirmDialog dialog = new ConfirmDialog(LifeSpanActivityV2.this);
            dialog.setHtmlContent(MultiLangBuilder.getInstance().getString("hint_timeout_request"),
                    Gravity.CENTER);
            dialog.setSingleButton(MultiLangBuilder.getInstance().getString("common_known"),new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    finish();
                }
            });
            dialog.show();
            return dialog;
        }
        return null;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }


    @Override
    public void onResetFailed() {
        dismissLoading();
        ToastUtils.showTextLong(LifeSpanActivityV2.this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
    }

    @Override
    public void onLoadFailed() {
        dismissLoading();

        showTimeoutDialog();
    }

    /**
     * Must run before the presenter is created, because presenter callbacks write into items and
     * the adapter.
     */
    void initViews() {
        items = new ArrayList<>();
        adapter = new LifeSpanAdapter(this, items);
        adapter.setNames(funList);
        adapter.setOnItemClickListener(this);
        recyclerView = findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        titleBar = findViewById(R.id.tbv_head);

        recyclerView.setAdapter(adapter);
        bannerView = findViewById(R.id.iv_banner);
        adViewContainer = findViewById(R.id.ll_ad_view);
        adContainer = findViewById(R.id.ll_ad);

    }

    @Override
    public void showAutoEmpty(ArrayList<AddAutoEmpty> ads) {
        if (ads != null && ads.size() > 0) {
            for (AddAutoEmpty ad : ads) {
                if (!TextUtils.isEmpty(ad.getLocation()) && ad.getLocation().equals("ad_consumables_bottom_horizontal")) {
                    String imgUrl = ad.getImageUrl();
                    bannerView.setVisibility(View.VISIBLE);
                    Glide.with(LifeSpanActivityV2.this).load(imgUrl).into(bannerView);
                    bannerView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // The action object is turned into a JSON tree and then read back as a
                            // JumpAction. The click is reported even when there is no action.
                            if (ad.getAction() != null) {
                                Gson gson = new Gson();
                                JsonElement ja = gson.toJsonTree(ad.getAction());

                                JumpAction jumpAction = gson.fromJson(ja, JumpAction.class);
                                NativeJumpUtil.jump(LifeSpanActivityV2.this, jumpAction);
                            }

                            ArrayMap<String, String> bigDatadata = new ArrayMap<String, String>();
                            bigDatadata.put("banner_location", "ad_consumables_bottom_horizontal");
                            BigDataReporter.getInstance().onReportEvent("ROBOT_SUPPLY_INFO_BANNER_CLICK", bigDatadata);
                        }
                    });

                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_activity_lifespan_listview_v2);
        initViews();
        updateTitle();
        presenter = new LifeSpanPresenter(funList);
        presenter.setView(this);
        presenter.loadLifeSpan(true);
        presenter.clearData("ad_consumables_bottom_horizontal");
        registerResetReceiver();
        loadRecommendAd();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the local receiver so it no longer sets flags on a destroyed activity.
        super.onDestroy();
        if (null != localBroadcastManager && resetReceiver != null) {
            localBroadcastManager.unregisterReceiver(resetReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The view is attached again on every resume before any reload the reset flag asks for.
        presenter.setView(this);
        if (resetPending) {
            // app通知有reset事件，刷新一把
            presenter.loadLifeSpan(false);
            resetPending = false;
        }
    }

    public void title_left(View view) {
        finish();
    }

    @Override
    public void onItemClick(int position, int viewId) {
        if (viewId == R.id.item_main_view) {
            LifeSpan life = (LifeSpan) items.get(position).getData();
            ConsumableInfo info = null;
            for (int i = 0; i < consumables.size(); i++) {
                if (life.getType().equals(consumables.get(i).getType())) {
                    info = consumables.get(i);
                    break;
                }
            }

            Intent indent = new Intent(this, ConsumDetailActivity.class);
            indent.putExtra("consumable", info);
            indent.putExtra("lifespan", life);
            indent.putStringArrayListExtra("funlist", (ArrayList<String>) funList);
            startActivity(indent);
        } else if (viewId == R.id.tv_buy) {
            LifeSpan life = (LifeSpan) items.get(position).getData();
            ConsumableInfo info = null;
            for (int i = 0; i < consumables.size(); i++) {
                if (life.getType().equals(consumables.get(i).getType())) {
                    info = consumables.get(i);
                    break;
                }
            }

            // Buying needs purchase info, so a row without a matching consumable ignores the tap.
            if (null == info) {
                return;
            }

            ArrayMap<String, String> bigDatadata = new ArrayMap<String, String>();
            bigDatadata.put("consumables_id", info.getId());
            BigDataReporter.getInstance().onReportEvent("ROBOT_SUPPLY_BUY", bigDatadata);

            // A URL field holding a JSON object is treated as a native jump action; any other
            // value is opened as a web page through the JS-bridge web view route.
            String data = info.getUrl();
            JsonElement je = parseJson(data);
            if (je != null && je.isJsonObject()) {
                com.obrinex.nativepage.bean.JumpAction jumpAction = new Gson().fromJson(data,
                        com.obrinex.nativepage.bean.JumpAction.class);
                NativeJumpUtil.jump(this,
                        jumpAction);
            } else {
                Router.INSTANCE
                        .build(this, "app/webViewWithJsBridge")
                        .withString("url", info.getUrl())
                        .navigate();
            }
        } else if (viewId == R.id.has_update) {
            // The reset is reported to big data as soon as the confirmation is requested, before
            // the user confirms.
            LifeSpan lifeSpan = (LifeSpan) items.get(position).getData();
            confirmReset(lifeSpan.getType());
            reportResetBigData(lifeSpan);
        } else if (viewId == R.id.ll_consumable) {
            // A view-type-1 row holds a ConsumableInfo directly, so no lookup is needed and no
            // life span is passed.
            Intent indent = new Intent(this, ConsumDetailActivity.class);
            indent.putExtra("consumable", (ConsumableInfo) items.get(position).getData());
            indent.putExtra("funlist", funList.toArray());
            startActivity(indent);
        }
    }
}
