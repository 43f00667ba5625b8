/*
 * Lists a robot's pending alarms and consumable warnings, taken from its error manager. Alarm
 * items are DeviceErr objects or Integer codes; consumable items are strings. When exactly one
 * item is pending, the list is skipped and the matching detail screen opens directly. While the
 * screen exists, it is registered as the manager's listener under its TAG and rebuilds the list on
 * every state change.
 */
package com.obrinex.robot.robot.module.warnlist;

import logging.Logger;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.robot.module.error.ErrorManager;
import com.obrinex.robot.robot.more.lifespan.LifeSpanActivity;
import com.obrinex.robot.view.DividerItemDecoration;
import com.elnolor.lib_iot_client.robot.DeviceErr;

import java.util.ArrayList;

/**
 * 告警列表界面
 **/

public class WarningListActivity extends BaseActivity implements ErrorManager.ErrorStateListener {
    private static final String TAG = "WarningListActivity";
    private RecyclerView recyclerView;
    private WarningListAdapter adapter;
    /**
     * Owned here but shared by reference with the adapter, which reads it directly.
     */
    private ArrayList<Object> items;
    private ErrorManager errorManager;

    public void title_left(View view) {
        finish();
    }

    private void initErrorList() {
        errorManager = robot.getErrorManager();
        ArrayList<Object> errorLogList = errorManager.getPendingErrors();
        // finish only schedules the close, so with an empty list the method returns normally and
        // onCreate still builds the views.
        Logger.e(TAG, "=== initErrorList: errorLogList.size() " + errorLogList.size() + "  ===");
        if (errorLogList.isEmpty()) {
            finish();
        }

        if (errorLogList.size() == 1) {
            // This list screen is closed before the detail screen opens, so going back from the
            // detail does not return to a one-item list.
            finish();
            Object object = errorLogList.get(0);
            // Integer codes are turned into DeviceErr and also passed as a string, which the detail
            // page builds its URL from when no DeviceErr matches the code.
            if (object instanceof DeviceErr || object instanceof Integer) {//处理机器alarm报警
                Intent intent = new Intent(this, WarningDetailActivity.class);
                // robotSn and appLogicId come from the base activity and are forwarded unchanged.
                intent.putExtra("robotModel", robotSn);
                intent.putExtra("appLogicId", appLogicId);
                DeviceErr deviceErr;
                if (object instanceof Integer) {
                    deviceErr = DeviceErr.getEnum(String.valueOf(object));
                    intent.putExtra(WarningDetailActivity.EXTRA_DEVICE_ERROR_NEW, String.valueOf(object));
                } else {
                    deviceErr = (DeviceErr) object;
                }
                intent.putExtra(WarningDetailActivity.EXTRA_DEVICE_ERROR, deviceErr);
                startActivity(intent);
            } else if (object instanceof String) {//处理机器耗材报警
                Intent intent = new Intent(this, LifeSpanActivity.class);
                intent.putExtra("robotModel", robotSn);
                intent.putExtra("appLogicId", appLogicId);
                startActivity(intent);
            }

        }

    }

    private void initViews() {
        setTitleBarText(R.id.tbv_head, "alarm_msg");
        recyclerView = findViewById(R.id.recycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                0, 30, getResources()
                .getColor(R.color.color_f3f5f9)));

        items = new ArrayList<>();
        // A copy of the pending list is taken so that onStateChanged can refill it in place.
        items.addAll(errorManager.getPendingErrors());
        adapter = new WarningListAdapter(items, this, errorManager, robotSn, appLogicId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onStateChanged(String hint, boolean show) {
        // The hint and show arguments are ignored; the whole list is rebuilt from the manager and
        // redrawn.
        items.clear();
        items.addAll(errorManager.getPendingErrors());
        adapter.refresh();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warning_list);
        // Without robot the empty layout stays and no list is built.
        if (robot == null) {
            return;
        }
        // initErrorList must run first because initViews reads errorManager.
        initErrorList();
        initViews();

    }

    @Override
    protected void onDestroy() {
        if (null != errorManager) {
            // Released under the same TAG key used in onResume; errorManager is null when onCreate
            // returned early.
            errorManager.releaseListener(TAG);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != errorManager) {
            // Registered on every resume under TAG; nothing releases it in onPause, only in
            // onDestroy.
            errorManager.setListener(TAG, this);
        }
    }

}
