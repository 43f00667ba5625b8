/*
 * Help screen with three tabs: FAQ, instructions and videos. onCreate finds the views, then
 * initData resolves the robot's class, shows a loading dialog, issues four product-help requests
 * (FAQ, instructions, manual, video) and arms a 60 s timeout on the handler. Each success stores
 * its ProductHelp and sets its loaded flag; the success that leaves all four flags set calls
 * onComplete, which builds the pager and fragments and cancels the timeout. Any request error, or
 * the timeout, dismisses the loading dialog and shows the timeout dialog instead. The fragments
 * read the results back through the get…Help methods.
 */
package com.obrinex.robot.robot.more.usermenu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import analytics.Analytics;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.common_ui.view.tabhost.SlidingTabLayout;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.ProductHelp;
import com.elnolor.lib_iot_client.ProductHelpType;
import com.elnolor.lib_iot_client.ProductParam;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;

import java.util.ArrayList;

public class UserMenuActivity extends BaseActivity implements CompleteListener {
    public static final String TAG = "UserMenuActivity";
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private UserMenuPagerAdapter pagerAdapter;
    /**
     * One title per pager page; getPageTitle indexes this array, so its size must match the
     * fragment count built in setupViewPager.
     */
    private final String[] pageTitles = new String[3];
    private IOTClient iotClient;
    private IOTLanguage iotLanguage;

    private ProductHelp instructionsHelp;
    private ProductHelp videoHelp;
    private ProductHelp faqHelp;
    private ProductHelp manualHelp;
    private String robotModel;
    /**
     * Sent as classid in every help request and as robot_code in the title-bar analytics; null if
     * neither the robot's device info nor the intent supplies it.
     */
    public String robotClass;

    /**
     * Each flag is set once, by its request's success, and never cleared; isAllLoaded needs all
     * four.
     */
    private boolean faqLoaded = false;
    private boolean instructionsLoaded = false;
    private boolean manualLoaded = false;
    private boolean videoLoaded = false;
    private boolean loadFailed = false;
    /**
     * Runs on the main looper and holds the 60 s load timeout. Its callbacks are removed on
     * completion, on any load error and in onDestroy.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Asks for FAQ help in the current language for robotClass. A success stores the result even
     * when it or its productDatas is null, so a null reply still counts as loaded; the getters
     * turn a null help into an empty one.
     */
    private void requestFaq() {
        ProductParam p = new ProductParam();
        p.iotLanguage = iotLanguage;
        p.productHelpType = ProductHelpType.FAQ;
        p.classid = robotClass;
        iotClient.GetProductHelp(p, new EcoRobotResponseListener<ProductHelp>() {
            @Override
            public void onResult(ProductHelp productHelp) {
                faqHelp = productHelp;
                faqLoaded = true;
                if (productHelp != null && productHelp.productDatas != null) {
                    LogUtil.Logger.e(TAG, "getFaqList not null");
                } else {
                    LogUtil.Logger.e(TAG, "getFaqList null");
                }
                // Only the last of the four successes to arrive finds every flag set and triggers
                // onComplete.
                if (isAllLoaded()) {
                    onComplete();
                }
            }

            @Override
            public void onErr(int i, String s) {
                LogUtil.Logger.e(TAG, "i:" + i + ",s:" + s);
                // An error is not retried and leaves faqLoaded false, so isAllLoaded can no longer
                // become true.
                onLoadError();
            }
        });
    }

    /**
     * Same flow as requestFaq for the MANUAL type, setting manualHelp and manualLoaded.
     */
    private void requestManual() {
        ProductParam p = new ProductParam();
        p.iotLanguage = iotLanguage;
        p.productHelpType = ProductHelpType.MANUAL;
        p.classid = robotClass;
        iotClient.GetProductHelp(p, new EcoRobotResponseListener<ProductHelp>() {
            @Override
            public void onResult(ProductHelp productHelp) {
                manualHelp = productHelp;
                manualLoaded = true;
                if (productHelp != null && productHelp.productDatas != null) {
                    LogUtil.Logger.e(TAG, "getManual not null");
                } else {
                    LogUtil.Logger.e(TAG, "getManual null");
                }
                if (isAllLoaded()) {
                    onComplete();
                }
            }

            @Override
            public void onErr(int i, String s) {
                LogUtil.Logger.e(TAG, "i:" + i + ",s:" + s);
                onLoadError();
            }
        });
    }

    /**
     * Same flow for the INSTRUCTIONS type, setting instructionsHelp and instructionsLoaded.
     */
    private void requestInstructions() {
        ProductParam p = new ProductParam();
        p.iotLanguage = iotLanguage;
        p.productHelpType = ProductHelpType.INSTRUCTIONS;
        p.classid = robotClass;
        iotClient.GetProductHelp(p, new EcoRobotResponseListener<ProductHelp>() {
            @Override
            public void onResult(ProductHelp productHelp) {
                instructionsHelp = productHelp;
                instructionsLoaded = true;
                if (productHelp != null && productHelp.productDatas != null) {
                    LogUtil.Logger.e(TAG, "getPdf not null");
                } else {
                    LogUtil.Logger.e(TAG, "getPdf null");
                }
                if (isAllLoaded()) {
                    onComplete();
                }
            }

            @Override
            public void onErr(int i, String s) {
                LogUtil.Logger.e(TAG, "i:" + i + ",s:" + s);
                onLoadError();
            }
        });
    }

    /**
     * Same flow for the VIDEO type, whose result the video tab reads through getVideoHelp.
     */
    private void requestVideo() {
        ProductParam p = new ProductParam();
        p.iotLanguage = iotLanguage;
        p.productHelpType = ProductHelpType.VIDEO;
        p.classid = robotClass;
        iotClient.GetProductHelp(p, new EcoRobotResponseListener<ProductHelp>() {
            @Override
            public void onResult(ProductHelp productHelp) {
                videoHelp = productHelp;
                videoLoaded = true;
                if (productHelp != null && productHelp.productDatas != null) {
                    LogUtil.Logger.e(TAG, "getVideo not null");
                } else {
                    LogUtil.Logger.e(TAG, "getVideo null");
                }
                if (isAllLoaded()) {
                    onComplete();
                }
            }

            @Override
            public void onErr(int i, String s) {
                LogUtil.Logger.e(TAG, "i:" + i + ",s:" + s);
                onLoadError();
            }
        });
    }

    /**
     * The language and client are read before the requests because every ProductParam and
     * GetProductHelp call uses them; the client is created only once.
     */
    private void initData() {
        iotLanguage = IotClientManager.getInstance().getIotLanguage();

        if (iotClient == null) {
            iotClient = IOTClient.getInstance(this);
        }
        robot = RobotManager2.getInstance().getRobot(this, appLogicId, robotSn);

        // With no robot or no device info, model and class come from the intent extras robotModel
        // and robotClass, which may be null.
        if (robot == null || robot.getDeviceInfo() == null) {
            robotModel = getIntent().getStringExtra("robotModel");
            robotClass = getIntent().getStringExtra("robotClass");
        } else {
            robotModel = robot.getDeviceInfo().device.deviceName;
            robot = RobotManager2.getInstance().getRobot(this, appLogicId, robotSn);
            robotClass = robot.getDeviceInfo().deviceClass;
        }
        // The dialog is shown before any request starts, so a result that arrives at once still
        // dismisses an open dialog.
        showLoadingDialog();
        requestFaq();
        requestInstructions();
        requestManual();
        requestVideo();
        // After 60000 ms the timeout dialog appears; it sets no flag, so a success that arrives
        // later and completes all four still calls onComplete.
        handler.postDelayed(this::onLoadTimeout, 60000);
    }

    /**
     * Clearing before adding keeps exactly three fragments if this runs again, and a new adapter
     * is created each time. Fragment order matches the titles and the page indices 0, 1, 2 logged
     * in initViews.
     */
    private void setupViewPager() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        pageTitles[0] = MultiLangBuilder.getLoader().getString("manual_problem");
        pageTitles[1] = MultiLangBuilder.getLoader().getString("manual_instruction");
        pageTitles[2] = MultiLangBuilder.getLoader().getString("manual_vedio");

        fragments.clear();
        fragments.add(new FaqFragment());
        fragments.add(new GuideFragment());
        fragments.add(new VideoFragment());

        pagerAdapter = new UserMenuPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
    }

    /**
     * The page-change listener logs one analytics event per page index; the adapter is attached
     * later, in setupViewPager.
     */
    private void initViews() {
        tabLayout = findViewById(AppResources.id.pager_indicator);
        viewPager = findViewById(AppResources.id.pager_binging);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    Analytics.getInstance().logEvent("ROBOT_HELP_PROBLEM");
                } else if (position == 1) {
                    Analytics.getInstance().logEvent("ROBOT_HELP_INSTRUCTION");
                } else if (position == 2) {
                    Analytics.getInstance().logEvent("ROBOT_HELP_VEDIO");
                }
            }
        });
        RobotBaseManager.getInstance().reset();
        setTitleBarText(AppResources.id.title_bar, "user_help");
    }

    private boolean isAllLoaded() {
        return faqLoaded && manualLoaded && instructionsLoaded && videoLoaded;
    }

    /**
     * It leaves loadFailed false, so a later request error still runs onLoadError in full.
     */
    private void onLoadTimeout() {
        dismissLoadingDialog();
        showTimeoutDialog();
    }

    private void onLoadError() {
        // Only the first failed request shows the timeout dialog.
        if (loadFailed) {
            return;
        }
        loadFailed = true;
        dismissLoadingDialog();
        showTimeoutDialog();
        // Removing the pending timeout keeps it from showing the dialog a second time.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Also the CompleteListener callback. The requests call it only once all four results are
     * stored, so the fragments created in setupViewPager read filled getters.
     */
    @Override
    public void onComplete() {
        dismissLoadingDialog();
        setupViewPager();//填充数据
        pagerAdapter.notifyDataSetChanged();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads the activity's fragments list and pageTitles directly, so the page count follows the
     * list size.
     */
    private class UserMenuPagerAdapter extends FragmentPagerAdapter {

        public UserMenuPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles[position];
        }
    }

    /**
     * A null result is replaced by a new empty ProductHelp, so callers need not null-check the
     * help itself; its productDatas may still be null, which VideoFragment checks.
     */
    public ProductHelp getFaqHelp() {
        return faqHelp == null ? new ProductHelp() : faqHelp;
    }

    public ProductHelp getManualHelp() {
        return manualHelp == null ? new ProductHelp() : manualHelp;
    }

    /**
     * Views are set up before initData because a completed load builds the pager on viewPager and
     * tabLayout.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.more_v1_activity_user_menu);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public ProductHelp getInstructionsHelp() {
        return instructionsHelp == null ? new ProductHelp() : instructionsHelp;
    }

    public ProductHelp getVideoHelp() {
        return videoHelp == null ? new ProductHelp() : videoHelp;
    }

    /**
     * Logs the return event with robotCode, then closes with RESULT_CANCELED.
     */
    public void title_left(View view) {
        setResult(RESULT_CANCELED);
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("robot_code", robotClass);
        Analytics.getInstance().logEvent("ROBOT_HELP_RETURN_BUTTON", map);
        finish();
    }

    /**
     * A null robotModel is sent as an empty string; robotClass is passed as is, even when null.
     */
    public void title_right(View view) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("robot_code", robotClass);
        Analytics.getInstance().logEvent("ROBOT_HELP_FEEDBACK_BUTTON", map);
        Router.RouteBuilder builder = Router.INSTANCE.build(this, "app/feedback")
                .withString("robotModel", (robotModel == null) ? "" : robotModel).withString("robotClass", robotClass);
        builder.navigate();
    }
}
