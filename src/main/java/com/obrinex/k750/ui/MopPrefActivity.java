/*
 * Settings screen for two mop preferences, mute and a duster reminder with a period in minutes.
 * onCreate builds the views and the period wheel, shows a loading dialog that can't be cancelled,
 * and asks the presenter to fetch both values. The presenter reports through onMopMute and
 * onDusterRemind, and the dialog closes only after both have reported, or on onError. Switch
 * changes are sent right away and the switch is flipped back on failure, while the period comes
 * from a popup wheel and is sent on OK. Leaving by back or the title's left button returns the
 * current MopMute and DusterRemind objects in the result.
 */
package com.obrinex.k750.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.obrinex.common_ui.view.switchitemview.SwitchItemView;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.base.BaseActivity;
import com.obrinex.k750.common.frameworkv1.moppref.MopPrefListener;
import com.obrinex.k750.common.frameworkv1.moppref.MopPrefPresenter;
import com.obrinex.k750.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.k750.robotdata.ecoprotocol.data.MopMute;
import com.obrinex.k750.ui.k750.bottom_fram.CommandCallback;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.List;

import com.contrarywind.listener.OnItemSelectedListener;

public class MopPrefActivity extends BaseActivity implements MopPrefListener, SwitchItemView.SwitchChangedListener, View.OnClickListener, OnItemSelectedListener {
    private Context context;
    private SwitchItemView muteSwitch;
    private SwitchItemView dusterSwitch;
    private RelativeLayout timeLayout;
    private TextView timeLeftText;
    private TextView timeRightText;
    private WheelView wheelView;
    private PopupWindow popupWindow;
    private TextView cancelText;
    private TextView okText;
    private MopPrefPresenter mopPresenter;
    private MopMute mopMute;
    private DusterRemind dusterRemind;
    private List<String> periodOptions;
    private Integer selectedPeriod;
    private boolean mopMuteReported;
    private boolean dusterRemindReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.activity_mop_pref);
        context = this;
        initViews();
        // Must run after initViews, which assigns wheelView.
        initPeriodOptions();

        // The dialog is closed by the pair of report callbacks or by onError.
        showLoadingDialogCancelable(false);
        mopPresenter = new MopPrefPresenter(appLogic);
        mopPresenter.setListener(this);
        mopPresenter.fetchAll();
    }

    private void initPeriodOptions() {
        periodOptions = new ArrayList<>();
        // The wheel shows these strings, and onItemSelected parses the chosen one back to an
        // Integer. Positions 0 to 3 stand for 15, 30, 45 and 60, which the switch in onClick
        // relies on.
        periodOptions.add("15");
        periodOptions.add("30");
        periodOptions.add("45");
        periodOptions.add("60");

        com.contrarywind.adapter.ArrayWheelAdapter<String> arrayAdapter = new com.contrarywind.adapter.ArrayWheelAdapter<String>(periodOptions);
        wheelView.setAdapter(arrayAdapter);
    }

    private void initViews() {
        // title
        setTitleText(AppResources.id.tbv_head, "lang_200325_143614_I63B");

        muteSwitch = findViewById(AppResources.id.itemView_mop_mute);
        dusterSwitch = findViewById(AppResources.id.itemView_duster_remider);
        timeLayout = findViewById(AppResources.id.layout_mop_pref_time);
        timeLeftText = findViewById(AppResources.id.tv_mop_pref_time_left);
        timeRightText = findViewById(AppResources.id.tv_mop_pref_time_right);
        timeLayout.setOnClickListener(this);

        // The popup content is inflated without a parent; its cancel and OK texts share this
        // activity's onClick.
        View menuView = LayoutInflater.from(this).inflate(AppResources.layout.popup_time_selection_v2, null);
        cancelText = menuView.findViewById(AppResources.id.ib_cancel);
        okText = menuView.findViewById(AppResources.id.ib_ok);
        okText.setText(MultiLangBuilder.getLoader().getText("common_save"));
        cancelText.setText(MultiLangBuilder.getLoader().getText("common_cancel"));
        cancelText.setOnClickListener(this);
        okText.setOnClickListener(this);

        wheelView = menuView.findViewById(AppResources.id.picker_scroll_view);
        wheelView.setCyclic(false);
        wheelView.setOnItemSelectedListener(this);

        // Focusable and outside-touchable, so a touch outside or back closes the popup, which runs
        // the dismiss listener.
        popupWindow = new PopupWindow(menuView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the dimming from onClick however the popup closes.
                setWindowAlpha(1f);
            }
        });

        timeLeftText.setText(MultiLangBuilder.getLoader().getText("lang_200325_143628_93Xq"));
        // Shown until onDusterRemind reports a real period.
        timeRightText.setText("30min");

        muteSwitch.setTitle(MultiLangBuilder.getLoader().getText("lang_200325_143615_KuZ6"));
        muteSwitch.setContent(MultiLangBuilder.getLoader().getText("lang_200325_143615_0Dx1"));

        dusterSwitch.setTitle(MultiLangBuilder.getLoader().getText("robotlanid_10182"));
        dusterSwitch.setContent(MultiLangBuilder.getLoader().getText("lang_200325_143615_JuNs"));

        dusterSwitch.setOnSwitchItemSwitchChangedListener(this);
        muteSwitch.setOnSwitchItemSwitchChangedListener(this);

        // Empty objects are in place before the presenter reports, so saveAndExit can still return
        // something. onSwitchChanged sends nothing while their enable is null.
        mopMute = new MopMute();
        dusterRemind = new DusterRemind();
    }

    /**
     * Sends nothing to the robot; it only hands back the objects last stored by the callbacks
     * under the two CALCED keys.
     */
    private void saveAndExit() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("CALCED_mopmute", mopMute);
        bundle.putSerializable("CALCED_dusterremind", dusterRemind);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void setWindowAlpha(float f) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 0.0-1.0
        layoutParams.alpha = f;
        // Exactly 1f counts as fully opaque and clears the dim flag; any other value, such as the
        // 0.5f used when the popup opens, adds it.
        if (f == 1f) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onItemSelected(int index) {
        // Only records the choice, such as index 2 giving 45; it is applied to dusterRemind only
        // when OK is pressed.
        selectedPeriod = Integer.valueOf(periodOptions.get(index));
    }

    @Override
    public void onDusterRemind(DusterRemind remind) {
        // Each report sets its own flag and closes the dialog once the other flag is set. If mute
        // arrives first, nothing closes, and this call then closes the dialog.
        dusterRemindReported = true;
        if (isLoadingDialogShowing() && mopMuteReported) {
            dismissLoadingDialog();
        }
        this.dusterRemind = remind;
        // The equals check treats a null enable as off; the period label changes only while the
        // reminder is on.
        if (Integer.valueOf(1).equals(remind.getEnable())) {
            dusterSwitch.setItemEnabled(true);
            timeRightText.setText(remind.getPeriod() + "min");
        } else {
            dusterSwitch.setItemEnabled(false);
        }
        timeLayout.setVisibility(Integer.valueOf(1).equals(remind.getEnable()) ? View.VISIBLE : View.GONE);
        dusterSwitch.setLoading(false);
    }

    @Override
    public void onSwitchChanged(View v, final boolean isChecked) {
        if (v.getId() == AppResources.id.itemView_mop_mute) {
            // A command is sent only when the switch state differs from the stored enable, so a
            // switch that already matches sends nothing.
            if (mopMute != null && mopMute.getEnable() != null && mopMute.getEnable() != (isChecked ? 1 : 0)) {
                // The stored value changes before the save, and onFail flips it back.
                mopMute.setEnable((isChecked ? 1 : 0));
                mopPresenter.saveMopMute(mopMute, new CommandCallback() {
                    @Override
                    public void onSuccess() {
                        // Running the report callback again redraws the switch from the stored
                        // object and clears its loading state.
                        onMopMute(mopMute);
                    }

                    @Override
                    public void onFail() {
                        // Flips 1 to 0 and any other value to 1, then redraws so the switch shows
                        // the old state.
                        mopMute.setEnable((mopMute.getEnable() == 1 ? 0 : 1));
                        onMopMute(mopMute);
                        toast.ToastUtil2.show(context, MultiLangBuilder.getLoader().getText("atomlanid_10237"));
                    }
                });
                // The event is tracked as soon as the command is sent, whatever its result.
                if (isChecked) {
                    analytics.Analytics.getInstance().trackEvent("ROBOT_ONLY_MOP_OPEN");
                } else {
                    analytics.Analytics.getInstance().trackEvent("ROBOT_ONLY_MOP_CLOSE");
                }
            }
        }
        if (v.getId() == AppResources.id.itemView_duster_remider) {
            if (dusterRemind != null && dusterRemind.getEnable() != null && dusterRemind.getEnable() != (isChecked ? 1 : 0)) {
                dusterRemind.setEnable(isChecked ? 1 : 0);
                // A reminder turned on with no period is sent with 30, the wheel's default
                // position.
                if (dusterRemind.getPeriod() == null) {
                    dusterRemind.setPeriod(30);
                }
                mopPresenter.saveDusterRemind(dusterRemind, new CommandCallback() {
                    @Override
                    public void onSuccess() {
                        onDusterRemind(dusterRemind);
                    }

                    @Override
                    public void onFail() {
                        dusterRemind.setEnable((dusterRemind.getEnable() == 1 ? 0 : 1));
                        onDusterRemind(dusterRemind);
                        toast.ToastUtil2.show(context, MultiLangBuilder.getLoader().getText("atomlanid_10237"));
                    }
                });
                // The period row follows the switch at once, and onDusterRemind sets it again from
                // the stored value after the save.
                timeLayout.setVisibility(!isChecked ? View.GONE : View.VISIBLE);
                analytics.Analytics.getInstance().trackEvent(isChecked ? "ROBOT_CLEANING_CLOTH_REMINDER_OPEN" : "ROBOT_CLEANING_CLOTH_REMINDER_CLOSE");
            } else if (dusterRemind != null && Integer.valueOf(1).equals(dusterRemind.getEnable())) {
                timeLayout.setVisibility(View.VISIBLE);
                timeRightText.setText(dusterRemind.getPeriod() + "min");
            }
        }
    }

    @Override
    public void onMopMute(MopMute mopMute) {
        this.mopMute = mopMute;
        mopMuteReported = true;
        // Unboxes enable, and only 1 shows as on.
        muteSwitch.setItemEnabled(mopMute.getEnable() == 1);
        if (isLoadingDialogShowing() && dusterRemindReported) {
            dismissLoadingDialog();
        }
        muteSwitch.setLoading(false);
    }

    @Override
    public void onError(int code, String error) {
        // The dialog closes before the timeout dialog appears, whichever request failed.
        if (isLoadingDialogShowing()) {
            dismissLoadingDialog();
        }
        showTimeoutDialog();
    }

    @Override
    public void onBackPressed() {
        // Back and the title button return the same result.
        saveAndExit();
        super.onBackPressed();
    }

    public void title_left(View view) {
        saveAndExit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.layout_mop_pref_time) {
            // Cleared so that OK without scrolling the wheel keeps the current period.
            selectedPeriod = null;
            wheelView.setCurrentItem(1);
            // The wheel opens on the stored period; a null, zero or unlisted period leaves it at
            // index 1, which is 30.
            if (dusterRemind != null && dusterRemind.getPeriod() != null && dusterRemind.getPeriod() != 0) {
                switch (dusterRemind.getPeriod()) {
                    case 15:
                        wheelView.setCurrentItem(0);
                        break;
                    case 30:
                        wheelView.setCurrentItem(1);
                        break;
                    case 45:
                        wheelView.setCurrentItem(2);
                        break;
                    case 60:
                        wheelView.setCurrentItem(3);
                        break;
                }
            }
            // Dims the window first; setWindowAlpha(1f) in the dismiss listener undoes it.
            setWindowAlpha(0.5f);
            popupWindow.showAtLocation((View) findViewById(AppResources.id.rootView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // Cancel only closes the popup; a period picked on the wheel is not applied to dusterRemind.
        if (v.getId() == AppResources.id.ib_cancel) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
        if (v.getId() == AppResources.id.ib_ok) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // With no new selection, the stored period is sent again as is.
            if (selectedPeriod != null) {
                dusterRemind.setPeriod(selectedPeriod);
            }
            showLoadingDialog();
            // This sends dusterRemind with any period picked on the wheel. On failure
            // only a toast is shown, and the period label keeps its old text.
            mopPresenter.saveDusterRemind(dusterRemind, new CommandCallback() {
                @Override
                public void onSuccess() {
                    dismissLoadingDialog();
                    // The label shows the new period only after the robot accepts it.
                    timeRightText.setText(dusterRemind.getPeriod() + "min");
                }

                @Override
                public void onFail() {
                    dismissLoadingDialog();
                    toast.ToastUtil2.show(context, MultiLangBuilder.getLoader().getText("atomlanid_10237"));
                }
            });
        }
    }
}
