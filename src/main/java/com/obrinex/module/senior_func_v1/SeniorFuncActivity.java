/*
 * Shows the robot's advanced-mode switch, keeps it in step with the robot, and offers a paged
 * guide. onCreate builds the views from funcConfig, attaches a SeniorFuncVM and asks for the
 * current mode while a wait dialog is shown; the view model answers through ModeView. A query
 * result triggers a cleaning-state fetch, and that answer reveals the body and decides whether an
 * overlay blocks the switch. pendingRequestId, shared by the switch listener and applyMode, tells
 * a user-driven set result from a query result, so that only a set result shows toasts and the
 * first-time guide.
 */
package com.obrinex.module.senior_func_v1;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import analytics.Analytics;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.notice.NoticeListener;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.SharedPrefsUtils;
import com.obrinex.module_sdk.bean.Module;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.suke.widget.SwitchButton;
import logging.LogUtil;
import com.obrinex.module.senior_func_v1.notice.SeniorGuidePage;
import com.obrinex.module.senior_func_v1.notice.SeniorPagerNotice;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import toast.ToastUtil2;

import java.util.ArrayList;
import java.util.List;

public class SeniorFuncActivity extends BaseModuleActivity implements ModeView, View.OnClickListener {
    private SwitchButton toggleButton;
    protected SeniorFuncVM viewModel;
    private SeniorPagerNotice notice;
    private TextView tipsView;
    private TextView limitView;
    private TextView guideView;
    /**
     * Broadcast locally when the user leaves the automatic first-time guide through its bottom
     * button.
     */
    public static final String ACTION_RESET_MAP_OK = "com.obrinex.global.app.RESET_MAP_OK";
    private TilteBarView titleBar;
    private boolean showGuide;
    private LoadingDialog2 waitDialog;
    private TextView funcNameView;
    /**
     * Parallel arrays filled by initViews, one entry per enabled guide step; showGuidePages reads
     * all three with the same index, so they must keep the same length.
     */
    private Integer[] guideIcons;
    private String[] guideTitles;
    private String[] guideDescs;
    /**
     * Overlay on top of the switch, visible while the robot is not idle; tapping it explains why
     * the switch cannot be used.
     */
    private View switchDisableImg;
    private Dialog dialog;
    private ProgressBar progressBar;
    /**
     * Default used until onModuleLoaded replaces it: all four guide pages enabled and the
     * multi-map text on.
     */
    private FuncConfig funcConfig = new FuncConfig(new GuideSteps(1, 1, 1, 1), 1);
    /**
     * 用户切换开关后为设置请求的返回值，查询高级模式时为 0。
     */
    private int pendingRequestId;

    /**
     * Builds a single-button dialog that tapping outside cannot dismiss; returns null and shows
     * nothing once the activity is finishing. A null confirmListener makes the confirm button run
     * no extra action.
     */
    private CommonDialog showConfirmDialog(String title, String confirmText, String message, int gravity, CommonDialog.ConfirmListener confirmListener, boolean cancleable) {
        if (isFinishing()) return null;//若Activity界面已经销毁则不显示dialog
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setMessage(message, gravity);//弹框样式
        commonDialog.setCancelable(cancleable);                          //是否可以按返回键消失
        commonDialog.setCanceledOnTouchOutside(false);                  //是否可以点击空白区域消失
        commonDialog.setTitleText(title, null);
        commonDialog.setConfirmButton(confirmText, new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        });
        commonDialog.show();
        return commonDialog;
    }

    /**
     * Every close path dismisses the guide; the bottom button also finishes the screen and sends
     * ACTION_RESET_MAP_OK, but only when showGuide is true, meaning the guide was opened by
     * showGuideOnce rather than by the help link.
     */
    private NoticeListener noticeListener = new NoticeListener() {
        @Override
        public void onPageSelected(int index) {
        }

        @Override
        public void onBottomClick() {
            notice.dismiss();
            if (showGuide) {
                finish();
                LocalBroadcastManager.getInstance(SeniorFuncActivity.this).sendBroadcast(new Intent(ACTION_RESET_MAP_OK));
            }
        }

        @Override
        public void onCloseClick(int index) {
            notice.dismiss();
        }

        @Override
        public void onRootClick() {
            notice.dismiss();
        }
    };

    /**
     * Creates a new pager on each call, sized by guideIcons.length, and labels its bottom button
     * differently for the first-time guide than for the help guide.
     */
    private void showGuidePages() {
        FrameLayout layout = findViewById(R.id.content);
        notice = new SeniorPagerNotice(this, layout, noticeListener, guideIcons.length);
        if (showGuide) {
            notice.setBottomTextView(MultiLangBuilder.getInstance().getString("robotlanid_10344"));
        } else {
            notice.setBottomTextView(MultiLangBuilder.getInstance().getString("common_known"));
        }
        notice.setIndicatorDrawables(R.drawable.notice_radio_unckecked, R.drawable.notice_radio_checked);
        notice.setOutsideClickDismiss(false);
        // Pages are added in step order; steps 2 to 4 pass a null title, so only the welcome page
        // carries one.
        for (int i = 0; i < guideTitles.length; i++) {
            SeniorGuidePage item = new SeniorGuidePage(this, null);
            item.setImageResId(guideIcons[i]);
            item.setTitle(guideTitles[i]);
            item.setContents(guideDescs[i]);
            notice.addItem(item);
        }
        notice.show();
    }

    /**
     * Binds the views and sets their texts, then turns funcConfig's guide flags into the three
     * guide arrays. The tip text is chosen in two passes: first by robot model, then overwritten
     * with the multi-map text when supportMultiMap is 1.
     */
    private void initViews() {
        titleBar = findViewById(R.id.titlebarview);
        titleBar.setTitle(MultiLangBuilder.getInstance().getString("adavance_mode"));
        funcNameView = findViewById(R.id.func_name);
        funcNameView.setText(MultiLangBuilder.getInstance().getString("adavance_mode"));
        tipsView = findViewById(R.id.robot_sineor_func_tips);
        limitView = findViewById(R.id.robot_sineor_func_limit);
        guideView = findViewById(R.id.sineor_func_guide);


        // Robot info is requested asynchronously in the view model's constructor, so this returns
        // false if the reply has not arrived yet and the generic description is used.
        boolean rid = viewModel.isDr935Series();

        tipsView.setText(MultiLangBuilder.getInstance().getString(rid ? "robotlanid_10400" : "advance_mode_description"));

        limitView.setText(MultiLangBuilder.getInstance().getString("advance_mode_limit_desc"));

        guideView.setText(MultiLangBuilder.getInstance().getString("advance_mode_help"));

        progressBar = findViewById(R.id.progressBar);
        toggleButton = findViewById(R.id.toggle_btn);
        switchDisableImg = findViewById(R.id.switch_disable_img);
        switchDisableImg.setOnClickListener(this);
        guideView.setOnClickListener(this);
        // Runs after the model check, so the multi-map text takes precedence over both earlier
        // choices.
        if (funcConfig != null && funcConfig.getSupportMultiMap() == 1) {
            tipsView.setText(MultiLangBuilder.getInstance().getString("robotlanid_10360"));
        }
        limitView.setVisibility(View.GONE);
        // Chinese images are used only for ZH_CN (case-insensitive); any other value, including
        // null, gets the English images.
        String language = RobotBaseManager.getInstance().getLanguage();
        List<String> titles = new ArrayList<>();
        List<String> descs = new ArrayList<>();
        List<Integer> res = new ArrayList<>();
        // Example: a guide with welcome 1, step2 0, step3 1 and step4 1 yields three pages
        // (welcome, step 3, step 4). If funcConfig or its guide is null, no pages are added.
        if (funcConfig != null) {
            GuideSteps guide = funcConfig.getGuide();
            if (guide != null) {
                if (guide.getWelcome() == 1) {
                    res.add(R.drawable.senior_guide1);
                    titles.add(MultiLangBuilder.getInstance().getString("advance_welcome"));
                    descs.add(MultiLangBuilder.getInstance().getString("robotlanid_10340"));
                }
                if (guide.getStep2() == 1) {
                    if (!"ZH_CN".equalsIgnoreCase(language)) {
                        res.add(R.drawable.senior_guide2_en);//英文图
                    } else {
                        res.add(R.drawable.senior_guide2);
                    }
                    titles.add(null);
                    descs.add(MultiLangBuilder.getInstance().getString("robotlanid_10341"));
                }

                if (guide.getStep3() == 1) {
                    if (!"ZH_CN".equalsIgnoreCase(language)) {
                        res.add(R.drawable.senior_guide3_en);//英文图
                    } else {
                        res.add(R.drawable.senior_guide3);
                    }
                    titles.add(null);
                    descs.add(MultiLangBuilder.getInstance().getString("robotlanid_10342"));
                }

                if (guide.getStep4() == 1) {
                    if (!"ZH_CN".equalsIgnoreCase(language)) {
                        res.add(R.drawable.senior_guide4_en);//英文图
                    } else {
                        res.add(R.drawable.senior_guide4);
                    }
                    titles.add(null);
                    descs.add(MultiLangBuilder.getInstance().getString("robotlanid_10343"));
                }

            }
        }
        // Each list gets one entry per enabled step, so the three arrays come out equal in length;
        // all three are empty when no flag is 1.
        guideIcons = new Integer[res.size()];
        guideTitles = new String[titles.size()];
        guideDescs = new String[descs.size()];
        guideIcons = res.toArray(guideIcons);
        guideTitles = titles.toArray(guideTitles);
        guideDescs = descs.toArray(guideDescs);
    }

    /**
     * Clears pendingRequestId before querying, so applyMode treats the answer as a query result
     * and follows it with a cleaning-state fetch.
     */
    private void fetchAdvancedMode() {
        pendingRequestId = 0;
        viewModel.fetchModeFromRobot();
    }

    /**
     * Shows the first-time guide once per robot. The shared-preferences key is "simpleMode" plus
     * the robot's MAC, or the bare prefix when robot info is missing. The flag is written right
     * after the guide is shown, so later enables skip it.
     */
    private void showGuideOnce() {
        String mac = "";
        if (viewModel.getRobotInfo() != null) {
            mac = viewModel.getRobotInfo().getMac();
        }
        if (!SharedPrefsUtils.getInstance(this).getBoolean("simpleMode" + mac)) {
            showGuide = true;
            showGuidePages();
            SharedPrefsUtils.getInstance(this).putBoolean("simpleMode" + mac, true);
        }
    }

    /**
     * Common path for query results and successful set results; a failure goes to onModeDisabled,
     * which is empty in this class.
     */
    public void onModeResult(AdvancedMode mode, boolean success) {
        if (success) {
            applyMode(mode);
        } else {
            onModeDisabled();
        }
    }

    /**
     * Creates the loading dialog lazily on first use and reuses it afterwards; skipped while
     * finishing.
     */
    public void showWaitDialog() {
        if (isFinishing()) {//Activity界面已经销毁则不显示dialog
            return;
        }
        if (waitDialog == null) {
            waitDialog = new LoadingDialog2(this);
        }
        if (waitDialog != null) {
            waitDialog.show();
        }
    }

    /**
     * Swaps the switch for the spinner. INVISIBLE rather than GONE keeps the switch's layout space
     * while loading.
     */
    public void setLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        toggleButton.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * On success a set result follows the same path as a query result; on failure the switch is
     * rolled back.
     */
    @Override
    public void onSetModeResult(AdvancedMode mode, boolean success) {
        if (success) {
            onModeResult(mode, success);
        } else {
            onModeTimeout();
        }
    }

    /**
     * A failed set leaves the view model's cached enable value unchanged, so this restores the
     * switch to the pre-toggle state. The listener's same-state check then returns early, so no
     * new set request is sent.
     */
    public void onModeTimeout() {
        AdvancedMode mode = viewModel.getAdvancedMode();
        toggleButton.setChecked(mode.getEnable() == 1);
        refreshViews();
        if (!isFinishing()) {
            ToastUtil2.showToast(this, MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
        }
    }

    /**
     * Runs after both success and failure of fetchCleanInfo; after a query, this is the step that
     * finally reveals the body.
     */
    @Override
    public void onCleanStateChanged(boolean isCleanIdle) {
        refreshViews();
    }

    /**
     * Ends loading, shows the blocking overlay unless the robot is idle, reveals the body and
     * closes the wait dialog.
     */
    public void refreshViews() {
        setLoading(false);
        if (viewModel.isCleanIdle()) {//清扫机器人也不可操作
            switchDisableImg.setVisibility(View.GONE);
        } else {
            switchDisableImg.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.body_content).setVisibility(View.VISIBLE);
        dismissWaitDialog();
    }

    @Override
    public void onGetModeResult(AdvancedMode mode, boolean success) {
        onModeResult(mode, success);
    }

    /**
     * The help link opens the guide with showGuide false, so its bottom button only closes it.
     * Tapping the overlay explains that cleaning must stop first.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sineor_func_guide) {
            showGuide = false;
            showGuidePages();
            Analytics.getInstance().track("ROBOT_ADVANCE_OPEN_GUIDE");
        } else if (v.getId() == R.id.switch_disable_img) {
            if (switchDisableImg.getVisibility() == View.VISIBLE) {
                showConfirmDialog("", MultiLangBuilder.getInstance().getString("common_known"), MultiLangBuilder.getInstance().getString("stop_cleaning_to_start"), Gravity.CENTER, null, true);
            }
        }
    }

    /**
     * attachView runs before fetchAdvancedMode so that the reply has a view to reach. The listener
     * is set only after initViews has bound toggleButton.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_activity_sineorfunc_v1);
        viewModel = new SeniorFuncVM();
        viewModel.attachView(this);
        initViews();
        fetchAdvancedMode();
        // Fires for user taps and for programmatic setChecked alike. Comparing against the view
        // model's cached state filters out programmatic changes that already match, such as
        // applyMode setting the switch to the value just received.
        toggleButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                AdvancedMode mode = viewModel.getAdvancedMode();
                boolean same = (mode != null) && isChecked == (mode.getEnable() == 1);
                if(same) {
                    return;
                }
                // The spinner stays until the set result arrives; the non-zero value returned from
                // setAdvancedMode marks the next applyMode as user-driven.
                setLoading(true);
                LogUtil.debug("SeniorFuncActivity", "onCheckedChanged = " + isChecked);
                // 标记为用户主动操作
                pendingRequestId = viewModel.setAdvancedMode(isChecked);
                if (isChecked) {
                    Analytics.getInstance().track("ROBOT_ADVANCE_OPEN");
                } else {
                    Analytics.getInstance().track("ROBOT_ADVANCE_CLOSE");
                }
            }
        });
        // The body stays hidden, and the wait dialog shown, until refreshViews runs after the
        // first query and cleaning-state fetch.
        findViewById(R.id.body_content).setVisibility(View.INVISIBLE);
        showWaitDialog();
        setLoading(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Dismisses the dialog here because dismissWaitDialog returns early once the activity is
     * finishing.
     */
    @Override
    protected void onDestroy() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Parses the module options JSON and replaces funcConfig only when both "guide" and
     * "supportMultiMap" are present; otherwise the all-enabled default stays. Malformed JSON or a
     * guide that is not an object throws from Gson.
     */
    @Override
    protected void onModuleLoaded() {
        Module module = this.module;
        if (module != null && !TextUtils.isEmpty(module.getOptions())) {
            JsonObject importJson = new JsonParser().parse(module.getOptions()).getAsJsonObject();
            if (null != importJson) {
                if (importJson.has("guide") && importJson.has("supportMultiMap")) {
                    JsonObject guideObject = importJson.get("guide").getAsJsonObject();
                    // Gson maps welcome and step2 to step4 by field name; a field missing from the
                    // JSON stays 0, which turns that page off.
                    GuideSteps ret = new Gson().fromJson(guideObject, new TypeToken<GuideSteps>() {
                    }.getType());
                    int supportMultiMapInt = importJson.get("supportMultiMap").getAsInt();
                    funcConfig = new FuncConfig(ret, supportMultiMapInt);
                }

            }
        }
    }

    @Override
    protected BaseModuleLauncher getModuleLauncher() {
        return ModuleLauncher.getInstance();
    }

    public void title_left(View view) {
        finish();
    }

    /**
     * Does nothing while finishing; onDestroy covers that case.
     */
    public void dismissWaitDialog() {
        if (isFinishing()) {//Activity界面已经销毁则不显示dialog
            return;
        }
        if (waitDialog == null) {
            return;
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    /**
     * Empty hook: a failed mode query ends here without changing the UI.
     */
    public void onModeDisabled() {
    }

    /**
     * Sets the switch to the reported state; the listener ignores this because the view model's
     * cache already matches. A non-zero pendingRequestId means a set result: loading ends, a toast
     * reports the new state, enabling may show the first-time guide, and the id is cleared. A zero
     * id means a query result: the cleaning state is fetched next, and refreshViews runs from that
     * callback.
     */
    public void applyMode(AdvancedMode mode) {
        boolean isOpen = mode.getEnable() == 1;
        toggleButton.setChecked(isOpen);
        if (pendingRequestId != 0) {
            setLoading(false);
            if (isOpen) {
                ToastUtil2.showToast(this, MultiLangBuilder.getInstance().getString("advance_mode_on"));
                showGuideOnce();
            } else {
                ToastUtil2.showToast(this, MultiLangBuilder.getInstance().getString("robotlanid_10339"));
            }
            pendingRequestId = 0;
        } else {
            // 查询结果返回后再获取清扫状态
            viewModel.fetchCleanInfo();
        }
    }
}
