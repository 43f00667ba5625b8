/*
 * Lets the user pick areas on a map taken from the robot's stored config, with no new map request.
 * onCreate finds the views and reads the config. It then loads the ids passed in under
 * selectIdList into the map controller's selection and shows either the map in area-select mode or
 * a no-area image. The hint text is visible only while nothing is selected, and the subset
 * listener keeps it updated. The back button returns the selected areas as MapSubSet objects under
 * EXTRA_SELECT_AREA_LIST.
 */
package com.obrinex.robot.robot.more.appointment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.map.bean.MapMode;
import com.obrinex.robot.robot.module.map.listener.SubsetEventListener;
import com.obrinex.robot.robot.module.map.view.MapBaseLayout;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotdata.ecoprotocol.data.SinglePos;

import java.util.ArrayList;

/**
 * 分区预约多选界面
 */
public class AreaSelectLDSActivity extends BaseActivity implements View.OnClickListener {

    public static final String EXTRA_SELECT_AREA_LIST = "selectAreaList";

    protected BaseMapManager robotInfo;
    private TextView tipText;
    private TextView noAreaText;
    private MapBaseLayout mapLayout;
    private AppointMapView mapController;
    private ArrayList<String> selectedIds = new ArrayList<>();
    private TextView guideDetailText;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_to) {
            // Each selected id is looked up in the config's area data; an empty selection or
            // missing area data gives an empty list.
            ArrayList<String> listResult = mapController.getSelectedIds();
            ArrayList<MapSubSet> mapSubSetList = new ArrayList<>();
            if (listResult != null && listResult.size() > 0 && robotInfo != null && robotInfo.getArea() != null) {
                for (int i = 0; i < listResult.size(); i++) {
                    MapSubSet mapSubSet = robotInfo.getArea().getMapSubSet(listResult.get(i));
                    mapSubSetList.add(mapSubSet);
                }
            }

            // The incoming intent is reused for the result, so the extras passed in go back with
            // it.
            Intent wakeIntent = getIntent();
            wakeIntent.putExtra(EXTRA_SELECT_AREA_LIST, mapSubSetList);
            setResult(2019, wakeIntent);
            finish();
        } else if (id == R.id.quiz) {
            // The quiz button shows the guide overlay, and tapping either the guide or the overlay
            // hides it.
            findViewById(R.id.quiz_guide_lay).setVisibility(View.VISIBLE);

        } else if (id == R.id.quiz_guide || id == R.id.quiz_guide_lay) {
            findViewById(R.id.quiz_guide_lay).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deebot_erea_select_lds_layout);
        initViews();
        // robotInfo stays null without a robot, and initSelectedAreas then shows the no-area
        // state.
        if (robot != null) {
            robotInfo = robot.getConfig();
        }
        // Must run after initViews, because it uses mapController and the text views created
        // there.
        initSelectedAreas();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        tipText = findViewById(R.id.tip);
        noAreaText = findViewById(R.id.no_area_text);
        mapLayout = findViewById(R.id.deebot_map);
        mapController = new AppointMapView(mapLayout);
        guideDetailText = findViewById(R.id.quiz_guide_detail);
        guideDetailText.setText(MultiLangBuilder.getProvider().getString("robotlanid_10435"));
        noAreaText.setText(MultiLangBuilder.getProvider().getString("robotlanid_10282"));
        tipText.setText(MultiLangBuilder.getProvider().getString("robotlanid_10388"));
        findViewById(R.id.quiz).setOnClickListener(this);
        findViewById(R.id.quiz_guide).setOnClickListener(this);
        findViewById(R.id.back_to).setOnClickListener(this);
        findViewById(R.id.quiz_guide_lay).setOnClickListener(this);
        findViewById(R.id.quiz).setVisibility(View.GONE);
    }

    private void initSelectedAreas() {

        selectedIds = getIntent().getStringArrayListExtra("selectIdList");
        if (selectedIds != null && selectedIds.size() > 0) {
            // Preselected ids go into the list returned by getSelectedIds, the same call onClick
            // reads the result from.
            mapController.getSelectedIds().addAll(selectedIds);
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
        }
        // The map is shown only when the config has at least one subset; otherwise the no-area
        // image replaces both the map and the hint.
        if (robotInfo != null && robotInfo.getArea() != null && robotInfo.getArea().getSubsets() != null && robotInfo.getArea().getSubsets().size() > 0) {
            mapLayout.setVisibility(View.VISIBLE);
            mapController.getMapLayout().setRotation(0.0F);
            mapController.showMap(robotInfo.getMapInfo());
            mapController.setSubMapSet(robotInfo.getArea());
            mapController.setMode(MapMode.AREA_SELECT);
            mapController.setAreaMapListener(new SubsetEventListener() {
                // Selecting a single subset needs no action here; only count changes matter, to
                // show or hide the hint.
                @Override
                public void onSubsetSelected(MapSubSet mapSubSet) {

                }

                @Override
                public void onStateChanged(int count) {
                    updateTipVisibility(count);
                }

                @Override
                public void onIndexChanged(int count) {
                    updateTipVisibility(count);
                }
            });
            // Only the first charge position is used, and only when every link of the chain is
            // present.
            if (robotInfo.getPos() != null && robotInfo.getPos().getChargePos() != null && robotInfo.getPos().getChargePos().size() > 0 && robotInfo.getPos().getChargePos().get(0) != null) {
                SinglePos mapPos = new SinglePos();
                mapPos.setA(((SinglePos) robotInfo.getPos().getChargePos().get(0)).getA());
                // Each coordinate is divided by 10 and offset by 2000, so an x of 5000 becomes
                // 2500; the angle and invalid flag are copied unchanged.
                mapPos.setX(((SinglePos) robotInfo.getPos().getChargePos().get(0)).getX() / 10 + 2000);
                mapPos.setY(((SinglePos) robotInfo.getPos().getChargePos().get(0)).getY() / 10 + 2000);
                mapPos.setInvalid(((SinglePos) robotInfo.getPos().getChargePos().get(0)).getInvalid());
                mapController.showChargePos(mapPos);
            }
            findViewById(R.id.no_area_img).setVisibility(View.GONE);
            // The hint is set again from the preselected count, replacing the visibility chosen
            // earlier in this method.
            updateTipVisibility(selectedIds != null ? selectedIds.size() : 0);
        } else {
            findViewById(R.id.no_area_img).setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
        }
    }

    private void updateTipVisibility(int count) {
        // Any positive count hides the hint; zero shows it.
        if (count > 0) {
            tipText.setVisibility(View.GONE);
        } else {

            tipText.setVisibility(View.VISIBLE);
        }
    }

}
