/*
 * Shows a confirmation dialog for deleting the robot's current map. onCreate sizes the window,
 * takes the presenter stored under "map_reset" in the robot's state helper and caches the
 * multi-map info. onResume picks the message from the cached map state and attaches this screen as
 * the presenter's listener. Confirming shows a loading dialog and calls resetMapById with the map
 * id from the robot config. onReady marks success and finishes, so onDestroy broadcasts
 * resetMapOkAction, while Cancel and Back broadcast dismissAction instead.
 */
package com.obrinex.robot.robot.more.resetmap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.toast.ToastUtils;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;

public class ResetCurMapActivity extends BaseActivity implements ResetMapView, View.OnClickListener {
    /**
     * The same action strings are declared in ResetMapActivity, so receivers cannot tell which
     * dialog sent a broadcast.
     */
    public static final String resetMapOkAction = "com.obrinex.global.app.RESET_MAP_OK";
    public static final String dismissAction = "com.obrinex.global.app.RESET_MAP_DIALOG_DISMISS";
    private ResetMapPresenter presenter;
    private TextView contentText;
    private TextView neutralButton;
    private TextView cancelButton;
    private MultiMapInfos mapInfos;
    /**
     * Set only by onReady and cleared before each request; onDestroy reads it to decide whether to
     * announce success.
     */
    private boolean resetSucceeded = false;

    /**
     * Pads the message text from the y100, x60 and y80 dimension resources so the padding scales
     * with screen density.
     */
    private void applyContentPadding() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentText.getLayoutParams();
        int top = getResources().getDimensionPixelOffset(R.dimen.y100);
        int left = getResources().getDimensionPixelOffset(R.dimen.x60);
        int right = getResources().getDimensionPixelOffset(R.dimen.x60);
        int bottom = getResources().getDimensionPixelOffset(R.dimen.y80);
        contentText.setPadding(left, top, right, bottom);
    }

    /**
     * Returns the cached MapState's state string, or null when the entry is absent or of another
     * type.
     */
    public String getMapState() {
        if (TypeUtils.isClassNamed(robot.getDataHub().getData("CALCED_mapstate"), MapState.class
                .getName())) {
            String state = ((MapState) robot.getDataHub().getData("CALCED_mapstate")).getState();
            return state;
        }
        return null;

    }

    @Override
    public void onReady() {
        dismissLoadingDialog();
        // Must be set before finish, because onDestroy reads it to send resetMapOkAction.
        resetSucceeded = true;
        finish();
    }

    @Override
    public void onResetResult(boolean success) {
        dismissLoadingDialog();
        // A true result only hides the loading dialog; success otherwise arrives through onReady.
        if (!success) {
            ToastUtils.showTextLong(this, MultiLangBuilder.getProvider().getString("hint_timeout_upload"));
        }
    }

    @Override
    public void onBackPressed() {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(dismissAction));
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_map);
        // Without a robot, only the layout is shown and no fields are set; onResume also returns
        // early, and onDestroy skips the null presenter.
        if (robot == null) return;
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getResources().getDimensionPixelSize(R.dimen.x810);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        // The presenter is chosen for this robot type elsewhere; this screen uses it only through
        // the ResetMapPresenter interface.
        presenter = (ResetMapPresenter) robot.getStateHelper().get("map_reset");

        contentText = findViewById(R.id.tv_content);
        neutralButton = findViewById(R.id.tv_neutral);
        cancelButton = findViewById(R.id.tv_cancel);
        contentText.setVisibility(View.VISIBLE);
        neutralButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        findViewById(R.id.view_cancel_line).setVisibility(View.VISIBLE);
        applyContentPadding();
        cancelButton.setText(MultiLangBuilder.getProvider().getString("common_cancel"));
        neutralButton.setText(MultiLangBuilder.getProvider().getString("robot_share_delete"));
        neutralButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Read once at creation; onResume uses it to choose between the single-map and multi-map
        // wording.
        mapInfos = (MultiMapInfos) robot.getDataHub().getData("CALCED_multilayermap");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.setReadyListener(null);
        }
        if (resetSucceeded) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(resetMapOkAction));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (robot == null) return;
        // An unrecognised or null map state leaves the message empty, with both buttons still
        // visible.
        String content = "";
        if ("none".equals(getMapState())) {
            // With no map there is nothing to delete, so only an acknowledge button remains.
            neutralButton.setVisibility(View.GONE);
            cancelButton.setText(MultiLangBuilder.getProvider().getString("common_known"));
            content = MultiLangBuilder.getProvider().getString("robotlanid_10441");
        } else if ("building".equals(getMapState())) {
            content = MultiLangBuilder.getProvider().getString("robotlanid_10438");
        } else if ("built".equals(getMapState())) {
            content = MultiLangBuilder.getProvider().getString("robotlanid_10439");
            if (mapInfos != null) {
                // && binds tighter than ||, so the single-map wording applies when multi-map is
                // disabled or is enabled with exactly one map. For example, enabled with 2 maps
                // keeps robotlanid_10439.
                if (!mapInfos.isEnable() || mapInfos.isEnable() && mapInfos.getInfo().size() == 1) {
                    content = MultiLangBuilder.getProvider().getString("robotlanid_10440");
                }
            }
        }
        contentText.setText(content);
        // The listener is attached on every resume and detached in onDestroy.
        presenter.setReadyListener(this);
    }

    @Override
    public void onNoMapData() {

    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_neutral) {
            showLoadingDialog();
            String mapId = null;
            // mapId stays null when the config or its map info is missing; otherwise the numeric
            // id becomes a string by concatenation.
            if (robot != null && robot.getConfig() != null && robot.getConfig().getMapInfo() != null)
                mapId = robot.getConfig().getMapInfo().mapId + "";
            // Cleared so that a leftover flag cannot trigger resetMapOkAction if this attempt
            // fails.
            resetSucceeded = false;
            presenter.resetMapById(mapId);
            BigDataReporter.getInstance().onEvent("ROBOT_RESETMAP");

        }
        else if (i == R.id.tv_cancel) {
            // Tells listeners the dialog closed without a reset before finishing.
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(dismissAction));
            finish();
        }

    }
}
