/*
 * Shows the remaining life of the side brush, roll brush and filter, and lets the user reset each
 * one or open a list of consumables for sale. onCreate takes the robot's "consumables" module as
 * the LifeSpanPresenter, reads its config, registers itself as the presenter's view and asks for a
 * refresh. The presenter answers through showLoading, onLifeSpanLoaded and onError. Consumables
 * for sale are fetched separately, and that list decides whether the buy button shows. A reset
 * runs from the click, through a confirm dialog, to presenter.resetLifeSpan with selectedType.
 */
package com.obrinex.robot.robot.more.lifespan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.eco_tools.ListUtils;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.view.NoPaddingTextView;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import app.robot.RobotClientProvider;
import app.toast.ToastUtils;

import java.util.ArrayList;

public class LifeSpanActivity extends BaseActivity implements LifeSpanView, View.OnClickListener {
    static final String TAG = LifeSpanActivity.class.getSimpleName();

    /**
     * Percentages at or below this value switch a row to the warning icon, red text and the
     * warning progress drawable.
     */
    private static final int LOW_LIFE_PERCENT = 5;
    protected LifeSpanPresenter presenter;
    protected LifeSpanConfig config;
    /**
     * Protocol type of the consumable whose reset label was tapped last; the confirm dialog reads
     * it when the user confirms.
     */
    protected String selectedType;

    private NoPaddingTextView sideBrushPercent;
    private NoPaddingTextView rollBrushPercent;
    private NoPaddingTextView hepaPercent;
    private NoPaddingTextView sideUnit;
    private NoPaddingTextView rollUnit;
    private NoPaddingTextView hepaUnit;
    private TextView sideBrushDesc;
    private TextView rollBrushDesc;
    private TextView hepaDesc;
    private ImageView sideWarn;
    private ImageView rollWarn;
    private ImageView hepaWarn;
    private ProgressBar sideBrushProgress;
    private ProgressBar rollBrushProgress;
    private ProgressBar hepaProgress;
    private TextView resetSideBrush;
    private TextView resetRollBrush;
    private TextView resetHepa;
    /**
     * Consumables for sale, refilled by setConsumables and sent to LifeSpanBuyActivity; the buy
     * button is visible only while this list has entries.
     */
    private ArrayList<ConsumableInfo> consumables = new ArrayList<>();
    private Button buyButton;

    /**
     * Resolves the country code sent with the consumables request. The area comes from the robot
     * client, or is "CN" when there is no client. Any other area is mapped through
     * IOTLB.getLbFromCountryCode, while "CN" keeps LB_China. The method returns that entry's
     * CountryCode, not the raw area.
     */
    private String getCountryCode() {
        IOTLB ioLb = IOTLB.LB_China;
        String countryCode;
        if (RobotClientProvider.getClient() != null) {
            countryCode = RobotClientProvider.getClient().getArea();
        } else {
            countryCode = "CN";
        }
        if (!"CN".equals(countryCode)) {
            ioLb = IOTLB.getLbFromCountryCode(countryCode);
        }
        return ioLb.getValue().CountryCode;
    }

    /**
     * Nothing to do; BaseLifeSpanPresenter calls this from notifyViewDetached.
     */
    @Override
    public void onReady() {
    }

    /**
     * used to refresh life span
     *
     * @param lifeSpans loaded life spans
     */
    @Override
    public void onLifeSpanLoaded(ArrayList<LifeSpan> lifeSpans) {
        // The loading dialog opened through showLoading is closed before the rows are drawn, even
        // when the list is empty.
        dismissLoadingDialog();
        showLifeSpan(lifeSpans);
    }

    /**
     * Turns remaining and total life into a whole percent in 0..100, rounded up. A total of 0
     * counts as full, 100. For example, total 300 and left 45 give 15. Total 300 and left 1 give
     * 0.33, which rounds up to 1, so a nearly worn part reads 1 and not 0. A left above total is
     * capped at 100, and a negative left gives 0.
     */
    public static int calcPercent(float total, float left) {

        double percent = total == 0 ? 100.0d : left * 100.0d / total;
        if (percent >= 100.0d) {
            percent = 100.0d;
        } else if (percent <= 0.0d) {
            percent = 0.0d;
        }
        return (int) Math.ceil(percent);
    }

    /**
     * Draws each entry into the row whose Consumable protocol type matches, and makes that row and
     * the scroll container visible. Entries of any other type are skipped. A null or empty list
     * returns before the container is touched.
     */
    private void showLifeSpan(ArrayList<LifeSpan> lifeSpans) {
        if (lifeSpans == null || lifeSpans.size() == 0) {
            return;
        }
        EcoLogger.log(TAG, "=== getLifeSpan size: " + lifeSpans.size());
        findViewById(R.id.sv_life_container).setVisibility(View.VISIBLE);
        for (LifeSpan lifeSpan : lifeSpans) {
            if (Consumable.SIDE.getProtType().equals(lifeSpan.getType())) {
                setItemVisible(R.id.ll_side_brush, true);
                // Total and left are truncated to int here, so any fraction is dropped before
                // calcPercent runs.
                bindItem(lifeSpan.getTotal().intValue(), lifeSpan.getLeft().intValue(), sideBrushPercent, sideUnit,
                         sideBrushDesc, sideBrushProgress, sideWarn);
            } else if (Consumable.BRUSH.getProtType().equals(lifeSpan.getType())) {
                setItemVisible(R.id.ll_roll_brush, true);
                bindItem(lifeSpan.getTotal().intValue(), lifeSpan.getLeft().intValue(), rollBrushPercent, rollUnit,
                         rollBrushDesc, rollBrushProgress, rollWarn);
            } else if (Consumable.HEAP.getProtType().equals(lifeSpan.getType())) {
                setItemVisible(R.id.ll_hepa, true);
                bindItem(lifeSpan.getTotal().intValue(), lifeSpan.getLeft().intValue(), hepaPercent, hepaUnit,
                         hepaDesc, hepaProgress, hepaWarn);
            }
        }
    }

    private void initTexts() {
        setTitleBarText(R.id.tbv_head, "consumables_usage");
        setLocalizedText(R.id.tv_side_brush, "side_brush");
        setLocalizedText(R.id.tv_reset_side_brush, "reset");
        setLocalizedText(R.id.tv_roll_brush, "roll_brush");
        setLocalizedText(R.id.tv_reset_roll_brush, "reset");
        setLocalizedText(R.id.tv_hepa, "filter");
        setLocalizedText(R.id.tv_reset_hepa, "reset");
        buyButton.setText(MultiLangBuilder.getInstance().getString("robotlanid_10178"));
    }

    /**
     * Copies the result into the field list. The button is hidden first and shown again only for a
     * non-empty list, so a null or empty result leaves no buy entry.
     */
    private void setConsumables(ArrayList<ConsumableInfo> consumables) {
        LifeSpanActivity.this.consumables.clear();
        buyButton.setVisibility(View.GONE);
        if (!ListUtils.isEmpty(consumables)) {
            LifeSpanActivity.this.consumables.addAll(consumables);
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills one row: the percent label and progress bar come from calcPercent. The description
     * shows the remaining time in hours, rounded up, using the localized "time_remaning" text with
     * its "[Integer]" placeholder turned into %d for String.format. In minutes mode, for example,
     * left 150 becomes 2.5 and is shown as 3. This relies on config being set in onCreate.
     */
    private void bindItem(float total, float left, TextView percent, TextView realUnit, TextView unitDesc,
                          ProgressBar progressBar, ImageView image) {
        int ipercent = calcPercent(total, left);
        percent.setText(ipercent + "");
        // the remaining time is reported in minutes unless the config says hours
        if (!config.isHourUnit()) {
            left = left / 60f;
            // Negative minutes are shown as zero hours.
            if (left <= 0) {
                left = 0;
            }
        }

        unitDesc.setText(
                String.format(MultiLangBuilder.getInstance().getString("time_remaning").replace("[Integer]", "%d"),
                              (int) Math.ceil(left)) + MultiLangBuilder.getInstance().getString("hours"));
        // Both branches set the colors and the drawable, because rows are bound again on every
        // load and must drop the warning style once the value rises above the limit.
        if (ipercent <= LOW_LIFE_PERCENT) {
            image.setVisibility(View.VISIBLE);
            realUnit.setTextColor(getResources().getColor(R.color.color_e40046));
            percent.setTextColor(getResources().getColor(R.color.color_e40046));
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.lifespan_progress_warning));
        } else {
            image.setVisibility(View.GONE);
            realUnit.setTextColor(getResources().getColor(R.color.color_005eb8));
            percent.setTextColor(getResources().getColor(R.color.color_005eb8));
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.lifespan_progress_normal));
        }
        progressBar.setProgress((int) Math.ceil(ipercent));
    }

    /**
     * Nothing to do here: RemoteLifeSpanPresenter follows a successful reset with refreshLifeSpan,
     * and the new values arrive through onLifeSpanLoaded.
     */
    @Override
    public void onResetSuccess() {
    }

    @Override
    public void onError(String tag) {
        // The tag names the failed request. A failed load opens the timeout dialog, a failed reset
        // shows a toast, and any other tag only closes the loading dialog. The tag must not be
        // null.
        dismissLoadingDialog();
        if (tag.equals(TAG_GET_LIFE)) {
            showTimeoutDialog();
        } else if (tag.equals(TAG_RESET_LIFE)) {
            ToastUtils.showTextLong(LifeSpanActivity.this,
                                    MultiLangBuilder.getInstance().getString("hint_timeout_upload"));
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    /**
     * Requests consumables for sale from whichever robot kind the robot field holds; only the
     * first matching branch runs. All three listeners behave alike: a result goes through
     * setConsumables, and an error clears the list and hides the button. A robot of none of these
     * kinds sends no request.
     */
    public void loadConsumables() {
        if (robot instanceof Robot) {
            ((Robot) robot).getConsumableInfos(LifeSpanActivity.this, getCountryCode(), robotName,
                               new EcoRobotResponseListener<ArrayList<ConsumableInfo>>() {
                                   @Override
                                   public void onResult(ArrayList<ConsumableInfo> result) {
                                       setConsumables(result);
                                   }

                                   @Override
                                   public void onErr(int errCode, String errMsg) {
                                       LifeSpanActivity.this.consumables.clear();
                                       buyButton.setVisibility(View.GONE);
                                   }
                               });
        } else if (robot instanceof RobotDeviceBase) {
            ((RobotDeviceBase) robot).getConsumableInfos(LifeSpanActivity.this, getCountryCode(), robotName,
                                        new EcoRobotResponseListener<ArrayList<ConsumableInfo>>() {
                                            @Override
                                            public void onResult(ArrayList<ConsumableInfo> result) {
                                                setConsumables(result);
                                            }

                                            @Override
                                            public void onErr(int errCode, String errMsg) {
                                                LifeSpanActivity.this.consumables.clear();
                                                buyButton.setVisibility(View.GONE);
                                            }
                                        });
        } else if (robot instanceof AbstractRobotDevice) {
            ((AbstractRobotDevice) robot).getConsumableInfos(LifeSpanActivity.this, getCountryCode(), robotName,
                                            new EcoRobotResponseListener<ArrayList<ConsumableInfo>>() {
                                                @Override
                                                public void onResult(ArrayList<ConsumableInfo> result) {
                                                    setConsumables(result);
                                                }

                                                @Override
                                                public void onErr(int errCode, String errMsg) {
                                                    LifeSpanActivity.this.consumables.clear();
                                                    buyButton.setVisibility(View.GONE);
                                                }
                                            });
        }
    }

    /**
     * Finds every row widget once and routes the reset labels and the buy button to onClick. It
     * must run before initTexts and loadConsumables, which both use buyButton.
     */
    void initViews() {
        this.sideBrushPercent = findViewById(R.id.tv_side_brush_percent);
        this.rollBrushPercent = findViewById(R.id.tv_roll_brush_percent);
        this.hepaPercent = findViewById(R.id.tv_hepa_percent);
        this.sideUnit = findViewById(R.id.tv_side_unit);
        this.rollUnit = findViewById(R.id.tv_roll_unit);
        this.hepaUnit = findViewById(R.id.tv_hepa_unit);

        this.sideBrushDesc = findViewById(R.id.tv_side_brush_desc);
        this.rollBrushDesc = findViewById(R.id.tv_roll_brush_desc);
        this.hepaDesc = findViewById(R.id.tv_hepa_desc);
        this.sideWarn = findViewById(R.id.iv_side_warn);
        this.rollWarn = findViewById(R.id.iv_roll_warn);
        this.hepaWarn = findViewById(R.id.iv_hepa_warn);
        this.sideBrushProgress = findViewById(R.id.pg_side_brush);
        this.rollBrushProgress = findViewById(R.id.pg_roll_brush);
        this.hepaProgress = findViewById(R.id.pg_hepa);
        this.resetSideBrush = findViewById(R.id.tv_reset_side_brush);
        this.resetRollBrush = findViewById(R.id.tv_reset_roll_brush);
        this.resetHepa = findViewById(R.id.tv_reset_hepa);
        this.buyButton = findViewById(R.id.btn_buy);
        this.resetSideBrush.setOnClickListener(this);
        this.resetRollBrush.setOnClickListener(this);
        this.resetHepa.setOnClickListener(this);
        this.buyButton.setOnClickListener(this);
    }

    /**
     * The dialog text matches the consumable, with the side brush as the default. Confirming sends
     * selectedType, so onClick must store the type before calling this; cancelling sends nothing.
     */
    public void showResetConfirm(Consumable consumable) {
        String hint = MultiLangBuilder.getInstance().getString("side_brush_confirm_changed");
        if (consumable.equals(Consumable.BRUSH)) {
            hint = MultiLangBuilder.getInstance().getString("roll_brush_confirm_changed");
        } else if (consumable.equals(Consumable.HEAP)) {
            hint = MultiLangBuilder.getInstance().getString("filter_confirm_changed");
        }
        RobotDialog dialog = new RobotDialog(this);
        dialog.setContentText(hint);
        dialog.setCancelButton(MultiLangBuilder.getInstance().getString("common_cancel"),
                new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                // do nothing
            }
        });
        dialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_confirm"),
                new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                presenter.resetLifeSpan(selectedType);
            }
        });
        dialog.show();
    }

    /**
     * Unknown view ids are ignored.
     */
    protected void setItemVisible(int viewId, boolean visible) {
        View view = findViewById(viewId);
        if (view == null) {
            return;
        }
        view.setVisibility(visible == true ? View.VISIBLE : View.GONE);
    }

    private void reportReset(Consumable consumable) {
        final ArrayMap<String, String> eventValue = new ArrayMap<>();
        eventValue.put("consumables_types", consumable.getBigDataName());
        BigDataReporter.getInstance().reportEventWithParams("ROBOT_SUPPLY_RESET", eventValue);
    }

    /**
     * Each reset label stores its protocol type, opens the confirm dialog and reports the reset
     * event right away, before the user answers. The buy button passes robotSn under "robotModel",
     * appLogicId, and the consumables as a serializable extra that LifeSpanBuyActivity reads back
     * under "consumableInfos".
     */
    @Override
    public void onClick(View v) {
        Consumable consumable;
        int i = v.getId();
        if (i == R.id.tv_reset_side_brush) {
            consumable = Consumable.SIDE;
            selectedType = consumable.getProtType();
            showResetConfirm(consumable);
            reportReset(consumable);
        } else if (i == R.id.tv_reset_roll_brush) {
            consumable = Consumable.BRUSH;
            selectedType = consumable.getProtType();
            showResetConfirm(consumable);
            reportReset(consumable);
        } else if (i == R.id.tv_reset_hepa) {
            consumable = Consumable.HEAP;
            selectedType = consumable.getProtType();
            showResetConfirm(consumable);
            reportReset(consumable);
        } else if (i == R.id.btn_buy) {
            BigDataReporter.getInstance().reportEvent("ROBOT_SUPPLY_BUY");
            Intent intent = new Intent(this, LifeSpanBuyActivity.class);
            intent.putExtra("robotModel", robotSn);
            intent.putExtra("appLogicId", appLogicId);
            intent.putExtra("consumableInfos", consumables);
            startActivity(intent);
        }
    }

    /**
     * The order matters. The presenter must hold this activity as its view before refreshLifeSpan,
     * or the loading call and the results would not reach it. Config must be read before any row
     * is bound, and the views must exist before the texts and callbacks use them.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_v1_activity_lifespan);
        // Without a robot, only the layout is shown; no presenter, config or listeners are set.
        if (robot == null) {
            return;
        }
        // The robot's "consumables" state module is cast to LifeSpanPresenter, so that module must
        // implement it.
        this.presenter = (LifeSpanPresenter) robot.getStateHelper().getModule("consumables");
        this.config = presenter.getConfig();
        this.presenter.setReadyListener(this);
        initViews();
        initTexts();
        loadConsumables();
        this.presenter.refreshLifeSpan();
    }

    public void title_left(View v) {
        finish();
    }

}
