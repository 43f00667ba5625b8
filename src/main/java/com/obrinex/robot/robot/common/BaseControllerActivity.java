/*
 * Extends the controller base with animated state changes for cleaning and for going to charge, a
 * paused flag and a default mode. Both animated changes share animationListener: its start
 * callback shows the status bar with a 300 duration argument and calls onCleanAnimationStart, and
 * its end callback calls onCleanAnimationEnd. The state methods use topStatusView and
 * uiController, which exist only after initViews has run with controller names.
 */
package com.obrinex.robot.robot.common;

import app.prefs.GuideSp;
import logging.Logger;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.controller.ControllerActionListener;
import com.obrinex.robot.robot.module.controller.UIControllerEnum;
import com.obrinex.robot.robot.module.guide.script.ScriptGuide;

public abstract class BaseControllerActivity extends BControllerActivity implements View.OnClickListener, ControllerActionListener, ScriptGuide.OnFinishListener {
    static final String TAG = "BaseControllerActivity";
    protected Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
            BaseControllerActivity.this.topStatusView.showStatusBarWithAnim(300);
            BaseControllerActivity.this.onCleanAnimationStart();
        }

        public void onAnimationEnd(Animation animation) {
            BaseControllerActivity.this.onCleanAnimationEnd();
        }
    };
    protected boolean paused = false;

    protected abstract void onCleanAnimationEnd();

    protected abstract void onCleanAnimationStart();

    @Override
    protected void startGuide() {
        // The controller goes back to Idle immediately, before the delayed guide starts.
        resetToIdle();
        super.startGuide();
    }

    protected void setDefaultMode() {
        // Called before super.onCreate, so initViews passes mode 1 to the controller.
        this.mode = 1;
    }

    protected void showCleaningState(UIControllerEnum.State state) {
        // Only Clean and CleanMD animate; any other state is ignored.
        if (UIControllerEnum.State.Clean.equals(state) || UIControllerEnum.State.CleanMD.equals(state)) {
            this.uiController.changeStateAnimatedWithAlpha(state, UIControllerEnum.State.Idle, false, true, this.animationListener);
        }
    }

    protected void showGoCharge() {
        Logger.debug(TAG, "=== showGoCharge ===");
        this.uiController.changeStateAnimatedWithAlpha(UIControllerEnum.State.GoCharge, UIControllerEnum.State.Idle, false, true, this.animationListener);
    }

    protected void showGoChargeNoAnimation() {
        Logger.debug(TAG, "=== showGoChargeNoAnima ===");
        this.uiController.setState(UIControllerEnum.State.GoCharge);
    }

    protected void resetToIdle() {
        this.topStatusView.resetStatusContentHeight(true);
        // 8 is the value of View.GONE.
        this.topStatusView.setMockStatusBarVisible(8);
        this.uiController.setState(UIControllerEnum.State.Idle);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        setDefaultMode();
        super.onCreate(bundle);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
    }

    // Shows the standby hint only the first time for this robot model.
    protected void showStandbyDialogOnce() {
        if (!GuideSp.isGuideShown(this, this.robotSn, "key_sp_pause")) {
            String buttonText = MultiLangBuilder.getLoader().getString("common_known");
            String message = MultiLangBuilder.getLoader().getString("standby_description1");
            // The flag is stored right after the dialog is shown, so the hint counts as seen
            // whether or not the button is pressed.
            showCancelableDialog(buttonText, message, 17, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                }
            }, false);
            GuideSp.setGuideFlag(this, this.robotSn, "key_sp_pause", true);
        }
    }
}
