/*
 * Shows a gyro map view and a clean-time text from its layout. onCreate sets the layout and looks
 * up the views, and title_left closes the screen.
 */
package com.obrinex.robot.robot.more.worklog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrinex.common_ui.dialog.LoadingDialog;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.robot.module.map.view.GyroMapView;

public class WorkLogGyroDetailActivity extends BaseActivity {

    private GyroMapView gyroMapView;
    private TextView cleanTimeView;
    private TextView cleanTimeLabel;

    private void initViews() {
        gyroMapView = findViewById(AppResources.id.gyromapview);
        cleanTimeView = findViewById(AppResources.id.tv_cleantime);
        cleanTimeLabel = findViewById(AppResources.id.tv_cleantime);

        // Setting a listener makes the map view clickable, so it takes taps, although the handler
        // does nothing.
        findViewById(AppResources.id.gyromapview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.worklog_activity_gyrodetail);
        initViews();
    }

    public void title_left(View view) {
        finish();
        new LoadingDialog();
    }
}
