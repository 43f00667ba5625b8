/*
 * Loads four kinds of help content for the current robot and shows them in three tabs. onCreate
 * binds the views and asks the host module for robot info. Once that arrives, the FAQ,
 * instructions, manual and video requests are sent together and a 60-second timeout is armed. Each
 * success sets its own flag, and the response that completes the set calls run(), which hides the
 * loading dialog, builds the tabs and cancels the timeout. A request error, the timeout or missing
 * robot info instead shows a dialog whose button closes the activity.
 */
package com.obrinex.module.user_menu_v1;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;

import app.device.framework.callback.ResultCallback;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.common_ui.view.tabhost.SlidingTabLayout;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.obrinex.module_sdk.modulebase.BaseModuleActivity;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.ProductHelp;
import com.elnolor.lib_iot_client.ProductHelpType;
import com.elnolor.lib_iot_client.ProductParam;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.google.gson.Gson;

import java.util.ArrayList;

public class UserMenuActivity extends BaseModuleActivity implements Callback2 {
    public static final String TAG = "UserMenuActivity";

    // Data objects
    private ProductHelp faqHelp;
    /**
     * Results of the help requests. Each stays null until its request answers, and may still be
     * null afterwards. The getters give fragments an empty ProductHelp in that case.
     */
    private ProductHelp manualHelp;
    private ProductHelp videoHelp;
    private ProductHelp instructionsHelp;

    // Components
    private IOTClient iotClient;
    private IOTLanguage language;
    private String robotModel;
    /**
     * Set from robot info before the help requests, which send it as classid. It is also sent with
     * analytics events and the feedback route.
     */
    public String robotClass;

    // UI Components

    protected LoadingDialog2 loadingDialog;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab titles by position: 0 FAQ, 1 instructions, 2 video, matching the order of fragments in
     * setupTabs.
     */
    private final String[] tabTitles = new String[3];

    /**
     * One flag per help request, set only in that request's onResult. allDataLoaded needs all
     * four.
     */
    private boolean faqLoaded = false;
    private boolean instructionsLoaded = false;
    private boolean manualLoaded = false;
    private boolean videoLoaded = false;
    /**
     * Makes onRequestFailed act only once, however many requests fail.
     */
    private boolean requestFailed = false;

    /**
     * Main-thread handler whose only post is the 60-second timeout, so clearing all its messages
     * cancels that timeout.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void requestFaq() {
        ProductParam productParam = new ProductParam();
        productParam.iotLanguage = language;
        productParam.productHelpType = ProductHelpType.FAQ;
        productParam.classid = robotClass;
        iotClient.GetProductHelp(productParam, new EcoRobotResponseListener<ProductHelp>() {
            @Override
            public void onResult(ProductHelp productHelp) {
                faqHelp = productHelp;
                // A null result still counts as loaded.
                faqLoaded = true;
                if (null == faqHelp || null == faqHelp.productDatas) {
                    LogUtil.Logger.error(TAG, "getFaqList null");
                } else {
                    LogUtil.Logger.error(TAG, "getFaqList not null");
                }
                // The response that completes the set of four builds the tabs. Earlier ones only
                // store their data.
                if (allDataLoaded()) {
                    UserMenuActivity.this.run();
                }
            }

            @Override
            public void onErr(int i, String s) {
                LogUtil.Logger.error(TAG, "i:" + i + ",s:" + s);
                // An error leaves faqLoaded false, so allDataLoaded can no longer become true and
                // the tabs are never built.
                onRequestFailed();
            }
        });
    }

    private void requestManual() {
        ProductParam productParam = new ProductParam();
        productParam.iotLanguage = language;
        productParam.productHelpType = ProductHelpType.MANUAL;
        productParam.classid = robotClass;
        iotClient.GetProductHelp(productParam, new EcoRobotResponseListener<ProductHelp>() {
            @Override
            public void onResult(ProductHelp productHelp) {
                manualHelp = productHelp;
                manualLoaded = true;
                if (null == manualHelp || null == manualHelp.productDatas) {
                    LogUtil.Logger.error(TAG, "getManual null");
                } else {
                    LogUtil.Logger.error(TAG, "getManual not null");
                }
                if (allDataLoaded()) {
                    UserMenuActivity.this.run();
                }
            }

            @Override
            public void onErr(int i, String s) {
                LogUtil.Logger.error(TAG, "i:" + i + ",s:" + s);
                onRequestFailed();
            }
        });
    }

    private void requestInstructions() {
        ProductParam productParam = new ProductParam();
        productParam.iotLanguage = language;
        productParam.productHelpType = ProductHelpType.INSTRUCTIONS;
        productParam.classid = robotClass;
        iotClient.GetProductHelp(productParam, new EcoRobotResponseListener<ProductHelp>() {
            @Override
            public void onResult(ProductHelp productHelp) {
                instructionsHelp = productHelp;
                instructionsLoaded = true;
                if (null == instructionsHelp || null == instructionsHelp.productDatas) {
                    LogUtil.Logger.error(TAG, "getPdf null");
                } else {
                    LogUtil.Logger.error(TAG, "getPdf not null");
                }
                if (allDataLoaded()) {
                    UserMenuActivity.this.run();
                }
            }

            @Override
            public void onErr(int i, String s) {
                LogUtil.Logger.error(TAG, "i:" + i + ",s:" + s);
                onRequestFailed();
            }
        });
    }

    private void requestRobotInfo() {
        // Builds the robot-info request, which Gson serializes and the module launcher's data
        // connector sends.
        ModuleObject robotInfoObject = new ModuleObject<>(new ModuleDataObject("robot", "robot_info"));
        getModuleLauncher().getDataConnector().request(new Gson().toJson(robotInfoObject), new ResultCallback() {
            @Override
            public void onError(int code, String errorMessage) {
                // Errors from the host show the same dialog as a timeout.
                showTimeoutDialog();
            }

            @Override
            public void onSuccess(String json) {
                // Gson returns null for an empty or "null" body, and that null takes the dialog
                // path in onRobotInfoLoaded.
                RobotInfoObject robot = new Gson().fromJson(json, RobotInfoObject.class);
                onRobotInfoLoaded(robot);
            }
        });
    }

    private void requestVideo() {
        ProductParam productParam = new ProductParam();
        productParam.iotLanguage = language;
        productParam.productHelpType = ProductHelpType.VIDEO;
        productParam.classid = robotClass;
        iotClient.GetProductHelp(productParam, new EcoRobotResponseListener<ProductHelp>() {
            @Override
            public void onResult(ProductHelp productHelp) {
                videoHelp = productHelp;
                videoLoaded = true;
                if (null == videoHelp || null == videoHelp.productDatas) {
                    LogUtil.Logger.error(TAG, "getVideo null");
                } else {
                    LogUtil.Logger.error(TAG, "getVideo not null");
                }
                if (allDataLoaded()) {
                    UserMenuActivity.this.run();
                }
            }

            @Override
            public void onErr(int i, String s) {
                LogUtil.Logger.error(TAG, "i:" + i + ",s:" + s);
                onRequestFailed();
            }
        });
    }

    private void onRobotInfoLoaded(RobotInfoObject robot) {
        if (robot == null) {
            showTimeoutDialog();
            return;
        }
        // Initialize components

        language = LanguageProvider.getLanguage();
        // Reuses the existing client if this runs again.
        if (iotClient == null) {
            iotClient = IOTClient.getInstance(this);
        }
        robotModel = robot.getRobotModel();
        robotClass = robot.getRobotClass();
        // One loading dialog covers all four requests. run(), onRequestFailed or onTimeout
        // dismisses it.
        showLoading();
        requestFaq();
        requestInstructions();
        requestManual();
        requestVideo();
        // If neither run() nor a failure has cleared the handler after 60000 ms (60 s), onTimeout
        // shows the timeout dialog.
        handler.postDelayed(UserMenuActivity.this::onTimeout, 60000);
    }

    private void setupTabs() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        tabTitles[0] = MultiLangBuilder.getLoader().getString("manual_problem");
        tabTitles[1] = MultiLangBuilder.getLoader().getString("manual_instruction");
        tabTitles[2] = MultiLangBuilder.getLoader().getString("manual_vedio");

        // Clearing keeps the list at exactly three entries if this runs more than once.
        fragments.clear();
        fragments.add(new FaqFragment());
        fragments.add(new GuideFragment());
        fragments.add(new VideoFragment());
        // A new adapter on each call. It reads fragments and tabTitles live.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // 关联ViewPager
        tabLayout.setViewPager(viewPager);
    }

    private void initViews() {
        tabLayout = findViewById(ResourceIds.id.pager_indicator);
        viewPager = findViewById(ResourceIds.id.pager_binging);
        viewPager.setCurrentItem(0);
        // Logs an analytics event for each tab selection by index: 0 FAQ, 1 instructions, 2 video.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    Analytics.getInstance().trackEvent("ROBOT_HELP_PROBLEM");
                } else if (position == 1) {
                    Analytics.getInstance().trackEvent("ROBOT_HELP_INSTRUCTION");
                } else if (position == 2) {
                    Analytics.getInstance().trackEvent("ROBOT_HELP_VEDIO");
                }
            }
        });
        RobotBaseManager.getInstance().initialize();
        // The title is a multi-language key that setTitleBar resolves.
        setTitleBar(ResourceIds.id.title_bar, "user_help");
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {


        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // The count follows the fragments list. getPageTitle indexes tabTitles with the same
            // position, so both must stay at three.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    private boolean allDataLoaded() {
        return faqLoaded && manualLoaded && instructionsLoaded && videoLoaded;
    }

    /**
     * Reached only from the delayed post in onRobotInfoLoaded.
     */
    private void onTimeout() {
        dismissLoading();
        showTimeoutDialog();
    }

    private void onRequestFailed() {
        // Only the first failed request shows the timeout dialog.
        if (requestFailed) {
            return;
        }
        // Cancelling the pending timeout keeps it from showing a second dialog.
        requestFailed = true;
        dismissLoading();
        showTimeoutDialog();
        handler.removeCallbacksAndMessages(null);
    }

    protected void dismissLoading() {
        // Skipped while the activity is finishing, and when the dialog was never created.
        if (!isFinishing()) {
            if (null == loadingDialog) {
                return;
            }
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public ProductHelp getFaqHelp() {
        // Returns an empty ProductHelp in place of null, so fragments can read fields without a
        // null check. A new one is made on each call while the result is missing.
        return faqHelp == null ? new ProductHelp() : faqHelp;
    }

    public ProductHelp getManualHelp() {
        return manualHelp == null ? new ProductHelp() : manualHelp;
    }

    public ProductHelp getInstructionsHelp() {
        return instructionsHelp == null ? new ProductHelp() : instructionsHelp;
    }

    public ProductHelp getVideoHelp() {
        return videoHelp == null ? new ProductHelp() : videoHelp;
    }

    public void setTitleBar(int titleBarId, String title) {
        TilteBarView titleBar = findViewById(titleBarId);
        if (null == titleBar) {
            return;
        }
        titleBar.setTitle(MultiLangBuilder.getLoader().getString(title));
    }

    public void setTitleBarWithRight(int titleBarId, String title, String right) {
        TilteBarView titleBar = findViewById(titleBarId);
        if (null == titleBar) {
            return;
        }
        titleBar.setTitle(MultiLangBuilder.getLoader().getString(title));
        titleBar.setRightText(MultiLangBuilder.getLoader().getString(right));
    }

    protected void showLoading() {
        if (this.isFinishing()) {
            return;
        }
        // One dialog instance is reused. Back cancels it, but touches outside it do not.
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog2(this);
        }
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Returns null when the activity is finishing. The dialog's single button closes the activity.
     */
    protected CommonDialog showTimeoutDialog() {
        if (!this.isFinishing()) {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setContentWithGravity(MultiLangBuilder.getLoader().getString("hint_timeout_request"), Gravity.CENTER);
            commonDialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_known"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            commonDialog.show();
            return commonDialog;
        }
        return null;
    }

    @Override
    public void run() {
        dismissLoading();
        setupTabs();
        pagerAdapter.notifyDataSetChanged();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.more_activity_user_menu_v1);
        initViews();
        // Everything else is chained from this request's callbacks.
        requestRobotInfo();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending timeout so onTimeout cannot run on a destroyed activity.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    protected BaseModuleLauncher getModuleLauncher() {
        return ModuleLauncher.getInstance();
    }

    public void title_left(View view) {
        // Sets RESULT_CANCELED and logs the robot class before closing.
        setResult(RESULT_CANCELED);
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("robot_code", robotClass);
        Analytics.getInstance().trackEventWithParams("ROBOT_HELP_RETURN_BUTTON", arrayMap);
        finish();
    }

    public void title_right(View view) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("robot_code", robotClass);
        Analytics.getInstance().trackEventWithParams("ROBOT_HELP_FEEDBACK_BUTTON", arrayMap);
        // A null robotModel is sent as an empty string. robotClass is passed as it is.
        Router.INSTANCE.build(this, "app/feedback").withString("robotModel", robotModel == null ? "": robotModel).withString("robotClass", robotClass).navigate();
    }
}
