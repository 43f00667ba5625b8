/*
 * Lets the user pick a type for one map area from a list of icons or a default row, then reports
 * the choice back. It starts from a MapSubSet serialized under INDEX_KEY and a map name under
 * "MapName". onActivityCreated takes the robot from the host MapManageActivity, finds the views,
 * then builds the list and its first selection. A subtype of n selects list position n - 1, so "0"
 * selects the default row. handleBack compares the final position with the starting one and
 * decides whether to send a "mod" change before it returns the position and pops the fragment.
 */
package com.obrinex.robot.robot.module.mapmanage.activity;

import analytics.Analytics;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.mapmanage.model.AreaListIco;
import com.obrinex.robot.robot.module.mapmanage.view.AreaListRecyclerAdapter;
import com.obrinex.robot.robot.module.mapmanage.view.SimpleDividerDecoration;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSet;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapSubSet;
import com.obrinex.robot.robotmanager.RobotManager;

import java.util.HashMap;

public class AreaListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * RESULT_CODE is passed as the result code to the target fragment. INDEX_KEY names both the
     * incoming argument and the outgoing result extra.
     */
    public static int RESULT_CODE = 1000;
    public static String INDEX_KEY = "index";

    /**
     * selectIcon holds the RecyclerView, and selectIconView is the mark shown when the default row
     * is selected.
     */
    private RecyclerView selectIcon;
    private AreaListRecyclerAdapter areaAdapter;
    private RobotManager mapManager;
    private BaseMapManager dataManager;
    private ImageView selectIconView;
    private HashMap<AreaListIco.AreaType, Bitmap> areaIcons;
    private TextView titleText;
    private MapSubSet mapSubSet;
    /**
     * The starting position, which handleBack compares to detect a change; it stays 0 when the
     * subtype is empty.
     */
    private int selectedPosition;
    private RelativeLayout defaultLayout;

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_area_list;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be a MapManageActivity, or this cast throws.
        mapManager = ((MapManageActivity) getActivity()).robot;
        initViews();
        setupList();
    }

    private void setupList() {
        dataManager = mapManager.getDataManager();
        areaIcons = AreaListIco.getInstance(getActivity()).createDefaultIcons();


        selectIcon.setLayoutManager(new LinearLayoutManager(getActivity()));
        selectIcon.addItemDecoration(new SimpleDividerDecoration(getActivity()));

        areaAdapter = new AreaListRecyclerAdapter(areaIcons);
        mapSubSet =  ((MapSubSet) getArguments().getSerializable(INDEX_KEY)).clone();
        if (mapSubSet != null && !TextUtils.isEmpty(mapSubSet.getSubtype())) {
            // Subtype "3" gives position 2, and "0" gives -1, which shows the default mark; a
            // non-numeric subtype throws NumberFormatException.
            selectedPosition = Integer.parseInt(mapSubSet.getSubtype()) - 1;

            if(selectedPosition < 0){
                selectIconView.setVisibility(View.VISIBLE);
            }else {
                selectIconView.setVisibility(View.GONE);
            }
            areaAdapter.setSelectedPosition(selectedPosition);
        }


        selectIcon.setAdapter(areaAdapter);
        // A row pick only hides the default mark here; selectedPosition keeps its starting value
        // for the comparison in handleBack.
        areaAdapter.setOnAreaSelectedListener(new AreaListRecyclerAdapter.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(int index) {
                if (index >= 0) {
                    selectIconView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViews() {
        TilteBarView tilteBarView = getView().findViewById(AppResources.id.tbv_head);
        tilteBarView.setTitle(MultiLangBuilder.getLoader().getText("robotlanid_10325"));
        tilteBarView.getTitleBack().setOnClickListener(this);

        selectIcon = getView().findViewById(AppResources.id.recyclerView);
        selectIconView = getView().findViewById(AppResources.id.iv_selete);
        titleText = getView().findViewById(AppResources.id.tv_title);
        defaultLayout = getView().findViewById(AppResources.id.rl_default);
        defaultLayout.setOnClickListener(this);

        titleText.setText(MultiLangBuilder.getLoader().getText("robotlanid_10326") + " (A、B、C...)");
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == AppResources.id.title_back) {
            handleBack();
        } else if (id == AppResources.id.rl_default) {
            // A tap on the default row does nothing when it is already selected; otherwise it
            // selects -1 and redraws every row.
            if (areaAdapter == null) return;
            if (areaAdapter.getSelectedPosition() < 0) return;
            selectIconView.setVisibility(View.VISIBLE);
            areaAdapter.setSelectedPosition(-1);
            areaAdapter.notifyDataSetChanged();
        }

    }

    private void sendResult(int index) {
        // Without a target fragment no result is sent. With one, the target's onActivityResult is
        // called directly with its request code and RESULT_CODE.
        if (getTargetFragment() == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(INDEX_KEY, index);
        getTargetFragment().onActivityResult(getTargetRequestCode(), RESULT_CODE, intent);
    }

    /**
     * The robot is busy while it cleans; an area's type is then not changed.
     */
    private boolean isCleanBusy() {
        Object info = mapManager.getDataCache().get("CALCED_cleaninfo");
        // A missing cache entry, a value of another type, or any state other than "clean" counts
        // as not busy.
        return info instanceof CleanInfo && "clean".equals(((CleanInfo) info).getState());
    }

    /**
     * Puts the chosen type into the cached area set, so the map shows it before the robot answers.
     */
    private void saveMapSubSet() {
        // The area is looked up by mssid; a missing area or subset leaves the cache as it was.
        MapSet area = dataManager.getArea();
        MapSubSet cached = area == null ? null : area.getMapSubSet(mapSubSet.getMssid());
        if (cached != null) {
            cached.setSubtype(mapSubSet.getSubtype());
        }
    }

    public void handleBack() {
        // If the position is unchanged, only the result and the pop happen. If it changed and the
        // robot is not cleaning, the change is sent first. If it changed while the robot is
        // cleaning, nothing is sent, but the new position is still reported.
        if (selectedPosition == areaAdapter.getSelectedPosition()) {
            if (areaAdapter != null) {
                sendResult(areaAdapter.getSelectedPosition());
            }
            getActivity().getSupportFragmentManager().popBackStack();
            if (areaIcons != null) {
                areaIcons.clear();
                areaIcons = null;
            }
        } else {

            if (!isCleanBusy()) {
                // Position 4 becomes subtype "5", and -1 becomes "0".
                mapSubSet.setSubtype((areaAdapter.getSelectedPosition() < 0 ? 0 : areaAdapter.getSelectedPosition() + 1) + "");
                mapSubSet.setAct("mod");
                mapSubSet.setValue("");
                saveMapSubSet();
                // Both callbacks are empty and the fragment pops right after the call, so neither
                // success nor failure changes the screen.
                dataManager.sendMapSubSet(mapSubSet, new ProtocolCallback() {
                    @Override
                    public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {

                    }

                    @Override
                    public void onFail(int code, String message) {

                    }
                });
                dismissLoadingDialog();
                if (areaAdapter != null) {
                    sendResult(areaAdapter.getSelectedPosition());
                }
                getActivity().getSupportFragmentManager().popBackStack();
                if (areaIcons != null) {
                    areaIcons.clear();
                    areaIcons = null;
                }

                ArrayMap<String, String> eventData = new ArrayMap<>();
                // The analytics event uses the same subtype value as the request, along with the
                // map name from the arguments.
                eventData.put("give_are_name", (areaAdapter.getSelectedPosition() < 0 ? 0 : areaAdapter.getSelectedPosition() + 1) + "");
                eventData.put("map_name", getArguments().getString("MapName"));
                Analytics.getInstance().trackEventWithParams("ROBOT_MAP_MANAGEMENT_AREA_TYPE_RENAME", eventData);

            } else {
                if (areaAdapter != null) {
                    sendResult(areaAdapter.getSelectedPosition());
                }
                getActivity().getSupportFragmentManager().popBackStack();
                if (areaIcons != null) {
                    areaIcons.clear();
                    areaIcons = null;
                }
            }
        }
    }
}
