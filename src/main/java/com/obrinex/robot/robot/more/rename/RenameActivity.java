/*
 * Lets the user edit the robot's name and submit it through a RenameViewModel taken from the robot
 * manager's view-model store. The field starts with the current display name. Saving shows a
 * loading dialog and calls rename, and the result arrives in onComplete, which closes the screen
 * on success or shows a timeout toast on failure. The activity is the model's completion listener
 * only between onResume and onPause.
 */
package com.obrinex.robot.robot.more.rename;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.eco_tools.BackClosure;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.robotmanager.RobotManagerPool;
import com.obrinex.robot.view.ClearEditText;

import analytics.Analytics;
import toast.ToastUtil;

public class RenameActivity extends BaseActivity implements CompleteListener {
    protected RenameViewModel renameVM;
    protected RobotManager robotManager;
    private String appLogicId;
    protected String robotModel;
    protected String originalName;
    protected RenameSetting setting;
    protected TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Restores the normal text color on every edit. The hint then switches to the device
            // name when the field is emptied or holds the original name again; for example, with
            // originalName "Kitchen", typing back to "Kitchen" sets it.
            nameEdit.setTextColor(getResources().getColor(AppResources.color.title_color));
            //输入为空或与原名称相同时，hint显示设备名称
            if (TextUtils.isEmpty(charSequence.toString()) || (TextUtils.isEmpty(originalName) && TextUtils.isEmpty(charSequence.toString())) || (!TextUtils.isEmpty(originalName) && originalName.equals(charSequence.toString())))
                nameEdit.setHint(renameVM.getDeviceName());
        }

        @Override
        public void afterTextChanged(Editable editable) {


        }
    };

    protected ClearEditText nameEdit;
    protected TextView rightText;

    public void editUnFocus(View view) {
        findViewById(AppResources.id.ll_focus).requestFocus();
    }

    void initViews() {
        nameEdit = findViewById(AppResources.id.cet_rename_edit);
        rightText = findViewById(AppResources.id.right);
        String name = renameVM.getDisplayName();
        // An empty name or the literal "null" in any case counts as no name: the field stays empty
        // and originalName stays null.
        if (!TextUtils.isEmpty(name) && !("null".equalsIgnoreCase(name))) {
            nameEdit.setText(name);
            originalName = name;

        }
        // The hint is set even when name is empty or "null", so that value can show as the hint.
        nameEdit.setHint(name);
        nameEdit.addTextChangedListener(textWatcher);
        nameEdit.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus)
                    BackClosure.hideSoftInput(nameEdit, RenameActivity.this);
            }
        });
        setTitleBarWithLeftRight(AppResources.id.tbv_head, "rename", "common_cancel", "common_save");

        setLocalizedText(AppResources.id.tv_rename_hint, "nickname_limit_hint");
        // Moves focus to the ll_focus view so the edit field starts unfocused.
        editUnFocus(null);

    }

    @Override
    public void onComplete() {
        // Null means no result yet, as on the immediate call made when this listener is attached,
        // so nothing happens.
        if (renameVM.getLastMsg() != null) {
            dismissLoadingDialog();
            // flag true means the rename succeeded; the sound plays only if the setting enables
            // it.
            if (renameVM.getLastMsg().flag) {
                if (setting.getEnabled()) {
                    renameVM.playSound(setting.getSettingValue());
                }
                Analytics.getInstance().track("ROBOT_RENAME");
                finish();
            } else {
                ToastUtil.show(this, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.rename_activity);
        appLogicId = getIntent().getStringExtra("appLogicId");
        robotModel = getIntent().getStringExtra("robotModel");
        // If no manager matches these intent extras, there is nothing to rename, so the screen
        // closes at once.
        robotManager = RobotManagerPool.getInstance().getRobotManager(this, appLogicId, robotModel);
        if (robotManager == null) {
            finish();
            return;
        }
        // The cast requires the store's "rename" entry to be a RenameViewModel; the setting is
        // read once here.
        renameVM = (RenameViewModel) robotManager.getViewModelStore().get("rename");
        setting = renameVM.getSetting();
        initViews();
    }

    @Override
    protected void onPause() {
        renameVM.setOnCompleteListener(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        renameVM.setOnCompleteListener(RenameActivity.this);
    }

    public void title_left(View v) {
        finish();
    }

    public void title_right(View v) {
        String name = null;
        // An empty field submits the device name. Text of only spaces is rejected with a toast,
        // and other text is trimmed, so " Bob " becomes "Bob".
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            name = renameVM.getDeviceName();
        } else {
            name = nameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                ToastUtil.show(this, MultiLangBuilder.getLoader().getString("rename_empty"));
                return;
            }

        }
        // The dialog stays until onComplete receives a result.
        showLoadingDialog();
        renameVM.rename(RenameActivity.this, name);
    }
}
