/*
 * Lets the user pick a schedule's clean type from the types the robot's appointment presenter
 * supports, and returns the chosen index as "clean_type". onCreate looks up the robot (finishing
 * if none is found), takes the "appointment" presenter, registers itself for callbacks and builds
 * one row per supported type. The row matching the incoming "clean_type" extra starts ticked.
 * Outside LDS mode a loading dialog stays up while the presenter loads extras, and onReady then
 * enables or greys out the spot-area row depending on whether the presenter is editing.
 */
package com.obrinex.robot.robot.more.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.Sched;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.Robot;

import java.io.Serializable;
import java.util.ArrayList;

public class AppointmentTypeActivity extends BaseActivity implements AppointmentViewCallback {
    protected AppointmentView presenter;
    protected LinearLayout spotAreaLayout;
    /**
     * Index into the supported-types array, with -1 meaning nothing is selected.
     */
    protected int selectedType;
    protected ImageView[] checkIcons;
    protected String robotModel;
    protected String appLogicId;
    protected Robot robotDevice;
    protected AppointCleanView appointmentData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.appointment_activity_type);
        appLogicId = getIntent().getStringExtra("appLogicId");
        robotModel = getIntent().getStringExtra("robotModel");
        robotDevice = DeviceFactory.getInstance().getRobot(this, appLogicId, robotModel);
        if (robotDevice == null) {
            this.finish();
            return;
        }

        presenter = (AppointmentView) robotDevice.getStateHelper().getPresenter("appointment");
        // Registered before loadExtras, so this screen receives the onReady that follows.
        presenter.setReadyListener(this);
        appointmentData = presenter.getOption();
        initViews();

        // Only outside LDS mode does this screen show the dialog and request extras; onReady
        // dismisses the dialog.
        if (!appointmentData.isLdsMode()) {
            this.showLoadingDialog();
            presenter.loadExtras();
        }
    }

    protected void initViews() {
        TilteBarView titleBar = findViewById(R.id.tbv_head);
        titleBar.setTitle(MultiLangBuilder.getProvider().getText("schedule_type"));

        // The incoming value is an AppointCleanType, while the result sent back is an int index.
        Serializable scheduleExtra = getIntent().getSerializableExtra("clean_type");
        AppointCleanType current = null;
        if (scheduleExtra != null) {
            current = (AppointCleanType) scheduleExtra;
        }
        selectedType = -1;
        checkIcons = new ImageView[appointmentData.getSupportedTypes().length];
        LinearLayout listLayout = findViewById(R.id.ll_appointment_type);
        for (int i = 0; i < appointmentData.getSupportedTypes().length; i++) {
            AppointCleanType item = appointmentData.getSupportedTypes()[i];
            LinearLayout typeLayout = (LinearLayout) View.inflate(this, R.layout.appointment_typeitem, null);
            // The row's view id is its array index, so the click listener can recover the
            // selection from getId.
            typeLayout.setId(i);
            typeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedType = v.getId();
                    showCheckedIcon(v.getId());
                }
            });

            if (item == AppointCleanType.SPOT_AREA) {
                spotAreaLayout = typeLayout;
            }
            TextView name = typeLayout.findViewById(R.id.tv_appointment_type_name);
            name.setText(AppointmentActivity.getCleanModeHint(item));
            checkIcons[i] = (ImageView) typeLayout.findViewById(R.id.tv_appointment_type_check);
            // If no type matches, selectedType stays -1 and no tick is shown.
            if (item.equals(current)) {
                selectedType = i;
            }
            listLayout.addView(typeLayout);
        }

        if (selectedType >= 0) {
            showCheckedIcon(selectedType);
        }
    }

    private void showCheckedIcon(int type) {
        for (int i = 0; i < checkIcons.length; i++) {
            // INVISIBLE rather than GONE keeps every row's layout the same whether or not it is
            // ticked.
            checkIcons[i].setVisibility(i == type ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void title_left(View view) {
        returnSelectedType();
        this.finish();
    }

    @Override
    public void onBackPressed() {
        returnSelectedType();
        super.onBackPressed();
    }

    /**
     * Returns the index into the supported types, not the enum. With nothing selected no result is
     * set. This method calls finish itself, and onBackPressed also runs the default back handling
     * afterwards.
     */
    private void returnSelectedType() {
        if (selectedType >= 0) {
            Intent intent = new Intent();
            intent.putExtra("clean_type", selectedType);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onModified() {
    }

    @Override
    public void onDeleted() {
    }

    @Override
    public void onSaved() {
    }

    @Override
    public void onError(String message) {

    }

    /**
     * Without a spot-area row there is nothing to update. When the presenter is not editing, the
     * row is greyed, disabled and loses its click listener, so it can no longer be selected.
     */
    @Override
    public void onReady() {
        this.dismissLoadingDialog();
        if (spotAreaLayout == null)
            return;

        TextView name = spotAreaLayout.findViewById(R.id.tv_appointment_type_name);
        if (presenter.isEditing()) {
            name.setTextColor(getResources().getColor(R.color.more_item_font_color));
            spotAreaLayout.setEnabled(true);
        } else {
            name.setTextColor(getResources().getColor(R.color.color_A7A9AC));
            spotAreaLayout.setEnabled(false);
            spotAreaLayout.setOnClickListener(null);
        }
    }

    @Override
    public void onSchedulesLoaded(ArrayList<Sched> schedules) {
    }
}
