/*
 * Runs the controller screen for one robot model by wiring a set of presenters around a single
 * shared `controller`. `createController` builds a `RobotCleanPresenter` and registers it as a
 * listener on the robot. `initControllers` then hands that same presenter to the top status, clean
 * mode, clean status, map area and dialog presenters. `initControllers` casts `controller` to
 * `RobotCleanPresenter`, so it only works after `createController` has built one. After setup,
 * `onRefresh` fans `refresh2` out to the presenters. Separately, the screen shows a two-page water
 * box guide once per robot serial, shows relocation toasts, and maps protocol mode numbers to
 * `CleanMode`.
 */
package com.obrinex.robot.robot.moreconfig;

import android.widget.FrameLayout;
import android.widget.Toast;

import app.robot.RobotClientProvider;
import app.toast.ToastUtils;
import com.obrinex.robot.R;
import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.notice.waterbox.WaterBoxNotice2;
import com.obrinex.robot.notice.waterbox.WaterBoxPage2;
import com.obrinex.robot.robot.common.frameworkv1.BaseProtControllerActivity;
import com.obrinex.robot.robot.common.frameworkv1.CleanModePresenter;
import com.obrinex.robot.robot.common.frameworkv1.CleanStatusPresenter;
import com.obrinex.robot.robot.common.frameworkv1.DeebotMapPresenter;
import com.obrinex.robot.robot.common.frameworkv1.FrameworkPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotDialogPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotWorkState;
import com.obrinex.robot.robot.module.controller.UICenterView;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.controller.IndexListener;
import com.obrinex.robot.robot.module.guide.overlay.robot.ScriptGuideController;
import com.obrinex.robot.robot.module.guide.overlay.script.ScriptGuide;
import com.obrinex.robot.robot.module.viewmodel.robot.CleanMode;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;

/**
 * `IndexListener` lets mode scroller index changes reach the clean mode presenter, and
 * `OnChargeEndListener` turns the end of charging into a full refresh.
 */
public class DV3ProtControllerActivity extends BaseProtControllerActivity implements IndexListener, UICenterView.OnChargeEndListener {
    public static final String TAG = DV3ProtControllerActivity.class.getSimpleName();

    @Override
    public void onAbort() {
        showStandbyDescription(2);
    }

    protected int[] getStepImages() {
        // Only the first step image depends on the country code, and only the value "CN" picks the
        // non-`_en` image. Both branches return two images, which matches the two guide titles and
        // two notice texts that `showWaterBoxGuide` pairs with them by index.
        boolean inVersion = "CN".equals(RobotClientProvider.getClient().getCountryCode());
        if (inVersion) {
            return new int[]{R.drawable.dv3_waterbox_step1, R.drawable.dv3_waterbox_step2};
        } else {
            return new int[]{R.drawable.dv3_waterbox_step1_en, R.drawable.dv3_waterbox_step2};
        }
    }

    protected String[] getGuideTexts() {
        return MultiLangBuilder.getProvider().getStrings("guide_change_rag", "guide_empty_water_box");
    }

    @Override
    public void setStatus(int status) {
        // Once the activity is finishing, no event hint is shown.
        if (isFinishing())
            return;
        if (settingsController != null)
            settingsController.showEventHint(status);
    }

    @Override
    public void setMode(int mode) {
        // Whatever the mode value, the only effect is a refresh of the clean status presenter.
        if (mapController != null)
            mapController.refresh2();
    }

    @Override
    public void showWaterBoxGuide() {
        // The guide is shown only once per robot
        if (GuidePrefs.getFlag(DV3ProtControllerActivity.this, robotSn, "key_sp_water")) {
            return;
        }

        // The page loop below runs over `title.length` and indexes `imgRes` and `content` with the
        // same index. All three arrays must therefore be at least as long as the titles; here each
        // has two entries.
        int[] imgRes = getStepImages();
        String[] title = getGuideTexts();
        String[] content = getNoticeTexts();

        FrameLayout parent = findViewById(R.id.content);
        // The notice is told the page count from the image array (2 here) before any page is
        // added.
        waterYieldNotice = new WaterBoxNotice2(DV3ProtControllerActivity.this, parent, noticeListener, imgRes.length);

        waterYieldNotice.setBottomTextView(MultiLangBuilder.getProvider().getString("common_known"));
        waterYieldNotice.setIndicatorDrawables(R.drawable.notice_radio_unckecked, R.drawable.notice_radio_checked);
        // The guide can only be closed through its own button, not by tapping outside it.
        waterYieldNotice.setOutsideClickDismiss(false);

        for (int i = 0; i < title.length; i++) {
            WaterBoxPage2 waterBoxPage = new WaterBoxPage2(DV3ProtControllerActivity.this, null);
            waterBoxPage.setImageRes(imgRes[i]);
            waterBoxPage.setTitle(title[i]);
            waterBoxPage.setContents(content[i]);
            waterYieldNotice.addItem(waterBoxPage);
        }

        waterYieldNotice.show();
        // The flag is stored right after `show`, not when the user finishes reading, so leaving
        // the guide early still prevents it from appearing again.
        GuidePrefs.setFlag(DV3ProtControllerActivity.this, robotSn, "key_sp_water", true);

    }

    @Override
    public void onIndexChanged(int index) {
        // The selected index goes to the clean mode presenter unchanged; `toCleanMode` gives the
        // meaning of each number.
        cleanController.onCleanModeChanged(index);
    }

    @Override
    protected CleanMode toCleanMode(int modeVal) {
        // Maps 0 to BORDER, 1 to AUTO and 2 to SPOT. Any other value, for example 5 or -1, falls
        // back to AUTO.
        if (modeVal == 0) {
            return CleanMode.BORDER;
        } else if (modeVal == 1) {
            return CleanMode.AUTO;
        } else if (modeVal == 2) {
            return CleanMode.SPOT;
        }
        return CleanMode.AUTO;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dv3_controller_activity;
    }

    @Override
    protected FrameworkPresenter createController() {
        // A presenter is built only for a RobotDeviceBase. Otherwise the current controller field is
        // returned unchanged, and it may be null.
        if (robot instanceof RobotDeviceBase) {
            controller = new RobotCleanPresenter((RobotDeviceBase) robot, this);
            // Registering the presenter as a robot listener is what lets it receive robot
            // messages; without this call it would only react to the screen.
            robot.addListener((RobotCleanPresenter) controller);
        }
        return controller;
    }

    @Override
    public void onRefresh() {
        // While inactive, none of the four presenters refresh. This also covers refreshes
        // triggered by `onChargeEnd`.
        if (workState == RobotWorkState.INACTIVE) {
            return;
        }

        if (cleanController != null)
            cleanController.refresh2();

        if (subController != null)
            subController.refresh2();

        if (mapController != null)
            mapController.refresh2();

        if (cleanAreaController != null)
            cleanAreaController.refresh2();
    }

    @Override
    public void initControllers() {

        // All presenters built here share the `controller` from `createController`, so it must
        // already exist.
        subController = new TopStatusPresenter(robot, controller, this);

        cleanController = new CleanModePresenter(robot, controller, this);

        // `initRecordView` casts `controller` to `RobotCleanPresenter`, and the work log listener
        // is later taken from this presenter's record listener, so this presenter must be built
        // before that link is made. Auto mode follows `isMapSupported`, which is true here.
        mapController = new CleanStatusPresenter(robot, controller, this, this)
                .setListener(this)
                .initRecordView(this, robotSn, appLogicId, (RobotCleanPresenter) controller)
                .setAutoMode(isMapSupported());

        // `initHelper` is an overridable hook that builds the map area presenter; it runs before
        // the dialog presenter is created.
        initHelper();

        settingsController = new RobotDialogPresenter(robot, this, this);

        ((RobotCleanPresenter) controller).setWorkLogListener(((CleanStatusPresenter) mapController).getRecordListener());
    }

    @Override
    public void onChargeEnd() {
        onRefresh();
    }

    @Override
    protected void onPresenterReady(ScriptGuide sceneGuide, ScriptGuideController sg) {
        // Both guide steps read views from `cleanController` and `subController`, so
        // `initControllers` must already have run.
        sg.showStep(cleanController.getController().getModeScroller(), cleanController.getController().getViewByType(UIControllerEnum.ViewType.Clean), cleanController.getModeNames(), cleanController.getCleanMode());
        sg.showViewGuide(subController.getStatusView().getMoreView());
    }

    @Override
    public void showRelocation(RelocationState relocationState) {
        // Handles the states "start", "ok" and "fail". For "ok", the message depends on whether
        // the mode is "dynamic". Any other state shows nothing.
        if ("start".equals(relocationState.getState())) {
            showToast(MultiLangBuilder.getProvider().getString("locating_pls_wait"), Toast.LENGTH_SHORT);
        } else if ("ok".equals(relocationState.getState())) {
            if ("dynamic".equals(relocationState.getMode())) {
                showToast(MultiLangBuilder.getProvider().getString("robotlanid_10145"), Toast.LENGTH_SHORT);
            } else {
                showToast(MultiLangBuilder.getProvider().getString("located_start_clean"), Toast.LENGTH_SHORT);
            }
        } else if ("fail".equals(relocationState.getState())) {
            showToast(MultiLangBuilder.getProvider().getString("robotlanid_10146"), Toast.LENGTH_SHORT);
        }
    }

    protected void initHelper() {
        cleanAreaController = new DeebotMapPresenter(robot, controller, this);
    }

    protected void showToast(String tip, int time) {
        ToastUtils.showTextWithDuration(this, tip, time);
    }

    protected String[] getNoticeTexts() {
        return new String[]{MultiLangBuilder.getProvider().getString("robotlanid_10180"), MultiLangBuilder.getProvider().getString("guide_empty_water_box_content")};
    }

    /**
     * The value is passed to the clean status presenter's `setAutoMode` in `initControllers`.
     */
    protected boolean isMapSupported() {
        return true;
    }

    @Override
    protected boolean needsNetworkReceiver() {
        return true;
    }
}
