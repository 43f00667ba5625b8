/*
 * Shows the robot's map in area-select mode so the user can pick cleaning areas, and returns them
 * to the caller as MapSubSet objects. On create it registers with the shared AppointmentManager,
 * asks it for the charge position, the map set and the map info, and shows a loading dialog. The
 * manager's callbacks fill chargePos, mapSet and mapInfo, and refreshMap draws from whatever has
 * arrived. Areas chosen earlier come in through the "selectIdList" extra and are preselected; the
 * back control reads the presenter's current selection and finishes with RESULT_OK.
 */
package com.obrinex.module.appointment_v1;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.view.MapBaseLayout;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.module.appointment_v1.bean.MapMode;
import com.obrinex.module_sdk.bean.robotbean.MapState;
import com.obrinex.module.appointment_v1.bean.MultiMap;
import com.obrinex.module.appointment_v1.bean.Pos;
import com.obrinex.module.appointment_v1.bean.Sched;
import com.obrinex.module.appointment_v1.map_utils.AreaMapPresenter;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

public class AreaSelectLDSActivity extends AppointBaseActivity implements View.OnClickListener, AppointmentListener {

    public static final String TAG = "AreaSelectLDSActivity";
    public static final String SELECT_AREA_LIST = "selectAreaList";
    private MapBaseLayout mapBaseLayout;
    private AreaMapPresenter areaMapPresenter;
    private MapInfo mapInfo;
    private TextView quizGuideDetail;
    private TextView tip;
    private TextView noAreaText;
    private SinglePos chargePos;
    private MapSet mapSet;
    private AppointmentManager appointmentManager;
    /**
     * Holds the ids passed in by the caller; after readSelectedIds it can be null when the extra
     * is absent.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();

    private void initViews() {
        tip = findViewById(R.id.tip);
        noAreaText = findViewById(R.id.no_area_text);
        mapBaseLayout = findViewById(R.id.deebot_map);
        // The presenter must exist before readSelectedIds, which writes into its area model.
        areaMapPresenter = new AreaMapPresenter(mapBaseLayout);
        quizGuideDetail = findViewById(R.id.quiz_guide_detail);
        quizGuideDetail.setText(MultiLangBuilder.getLoader().getString("robotlanid_10435"));
        noAreaText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10282"));
        tip.setText(MultiLangBuilder.getLoader().getString("robotlanid_10388"));

        ///设置监听
        findViewById(R.id.quiz).setOnClickListener(this);
        findViewById(R.id.quiz_guide).setOnClickListener(this);
        findViewById(R.id.back_to).setOnClickListener(this);
        findViewById(R.id.quiz_guide_lay).setOnClickListener(this);

        //隐藏疑问按钮
        findViewById(R.id.quiz).setVisibility(View.GONE);
    }

    /**
     * The hint is shown only while no area is selected.
     */
    private void updateTipVisibility(int sizeSelectedIds) {
        if (sizeSelectedIds > 0)
            tip.setVisibility(View.GONE);
        else tip.setVisibility(View.VISIBLE);
    }

    /**
     * Draws only when the map set has at least one subset; otherwise it shows the no-area image
     * and hides the map and the hint. The presenter gets zoom, map data, subsets and mode first,
     * and the charge position is placed afterwards.
     */
    private void refreshMap() {
        if (mapSet != null && mapSet.getSubsets() != null && mapSet.getSubsets().size() > 0) {
            mapBaseLayout.setVisibility(View.VISIBLE);
            areaMapPresenter.setZoom(0);
            areaMapPresenter.handleMapData(mapInfo);
            areaMapPresenter.setMapSet(mapSet);
            areaMapPresenter.setMapMode(MapMode.AREA_SELECT);
            areaMapPresenter.setAreaListener(new MapSubSetListener() {
                @Override
                public void onItemSelected(int sizeSelectedIds) {
                    updateTipVisibility(sizeSelectedIds);

                }

                @Override
                public void onItemRemoved(int sizeSelectedIds) {
                    updateTipVisibility(sizeSelectedIds);
                }

                @Override
                public void onSubSetLoaded(MapSubSet mapSubSet) {

                }
            });
            if (chargePos != null) {
                SinglePos singlePos = new SinglePos();
                singlePos.setA(chargePos.getA());
                // Charge coordinates are divided by 10 and shifted by 2000 before being drawn, so
                // x = 1500 becomes 150 + 2000 = 2150; the angle and invalid flag are copied
                // unchanged.
                singlePos.setX(chargePos.getX() / 10 + 2000);
                singlePos.setY(chargePos.getY() / 10 + 2000);
                singlePos.setInvalid(chargePos.getInvalid());
                areaMapPresenter.updateChargePosition(singlePos);
            }
            findViewById(R.id.no_area_img).setVisibility(View.GONE);
            // The hint depends on the ids passed in, not on later taps; later taps update it
            // through the area listener.
            if (selectedIds == null || selectedIds.size() == 0)
                tip.setVisibility(View.VISIBLE);

        } else {
            findViewById(R.id.no_area_img).setVisibility(View.VISIBLE);
            mapBaseLayout.setVisibility(View.GONE);
            tip.setVisibility(View.GONE);
        }

    }

    private void readSelectedIds() {
        // The ids are added to the presenter's selection before any map data arrives, so they are
        // already selected when the map is drawn.
        selectedIds = getIntent().getStringArrayListExtra("selectIdList");
        if (selectedIds != null && selectedIds.size() > 0) {
            areaMapPresenter.getAreaInfoModel().selectedAreaIds.addAll(selectedIds);
            tip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deebot_erea_select_lds_layout_v1);
        appointmentManager = AppointmentManager.getInstance();
        appointmentManager.addListener(this);
        initViews();
        readSelectedIds();
        // onPos only stores its value. The map is drawn in onMapInfo, with whatever position and
        // map set have arrived by then, and again by a map set that arrives later.
        appointmentManager.loadPos();
        appointmentManager.loadMapSet();
        appointmentManager.loadMapInfo();
        showLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appointmentManager.blockRemoveListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onAdvancedMode(AdvancedMode advancedMode) {

    }

    @Override
    public void onMapInfo(MapInfo mapInfo) {
        // The loading dialog opened in onCreate is closed on the first map info, whether or not a
        // map can be drawn.
        dismissLoadingDialog();
        this.mapInfo = mapInfo;
        refreshMap();
    }

    @Override
    public void onSchedModified() {

    }

    @Override
    public void onSchedDeleted() {

    }

    @Override
    public void onSchedAdded() {

    }


    @Override
    public void onMapState(MapState mapState) {

    }

    @Override
    public void onMultiMap(MultiMap multiMap) {

    }

    @Override
    public void onSchedsLoaded(ArrayList<Sched> schedArrayList) {

    }

    @Override
    public void onBlockLoaded(boolean sameRemainder, boolean completed) {

    }

    @Override
    public void onMapSet(MapSet mapSet) {
        // mapSet is always stored, but a redraw happens only after map info has arrived; before
        // that, onMapInfo does the drawing.
        this.mapSet = mapSet;
        if (mapInfo != null) {
            refreshMap();
        }
    }

    @Override
    public void onPos(Pos pos) {
        // Only the first charge position is used; a null or empty list keeps the previous value.
        if (pos != null && pos.getChargePos() != null && pos.getChargePos().size() > 0) {
            chargePos = pos.getChargePos().get(0);
        }
    }

    @Override
    public void onSchedEvent(String s) {

    }

    @Override
    public void onBeforeSend() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_to) {
            // Each selected id is looked up in the current map set. Without a map set the returned
            // list is empty, even when ids are selected. The launching intent is reused as the
            // result.
            ArrayList<String> selectIdList = areaMapPresenter.getSelectedAreas();
            ArrayList<MapSubSet> selectAreaList = new ArrayList<>();
            if (selectIdList != null && selectIdList.size() > 0) {
                for (int i = 0; i < selectIdList.size(); i++) {
                    if (mapSet != null) {
                        selectAreaList.add(mapSet.getMapSubSet(selectIdList.get(i)));
                    }
                }
            }
            Intent intent = getIntent();
            intent.putExtra(SELECT_AREA_LIST, selectAreaList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else if (view.getId() == R.id.quiz) {
            findViewById(R.id.quiz_guide_lay).setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.quiz_guide || view.getId() == R.id.quiz_guide_lay) {
            findViewById(R.id.quiz_guide_lay).setVisibility(View.GONE);
        }
    }
}
