/*
 * Screen that loads the on/off state and time range through DndPresenter, shows them in
 * DndMianView and sends the user's changes back. onResume attaches the activity as the presenter's
 * DndCallback and onPause detaches it, so replies that arrive while paused only update the
 * presenter's block. Loads and time saves show a loading dialog, while switch toggles show the
 * view's progress bar and are tracked by mView.isLoading. Each reply passes through
 * refreshFromBlock, which copies the presenter's block into the view. The options read in
 * onModuleLoaded choose the description key and whether times are sent as text.
 */
package com.obrinex.module.dndmode_v1;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class DndActivity extends BaseModuleActivity implements DndCallback {
    /**
     * Latest block taken from the presenter by refreshFromBlock; onConfirm compares the picked
     * range against it.
     */
    private Block currentBlock;
    private String description;
    /**
     * True when the module options have full_format 1; times are then sent as zero-padded "HH:mm"
     * text instead of as separate numbers.
     */
    protected boolean fullFormat;
    protected LoadingDialog2 loadingDialog;
    private DndMianView mView;
    /**
     * Set to the same block as currentBlock whenever that block is non-null, so it keeps the last
     * non-null block once any block has loaded.
     */
    private Block oldBlock;
    DndPresenter presenter;
    /**
     * Makes only the first onResume after onCreate fetch the block.
     */
    private boolean firstResume = true;
    /**
     * One-shot flag: the next switch change event is swallowed and the flag is cleared.
     */
    protected boolean ignoreSwitchChange = false;

    private void clearListeners() {
        this.mView.setSwitchOnClickListener(null);
        this.mView.setOnClick(null);
    }

    private void initViews() {
        this.mView.setSwitchOnClickListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Until the first load makes the content visible,
                // setSwitch calls from onBlockLoaded fire this listener but send no request.
                if (DndActivity.this.isLoadingDialogShowing() || DndActivity.this.mView.getMainContentVisible() != View.VISIBLE) {
                    return;
                }
                // Swallows exactly one event and clears the flag, so the revert made in
                // onBlockSaved after a failure stops here.
                if (DndActivity.this.ignoreSwitchChange) {
                    DndActivity.this.ignoreSwitchChange = false;
                } else if (!DndActivity.this.mView.isLoading()) {
                    DndActivity.this.mView.setLoading(true);
                    // Requests the opposite of the stored state (isOpen), not the checked value isChecked.
                    // isOpen changes only after a reply refreshes the layout.
                    DndActivity.this.presenter.setEnable(!DndActivity.this.mView.getSwitchState());
                    // isOpen still holds the state from before the request, so false here means
                    // the user is turning the mode on, and the open event is reported with the
                    // presenter's current start and end.
                    if (!DndActivity.this.mView.getSwitchState()) {
                        RobotEventReporter.reportTimeRange("ROBOT_DISTURB_OPEN", DndActivity.this.presenter.getBlock().getStart(), DndActivity.this.presenter.getBlock().getEnd());
                    } else {
                        RobotEventReporter.reportTimeRange("ROBOT_DISTURB_CLOSE", DndActivity.this.presenter.getBlock().getStart(), DndActivity.this.presenter.getBlock().getEnd());
                    }
                }
            }
        });
        this.mView.setOnClick(new DndMianView.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The view's arrays hold [hour, minute]; both parts are formatted to two digits,
                // so 7 and 5 become "07:05".
                int startHour = DndActivity.this.mView.getStartDisturbTime()[0];
                int startMinute = DndActivity.this.mView.getStartDisturbTime()[1];
                int endHour = DndActivity.this.mView.getEndDisturbTime()[0];
                int endMinute = DndActivity.this.mView.getEndDisturbTime()[1];
                String startHourText = String.format("%02d", Integer.valueOf(startHour));
                String start = startHourText + ":" + String.format("%02d", Integer.valueOf(startMinute));
                String endHourText = String.format("%02d", Integer.valueOf(endHour));
                String end = endHourText + ":" + String.format("%02d", Integer.valueOf(endMinute));
                // The time-set event is reported only when a block has loaded and the picked range
                // differs from it; the save request itself is sent either way.
                if (DndActivity.this.oldBlock != null && DndActivity.this.currentBlock != null && (!start.equals(DndActivity.this.currentBlock.getStart()) || !end.equals(DndActivity.this.currentBlock.getEnd()))) {
                    DndActivity.this.showDefaultLoadingDialog();
                    // With fullFormat the padded strings go out; otherwise the raw numbers go out,
                    // and the presenter joins them without padding (7 and 5 give "7:5").
                    if (DndActivity.this.fullFormat) {
                        DndActivity.this.presenter.setTimeRangeText(start, end);
                    } else {
                        DndActivity.this.presenter.setTimeRange(startHour, startMinute, endHour, endMinute);
                    }
                    RobotEventReporter.reportTimeRange("ROBOT_DISTURB_TIME_SET", start, end);
                    return;
                }
                DndActivity.this.showDefaultLoadingDialog();
                if (DndActivity.this.fullFormat) {
                    DndActivity.this.presenter.setTimeRangeText(start, end);
                } else {
                    DndActivity.this.presenter.setTimeRange(startHour, startMinute, endHour, endMinute);
                }
            }
        });
        // description is filled only by onModuleLoaded, so this shows whatever key it holds when
        // onCreate calls initViews.
        this.mView.setDescriptionId(this.description);
    }

    @Override
    public void onBlockLoaded() {
        refreshFromBlock();
        // State 4 is the one set in onCreate, so this branch runs only until the first load is
        // shown. setSwitch fires the switch listener, which returns early because the content is
        // not yet visible. A missing block or a null enable leaves the switch off, and only 1
        // turns it on.
        if (this.mView.getMainContentVisible() == 4) {
            if (this.presenter.getBlock() == null || this.presenter.getBlock().getEnable() == null) {
                this.mView.setSwitch(false);
            } else {
                this.mView.setSwitch(this.presenter.getBlock().getEnable().intValue() == 1);
            }
        }
        // The content is shown only after setSwitch, so that programmatic check sends no request;
        // later loads update isOpen and the layout but not the checked value.
        this.mView.setContentViewState(0);
        dismissLoadingDialog();
    }

    protected void dismissLoadingDialog() {
        // No dialog work is done once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        LoadingDialog2 dialog = this.loadingDialog;
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    protected boolean isLoadingDialogShowing() {
        LoadingDialog2 dialog = this.loadingDialog;
        return dialog != null && dialog.isShowing();
    }

    protected void showDefaultLoadingDialog() {
        // Any exception from showing the dialog is printed and swallowed, so callers still go on
        // to send their request.
        try {
            showLoadingDialog(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the dialog once and reuses it. It can be closed with back but not by touching
     * outside, and a call while it is already showing only updates those settings.
     */
    protected void showLoadingDialog(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog2(this);
        }
        this.loadingDialog.setCancelable(cancelable);
        this.loadingDialog.setCanceledOnTouchOutside(false);
        if (this.loadingDialog.isShowing()) {
            return;
        }
        this.loadingDialog.show();
    }

    protected ConfirmDialog showTimeoutDialog() {
        ConfirmDialog confirmDialog = null;
        // Returns null when the activity is finishing; otherwise it shows the timeout message, and
        // the dialog's only button closes the screen.
        if (!isFinishing()) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setHtmlContent("信息获取超时，请退出重试", Gravity.CENTER);
            confirmDialog.setPositiveText("知道了", new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    DndActivity.this.finish();
                }
            });
            confirmDialog.show();
        }
        return confirmDialog;
    }

    @Override
    public void onBlockSaved(boolean success, boolean switchChange) {
        // A failed toggle and a failed time change both show the same timeout toast.
        if (!success) {
            Toast.makeText(this, "数据提交超时，请重试", Toast.LENGTH_LONG).show();
        }
        // Redraws from the presenter's block, which changes only when a request succeeds, so a
        // failed time change puts the old times back on screen.
        refreshFromBlock();
        // Dismissing before the revert lets the switch listener get past its dialog check and
        // consume ignoreSwitchChange.
        dismissLoadingDialog();
        // A failed toggle puts the switch back without triggering another request
        if (!success && switchChange && this.currentBlock.getEnable() != null) {
            this.ignoreSwitchChange = true;
            this.mView.setSwitchChecked(this.currentBlock.getEnable().intValue() == 1);
        }
    }

    @Override
    public void onBlockLoadFailed() {
        // A failed load ends in the timeout dialog, whose button finishes the activity.
        dismissLoadingDialog();
        showTimeoutDialog();
    }

    public void refreshFromBlock() {
        this.currentBlock = this.presenter.getBlock();
        Block block = this.currentBlock;
        // A null block leaves the view untouched, including its loading state.
        if (block != null) {
            this.oldBlock = block;
            this.mView.setLoading(false);
            // Only 1 and 0 change the layout and isOpen; a null or any other value leaves them as
            // they were.
            if (this.currentBlock.getEnable() != null && this.currentBlock.getEnable().intValue() == 1) {
                this.mView.setSwitchLayout(true);
            } else if (this.currentBlock.getEnable() != null && this.currentBlock.getEnable().intValue() == 0) {
                this.mView.setSwitchLayout(false);
            }
            if (!TextUtils.isEmpty(this.currentBlock.getStart()) && !TextUtils.isEmpty(this.currentBlock.getEnd())) {
                // Times must be "H:m" text: "22:30" and "7:5" both parse to an hour and a minute,
                // while a value without a colon or with a non-number throws.
                this.mView.setTimeRange(Integer.valueOf(this.currentBlock.getStart().split(":")[0]), Integer.valueOf(this.currentBlock.getStart().split(":")[1]), Integer.valueOf(this.currentBlock.getEnd().split(":")[0]), Integer.valueOf(this.currentBlock.getEnd().split(":")[1]));
            }
        }
    }

    @Override
    public void startLoading() {
        // Shows the view's progress bar; fetchBlock reports back through onBlockLoaded or
        // onBlockLoadFailed.
        this.mView.setLoading(true);
        this.presenter.fetchBlock();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dnd_v1);
        this.firstResume = true;
        this.mView = findViewById(R.id.dndMainView);
        // Content starts in state 4, which the switch listener and onBlockLoaded use to tell that
        // no block has been shown yet.
        this.mView.setContentViewState(4);
        // The presenter is created here but only gets its listener in onResume.
        this.presenter = new DndPresenter();
        initViews();
    }

    @Override
    protected void onPause() {
        // Detached before pausing, so replies that arrive while paused call no activity method.
        this.presenter.setListener(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.presenter.setListener(this);
        // Loads only on the first resume; later resumes reattach the listener and show the block
        // the presenter holds, since replies that arrived while paused were dropped.
        if (this.firstResume) {
            this.firstResume = false;
            showLoadingDialog(true);
            startLoading();
        } else if (this.presenter.getBlock() != null) {
            onBlockLoaded();
        }
    }

    public void title_left(View view) {
        finish();
    }

    @Override
    protected void onModuleLoaded() {
        // Non-empty options must hold a JSON object, or getAsJsonObject throws. full_format 1 sets
        // fullFormat, and any other number clears it.
        if (this.module != null && !TextUtils.isEmpty(this.module.getOptions())) {
            JsonObject asJsonObject = new JsonParser().parse(this.module.getOptions()).getAsJsonObject();
            if (asJsonObject != null && asJsonObject.has("description")) {
                this.description = asJsonObject.get("description").getAsString();
            }
            if (asJsonObject != null && asJsonObject.has("full_format")) {
                this.fullFormat = asJsonObject.get("full_format").getAsInt() == 1;
            }
        }
    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        // Returns the same ModuleLauncher singleton that DndPresenter uses.
        return ModuleLauncher.getInstance();
    }
}
