/*
 * Lets the user pick the robot's cleaning suction level from a list of rows and save it. onCreate
 * builds one row per speed name in speedConfig, then creates a SpeedController, attaches this page
 * as its SpeedView and asks for the current level. The controller reports back through the
 * SpeedView callbacks: onLoadStart shows the loading dialog, onSpeedLoaded marks the current row,
 * and onSetSuccess closes the page. Row clicks set selectedIndex, and the save button turns that
 * row into its level value before sending it. speedConfig, itemViews and selectedIndex are the
 * state that the row builder, the load callback and the save action share.
 */
package com.obrinex.module.clean_speed_v1;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module_sdk.bean.Module;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtil2;

/**
 * 清扫吸力设置页面
 */
public class CleanSpeedActivity extends BaseModuleActivity implements SpeedView, View.OnClickListener {
    public static final String TAG = "CleanSpeedActivity";
    /**
     * The default config has tip type 0, so the tip stays hidden, and four name keys matched by
     * position to the values 1000, 0, 1 and 2. Its single hint key has no comma, so initViews
     * attaches a hint only under the first row.
     */
    private SpeedConfig speedConfig = new SpeedConfig(0, "robotlanid_10184,clean_suction_standard," +
            "clean_suction_strong,robotlanid_10185", "1000,0,1,2", "robotlanid_10186");
    protected LinearLayout contentLayout;
    protected List<MoreItemView> itemViews;
    /**
     * -1 means no row is picked, and title_right ignores the save button while it holds that
     * value.
     */
    protected int selectedIndex = -1;
    protected LoadingDialog2 loadingDialog;
    protected SpeedController speedController;
    protected TextView tipView;

    // 查找 checkedValue 对应 levels 中的 value 在数组中的索引值,如果未找到则返回 -1,没有 levels 时返回原值
    private int findLevelIndex(int checkedValue) {
        int index;
        int len;
        if (speedConfig != null && !TextUtils.isEmpty(speedConfig.getLevelValues())) {
            // Values are matched as text. With the list "1000,0,1,2", a checkedValue of 1 matches
            // the element "1" and returns 2.
            String[] levelValues = speedConfig.getLevelValues().split(",");
            if (levelValues != null && (len = levelValues.length) > 0) {
                index = 0;
                while (true) {
                    if (index < len) {
                        if ((levelValues[index] + "").equals(checkedValue + "")) {
                            return index;
                        }
                        index++;
                    } else {
                        break;
                    }
                }
            }
            // An unmatched value gives -1, so callers never use the raw value as a row index.
            return -1;
        }
        // With no level list, the robot's value is used directly as the row index, so a value of 2
        // picks the third row.
        index = checkedValue;
        return index;
    }

    /**
     * This is the inverse of findLevelIndex: with the default list, index 0 gives 1000. The index
     * must lie inside the split list, and every element must parse as an int.
     */
    private int getLevelValue(int index) {
        String levelValues = speedConfig.getLevelValues();
        if (!TextUtils.isEmpty(levelValues)) {
            return Integer.parseInt(levelValues.split(",")[index]);
        }
        return index;
    }

    /**
     * Each key is resolved through the multi-language loader. If the layout has no title bar, none
     * of the texts are set.
     */
    private void initTitleBar(int titleBarId, String titleKey, String leftKey, String rightKey) {
        TilteBarView tilteBarView = findViewById(titleBarId);
        if (tilteBarView == null) {
            return;
        }
        tilteBarView.setTitle(MultiLangBuilder.getLoader().getString(titleKey));
        tilteBarView.setLeftText(MultiLangBuilder.getLoader().getString(leftKey));
        tilteBarView.setRightText(MultiLangBuilder.getLoader().getString(rightKey));
    }

    /**
     * Nothing is shown and null is returned once the page is finishing. Confirming the dialog
     * closes the page.
     */
    protected CommonDialog showTimeoutDialog() {
        CommonDialog commonDialog = null;
        if (!isFinishing()) {
            commonDialog = new CommonDialog(this);
            commonDialog.setContent(MultiLangBuilder.getLoader().getString("hint_timeout_request"), 17);
            commonDialog.setConfirmButton(MultiLangBuilder.getLoader().getString("common_known"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    CleanSpeedActivity.this.finish();
                }
            });
            commonDialog.show();
        }
        return commonDialog;
    }

    @Override
    public void onError(String message) {
        dismissLoadingDialog();
        showTimeoutDialog();
    }

    @Override
    public void onLoadStart() {
        showLoadingDialog();
    }

    @Override
    public void onUploadFailed() {
        dismissLoadingDialog();
        ToastUtil2.show(this, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
    }

    @Override
    public void onSetSuccess() {
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cleanspeed_v1);
        initViews();
        speedController = new SpeedController();
        speedController.setView(this);
        speedController.loadSpeed();
    }

    @Override
    protected void onDestroy() {
        SpeedController speedController = this.speedController;
        if (speedController != null) {
            speedController.setView(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onModuleLoaded() {
        super.onModuleLoaded();
        Module module = this.module;
        if (module != null && !TextUtils.isEmpty(module.getOptions())) {
            JsonObject jsonObject = new JsonParser().parse(module.getOptions()).getAsJsonObject();
            int autoTipType = jsonObject.get("isShowAutoTip").getAsInt();
            JsonObject speedGears = jsonObject.get("speedGears").getAsJsonObject();
            StringBuffer speedNames = new StringBuffer();
            StringBuffer levelValues = new StringBuffer();
            String hintKey = null;
            JsonArray levels = speedGears.get("level").getAsJsonArray();
            int levelCount = levels.size();
            int speedIndex = 0;
            for (int levelIndex = 0; levelIndex < levelCount; levelIndex++) {
                int level = levels.get(levelIndex).getAsInt();
                levelValues.append(level);
                if (level == 1000) {
                    hintKey = "robotlanid_10186";
                }
                // A comma goes between items but not after the last one, so the split in initViews
                // yields no empty element.
                if (levelIndex != levels.size() - 1) {
                    levelValues.append(",");
                }
            }
            JsonArray speeds = speedGears.get("speed").getAsJsonArray();
            int speedCount = speeds.size();
            while (speedIndex < speedCount) {
                speedNames.append(speeds.get(speedIndex).getAsString());
                if (speedIndex != speeds.size() - 1) {
                    speedNames.append(",");
                }
                speedIndex++;
            }
            // Names and level values are paired by position, so the two arrays should have the
            // same length. A tip type of 1 shows the tip.
            this.speedConfig = new SpeedConfig(autoTipType, speedNames.toString(), levelValues.toString(), hintKey);
        }
    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }

    protected void dismissLoadingDialog() {
        // Nothing is done while finishing or before any dialog was created.
        if (isFinishing()) {
            return;
        }
        LoadingDialog2 loadingDialog2 = this.loadingDialog;
        if (loadingDialog2 == null) {
            return;
        }
        if (loadingDialog2.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Cancel closes the page without sending anything.
     */
    public void title_left(View view) {
        finish();
    }

    public void title_right(View view) {
        // The save button sends the level value of the chosen row, not the row index. Row 0 under
        // the default config sends 1000.
        int i = this.selectedIndex;
        if (i >= 0) {
            this.speedController.setSpeed(getLevelValue(i));
        }
    }

    /**
     * Content and tip start hidden and are shown only in onSpeedLoaded, once the robot's current
     * level is known.
     */
    protected void initViews() {
        initTitleBar(R.id.tbv_head, "clean_suction", "common_cancel", "common_save");
        this.tipView = findViewById(R.id.tv_cleanspeed_tip);
        this.contentLayout = findViewById(R.id.ll_content);
        this.contentLayout.setVisibility(View.GONE);
        this.tipView.setVisibility(View.GONE);
        this.tipView.setText(MultiLangBuilder.getLoader().getString("clean_suction_hint"));
        this.tipView.setOnClickListener(this);
        // With no speed names, no rows are built and itemViews is not created.
        if (this.speedConfig == null || TextUtils.isEmpty(this.speedConfig.getSpeedNames())) {
            return;
        }
        String[] speedNames = this.speedConfig.getSpeedNames().split(",");
        if (speedNames == null || speedNames.length == 0) {
            return;
        }
        // Hint keys are matched to rows by position. Rows beyond the hint list get no hint, and
        // each hint TextView is added directly below its row.
        String[] hintKeys = (TextUtils.isEmpty(this.speedConfig.getHintKey()) ? null : this.speedConfig.getHintKey().split(","));
        this.itemViews = new ArrayList<>();
        for (int i = 0; i < speedNames.length; i++) {
            final MoreItemView item = new MoreItemView(this);
            item.setLeftText(MultiLangBuilder.getLoader().getString(speedNames[i]));
            TextView textView = item.findViewById(R.id.tv_left);
            if (textView != null) {
                textView.setTextColor(getResources().getColor(R.color.more_color_font_item));
            }
            // The divider is hidden on the last row only.
            item.setMoreLineVisiable(i == speedNames.length - 1 ? View.GONE : View.VISIBLE);
            // The final copy of i is captured by the listener, so each row records its own index.
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Every hook is cleared before this row gets one, so at most one row shows as
                    // selected.
                    CleanSpeedActivity.this.clearSelection();
                    item.setRightDrawable(R.drawable.public_more_item_hook_v1);
                    CleanSpeedActivity.this.selectedIndex = index;
                }
            });
            this.itemViews.add(item);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            this.contentLayout.addView(item, layoutParams);
            if (hintKeys != null && hintKeys.length != 0) {
                if (i < hintKeys.length) {
                    String hintKey = hintKeys[i];
                    if (!TextUtils.isEmpty(hintKey)) {
                        TextView hintView = new TextView(this);
                        hintView.setText(MultiLangBuilder.getLoader().getString(hintKey));
                        hintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x40));
                        hintView.setTextColor(getResources().getColor(R.color.color_a7a9ac));
                        LinearLayout.LayoutParams hintLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        int margin = (int) getResources().getDimension(R.dimen.x40);
                        hintLayoutParams.setMargins(margin, margin, margin, margin);
                        this.contentLayout.addView(hintView, hintLayoutParams);
                    }
                }
            }
        }
    }

    @Override
    public void onSpeedLoaded(int checkedValue) {
        dismissLoadingDialog();
        // A value missing from the level list, or an index outside itemViews, leaves no row picked.
        int index = findLevelIndex(checkedValue);
        this.selectedIndex = index >= 0 && index < this.itemViews.size() ? index : -1;
        // The rows and the tip appear only now. The tip shows only when the config's tip type is
        // 1.
        this.contentLayout.setVisibility(View.VISIBLE);
        TextView textView = this.tipView;
        SpeedConfig speedConfig = this.speedConfig;
        textView.setVisibility(speedConfig != null && speedConfig.isAutoTipShown() ? View.VISIBLE : View.GONE);
        // All hooks are cleared first, so a repeated load never leaves two rows marked.
        clearSelection();
        if (this.selectedIndex >= 0) {
            this.itemViews.get(this.selectedIndex).setRightDrawable(R.drawable.public_more_item_hook_v1);
        }
    }

    /**
     * Only the hook drawables are removed; selectedIndex keeps its value.
     */
    protected void clearSelection() {
        for (MoreItemView moreItemView : this.itemViews) {
            moreItemView.clearRightDrawable();
        }
    }

    /**
     * One dialog is created lazily and reused. Back cancels it but a touch outside does not, and a
     * dialog that is already showing is not shown again when onLoadStart repeats.
     */
    protected void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog2(this);
        }
        this.loadingDialog.setCancelable(true);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        if (this.loadingDialog.isShowing()) {
            return;
        }
        this.loadingDialog.show();
    }
}
