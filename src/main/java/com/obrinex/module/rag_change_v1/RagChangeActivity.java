/*
 * Shows a reminder setting as an on/off switch plus a period in minutes, and lets the user change
 * both. onCreate builds the views, creates a RemindManager, makes itself the listener and fetches
 * the setting. Every later result, whether from a fetch, a save or a pushed update, arrives on the
 * main thread through onRemindLoaded. The switch sends its new state at once and shows a progress
 * bar in its place until the reply comes; the period row opens a bottom wheel picker whose save
 * sends the chosen period. A null result shows a timeout dialog that closes the screen when
 * confirmed.
 */
package com.obrinex.module.rag_change_v1;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.Arrays;
import java.util.List;

public class RagChangeActivity extends BaseModuleActivity implements RemindView {
    LinearLayout contentLayout;
    RelativeLayout openLayout;
    Switch toggleSwitch;
    ProgressBar progressBar;
    TextView messageView;
    protected LoadingDialog2 loadingDialog;
    RemindManager remindManager;
    /**
     * Periods are looked up by their decimal string, so 45 maps to index 2. The picker can only
     * show values from this list.
     */
    final List<String> periodOptions = Arrays.asList("15", "30", "45", "60");
    // 开关的点击事件
    CompoundButton.OnCheckedChangeListener switchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The switch is hidden behind the progress bar until applyRemindEnabled restores it,
            // so it cannot be flipped again while the request is pending.
            showSwitchLoading(true);
            remindManager.setRemindEnabled(isChecked);
        }
    };

    // 显示时间选择弹窗
    private void showPeriodPicker() {
        // Inflated with a null parent because the PopupWindow below, not a layout, supplies its
        // width and height.
        final View view = LayoutInflater.from(this).inflate(AppResources.layout.popu_wheel_selection_v1, null);
        final WheelView wheel = view.findViewById(AppResources.id.options1);
        final TextView cancelView = view.findViewById(AppResources.id.ib_cancel);
        final TextView okView = view.findViewById(AppResources.id.ib_ok);
        okView.setText(MultiLangBuilder.getInstance().getString("common_save"));
        cancelView.setText(MultiLangBuilder.getInstance().getString("common_cancel"));
        wheel.setCyclic(false);
        WheelListAdapter<String> adapter = new WheelListAdapter<>(periodOptions);
        wheel.setAdapter(adapter);
        // The wheel starts at the cached period; with nothing cached it starts at index 1, which
        // is "30", the same default used elsewhere.
        DusterRemind remind = remindManager.getRemind();
        if (remind != null && remind.getPeriod() != null) {
            Integer period = remind.getPeriod();
            String periodText = String.valueOf(period);
            wheel.setCurrentItem(periodOptions.indexOf(periodText));
        } else {
            wheel.setCurrentItem(1);
        }
        // The last argument makes the popup focusable so it takes touches and the back key, and
        // outside taps dismiss it.
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: wheel at index 3 gives "60", sent as 60, and setRemindPeriod also
                // switches the reminder on. The popup closes first, and the loading dialog stays
                // up until onRemindLoaded hides it.
                popup.dismiss();
                showLoading();
                remindManager.setRemindPeriod(Integer.parseInt(periodOptions.get(wheel.getCurrentItem())));
            }
        });

        // Shown at the bottom of the window at full width, with contentLayout as the anchor view.
        popup.showAtLocation(contentLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Looks up views and wires the switch and the period row; it must run after setContentView and
     * before RemindManager reports, because the callbacks use these fields.
     */
    private void initViews() {
        // 设置titlebar名称
        setTitleBar(AppResources.id.titlebarview, "robotlanid_10182");
        TextView titleText = findViewById(AppResources.id.tv);
        titleText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10182"));
        TextView subtitleText = findViewById(AppResources.id.subtitle);
        subtitleText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10187"));

        contentLayout = findViewById(AppResources.id.contentt);
        openLayout = findViewById(AppResources.id.rl_open);
        toggleSwitch = findViewById(AppResources.id.toggle_btn);
        progressBar = findViewById(AppResources.id.progressBar);
        messageView = findViewById(AppResources.id.msg);
        // 设置switch点击事件
        toggleSwitch.setOnCheckedChangeListener(switchListener);
        // The period row is visible only while the reminder is enabled, so the picker opens only
        // then.
        openLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPeriodPicker();
            }
        });
    }

    /**
     * 更新开关状态
     */
    private void applyRemindEnabled(boolean enabled) {
        // Restores the switch after a pending toggle before setting its state without firing the
        // listener.
        showSwitchLoading(false);
        setSwitchCheckedSilently(enabled);
        openLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private void setSwitchCheckedSilently(boolean b) {
        // Detaching the listener stops setChecked from calling onCheckedChanged, which would
        // otherwise send the state back to the device as a new request each time a result arrives.
        toggleSwitch.setOnCheckedChangeListener(null);
        toggleSwitch.setChecked(b);
        toggleSwitch.setOnCheckedChangeListener(switchListener);
    }

    private void showSwitchLoading(boolean show) {
        // The switch and the progress bar swap places, so exactly one of them is visible.
        toggleSwitch.setVisibility(show ? View.GONE : View.VISIBLE);
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void setTitleBar(int id, String titleKey) {
        // Returns quietly when the layout has no title bar with this id.
        TilteBarView barView = findViewById(id);

        if (barView == null) {
            return;
        }

        barView.setTitle(MultiLangBuilder.getInstance().getString(titleKey));
    }

    @Override
    public void onRemindStart() {
        // Called by fetchRemind just before its request is sent.
        showLoading();
    }

    @Override
    public void onRemindLoaded(DusterRemind remind) {
        // This callback handles fetch results, save results and pushed updates alike, so the
        // loading dialog is hidden for each of them.
        hideLoading();
        if (remind == null) {
            showTimeoutDialog();
            return;
        }
        contentLayout.setVisibility(View.VISIBLE);
        // Only an enable value of 1 counts as on; 0 or null turns the switch off and hides the
        // period row.
        applyRemindEnabled(Integer.valueOf(1).equals(remind.getEnable()));
        int Period;
        // A missing period is shown as the default 30, giving "30min", the same value
        // RemindManager stores when it has none.
        if (remind.getPeriod() != null) {
            Period = remind.getPeriod();
        } else {
            Period = 30;
        }
        String periodChar = String.valueOf(Period);
        String periodText = periodChar + "min";
        messageView.setText(periodText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the views exist before the manager can answer, and the listener is set
        // before fetchRemind so that onRemindStart reaches this screen.
        setContentView(AppResources.layout.activity_rag_change_v1);
        initViews();
        remindManager = new RemindManager();
        remindManager.setListener(this);
        remindManager.fetchRemind();
    }

    /**
     * titlebar 左侧返回按钮的方法
     */
    public void title_left(View view) {
        finish();
    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }

    //显示loading
    protected void showLoading() {
        // Any exception while showing the dialog is logged rather than thrown, so the request that
        // follows the call still goes out.
        try {
            showLoadingDialog(true);
        } catch (Exception e) {
            LogUtil.ErrorLogger.error(e);
        }
    }

    protected void showLoadingDialog(boolean isCanCancelable) {
        if (isFinishing()) {
            return;
        }
        // One dialog is created lazily and reused, and the isShowing check keeps repeated calls
        // from showing it twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        // The caller chooses whether the back key cancels it; touches outside never do.
        loadingDialog.setCancelable(isCanCancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected void hideLoading() {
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
     * 请求超时
     */
    protected CommonDialog showTimeoutDialog() {
        // Returns the shown dialog, or null when the activity is finishing; confirming the dialog
        // closes the whole screen.
        if (!isFinishing()) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(MultiLangBuilder.getInstance().getString("hint_timeout_request"), Gravity.CENTER);
            dialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_known"), new CommonDialog.ConfirmListener() {

                @Override
                public void onConfirm() {
                    finish();
                }
            });
            dialog.show();
            return dialog;
        }
        return null;
    }
}
