/*
 * Screen for renaming a robot. On create it asks RenameRepository for the robot's info, then shows
 * the device name as the hint and any nickname as the field's text. Saving submits the edited
 * name, or the device name when the field is empty. Success optionally plays a sound, broadcasts
 * the change, logs an event and closes the screen; a failed save shows a toast, and a failed load
 * shows a timeout dialog. Sound settings come from the module's options when present.
 */
package com.obrinex.module.rename_v1;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.BackClosure;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RenameActivity extends BaseModuleActivity implements RenameView {
    protected LoadingDialog2 loadingDialog;
    private RenameRepository renameRepository;
    protected ClearEditText renameEdit;
    protected TextView saveButton;
    private String defaultName = "";
    private String currentName = "";

    /**
     * Used when the module has no options; onModuleLoaded replaces it.
     */
    private SoundOption sound = new SoundOption(17, 1);

    @Override
    public void onRenameStart() {
        showLoadingDialog();
    }

    @Override
    public void onNameLoaded(String defaultName, String currentName) {
        // Both names are kept so that title_right can fall back to the default name.
        this.defaultName = defaultName;
        this.currentName = currentName;
        hideLoading();
        if (renameEdit != null) {
            renameEdit.setHint(this.defaultName);
            // An empty nickname leaves the field empty, so the default name shows as the hint.
            if (!TextUtils.isEmpty(this.currentName)) {
                renameEdit.setText(this.currentName);
            }
        }
    }

    public void editUnFocus(View v) {
        // Moving focus to ll_focus makes the edit lose focus, which hides the keyboard through the
        // listener set in initViews; the View argument is not read.
        findViewById(AppResources.id.ll_focus).requestFocus();
    }

    @Override
    public void onRenameFailed() {
        hideLoading();
        toast.ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
    }

    @Override
    public void onRenameSucceeded() {
        // The sound is requested only when the options ask for it; getSoundId is parsed as an int,
        // so it must hold digits.
        if (sound != null && sound.isNeedPlay()) {
            renameRepository.playSound(Integer.parseInt(sound.getSoundId()));
        }
        hideLoading();
        // The broadcast goes out before finish so that receivers learn of the new nickname.
        sendBroadcast(new Intent("com.obrinex.robot.nickname_change"));
        analytics.Analytics.getInstance().onEvent("ROBOT_RENAME");
        finish();
    }

    @Override
    public void onRenameTimeout() {
        hideLoading();
        showTimeoutDialog();
    }

    void initViews() {
        renameEdit = findViewById(AppResources.id.cet_rename_edit);
        saveButton = findViewById(AppResources.id.right);
        renameEdit.setFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    BackClosure.hideKeyboard(renameEdit, RenameActivity.this);
                }
            }
        });
        setTitleBar(AppResources.id.tbv_head, "rename", "common_cancel", "common_save");
        setHintText(AppResources.id.tv_rename_hint, "nickname_limit_hint");
        // Called last so that the screen opens with focus away from the edit and no keyboard
        // shown.
        editUnFocus(null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.rename_activity_v1);
        initViews();
        renameRepository = new RenameRepository();
        renameRepository.setListener(this);
        // The listener is set before fetchRobotInfo so that onRenameStart shows the loading
        // dialog.
        renameRepository.fetchRobotInfo();
    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }

    /**
     * 从Module的options中读取声音配置
     */
    @Override
    protected void onModuleLoaded() {
        if (module != null && !TextUtils.isEmpty(module.getOptions())) {
            // Options are parsed as a JSON object, and needPlay and soundID are both read as ints,
            // so both keys must be present.
            JsonObject jsonObject = new JsonParser().parse(module.getOptions()).getAsJsonObject();
            int needPlay = jsonObject.get("needPlay").getAsInt();
            int soundID = jsonObject.get("soundID").getAsInt();
            sound = new SoundOption(soundID, needPlay);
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

    public void title_left(View view) {
        finish();
    }

    public void title_right(View view) {
        String newName = defaultName;
        // Example: an empty field submits the default name, "  Max " submits "Max", and spaces
        // alone show the rename_empty toast and send nothing.
        if (TextUtils.isEmpty(renameEdit.getText().toString())) {
            newName = defaultName;
        } else {
            newName = renameEdit.getText().toString().trim();
            if (TextUtils.isEmpty(newName)) {
                toast.ToastUtil2.show(this, MultiLangBuilder.getInstance().getString("rename_empty"));
                return;
            }
        }
        // setNickname shows the loading dialog and reports back through onRenameSucceeded or
        // onRenameFailed.
        renameRepository.setNickname(this, newName);
    }

    public void setHintText(int id, String string) {
        TextView hintText = findViewById(id);
        if (hintText != null) {
            hintText.setText(MultiLangBuilder.getInstance().getString(string));
        }
    }

    public void setTitleBar(int id, String title, String leftText, String rightText) {
        TilteBarView barView = findViewById(id);

        if (barView == null) {
            return;
        }

        // The title and both button texts are localization keys.
        barView.setTitle(MultiLangBuilder.getInstance().getString(title));
        barView.setLeftText(MultiLangBuilder.getInstance().getString(leftText));
        barView.setRightText(MultiLangBuilder.getInstance().getString(rightText));
    }

    protected void showLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        // The back key can cancel the loading dialog; outside touches cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 请求超时
     */
    protected CommonDialog showTimeoutDialog() {
        // Returns null without showing anything when the activity is finishing; confirming the
        // dialog closes the screen.
        if (!isFinishing()) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage(MultiLangBuilder.getInstance().getString("hint_timeout_request"), Gravity.CENTER);
            dialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_known"),
                    new CommonDialog.ConfirmListener() {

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
