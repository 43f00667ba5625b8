/*
 * Shows the robot's "more" settings list: name, help, firmware, serial number, network, area unit
 * and consumable wear bars, plus an image ad at the top. onCreate looks up the views, sets their
 * labels and asks for the ad. Each onResume builds a new MorePresenter on appLogic and fetches
 * everything; results come back through the MoreView and MoreListener callbacks, which fill in the
 * serial, firmware and consumable rows. Taps go to other screens through Router. onPause releases
 * the presenter.
 */
package com.obrinex.k750.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.k750.R;
import com.obrinex.k750.base.BaseActivity;
import com.obrinex.k750.common.frameworkv1.more.Consumable;
import com.obrinex.k750.common.frameworkv1.more.MorePresenter;
import com.obrinex.k750.common.frameworkv1.more.MoreListener;
import com.obrinex.k750.common.frameworkv1.more.MoreView;
import com.obrinex.k750.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.k750.ui.k750.more_setting.MoreItemView;
import com.obrinex.k750.ui.k750.more_setting.UsageItemView;
import com.obrinex.k750.ui.k750.more_setting.bean.MoreInfo;
import com.obrinex.module_platform.protocol.ecoprotocol.RespHeader;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;
import com.elnolor.recommend2.data.Data;
import com.elnolor.recommend2.widget.ClickAdListener;
import com.elnolor.recommend2.widget.Type;
import com.elnolor.recommend2.widget.listener.AdListenerHost;
import app.device2.DeviceFactory;
import app.device2.Robot;
import app.device2.RobotInfo2;
import app.recommend.RecommendManager;
import app.recommend.callback.CallbackAdapter;

public class MoreListActivity extends BaseActivity implements MoreView, MoreListener, View.OnClickListener, MoreItemView.OnItemClickListener {

    private RelativeLayout consumablesLayout;
    private UsageItemView sideBrushUsage;
    private UsageItemView rollBrushUsage;
    private UsageItemView hepaUsage;
    private UsageItemView wetHepaUsage;
    private ProgressBar usageProgressBar;
    private MorePresenter morePresenter;
    /**
     * A consumable bar whose remaining percent is at or below this value gets the warning gradient
     * instead of the normal one.
     */
    private static final int lowUsagePercent = 5;
    private TextView consumablesLeftText;
    private Context context;
    private MoreItemView renameItem, helpItem, firmwareItem, networkItem, changeUnitItem;
    private TilteBarView titleBar;
    private MoreItemView serialItem;
    protected LinearLayout adViewContainer, adContainer;


    /**
     * Prefers a non-empty nickname and otherwise falls back to appLogicId. It returns an empty
     * string when appLogic or its robot info is absent.
     */
    private String getDisplayName() {
        if (appLogic == null || appLogic.getRobotInfo() == null) {
            return "";
        }
        String id = appLogic.getRobotInfo().appLogicId;
        if (!TextUtils.isEmpty(appLogic.getRobotInfo().deviceInfo.nickName))
            id = appLogic.getRobotInfo().deviceInfo.nickName;

        return id;
    }

    /**
     * Returns use as a percent of total, clamped to 0..100 and rounded up. For example, total 300
     * and use 7 give 2.33, shown as 3; total 1000 and use 1 give 0.1, which rounds up to 1, so any
     * remainder above zero shows at least 1. A total of 0 counts as 100.
     */
    public static int calcUsagePercent(float total, float use) {
        double percent = total == 0 ? 100 : use * 100d / total;

        // Clamps before rounding, so a use above total, or a negative one, can't push the bar
        // outside 0..100.
        percent = percent >= 100 ? 100 : percent <= 0 ? 0 : percent;

        return (int) Math.ceil(percent);
    }

    /**
     * The MoreItemView rows get the key strings as they are, while the plain TextView and usage
     * names get text already looked up through MultiLangBuilder.
     */
    private void initItemTexts() {
        renameItem.setLeftText("rename");
        helpItem.setLeftText("user_help");
        helpItem.setRightText("");
        firmwareItem.setLeftText("ota_title");
        serialItem.setLeftText("serial_number");
        networkItem.setLeftText("network_info");

        networkItem.setRightText("");
        changeUnitItem.setLeftText("robotlanid_10365");
        changeUnitItem.setRightText("");

        consumablesLeftText.setText(MultiLangBuilder.getInstance().getText("consumables_usage"));
        sideBrushUsage.setUsageName(MultiLangBuilder.getInstance().getText("side_brush"));
        rollBrushUsage.setUsageName(MultiLangBuilder.getInstance().getText("roll_brush"));

        // New models show two filter rows with fixed labels. Other models label only the one
        // filter row.
        if (isNewModel()) {
            hepaUsage.setUsageName("扫地滤芯");
            wetHepaUsage.setUsageName("扫拖滤芯");
        } else {
            hepaUsage.setUsageName(MultiLangBuilder.getInstance().getText("filter"));
        }
    }


    /**
     * Must run after setContentView. Every field it assigns is used later by the presenter
     * callbacks and click handlers. serialItem gets no click listener, so it is display only.
     */
    private void initViews() {
        setTitleText(R.id.tbv_head, "common_more");
        adContainer = findViewById(R.id.ll_ad);
        adViewContainer = findViewById(R.id.ll_ad_view);
        renameItem = findViewById(R.id.dv3ss_more_rename);
        helpItem = findViewById(R.id.dv3ss_more_use_help);
        firmwareItem = findViewById(R.id.dv3ss_more_firmware_version);
        serialItem = findViewById(R.id.dv3ss_more_serial_no);
        networkItem = findViewById(R.id.dv3ss_more_network_info);
        changeUnitItem = findViewById(R.id.dv3ss_more_chage_unit);

        consumablesLayout = findViewById(R.id.dv3ss_layout_consumables_usage);
        sideBrushUsage = findViewById(R.id.dv3ss_usage_sidebrush);

        rollBrushUsage = findViewById(R.id.dv3ss_usage_rollbrush);
        hepaUsage = findViewById(R.id.dv3ss_usage_hepa);
        wetHepaUsage = findViewById(R.id.dv3ss_usage_hepa_wb);
        usageProgressBar = findViewById(R.id.dv3ss_progress_more_item_usage);
        consumablesLeftText = findViewById(R.id.consumables_usage_left_text);
        renameItem.setOnItemClickListener(this);
        helpItem.setOnItemClickListener(this);
        firmwareItem.setOnItemClickListener(this);
        networkItem.setOnItemClickListener(this);
        consumablesLayout.setOnClickListener(this);
        changeUnitItem.setOnItemClickListener(this);

        // This check ignores case, unlike isNewModel. Only this id hides the unit-change row.
        if ("DK_750_CN".equalsIgnoreCase(appLogicId)) {
            changeUnitItem.setVisibility(View.GONE);
        }

    }

    /**
     * Exact, case-sensitive match on the two new-model ids.
     */
    private boolean isNewModel() {
        return "DK_750_NEW".equals(appLogicId) || "DK_750_CN_NEW".equals(appLogicId);
    }

    /**
     * Asks for an image ad for the settings-top location, keyed by the robot's firmware version.
     * Nothing is requested when appLogic or its robot info is missing.
     */
    private void loadTopAd() {
        if (appLogic != null) {
            RobotInfo2 robotInfo = appLogic.getRobotInfo();
            if (robotInfo == null) {
                return;
            }
            RecommendManager.create(this)
                    .withLocations("brironia_ad_robot_setting_top")
                    .withMid(robotInfo.firmwareVersion)
                    .withType(Type.IMAGE)
                    .withCallback(new CallbackAdapter() {
                        @Override
                        public void onEmpty() {
                        }

                        @Override
                        public boolean onAdShown(AdListenerHost adListenerHost, Data data) {
                            adViewContainer.setVisibility(View.VISIBLE);
                            adContainer.addView((View) adListenerHost);
                            adListenerHost.setOnAdListener(new ClickAdListener(MoreListActivity.this));

                            return true;
                        }

                        @Override
                        public void onDismiss() {
                        }
                    })
                    .load();

        }
    }


    /**
     * Hides the shared loading bar as soon as any one consumable reports. Callers pass the
     * remaining life as use, so the bar shows life left: total 100 with 5 left gives 5, which gets
     * the warning gradient; 6 left gets the normal one.
     */
    private void updateUsage(float total, float use, UsageItemView itemView) {
        usageProgressBar.setVisibility(View.GONE);
        int percent = calcUsagePercent(total, use);
        itemView.setUsageProgress((int) Math.ceil(percent));

        if (percent <= lowUsagePercent) {
            itemView.setProgressBarBg(getResources().getDrawable(R.drawable.gradient_progressbar_warning));

        } else {
            itemView.setProgressBarBg(getResources().getDrawable(R.drawable.gradient_progressbar));
        }
    }

    @Override
    public void onMoreInfo(MoreInfo moreInfo) {
        updateSerialNumber(moreInfo);
    }

    @Override
    public void onRespHeader(Object header) {
        updateFirmwareVersion(header);
    }

    /** The presenter's name for the firmware answer (a header, or -1 when an update is out). */
    @Override
    public void onHasUpdate(Object update) {
        onRespHeader(update);
    }

    /**
     * Each id is checked in turn and at most one matches. Rename, firmware, network and unit rows
     * navigate by route name; network and unit also pass robotSn and appLogicId.
     */
    @Override
    public void OnItemClick(View view) {
        if (view.getId() == R.id.dv3ss_more_rename) {
            Router.INSTANCE.build(context, "platform").withString("route_name", "rename").navigate();
        }

        if (view.getId() == R.id.dv3ss_more_use_help) {
            // The help route needs the device info of the robot registered under robotSn. If no
            // robot is found, nothing opens and no menu click is reported.
            Robot robotContext = DeviceFactory.getInstance().getRobot(robotSn);
            if (robotContext == null) {
                return;
            }
            Router.INSTANCE.build(this, "app/feedbackDetail")
                    .withString("materialNo", robotContext.getRobotInfo().deviceInfo.materialNo)
                    .withString("title", robotContext.getRobotInfo().deviceInfo.deviceName)
                    .withString("robotCode", robotContext.getRobotInfo().deviceInfo.mid)
                    .withString("pid", robotContext.getRobotInfo().deviceInfo.pid)
                    .navigate();
            RobotEventReporter.reportMenuClick("user_menu");
        }

        if (view.getId() == R.id.dv3ss_more_firmware_version) {
            Router.INSTANCE.build(context, "platform").withString("route_name", "ota_info").withBoolean("ota_from_more_list", true).navigate();
        }

        if (view.getId() == R.id.dv3ss_more_network_info) {
            Router.INSTANCE.build(context, "robot_netinfo").withString("robotModel", robotSn).withString("appLogicId", appLogicId).navigate();
            BigDataReporter.getInstance().onReportTag("ROBOT_DEVICE_INFO_WIFI");
        }

        if (view.getId() == R.id.dv3ss_more_chage_unit) {
            Router.INSTANCE.build(context, "unit_change").withString("robotModel", robotSn).withString("appLogicId", appLogicId).navigate();
        }
    }

    /**
     * Each LifeSpan updates one consumable row. The first one to arrive also closes any loading
     * dialog still showing.
     */
    @Override
    public void onLifeSpan(LifeSpan lifeSpan) {
        if (isLoadingDialogShowing()) {
            dismissLoadingDialog();
        }

        updateConsumable(lifeSpan);
    }

    /**
     * Only the loading bar is hidden; rows keep whatever they already show.
     */
    @Override
    public void onError(int code, String msg) {
        usageProgressBar.setVisibility(View.GONE);
    }

    /**
     * Matches the reported type against each Consumable's protocol type. A row becomes visible
     * only once its own data arrives, and unknown types are ignored.
     */
    public void updateConsumable(LifeSpan lifeSpan) {
        if (Consumable.SIDE.getProtType().equals(lifeSpan.getType())) {
            sideBrushUsage.setVisibility(View.VISIBLE);
            updateUsage(lifeSpan.getTotal(), lifeSpan.getLeft(), sideBrushUsage);
        } else if (Consumable.BRUSH.getProtType().equals(lifeSpan.getType())) {
            rollBrushUsage.setVisibility(View.VISIBLE);
            updateUsage(lifeSpan.getTotal(), lifeSpan.getLeft(), rollBrushUsage);
        } else if (Consumable.HEAP.getProtType().equals(lifeSpan.getType())) {
            hepaUsage.setVisibility(View.VISIBLE);
            updateUsage(lifeSpan.getTotal(), lifeSpan.getLeft(), hepaUsage);
        } else if (Consumable.WBHEAP.getProtType().equals(lifeSpan.getType())) {
            wetHepaUsage.setVisibility(View.VISIBLE);
            updateUsage(lifeSpan.getTotal(), lifeSpan.getLeft(), wetHepaUsage);
        }
    }

    /**
     * A RespHeader shows its firmware version. Any other object only stops the spinner and shows
     * the red dot.
     */
    public void updateFirmwareVersion(Object header) {
        if (header instanceof RespHeader) {
            RespHeader header_ = (RespHeader) header;
            firmwareItem.setRightText(header_.getFwVer());
            firmwareItem.setLoading(false);
        } else {
            firmwareItem.setLoading(false);
            firmwareItem.showRedPoint();
        }
    }

    public void updateSerialNumber(MoreInfo moreInfo) {
        serialItem.setRightText(moreInfo.getSn());
        serialItem.setLoading(false);
    }

    public void title_left(View v) {
        finish();
    }

    public void title_right(View v) {

    }

    /**
     * The two older ids, compared without case, open the "consumables" route. All other ids,
     * including the new models, open "consumables_v2".
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dv3ss_layout_consumables_usage) {
            if ("DK_750_CN".equalsIgnoreCase(appLogicId) || "DK_750".equalsIgnoreCase(appLogicId)) {
                Router.INSTANCE.build(context, "platform").withString("route_name", "consumables").navigate();
            } else {
                Router.INSTANCE.build(context, "platform").withString("route_name", "consumables_v2").navigate();
            }
            RobotEventReporter.reportMenuClick("consumables");
        }
    }

    /**
     * Order matters: the layout must exist before initViews, labels are set on the views initViews
     * found, and the ad callback adds into adContainer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_more_list);
        context = this;
        initViews();
        initItemTexts();
        loadTopAd();
    }

    /**
     * A new presenter on each resume means the data is fetched again whenever this screen returns
     * to the front. Because the name row is refreshed here, a change made in the rename screen
     * shows on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (appLogic != null) {
            morePresenter = new MorePresenter(appLogic, this);
            morePresenter.setListener(this);
            morePresenter.fetchAll();
        }

        renameItem.setRightText(getDisplayName());
        renameItem.setLoading(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the presenter made in onResume, which makes a new one.
        if (morePresenter != null) {
            morePresenter.onPause();
        }
    }
}
