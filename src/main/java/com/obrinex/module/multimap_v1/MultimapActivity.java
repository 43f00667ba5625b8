/*
 * Hosts the multi-map screens: on creation it builds a MultiMapViewModel, asks it for robot info
 * and puts MultiMapListFragment at the root of the back stack, and later screens are pushed
 * through replaceFragment. The back key and back presses both go to handleBackPress, which leaves
 * selection mode or finishes at the root and otherwise hands the step to the topmost detail, Wi-Fi
 * or area fragment. When the module loads, its JSON options set the feature flags and VW counts
 * exposed by the getters, and the view model, dialogs and robot identity are offered to the
 * fragments the same way.
 */
package com.obrinex.module.multimap_v1;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.module.multimap_v1.adapter.VWallViewManager;
import com.obrinex.module.multimap_v1.ui.AreaListFragment;
import com.obrinex.module.multimap_v1.ui.MapDetailFragment;
import com.obrinex.module.multimap_v1.ui.MultiMapListFragment;
import com.obrinex.module.multimap_v1.ui.WifiMapFragment;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;

public class MultimapActivity extends BaseModuleActivity {

    private int mopVwMaxCount;
    private MultiMapViewModel viewModel;
    private boolean supportReplaceMap ;
    private boolean supportAreaCut ;
    private boolean supportMultiMap ;
    private int vwMaxCount;
    private LoadingDialog2 loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.multimapv1_activity);
        initViews();
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        // A loading dialog still showing is dismissed first so it is not left attached to the
        // closing window.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        super.onDestroy();
        // The view model's listeners are released only after the base teardown has run.
        viewModel.clearListeners();
    }

    private void initViews() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //监听键盘事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is consumed here, so the default back handling does not also run and finish
            // the activity.
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // handleBackPress alone decides the navigation, so one back press does one step.
        handleBackPress();
    }
    /**
     * Takes one back step: at the root it either leaves the list's selection mode or finishes, and
     * deeper in the stack the visible fragment decides the step.
     */
    public void handleBackPress() {
        List<Fragment> fragments  = getSupportFragmentManager().getFragments();
        // A count of at most one means only the root list entry added by initViewModel is on the
        // stack.
        if(getSupportFragmentManager().getBackStackEntryCount() <= 1){
            if(fragments != null  && fragments.size() > 0 ){
                Fragment listFragment = fragments.get(0);
                if(listFragment instanceof MultiMapListFragment ){
                    // A list in selection mode consumes the press by leaving that mode, so the
                    // activity stays open.
                    if (((MultiMapListFragment) listFragment).exitSelectionMode()) return;
                    finish();
                    return;
                }
            }
            // When the first fragment is not the list fragment, finish() is called and the method
            // returns.
            finish();
            return;
        }

        // The last fragment in the manager's list is treated as the visible one; a fragment of any
        // other type gets no action and the press does nothing.
        if(fragments != null && fragments.size() > 0){
            int szie = fragments.size();
            Logger.log("MultimapActivity","szie"+szie);
            Fragment listFragment = fragments.get(szie -1);
            if(listFragment instanceof MapDetailFragment){
                ((MapDetailFragment) listFragment).handleBack();
            } else if(listFragment instanceof WifiMapFragment){
                ((WifiMapFragment) listFragment).closeFragment();
            } else if(listFragment instanceof AreaListFragment){
                ((AreaListFragment) listFragment).handleBack();
            }
        }
    }
    /**
     * The list fragment is added with a back-stack entry, which is why handleBackPress treats a
     * count of one as the root.
     */
    private void initViewModel() {
        viewModel = new MultiMapViewModel();
        viewModel.requestRobotInfo();
        MultiMapListFragment multiMapListFragment = MultiMapListFragment.newInstance();
        replaceFragment(R.id.rootView, multiMapListFragment, true);
    }

    /**
     * The back-stack entry is named after the fragment's simple class name, and
     * commitAllowingStateLoss lets the change go through even after state was saved, at the cost
     * of it not being restored.
     */
    public void replaceFragment(int id , Fragment fragment, boolean backStackState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(id,fragment);
        if(backStackState) transaction.addToBackStack(fragment.getClass().getSimpleName());
        else transaction.disallowAddToBackStack();
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns null when the activity is finishing, so callers must check. The title argument
     * labels the left button, which has no listener, and a null positive listener makes the
     * positive button do nothing.
     */
    public ConfirmDialog showDialog(String title, String positiveText,
                                           String content, int gravity,
                                           ConfirmDialog.ConfirmDialogListener positiveListener, boolean cancelable) {
        ConfirmDialog confirmDialog  = null;
        if(!isFinishing()){
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setHtmlContent(content,gravity);
            confirmDialog.setCancelable(cancelable);
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setLeftButton(title, null);
            confirmDialog.setPositiveButton(positiveText, new ConfirmDialog.ConfirmDialogListener() {

                @Override
                public void onAction() {
                    if (positiveListener != null) positiveListener.onAction();
                }
            });
            confirmDialog.show();
        }
        return confirmDialog;
    }
    public void hideLoading(){
        if(this.isFinishing()) return;
        Dialog dialog = loadingDialog;
        if(dialog == null ) return;
        if(dialog.isShowing())  loadingDialog.dismiss();
    }

    public int getMopVwMaxCount() {
        return mopVwMaxCount;
    }

    public MultiMapViewModel getDataManager() {
        return viewModel;
    }

    /** The robot's serial, behind which the screen keeps its guide flags; empty while unknown. */
    public String getKeyPrefix() {
        return getDataManager().getRobotInfo() != null ? getDataManager().getRobotInfo().getSn() : "";
    }

    /**
     * Empty string while robot info has not arrived, the same way getKeyPrefix reports an unknown
     * serial.
     */
    public String getRobotMid(){
        if(getDataManager().getRobotInfo() != null) return getDataManager().getRobotInfo().getMid();
        else return "";
    }

    public int getVwMaxCount(){
        return vwMaxCount;
    }

    public boolean isSupportMultiMap() {
        return supportMultiMap;
    }

    public boolean isSupportReplaceMap() {
        return supportReplaceMap;
    }

    public boolean isSupportAreaCut() {
        return supportAreaCut;
    }

    public void showLoading() {
        if(isFinishing()) return;
        // The dialog is created once and reused by later calls, and hideLoading dismisses this
        // same instance.
        if(loadingDialog == null ) loadingDialog = new LoadingDialog2(this);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if(!loadingDialog.isShowing()) loadingDialog.show();
    }

    @Override
    protected BaseModuleLauncher createLauncher() {
        return ModuleLauncher.getInstance();
    }

    @Override
    protected void onModuleLoaded() {
        String options = module.getOptions();
        JsonElement jsonElement = new JsonParser().parse(options);
        // Each support flag is true only when its option equals 1, so a value of 0 or 2 both mean
        // unsupported.
        if(jsonElement.isJsonObject()){
            supportReplaceMap = jsonElement.getAsJsonObject().get("supportReplaceMap").getAsInt() == 1;
            supportAreaCut = jsonElement.getAsJsonObject().get("supportAreaCut").getAsInt() == 1;
            supportMultiMap = jsonElement.getAsJsonObject().get("supportMultiMap").getAsInt() == 1;
            vwMaxCount = jsonElement.getAsJsonObject().get("VWMaxCount").getAsInt();
            mopVwMaxCount = jsonElement.getAsJsonObject().get("mopVWMaxCount").getAsInt();
            // The counts also go into VWallViewManager's static fields, so every user of that
            // class sees them, not just this activity.
            VWallViewManager.MAX_VWALL_COUNT = vwMaxCount;
            VWallViewManager.MAX_MOP_FORBID_COUNT = mopVwMaxCount;
        }
    }
}
