/*
 * Screen where the user picks map areas and returns the chosen subsets to its caller. onCreate
 * registers with the shared AppointmentVM2 instance, reads preselected ids from the intent, then
 * requests the charge position, the map set and the map info. The map is drawn only once the
 * layout has been laid out and the map info has arrived. Each of those events, and every map-set
 * arrival, posts message 111, and the handler checks both flags before calling showAreaMap.
 * Pressing back_to turns the selected ids into subsets and returns them under SELECT_AREA_LIST.
 */
package com.obrinex.module.appointment_v2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.obrinex.basic_map_v2.bean.MapInfo;
import com.obrinex.basic_map_v2.bean.MapInfoV2;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.robot.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.module.appointment_v2.bean.MapDeleteStatus;
import com.obrinex.module.appointment_v2.bean.MapMode;
import com.obrinex.module_sdk.bean.robotbean.MapState;
import com.obrinex.module.appointment_v2.bean.MultiMap;
import com.obrinex.module.appointment_v2.bean.Pos;
import com.obrinex.module.appointment_v2.map_utils.AreaSelectPresenter;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;

public class AreaSelectLDSActivity extends AppointBaseActivity  implements View.OnClickListener, AppointCallback {

    public static final String TAG = "AreaSelectLDSActivity";

    public static final String SELECT_AREA_LIST = "selectAreaList";

    /**
     * Replaced in readSelectedIds by the intent extra, which may be null; showAreaMap allows for
     * that.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();

    private MapInfoV2 mapInfo;

    private AppointmentVM2 presenter;

    private AreaSelectPresenter mapController;

    private MapBaseLayout mapLayout;

    private TextView quizGuideDetailText;


    private MapSet mapSet;

    private TextView tipText;

    private TextView noAreaText;

    private SinglePos chargePos;

    /**
     * Set once by the global layout listener; together with mapLoaded it gates drawing.
     */
    private boolean layoutReady;

    private boolean mapLoaded;

    /**
     * Message 111 draws only when both layoutReady and mapLoaded are true. Because onMapSetLoaded
     * also posts it, each map set that arrives after both flags are set redraws the map.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 111) {
                if(layoutReady && mapLoaded){
                    showAreaMap();
                }
            }
        }
    };

    private void showAreaMap(){
        // With no map set or no subsets, only the no-area image is shown, and the controller is
        // left unconfigured.
        if (mapSet == null || mapSet.getSubsets() == null || mapSet.getSubsets().size() <= 0) {
            findViewById(AppResources.id.no_area_img).setVisibility(View.VISIBLE);
            mapLayout.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
            return;
        }
        //显示区域地图
        mapLayout.setVisibility(View.VISIBLE);
        mapController.setZoom(0f);
        mapController.handleMapInfo(mapInfo);
        mapController.setAreaMapSet(mapSet);
        mapController.setMapMode(MapMode.AREA_SELECT);
        // The tip stays visible only while the selected count is zero; a single tapped subset is
        // ignored here.
        mapController.setListener(new AreaSelectListener() {
            @Override
            public void onSelectionChanged(int selectedCount) {
                updateTipVisibility(selectedCount);
            }

            @Override
            public void onSelectionCleared(int selectedCount) {
                updateTipVisibility(selectedCount);
            }

            @Override
            public void onSubsetSelected(MapSubSet selectedSubset) {

            }
        });
        if (chargePos != null) {
            // A copy is built so the stored chargePos keeps its original coordinates across
            // redraws.
            SinglePos charge = new SinglePos();
            charge.setA(chargePos.getA());
            // Coordinates are divided by 10 and shifted by 2000, so an x of 15000 becomes 1500 +
            // 2000 = 3500.
            charge.setX(chargePos.getX() / 10 + 2000);
            charge.setY(chargePos.getY() / 10 + 2000);
            charge.setInvalid(chargePos.getInvalid());
            charge.setT(chargePos.getT());
            mapController.setChargePosition(charge);
        }

        findViewById(AppResources.id.no_area_img).setVisibility(View.GONE);
        // This checks the ids passed in the intent, not the current selection; readSelectedIds
        // already hid the tip when that list was non-empty.
        if(selectedIds == null || selectedIds.size() == 0) {
            tipText.setVisibility(View.VISIBLE);
        }
    }

    private void readSelectedIds(){
        Intent intent = getIntent();
        // Reads the "selectIdList" extra. It must run after initViews, because mapController and
        // tipText are created there. The ids are added to the controller's selectedMapIds before
        // drawing, so they show as selected.
        selectedIds = intent.getStringArrayListExtra("selectIdList");
        if(selectedIds != null && selectedIds.size() > 0) {
            mapController.getAreaInfo().selectedMapIds.addAll(selectedIds);
            tipText.setVisibility(View.GONE);
        }

    }


    private void initViews() {
        tipText = findViewById(AppResources.id.tip);
        noAreaText = findViewById(AppResources.id.no_area_text);
        mapLayout = (MapBaseLayout)findViewById(AppResources.id.deebot_map);
        // Created here, which is why initViews must come before readSelectedIds in onCreate.
        mapController = new AreaSelectPresenter(mapLayout, "");

        quizGuideDetailText = findViewById(AppResources.id.quiz_guide_detail);
        quizGuideDetailText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10435"));
        noAreaText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10282"));
        tipText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10388"));

        findViewById(AppResources.id.quiz).setOnClickListener(this);
        findViewById(AppResources.id.quiz_guide).setOnClickListener(this);
        findViewById(AppResources.id.back_to).setOnClickListener(this);
        findViewById(AppResources.id.quiz_guide_lay).setOnClickListener(this);

        findViewById(AppResources.id.quiz).setVisibility(View.GONE);

        // Fires after the first layout, marks the layout ready and posts 111. It then removes
        // itself so later layouts post nothing.
        mapLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 布局加载完成的回调
                layoutReady = true;
                handler.sendEmptyMessage(111);
                mapLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this); // 移除监听器，避免多次触发
            }
        });

    }

    private void updateTipVisibility(int selectedCount) {
        if (selectedCount > 0) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onMapDeleted(MapDeleteStatus deleteStatus) {
        // Only status 1 shows a notice; its single button just closes the dialog. Nothing is shown
        // while the activity is finishing.
        if (deleteStatus.getStatus() == 1) {
            if (isFinishing() || isFinishing()) {
                return;
            }
            final CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setMessage(MultiLangBuilder.getInstance().getString("lang_200325_143629_PJCF"), 17);
            commonDialog.setConfirmButton(
                    MultiLangBuilder.getInstance().getString("common_known"), new CommonDialog.ConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    });
            commonDialog.show();
        }
    }

    @Override
    public void onMapEditModeChanged(boolean isBatchEdit, boolean mapEdited) {

    }

    @Override
    public void onMapInfoLoaded(MapInfo mapInfo) {

    }

    @Override
    public void onMapSetLoaded(MapSet mapSet) {
        // This stores the set and sends message 111, so the map is redrawn if it is already
        // drawn.
        this.mapSet = mapSet;
        handler.sendEmptyMessage(111);
    }

    @Override
    public void onMapInfoV2Loaded(MapInfoV2 mapInfoV2) {
        // Closes the loading dialog opened in onCreate and marks the map loaded before posting
        // 111.
        dismissLoadingDialog();
        this.mapInfo = mapInfoV2;
        mapLoaded = true;
        handler.sendEmptyMessage(111);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onMapStateChanged(MapState mapState) {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onSchedListLoaded(ArrayList<Sched> schedList) {

    }

    @Override
    public void onMultiMapLoaded(MultiMap multiMap) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.id.back_to) {
            // Each selected id is looked up in the map set. If no map set has arrived, the result
            // is an empty list, and it is also empty when nothing is selected.
            ArrayList<String> ids = mapController.getSelectedMapIds();

            ArrayList<MapSubSet> subSetArrayList = new ArrayList<>();
            if(ids != null && ids.size() >0) {
                for(int i = 0; i < ids.size(); i++) {
                    if(mapSet != null) {
                        MapSubSet subSet = mapSet.getMapSubSet(ids.get(i));
                        subSetArrayList.add(subSet);
                    }
                }
            }

            // The launching intent is reused as the result, with the subset list added under
            // SELECT_AREA_LIST.
            Intent intent = getIntent();
            intent.putExtra(SELECT_AREA_LIST, subSetArrayList);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == AppResources.id.quiz) {
            // The guide overlay opens from quiz, which initViews hides, and closes when either the
            // guide or the overlay itself is tapped.
            findViewById(AppResources.id.quiz_guide_lay).setVisibility(View.VISIBLE);
        } else if (id == AppResources.id.quiz_guide) {
            findViewById(AppResources.id.quiz_guide_lay).setVisibility(View.GONE);
        } else if (id == AppResources.id.quiz_guide_lay) {
            findViewById(AppResources.id.quiz_guide_lay).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.deebot_erea_select_lds_layout_v2);
        presenter = AppointmentVM2.getInstance();
        // Registered before the three requests so their results reach this activity; it is removed
        // again in onDestroy.
        presenter.addListener( this);
        initViews();
        readSelectedIds();
        presenter.requestPos();
        presenter.requestMapSet();
        presenter.loadMapInfo();
        // Dismissed in onMapInfoV2Loaded.
        showLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.removeListener( this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onPosLoaded(Pos pos) {
        // Keeps only the first charge position. This posts no message 111, so a position that
        // arrives after the map is drawn appears only on the next redraw.
        if (pos != null && pos.getChargePos() != null && pos.getChargePos().size() > 0) {
            chargePos = pos.getChargePos().get(0);
        }
    }

    @Override
    public void onAdvancedModeLoaded(AdvancedMode advancedMode) {

    }
}
