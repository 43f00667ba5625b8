/*
 * Hosts the map-manager screens. It creates a MapManagerViewModel, registers itself as the
 * callback, shows a loading dialog and asks for a full refresh. When onMapStateChanged reports
 * event 18, it hides the loading dialog and, based on the MapState, puts either the map fragment
 * or the no-map fragment into the root view. Other state events and all failure events are
 * forwarded to every attached fragment, each of which must be a BaseFragment. Back handling goes
 * through closeActivity, which lets a lone MapManagerFragment consume the back key before the
 * activity finishes.
 */
package com.obrinex.module.mapmanager_v1;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.module.mapmanager_v1.bean.MapState;
import com.obrinex.module.mapmanager_v1.ui.BaseFragment;
import com.obrinex.module.mapmanager_v1.ui.MapManagerFragment;
import com.obrinex.module.mapmanager_v1.ui.MapManagerNoMapFragment;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.List;

public class MapManagerActivity extends BaseModuleActivity implements MapManagerListener {
    private MapManagerViewModel presenter;
    private LoadingDialog2 progressDialog;
    /**
     * Set once in initData from intent extras and read by fragments through isShowAreaType and
     * isShowVwall.
     */
    private boolean showAreaType = false;
    private boolean showVwall = false;
    private String mapName = "";

    /**
     * The callback is registered before any request is sent, so replies have a listener.
     */
    private void initData() {
        presenter = new MapManagerViewModel();
        presenter.setCallback(this);
        presenter.requestRobotId();
        showProgressDialog();
        presenter.refreshAll();

        // The launching intent must carry an extras bundle; a missing key leaves the flag false.
        showAreaType = getIntent().getExtras().getBoolean("show_area_type", false);
        showVwall = getIntent().getExtras().getBoolean("show_vwall", false);
    }

    /**
     * The left button, labelled with title, has no listener, and the right button, labelled with
     * cancel, runs confirmListener if one is given; the method returns null when the activity is
     * finishing.
     */
    public CommonDialog showConfirmDialog(String title, String cancel, String content, int grivity, final CommonDialog.ConfirmListener confirmListener, boolean cancelable) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setMessage(content, grivity);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setLeftButton(title, null);
            dialog.setRightButton(cancel, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    private void initViews() {

    }

    public boolean isShowAreaType() {
        return this.showAreaType;
    }

    public boolean isShowVwall() {
        return this.showVwall;
    }

    public void refreshMapData() {
        presenter.requestMapState();
    }

    /**
     * Keeps one LoadingDialog2 for the whole activity; the back key can close it, but touches
     * outside it cannot.
     */
    public void showProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog2(this);
        }
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
    /**
     * Pressing OK calls closeActivity, which may leave the activity open when the current
     * MapManagerFragment handles back itself.
     */
    public CommonDialog showTimeoutDialog() {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setMessage(MultiLangBuilder.getLoader().getString("hint_timeout_request"), Gravity.CENTER);
            dialog.setLeftButton(MultiLangBuilder.getLoader().getString("common_ok"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    closeActivity();
                }
            });
            dialog.show();
        }
        return dialog;
    }

    /**
     * Behaves like showConfirmDialog, except that the right button also shows drawableRes.
     */
    public CommonDialog showConfirmDialogWithIcon(String title, String cancel, String content,
                                                  int drawableRes, int grivity,
                                                  final CommonDialog.ConfirmListener confirmListener, boolean cancelable) {
        CommonDialog dialog = null;
        if (!isFinishing()) {
            dialog = new CommonDialog(this);
            dialog.setMessage(content, grivity);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setLeftButton(title, null);
            dialog.setRightButtonWithIcon(cancel, drawableRes, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void onMapStateChanged(int event) {
        // Event 18 is MAP_LOADED in MapManagerListener and is the only state event this activity
        // handles itself.
        if (event == 18) {
            dismissProgressDialog();
            MapState info = presenter.getMapState();
            if (info != null) {
                // For example, state "building" with progress 50 shows MapManagerFragment, while
                // "none" or a progress of 0 shows the no-map fragment; if the state is null, only
                // the loading dialog is hidden.
                if (!"none".equals(info.getState()) && info.getProgress() != 0) {

                    MapManagerFragment fragment = MapManagerFragment.newInstance();
                    // Added to the back stack, which gives closeActivity its single entry to
                    // inspect.
                    replaceFragment(AppResources.id.rootView, fragment, true);

                } else {

                    MapManagerNoMapFragment fragment = MapManagerNoMapFragment.newInstance();
                    replaceFragment(AppResources.id.rootView, fragment, true);
                }
            }
            return;
        }
        // Each fragment is cast to BaseFragment, so attaching a fragment of any other type here
        // would throw ClassCastException.
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragmentList.size(); i++) {
            ((BaseFragment) fragmentList.get(i)).onMapEvent(event);
        }
    }


    @Override
    public void onMapEvent(int event) {
        // Fragments are told about the failure first; codes 18, 0 and 20 then open the timeout
        // dialog, and only 0 and 20 hide the loading dialog before it.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            ((BaseFragment) fragments.get(i)).onMapFailure(event);

        }
        if (event == 18) {
            showTimeoutDialog();
        } else if (event == 0) {
            dismissProgressDialog();
            showTimeoutDialog();
        } else if (event == 20) {
            dismissProgressDialog();
            showTimeoutDialog();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.mapmanager_activity_main);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the callback registered in initData when the activity is destroyed.
        presenter.setCallback(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and routed to closeActivity, and true is returned so the
        // default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }

    /**
     * With exactly one back-stack entry, the first fragment decides: a MapManagerFragment whose
     * handleBackKey returns true keeps the activity open, a no-map fragment finishes it, and any
     * other type does nothing. With zero entries, or two or more, the activity finishes directly.
     */
    public void closeActivity() {

        if (getSupportFragmentManager().getBackStackEntryCount() <= 1 && getSupportFragmentManager().getBackStackEntryCount() > 0) {
            Fragment frgmt = getSupportFragmentManager().getFragments().get(0);
            if (frgmt instanceof MapManagerFragment) {
                if (!((MapManagerFragment) frgmt).handleBackKey()) {
                    if (this.progressDialog != null) {
                        this.progressDialog.dismiss();
                    }
                    finish();
                }
            } else if (frgmt instanceof MapManagerNoMapFragment) {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
                finish();
            }
        } else {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
            }
            finish();
        }
    }

    /**
     * Entries are named by the fragment's simple class name; commitAllowingStateLoss avoids an
     * exception when this runs after state is saved, at the cost that the change can be lost if
     * the activity is recreated.
     */
    public void replaceFragment(int containerViewId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        } else {
            transaction.disallowAddToBackStack();
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns early while finishing or when no dialog was created.
     */
    public void dismissProgressDialog() {
        if (isFinishing()) {
            return;
        }
        if (this.progressDialog == null) {
            return;
        }

        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    public String getMapName() {
        return this.mapName;
    }

    /**
     * Creates a view model if none exists yet; an instance made here has no callback set until
     * initData sets one.
     */
    public MapManagerViewModel getPresenter() {
        if (this.presenter == null) {
            this.presenter = new MapManagerViewModel();
        }
        return this.presenter;
    }
}
