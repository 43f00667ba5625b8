/*
 * Hosts the three-step AI guide as fragments stacked in one container and sends the user's final
 * choice to the robot. onCreate takes the app logic as an EcoProtocolBase presenter, registers
 * this activity as its listener and shows the first fragment. The fragments then call showStep to
 * push the video step or the choice step. uploadState sends a Recognization with state 1 or 0
 * through the presenter, keeping a loading dialog up until the callback returns, and onDestroy
 * undoes the listener registration.
 */
package com.obrinex.k750.module.guide.aiguide;

import android.app.FragmentTransaction;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.eco_tools.ToolsLifecycle;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.base.BaseActivity;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.k750.robotdata.ecoprotocol.data.Recognization;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.robot.multilang.MultiLangBuilder;

import toast.ToastUtil2;

public class AIGuide2Activitiy extends BaseActivity implements DataListener {
    private EcoProtocolBase presenter;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(AppResources.layout.dr935_guide2_vedio_activity_dx7);
        // Without app logic the activity stays open with an empty container, because neither the
        // presenter nor the first fragment is set up.
        if (this.appLogic == null) {
            return;
        }
        this.presenter = (EcoProtocolBase) this.appLogic;
        this.presenter.registerListener(this);
        showFirstFragment();
    }

    private void showFirstFragment() {
        // The first step is not put on the back stack, so popping entries never removes it.
        getFragmentManager().beginTransaction().add(AppResources.id.container, new GuideFirstFragment()).commit();
    }

    public void showStep(int i) {
        FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
        // Only steps 2 and 3 are handled, and any other value commits nothing. Each step is added
        // on top of the previous one, so the earlier fragments stay in the container underneath.
        if (i == 2) {
            beginTransaction.addToBackStack("Guide2Fragment");
            beginTransaction.add(AppResources.id.container, new GuideSecondFragment()).commit();
        } else if (i == 3) {
            beginTransaction.addToBackStack("Guide3Fragment");
            beginTransaction.add(AppResources.id.container, new GuideThirdFragment()).commit();
        }
    }

    /**
     * enabled sends state 1 or 0. reloadAndClose decides whether the activity reloads and closes after the upload
     * succeeds. On failure the activity always stays open and shows a toast.
     */
    public void uploadState(boolean enabled, boolean reloadAndClose) {
        // The dialog is dismissed in both the success and the failure branch.
        showLoadingDialog();
        Recognization recognization = new Recognization();
        recognization.setState(enabled ? 1 : 0);
        this.presenter.setRecognization(recognization, new ResultCallback<Recognization>() {
            @Override
            public void onSuccess(Recognization recognization) {
                AIGuide2Activitiy.this.dismissLoadingDialog();
                if (reloadAndClose) {
                    // The reload's callbacks are empty and finish runs right after starting it, so
                    // its result is not used on this screen.
                    AIGuide2Activitiy.this.loadRecognization();
                    AIGuide2Activitiy.this.finish();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                AIGuide2Activitiy.this.dismissLoadingDialog();
                ToastUtil2.show(AIGuide2Activitiy.this, MultiLangBuilder.getLoader().getString("hint_timeout_upload"));
            }
        });
    }

    @Override
    public CommonDialog showTimeoutDialog() {
        return super.showTimeoutDialog();
    }

    private void loadRecognization() {
        this.presenter.getRecognization(new ResultCallback<Recognization>() {
            @Override
            public void onSuccess(Recognization recognization) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
    }

    public EcoProtocolBase getPresenter() {
        return this.presenter;
    }

    @Override
    public void onCommand(int id, String key, Object oldObj, Object newObj) {
    }

    @Override
    public void onBackPressed() {
        // While more than one step is stacked, back removes the top one; with one or none, the
        // default activity handling runs.
        if (getFragmentManager().getBackStackEntryCount() > 1) {
            getFragmentManager().popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Same null check as onCreate, which registers the listener only when app logic exists.
        if (this.appLogic != null) {
            this.appLogic.removeListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with ToolsLifecycle.resume in onResume.
        ToolsLifecycle.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ToolsLifecycle.resume(this, AppResources.color.white);
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }
}
