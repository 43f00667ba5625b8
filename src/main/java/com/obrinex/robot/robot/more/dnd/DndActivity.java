/*
 * Screen for the do-not-disturb switch and time range. It takes its DndControl from the robot's
 * "dndmode" module and, as the DndView, receives the controller's results; the listener is
 * attached in onResume and cleared in onPause. Content starts hidden; the first resume shows a
 * loading dialog and asks the controller to refresh and sync, and refreshView later sets the
 * switch and reveals the content. Switch toggles and confirmed times go to the controller, which
 * reports back through updateDndMode.
 */
package com.obrinex.robot.robot.more.dnd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import app.toast.ToastUtils;
import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;

public class DndActivity extends BaseActivity implements DndView {


    protected DndControl controller;
    /**
     * Last non-null block from the controller; used only to check that data has loaded.
     */
    private Block lastBlock;
    /**
     * Block read by the latest onReady; may be null.
     */
    private Block currentBlock;
    private DndMianView mainView;
    private boolean firstLoad = true;

    /**
     * Set just before the switch is rolled back, so the listener skips that one change.
     */
    protected boolean ignoreSwitchChange = false;

    private void initViews() {
        mainView.setSwitchOnClickListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggles are ignored while the loading dialog shows or the content is still
                // hidden.
                if (isLoadingShowing())
                    return;
                if (mainView.getMainContentVisible() != View.VISIBLE) {
                    return;
                }

                if (ignoreSwitchChange) {
                    ignoreSwitchChange = false;
                    return;
                }

                // Only one switch request runs at a time.
                if (mainView.isSwitchLoading()) return;
                mainView.setLoadingState(true);
                // The requested state is the negation of getSwitchState(); when that state was
                // off, the change is reported as opening. The report reads getDndBlock(), which
                // must be non-null.
                controller.setSwitchMode(!mainView.getSwitchState());

                if (!mainView.getSwitchState()) {
                    RobotEventReporter.reportTimeRange("ROBOT_DISTURB_OPEN",
                            controller.getDndBlock().getStart(), controller.getDndBlock().getEnd());
                } else {
                    RobotEventReporter.reportTimeRange("ROBOT_DISTURB_CLOSE",
                            controller.getDndBlock().getStart(), controller.getDndBlock().getEnd());
                }
            }
        });
        mainView.setOnClick(new DndMianView.OnConfirmListener() {
            @Override
            public void onConfirm() {
                int startHour = mainView.getStartDisturbTime()[0];
                int startMinute = mainView.getStartDisturbTime()[1];
                int endHour = mainView.getEndDisturbTime()[0];
                int endMinute = mainView.getEndDisturbTime()[1];

                // Zero-padded like the cached strings, e.g. 9 and 0 give "09:00", so an unchanged
                // time compares equal.
                String newStart = String.format("%02d", startHour) + ":" + String.format("%02d", startMinute);
                String newEnd = String.format("%02d", endHour) + ":" + String.format("%02d", endMinute);

                //如果修改了时间
                if (lastBlock != null && currentBlock != null
                        && (!newStart.equals(currentBlock.getStart()) || !newEnd.equals(currentBlock.getEnd()))) {
                    // Both branches send the same request; only a changed time, with blocks
                    // loaded, is also reported.
                    showLoadingDialog();
                    controller.setDndTime(startHour, startMinute, endHour, endMinute);

                    RobotEventReporter.reportTimeRange("ROBOT_DISTURB_TIME_SET",
                            newStart, newEnd);
                } else {
                    showLoadingDialog();
                    controller.setDndTime(startHour, startMinute, endHour, endMinute);
                }
            }
        });
    }

    private void detachListeners() {
        mainView.setSwitchOnClickListener(null);
        mainView.setOnClick(null);
    }



    @Override
    public void refreshView() {
        // onReady loads the cached block first. The switch is set from the enable flag only on the
        // first reveal, while content is hidden, and turned off when the block or its flag is
        // null.
        onReady();
        if (mainView.getMainContentVisible() == View.INVISIBLE) {
            if (controller.getDndBlock() == null || controller.getDndBlock().getEnable() == null) {
                mainView.setSwitch(false);
            } else {
                mainView.setSwitch(controller.getDndBlock().getEnable() == 1);
            }
        }
        mainView.setContentViewState(View.VISIBLE);
        dismissLoadingDialog();
    }

    /**
     * 设置更新模式
     */
    @Override
    public void updateDndMode(boolean opt, boolean isSwitch) {
        if (!opt) {
            ToastUtils.showTextLong(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
        }
        onReady();
        dismissLoadingDialog();

        // A failed switch request rolls the switch back to the cached flag; currentBlock comes
        // from the onReady above and must be non-null here.
        if (!opt && isSwitch) {
            if (currentBlock.getEnable() != null) {

                ignoreSwitchChange = true;
                mainView.setSwitchChecked(currentBlock.getEnable() == 1);
            }
        }
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
        showTimeoutDialog();
    }

    @Override
    public void onReady() {
        Block b = controller.getDndBlock();
        currentBlock = b;

        // A null block leaves the view as it was, though currentBlock becomes null.
        if (b != null) {
            lastBlock = b;
            mainView.setLoadingState(false);
            if (currentBlock.getEnable() != null && currentBlock.getEnable() == 1) {
                mainView.setSwitchLayout(true);
            } else if (currentBlock.getEnable() != null && currentBlock.getEnable() == 0) {
                mainView.setSwitchLayout(false);
            }
            if (!TextUtils.isEmpty(currentBlock.getStart()) && !TextUtils.isEmpty(currentBlock.getEnd())) {
                // Expects "H:M" strings such as "07:05" or "7:5", both giving 7 and 5; text
                // without a colon or with non-digit parts throws.
                mainView.setDisturbTime(Integer.valueOf(currentBlock.getStart().split(":")[0]),
                        Integer.valueOf(currentBlock.getStart().split(":")[1]),
                        Integer.valueOf(currentBlock.getEnd().split(":")[0]),
                        Integer.valueOf(currentBlock.getEnd().split(":")[1]));
            }
        }
    }

    @Override
    public void showDialog() {
        mainView.setLoadingState(true);
        controller.refreshDndState();
        controller.syncDndState();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dnd);
        // Without a robot the controller stays null, so onResume and onPause do nothing.
        if (robot == null) {
            return;
        }

        firstLoad = true;

        // The module must implement DndControl, or the cast fails.
        controller = (DndControl) robot.getStateHelper().getModule("dndmode");
        mainView = findViewById(R.id.dndMainView);
        // Hidden content marks the first load for refreshView and blocks switch toggles until
        // then.
        mainView.setContentViewState(View.INVISIBLE);
        initViews();
    }

    @Override
    protected void onPause() {
        if (controller != null) {
            // Detaching stops results from reaching the paused screen; DNDVM, DNDVMProt and
            // DNDVMAliProt drop notifications while no listener is set.
            controller.setReadyListener(null);
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (controller == null) {
            return;
        }
        controller.setReadyListener(this);
        // Only the first resume shows the loading dialog and fetches.
        if (firstLoad) {
            firstLoad = false;
            showLoadingDialogCancelable(true);
            showDialog();
        }
    }

    public void title_left(View v) {
        finish();
    }


}
