/*
 * Shows the remaining life of up to three consumables (side brush, roll brush and filter) and lets
 * the user reset each one or open a purchase list. onCreate binds the views and texts, builds a
 * LifeSpanPresenter that shares the types list, and starts a load with the loading dialog. The
 * presenter answers through the LifeSpanView callbacks, and each of them dismisses that dialog.
 * onLifeSpansLoaded sends each entry to its section, where updateItem turns total and left into a
 * percent, a remaining-hours label and a normal or warning style. A reset tap records selectedType
 * and asks for confirmation; the presenter then sends the reset and reloads.
 */
package com.obrinex.module.consumables_v1;

import com.obrinex.robot.robot.more.lifespan.ConsumableInfo;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import analytics.Analytics;
import app.device.framework.callback.ResultCallback;
import toast.ToastUtil2;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.ListUtil;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 机器人滤网使用情况页
 */
public class LifeSpanActivity extends BaseModuleActivity implements LifeSpanView, View.OnClickListener {
    static final String TAG = "LifeSpanActivity";

    protected LifeSpanPresenter presenter;

    /**
     * Protocol type of the consumable whose reset button was tapped. onClick sets it before the
     * confirmation dialog opens, and the confirm action reads it when the user accepts.
     */
    protected String selectedType;
    /**
     * Created lazily and then reused by showLoadingDialog, so repeated loads show the same dialog
     * instance.
     */
    protected LoadingDialog2 loadingDialog;
    private TextView sideBrushDesc;
    private TextView rollBrushDesc;
    private TextView hepaDesc;
    private ImageView sideWarn;
    private ImageView rollWarn;
    private ImageView hepaWarn;
    private ProgressBar sideProgress;
    private ProgressBar rollProgress;
    private ProgressBar hepaProgress;
    private TextView resetSideBrush;
    private TextView resetRollBrush;
    private TextView resetHepa;

    private Button buyButton;

    //使用剩余百分比小于等于5时显示警告
    private static final int WARNING_PERCENT = 5;
    private NoPaddingTextView sideBrushPercent;

    private NoPaddingTextView rollBrushPercent;

    private NoPaddingTextView hepaPercent;

    private NoPaddingTextView sideUnit;

    private NoPaddingTextView rollUnit;

    private NoPaddingTextView hepaUnit;

    /**
     * Purchase entries handed to LifeSpanBuyActivity; setConsumables shows the buy button only
     * when it copies in a non-empty list.
     */
    private ArrayList<ConsumableInfo> consumables = new ArrayList<>();

    /**
     * Records which consumable is being reset, under its analytics name; the confirm action calls
     * it just before the reset request is sent.
     */
    private void trackReset(Consumable consumable) {
        //跟踪滤网保养重置
        ArrayMap map = new ArrayMap();
        map.put("consumables_types", consumable.getBigDataName());
        Analytics.getInstance().trackEventWithParams("ROBOT_SUPPLY_RESET", map);
    }

    /**
     * Null or empty input leaves the screen unchanged. Otherwise the scroll container is shown,
     * and each entry whose type matches a known consumable reveals and fills its section;
     * unmatched types are ignored. Sections missing from the list keep the visibility they already
     * had.
     */
    private void showLifeSpans(List<LifeSpan> lifeSpans) {
        if (lifeSpans == null || lifeSpans.size() == 0) {
            return;
        }
        findViewById(R.id.sv_life_container).setVisibility(View.VISIBLE);
        for (LifeSpan lifeSpan : lifeSpans) {
            if (Consumable.SIDE.getProtType().equals(lifeSpan.getType())) {
                setVisibilityById(R.id.ll_side_brush, true);
                updateItem(lifeSpan.getTotal(), lifeSpan.getLeft(),
                        sideBrushPercent, sideUnit, sideBrushDesc, sideProgress, sideWarn);
            } else if (Consumable.BRUSH.getProtType().equals(lifeSpan.getType())) {
                setVisibilityById(R.id.ll_roll_brush, true);
                updateItem(lifeSpan.getTotal(), lifeSpan.getLeft(),
                        rollBrushPercent, rollUnit, rollBrushDesc, rollProgress, rollWarn);
            } else if (Consumable.HEAP.getProtType().equals(lifeSpan.getType())) {
                setVisibilityById(R.id.ll_hepa, true);
                updateItem(lifeSpan.getTotal(), lifeSpan.getLeft(),
                        hepaPercent, hepaUnit, hepaDesc, hepaProgress, hepaWarn);
            }
        }
    }

    /**
     * Fills the static labels with localized strings looked up by key; buyButton must already be
     * bound, so this runs after initViews.
     */
    private void setupTexts() {
        setTitleById(R.id.tbv_head, "consumables_usage");
        setTextById(R.id.tv_side_brush, "side_brush");
        setTextById(R.id.tv_reset_side_brush, "reset");
        setTextById(R.id.tv_roll_brush, "roll_brush");
        setTextById(R.id.tv_reset_roll_brush, "reset");
        setTextById(R.id.tv_hepa, "filter");
        setTextById(R.id.tv_reset_hepa, "reset");
        buyButton.setText(MultiLangBuilder.getInstance().getString(
                "robotlanid_10178"));
    }

    /**
     * Copies the entries into the held list instead of keeping the caller's reference. The buy
     * button is hidden first and shown again only when ListUtil reports the input non-empty.
     */
    private void setConsumables(ArrayList<ConsumableInfo> consumables) {
        this.consumables.clear();
        buyButton.setVisibility(View.GONE);
        if (!ListUtil.isEmpty(consumables)) {
            this.consumables.addAll(consumables);
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders one section: the percent number, a remaining-time line, the progress bar and a
     * warning style. left is read as hours when inHours is set; otherwise it is read as minutes,
     * divided by 60 with negatives clamped to zero, and the result is rounded up, so 90 minutes
     * shows 2 hours.
     */
    private void updateItem(int total, int left, TextView percent,
                            TextView unit, TextView description, ProgressBar progressBar, ImageView warn) {

        int currentPercent = calculatePercent(total, left);
        percent.setText("" + currentPercent);
        float hours = 0;
        if (inHours) {
            hours = left;
        } else {
            hours = left * 1.0f / 60;
            if (hours < 0) {
                hours = 0;
            }
        }

        // The localized template carries an [Integer] placeholder, which is swapped for %d so
        // String.format can insert the rounded hours; the localized hours unit is then appended.
        String description_label = String.format(MultiLangBuilder.getInstance().getString("time_remaning").
                                                         replace("[Integer]", "%d"),
                (int) Math.ceil(hours)) + MultiLangBuilder.getInstance().getString("hours");

        description.setText(description_label);
        // At or below WARNING_PERCENT the section uses the warning icon, the warning color and the
        // warning progress drawable. Any higher value restores the normal style, so a reload after
        // a reset clears the warning.
        if (currentPercent <= WARNING_PERCENT) {

            warn.setVisibility(View.VISIBLE);
            unit.setTextColor(getResources().getColor(R.color.color_e40046));
            percent.setTextColor(getResources().getColor(R.color.color_e40046));

            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.lifespan_progress_warning));
        } else {
            warn.setVisibility(View.GONE);
            unit.setTextColor(getResources().getColor(R.color.color_005eb8));
            percent.setTextColor(getResources().getColor(R.color.color_005eb8));
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.lifespan_progress_normal));
        }
        progressBar.setProgress(currentPercent);
    }

    private void requestConsumables() {
        presenter.refresh(new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                ArrayList<ConsumableInfo> consumables = null;
                setConsumables(consumables);
            }

            @Override
            public void onError(int error, String msg) {
                consumables.clear();
                buyButton.setVisibility(View.GONE);
            }
        });
    }

    // 剩余百分比，0到1之间向上取为1
    public static int calculatePercent(int total, int left) {
        // A zero total counts as full life and returns 100. Otherwise left/total is scaled to a
        // percent, clamped to 0..100 and rounded up: left 1001 of 2000 gives 50.05 and returns 51,
        // a negative left returns 0, and left 300 of 200 returns 100.
        double percent = 0;
        if (total == 0) {
            percent = 100;
        } else {
            percent = left * 100.0 / total;
        }

        if (percent >= 100) {
            percent = 100;
        } else if (percent <= 0) {
            percent = 0;
        } else {
            // For example, left 3 of total 400 gives 0.75, which is lifted to 1.
            percent = Math.max(1, percent);
        }

        return (int) Math.ceil(percent);
    }

    // 剩余寿命是否以小时为单位（否则为分钟）
    boolean inHours = false;
    /**
     * Consumable types requested from the device. onModuleLoaded fills it, and the presenter holds
     * the same list object, so items added after construction are included in later requests.
     */
    List<String> types = new ArrayList<>();

    /**
     * Picks the confirmation text by consumable and falls back to the side-brush message for SIDE
     * or any other value. Confirming logs the reset and sends it for selectedType, not for the
     * passed consumable, so callers must set selectedType first, as onClick does.
     */
    public void confirmReset(final Consumable consumable) {
        String message = MultiLangBuilder.getInstance().getString("side_brush_confirm_changed");
        if (consumable.equals(Consumable.BRUSH)) {
            message = MultiLangBuilder.getInstance().getString("roll_brush_confirm_changed");
        } else if (consumable.equals(Consumable.HEAP)) {
            message = MultiLangBuilder.getInstance().getString("filter_confirm_changed");
        }

        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(message);
        dialog.setCancelButton(MultiLangBuilder.getInstance().getString("common_cancel"), new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
            }
        });
        dialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_confirm"),
                  new CommonDialog.ConfirmListener() {
                      @Override
                      public void onConfirm() {
                          trackReset(consumable);
                          presenter.resetLifeSpan(selectedType);
                      }
                  }
        );
        dialog.show();
    }

    /**
     * A view that is not found is skipped without an error.
     */
    public void setTextById(int id, String id_str) {
        TextView v = ((TextView) findViewById(id));
        if (null != v) {
            v.setText(MultiLangBuilder.getInstance().getString(id_str));
        }
    }

    public void setTitleById(int id, String id_str) {
        TilteBarView bar = ((TilteBarView) findViewById(id));
        if (null == bar) {
            return;
        }
        bar.setTitle(MultiLangBuilder.getInstance().getString(id_str));
    }

    protected void setVisibilityById(int id, boolean show) {
        View v = findViewById(id);
        if (null == v) {
            return;
        }
        v.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing once the activity is finishing, so no dialog is attached to a closing window.
     * The dialog can be cancelled with back but not by touching outside it.
     */
    protected void showLoadingDialog() {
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
     * Offers a single acknowledge button that closes the screen; returns null when the activity is
     * already finishing.
     */
    protected CommonDialog showTimeoutDialog() {
        CommonDialog commonDialog = null;
        if (!isFinishing()) {
            commonDialog = new CommonDialog(this);
            commonDialog.setMessageWithGravity(MultiLangBuilder.getInstance().getString("hint_timeout_request"),
                           Gravity.CENTER);
            commonDialog.setConfirmButtonWithColor(MultiLangBuilder.getInstance().getString("common_known"), getResources().getColor(R.color.color_38dbf0),
                           new CommonDialog.ConfirmListener() {
                               @Override
                               public void onConfirm() {
                                   finish();
                               }
                           });
            commonDialog.show();
        }

        return commonDialog;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onResetFailed() {
        dismissLoadingDialog();
        ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
    }

    @Override
    public void onLifeSpansLoaded(LifeSpan[] lifeSpans) {
        dismissLoadingDialog();
        showLifeSpans(Arrays.asList(lifeSpans));
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onLoadTimeout() {
        dismissLoadingDialog();
        showTimeoutDialog();
    }

    /**
     * Must run after setContentView. It binds every section view and routes the three reset taps
     * and the buy tap to onClick.
     */
    void initViews() {
        sideBrushPercent = findViewById(R.id.tv_side_brush_percent);
        rollBrushPercent = findViewById(R.id.tv_roll_brush_percent);
        hepaPercent = findViewById(R.id.tv_hepa_percent);
        sideUnit = findViewById(R.id.tv_side_unit);
        rollUnit = findViewById(R.id.tv_roll_unit);
        hepaUnit = findViewById(R.id.tv_hepa_unit);
        sideBrushDesc = findViewById(R.id.tv_side_brush_desc);
        rollBrushDesc = findViewById(R.id.tv_roll_brush_desc);
        hepaDesc = findViewById(R.id.tv_hepa_desc);
        sideWarn = findViewById(R.id.iv_side_warn);
        rollWarn = findViewById(R.id.iv_roll_warn);
        hepaWarn = findViewById(R.id.iv_hepa_warn);
        sideProgress = findViewById(R.id.pg_side_brush);
        rollProgress = findViewById(R.id.pg_roll_brush);
        hepaProgress = findViewById(R.id.pg_hepa);
        resetSideBrush = findViewById(R.id.tv_reset_side_brush);
        resetRollBrush = findViewById(R.id.tv_reset_roll_brush);
        resetHepa = findViewById(R.id.tv_reset_hepa);
        buyButton = findViewById(R.id.btn_buy);
        resetSideBrush.setOnClickListener(this);
        resetRollBrush.setOnClickListener(this);
        resetHepa.setOnClickListener(this);
        buyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each reset tap stores its protocol type in selectedType before calling confirmReset,
        // because the confirm action reads that field. The buy tap passes the held purchase list
        // as a serializable extra under consumableInfos, the key LifeSpanBuyActivity reads.
        int id = v.getId();
        if (id == R.id.tv_reset_side_brush) {
            selectedType = Consumable.SIDE.getProtType();
            confirmReset(Consumable.SIDE);
        } else if (id == R.id.tv_reset_roll_brush) {
            selectedType = Consumable.BRUSH.getProtType();
            confirmReset(Consumable.BRUSH);
        } else if (id == R.id.tv_reset_hepa) {
            selectedType = Consumable.HEAP.getProtType();
            confirmReset(Consumable.HEAP);
        } else if (id == R.id.btn_buy) {
            Analytics.getInstance().trackEvent("ROBOT_SUPPLY_BUY");
            Intent intent = new Intent(this, LifeSpanBuyActivity.class);
            intent.putExtra("consumableInfos", consumables);
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_activity_lifespan_v1);
        initViews();
        setupTexts();
        presenter = new LifeSpanPresenter(types);
        presenter.setView(this);
        presenter.requestLifeSpans(true);
        setConsumables(null);
    }

    @Override
    protected void onModuleLoaded() {
        super.onModuleLoaded();
        if (this.module == null) {
            return;
        }
        String optionsJson = this.module.getOptions();
        if (!TextUtils.isEmpty(optionsJson)) {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(optionsJson);

            JsonArray array = jsonElement.getAsJsonObject().get("items").getAsJsonArray();
            for (JsonElement element : array) {
                types.add(element.getAsString());
            }
        }
    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }

    public void title_left(View view) {
        finish();
    }

    /**
     * Mirrors the guards in showLoadingDialog: does nothing while finishing or before a dialog has
     * been created.
     */
    protected void dismissLoadingDialog() {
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
}
