/*
 * Lets the user choose an area type from an icon list, or return to the default, and sends the
 * choice through the data manager when leaving the page. The caller must put the area's MapSubSet
 * under INDEX_KEY, because initList reads it from the arguments and edits a clone.
 * onActivityCreated registers the fragment as a data manager listener before building the views
 * and the list; onDestroy unregisters it. handleBack either pops the page at once or submits the
 * change and waits for result type 16.
 */
package com.obrinex.module.multimap_v1.ui;

import analytics.Analytics;
import logging.Logger;
import toast.ToastUtil;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obrinex.basic_map.model.AreaListIco;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.multimap_v1.MultimapActivity;
import com.obrinex.module.multimap_v1.R;
import com.obrinex.module.multimap_v1.adapter.AreaListRecyclerAdapter;
import com.obrinex.module.multimap_v1.MultimapCallback;
import com.obrinex.module.multimap_v1.bean.RobotMapInfo;
import com.obrinex.module.multimap_v1.MultiMapViewModel;
import com.obrinex.module.multimap_v1.view.SimpleDividerDecoration;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.HashMap;

/**
 * 智能名称
 */
public class AreaListFragment extends Fragment implements View.OnClickListener, MultimapCallback {
    private RecyclerView recyclerView;

    /**
     * Argument key for the MapSubSet being edited.
     */
    public static String INDEX_KEY = "index";

    private MapSubSet subSet;

    private ImageView selectIcon;// 默认选择
    private TextView titleText;
    private RelativeLayout defaultLayout;// 恢复默认

    private AreaListRecyclerAdapter adapter;

    public static AreaListFragment newInstance(String mapId) {
        AreaListFragment fragment = new AreaListFragment();
        Bundle args = new Bundle();
        args.putString("mid", mapId);
        fragment.setArguments(args);
        return fragment;
    }

    private HashMap<AreaListIco.AreaType, Bitmap> iconMap;

    /**
     * initViews must run first, because recyclerView and selectIcon are looked up there.
     */
    private void initList() {
        iconMap = AreaListIco.getInstance(getActivity()).buildAllIcons();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SimpleDividerDecoration(getActivity()));
        adapter = new AreaListRecyclerAdapter(iconMap);

        Bundle bundle = getArguments();
        this.subSet = ((MapSubSet) bundle.getSerializable(INDEX_KEY)).clone();

        if (subSet != null && !TextUtils.isEmpty(subSet.getSubtype())) {
            // Subtype is one-based, with 0 meaning default. Subtype "3" selects list position 2,
            // and "0" gives -1, which shows the default tick instead of selecting a row.
            selectedIndex = Integer.parseInt(subSet.getSubtype()) - 1;
            if (selectedIndex < 0) {
                selectIcon.setVisibility(View.VISIBLE);
            } else {
                selectIcon.setVisibility(View.GONE);
            }
            adapter.setSelectedPosition(selectedIndex);
        }

        recyclerView.setAdapter(adapter);

        adapter.setItemSelectListener(new AreaListRecyclerAdapter.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // Picking a row hides the default tick; the adapter keeps track of the selection
                // itself.
                if (index >= 0) {
                    selectIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViews() {
        TilteBarView tilteBarView = getView().findViewById(R.id.tbv_head);
        tilteBarView.setTitle(MultiLangBuilder.getLoader().getString("robotlanid_10325"));
        tilteBarView.getTitleBack().setOnClickListener(this);
        recyclerView = getView().findViewById(R.id.recyclerView);
        selectIcon = getView().findViewById(R.id.iv_selete);
        titleText = getView().findViewById(R.id.tv_title);
        defaultLayout = getView().findViewById(R.id.rl_default);// 恢复默认

        defaultLayout.setOnClickListener(this);

        titleText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10326") + " (A、B、C...)");
    }

    private MultimapActivity activity;
    private MultiMapViewModel dataManager;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = (MultimapActivity) getActivity();
        dataManager = activity.getDataManager();
        dataManager.addListener(this);

        initViews();
        initList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multimap_area_list, container, false);
    }


    /**
     * The selection as it was when the page opened, as an adapter position (-1 for default).
     * handleBack compares against it to tell whether anything changed.
     */
    private int selectedIndex;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_back) {
            handleBack();
        } else if (i == R.id.rl_default) {
            // Acts only when a row is selected, so tapping default while default is already chosen
            // does nothing.
            if (adapter != null && adapter.getSelectedPosition() >= 0) {
                selectIcon.setVisibility(View.VISIBLE);
                adapter.setSelectedPosition(-1);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void submitArea() {
        // Converts back to the one-based form that initList reads: position -1 sends "0" and
        // position 2 sends "3". The act is set to mod and the value cleared before loading is
        // shown. The page stays open until onRobotEvent or onRobotError receives type 16.
        subSet.setSubtype((adapter.getSelectedPosition() < 0 ? 0 + "" : (adapter.getSelectedPosition() + 1) + ""));
        subSet.setAct("mod");
        subSet.setValue("");
        activity.showLoading();
        dataManager.setMapSubSet(subSet);
    }

    @Override
    public void onRobotEvent(int resultType) {
        // Type 16 answers setMapSubSet. The page is popped first, then the rename is logged with
        // the same one-based number that was sent and the map's name, falling back to its
        // temporary name.
        if (resultType == 16) {
            activity.hideLoading();
            activity.getSupportFragmentManager().popBackStack();
            RobotMapInfo mapInfo = dataManager.getRobotMapInfos().get(getArguments().getString("mid"));
            if (mapInfo != null) {
                ArrayMap<String, Object> params = new ArrayMap<>();
                int selectTempName = adapter.getSelectedPosition() < 0 ? 0 : (adapter.getSelectedPosition() + 1);
                params.put("give_are_name", selectTempName + "");
                params.put("map_name", TextUtils.isEmpty(mapInfo.getName()) ? mapInfo.getTemporaryName() : mapInfo.getName());
                Analytics.getInstance().onEventWithParams("ROBOT_MAP_MANAGEMENT_AREA_TYPE_RENAME", params);
            }
        }
    }

    @Override
    public void onRobotError(int resultType) {
        // On failure the page still closes; the user only gets a timeout toast.
        if (resultType == 16) {
            activity.hideLoading();
            activity.getSupportFragmentManager().popBackStack();
            ToastUtil.show(activity, MultiLangBuilder.getLoader().getString("hint_timeout_upload"), 0);
        }
    }

    public void handleBack() {
        // If the selection is unchanged, the page closes without sending anything.
        if (selectedIndex != adapter.getSelectedPosition()) {
            submitArea();
        } else {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.e("==========>", "onDestroy: ");
        // Pairs with addListener in onActivityCreated.
        dataManager.removeListener(this);
    }
}
