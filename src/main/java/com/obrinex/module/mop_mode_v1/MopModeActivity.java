/*
 * Lets the user pick one of two mopping modes and save it to the robot. On create, the screen
 * builds two selectable rows and asks MopModePresenter for the current water info, which comes
 * back through the MopModeView callbacks. Save first asks the presenter for the cleaning state. If
 * the robot is cleaning, a confirmation dialog appears before applyMode; otherwise applyMode runs
 * at once. applyMode maps the chosen row to a sweep type, and a successful write shows a toast and
 * closes the screen. The presenter keeps a reference to this activity until onDestroy clears it.
 */
package com.obrinex.module.mop_mode_v1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import toast.ToastUtil2;

public class MopModeActivity extends BaseModuleActivity implements MopModeView {
    public static final String TAG = "MopModeActivity";

    protected LoadingDialog2 tipDialog;
    protected LinearLayout contentLayout;
    protected MopModePresenter presenter;
    /**
     * Stays -1 until onInfoLoaded or a row tap calls selectMode; applyMode closes the screen for
     * any value other than 0 or 1.
     */
    protected int sweepMode = -1;

    /**
     * Row wrappers for index 0 (first row) and index 1 (second row), created in initViews.
     */
    private MopModeItemView fineItem;
    private MopModeItemView efficientItem;
    /**
     * Default tip settings; onModuleLoaded replaces them when the module carries non-empty
     * options.
     */
    private SpeedTipInfo tipInfo = new SpeedTipInfo(0, "clean_suction_standard,clean_suction_strong", "");

    /**
     * Marks only the row whose index matches, so exactly one right marker is visible once mode is
     * 0 or 1.
     */
    private void selectMode(int mode) {
        sweepMode = mode;
        fineItem.setRightVisible(mode == 0);
        efficientItem.setRightVisible(1 == sweepMode);
    }

    /**
     * Row index and sweep type are inverted: index 0 sends 2 and index 1 sends 1. For example,
     * tapping the first row and saving calls setSweepType(2).
     */
    private void applyMode() {
        if (sweepMode == 0) {
            presenter.setSweepType(2);
        } else if (1 == sweepMode) {
            presenter.setSweepType(1);
        } else {
            // 逻辑异常
            finish();
        }
    }

    private void initTitleBar(int resId, String title, String cancelKey, String saveKey) {
        TilteBarView titlebar = findViewById(resId);
        if (titlebar == null) {
            return;
        }
        titlebar.setTitle(MultiLangBuilder.getLoader().getString(title));
        titlebar.setLeftText(MultiLangBuilder.getLoader().getString(cancelKey));
        titlebar.setRightText(MultiLangBuilder.getLoader().getString(saveKey));
    }

    /**
     * Returns null without showing anything while finishing; the cancel button has no listener, so
     * only confirm goes on to applyMode.
     */
    protected CommonDialog showSwitchDialog() {
        if (isFinishing()) {
            return null;
        }
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setTitleText("强效拖地工作中");
        commonDialog.setContentText("确认切换强效拖地模式，并且重新开始工作", Gravity.CENTER);
        commonDialog.setLeftButton(MultiLangBuilder.getLoader().getString("common_cancel"), null);
        commonDialog.setRightButton(MultiLangBuilder.getLoader().getString("common_confirm"), new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                applyMode();
            }
        });
        commonDialog.show();
        return commonDialog;
    }

    /**
     * Reached only when loading the water info fails, so its single button closes the screen
     * instead of leaving the hidden, unloaded form.
     */
    protected CommonDialog showTimeoutDialog() {
        if (isFinishing()) {
            return null;
        }
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setContentText(MultiLangBuilder.getLoader().getString("hint_timeout_request"), Gravity.CENTER);
        commonDialog.setLeftButton(MultiLangBuilder.getLoader().getString("common_known"), new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
        commonDialog.show();
        return commonDialog;
    }

    // ==================== MopModeView 接口实现 ====================

    @Override
    public void onCleanStateChanged(boolean isCleaning) {
        // The presenter calls this after save, so a change made while cleaning needs user
        // confirmation and otherwise goes through directly.
        if (isCleaning) {
            showSwitchDialog();
        } else {
            applyMode();
        }
    }

    @Override
    public void onRequestError(String msg) {
        dismissLoadingDialog();
        showTimeoutDialog();
    }

    @Override
    public void onLoadingStart() {
        showLoadingDialog();
    }

    @Override
    public void onModeSet(int sweepMode) {
        // The toast key is chosen from the sweep type that was sent: 2 (first row) picks the first
        // key, any other value the second.
        ToastUtil2.showToast(this, MultiLangBuilder.getLoader().getString(2 == sweepMode ? "lang_200115_190741_J9uu" : "lang_200115_190744_oMtJ"));
        dismissLoadingDialog();
        finish();
    }

    @Override
    public void onModeSetError() {
        dismissLoadingDialog();
        // The screen stays open with its selection, so the user can press save again.
        ToastUtil2.showToast(this, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
    }

    // ==================== 生命周期 ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mop_mode_v1);
        // initViews must run before loadWaterInfo because onInfoLoaded uses contentLayout and both
        // row wrappers.
        initViews();
        presenter = new MopModePresenter();
        presenter.setView(this);
        presenter.loadWaterInfo();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Every presenter callback checks for a null view, so replies that arrive after
            // destruction are dropped.
            presenter.setView(null);
        }
        super.onDestroy();
    }

    // ==================== 其他 ====================

    public void title_left(View v) {
        finish();
    }

    public void title_right(View v) {
        // The answer comes back through onCleanStateChanged, either at once or after a cache
        // query.
        presenter.checkCleanState();
    }

    @Override
    protected void onModuleLoaded() {
        super.onModuleLoaded();
        // Each of the three keys is read directly from the parsed options object, and
        // isShowAutoTip is read as an int.
        if (this.module != null && !TextUtils.isEmpty(this.module.getOptions())) {
            JsonParser parser = new JsonParser();
            JsonObject object = parser.parse(this.module.getOptions()).getAsJsonObject();
            int isShowAutoTip = object.get("isShowAutoTip").getAsInt();
            String speedNameStr = object.get("speedNameStr").getAsString();
            String speedTipsStr = object.get("speedTipsStr").getAsString();
            this.tipInfo = new SpeedTipInfo(isShowAutoTip, speedNameStr, speedTipsStr);
        }
    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }

    protected void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or the activity is finishing.
        if (!this.isFinishing() && this.tipDialog != null) {
            if (this.tipDialog.isShowing()) {
                this.tipDialog.dismiss();
            }

        }
    }

    protected void initViews() {
        // 初始化标题栏
        this.initTitleBar(R.id.tbv_head, "mopping_mode", "common_cancel", "common_save");

        contentLayout = findViewById(R.id.ll_content);
        // Hidden until onInfoLoaded, so the rows only appear once the current mode is known.
        contentLayout.setVisibility(View.GONE);

        View fineView = findViewById(R.id.i_item1);
        View effView = findViewById(R.id.i_item2);

        fineItem = new MopModeItemView(fineView);
        efficientItem = new MopModeItemView(effView);

        fineItem.setItem(R.drawable.public_mopmode_fine_v1,
                MultiLangBuilder.getLoader().getString("lang_200115_190747_qwX6"),
                MultiLangBuilder.getLoader().getString("lang_200115_190741_XBhH"));

        efficientItem.setItem(R.drawable.public_mopmode_efficient_v1,
                "高效模式",
                MultiLangBuilder.getLoader().getString("lang_200115_190741_r0UB"));

        // 设置点击事件
        fineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode(0);
            }
        });

        effView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectMode(1);
            }
        });
    }

    @Override
    public void onInfoLoaded(int sweepMode) {
        dismissLoadingDialog();
        contentLayout.setVisibility(View.VISIBLE);
        // The device value maps back to a row: 1 selects the second row, and 2, or the 0 the
        // presenter reports when sweepType is missing, selects the first.
        if (1 == sweepMode) {
            //高效
            selectMode(1);
        } else {
            selectMode(0);
        }
    }

    protected void showLoadingDialog() {
        if (this.isFinishing()) {
            return;
        }
        // One dialog is created lazily and reused for both the load and the save.
        if (this.tipDialog == null) {
            this.tipDialog = new LoadingDialog2(this);
        }
        this.tipDialog.setCancelable(true);
        this.tipDialog.setCanceledOnTouchOutside(false);
        // The isShowing check keeps repeated onLoadingStart calls from showing the dialog twice.
        if (!this.tipDialog.isShowing()) {
            this.tipDialog.show();
        }

    }

}
