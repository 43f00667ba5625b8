/*
 * Hosts one map's detail page: it draws the map and offers wall editing, merge/split, area naming
 * and deletion from a bottom card. onActivityCreated resolves the map from the mid argument and
 * leaves if it is unknown; otherwise it registers for data manager events, wires the views and
 * builds the editor and the presenters. Map parts that are not yet loaded are requested, and
 * onRobotEvent draws them when their result types arrive. Choosing an operation sets currentOp and
 * slides the card away; when the slide ends, the presenter at index currentOp - 1 is shown, and
 * handleBack reverses this.
 */
package com.obrinex.module.multimap_v1.ui;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.obrinex.basic_map.view.MapBaseLayout;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.module.multimap_v1.MultimapActivity;
import com.obrinex.module.multimap_v1.R;
import com.obrinex.module.multimap_v1.MultimapCallback;
import com.obrinex.module.multimap_v1.bean.RobotMapInfo;
import com.obrinex.module.multimap_v1.MultiMapViewModel;
import com.obrinex.module.multimap_v1.mode.MapMode;
import com.obrinex.module.multimap_v1.presenter.AreaMapPresenter;
import com.obrinex.module.multimap_v1.presenter.BasePresenter;
import com.obrinex.module.multimap_v1.presenter.MapDeletePresenter;
import com.obrinex.module.multimap_v1.presenter.MergeDividePresenter;
import com.obrinex.module.multimap_v1.presenter.MapLayoutManager;
import com.obrinex.module.multimap_v1.presenter.VirtualWallPresenter;
import com.obrinex.module.multimap_v1.view.MapDetailLayerView;
import com.obrinex.robot.multilang.MultiLangBuilder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地图会覆盖的页面
 */
public class MapDetailFragment extends Fragment implements MultimapCallback, View.OnClickListener {
    private String mapId;
    private MultimapActivity activity;

    private MapBaseLayout mapLayout;
    private MapLayoutManager mapEditor;
    private MapDetailLayerView layerView;
    private CardView bottomCard;
    private CardView divideCard;
    private TilteBarView titleBar;
    private ImageView wifiButton;
    /**
     * Order matters because presenters are picked by position: index 0 is the virtual wall
     * presenter, indexes 1 and 2 are merge/split and area naming (only when the map is in use),
     * and the delete presenter is always last.
     */
    private ArrayList<BasePresenter> presenters = new ArrayList<>();

    private MultiMapViewModel dataManager;

    public static MapDetailFragment newInstance(String mapId) {
        MapDetailFragment fragment = new MapDetailFragment();
        Bundle args = new Bundle();
        args.putString("mid", mapId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



        activity = (MultimapActivity) getActivity();
        dataManager = activity.getDataManager();
        mapId = getArguments().getString("mid");
        HashMap<String, RobotMapInfo> robotMapInfos = dataManager.getRobotMapInfos();
        if (robotMapInfos != null) {
            mapInfo = robotMapInfos.get(mapId);
        }
        // An unknown map closes the page before any listener, view or presenter is set up.
        if (mapInfo == null) {
            activity.getSupportFragmentManager().popBackStack();
            return;
        }
        dataManager.addListener(this);

        initViews();
        initPresenters();
    }

    private RobotMapInfo mapInfo;

    private void initPresenters() {
        // initViews must run first, since mapLayout is looked up there.
        mapEditor = new MapLayoutManager(mapLayout);

        mapEditor.setMapInfo(mapInfo.getMapInfo());
        mapEditor.setMapMode(MapMode.AREA_DEFAULT);

        // Each part the map info already holds is drawn now. A missing part is requested instead,
        // and onRobotEvent draws it when its result type comes back: 10 for area, 12 for walls, 14
        // for the mop-forbidden area, 11 for positions.
        if (mapInfo.getArea() != null) {
            mapEditor.setAreaSet(mapInfo.getArea());
        } else {
            dataManager.requestArea(mapInfo.getMid());
        }
        if (mapInfo.getVwall() != null) {
            mapEditor.setWallMapSet(mapInfo.getVwall());
        } else {
            dataManager.requestVwallMapSet(mapInfo.getMid());
        }

        if (mapInfo.getMopForbidArea() != null) {
            mapEditor.setVwallMapSet(mapInfo.getMopForbidArea());
        } else {
            dataManager.requestMopForbidMapSet(mapInfo.getMid());
        }

        if (mapInfo.getPos() != null) {
            boolean hasCharge = false;
            // An empty charge list counts as no charge position, and only the first entry is drawn.
            // Positions are requested again only when neither the charge nor the robot position is
            // known.
            if (mapInfo.getPos().getChargePos() != null && !mapInfo.getPos().getChargePos().isEmpty() && mapInfo.getPos().getChargePos().get(0) != null) {
                hasCharge = true;
                mapEditor.addPosition(mapInfo.getPos().getChargePos().get(0));
            }
            if (mapInfo.getPos().getDeebotPos() != null) {
                mapEditor.removePosition(mapInfo.getPos().getDeebotPos());
            } else if (!hasCharge) {
                dataManager.requestPos(mapInfo.getMid());
            }
        } else {
            dataManager.requestPos(mapInfo.getMid());
        }

        presenters.add(new VirtualWallPresenter(this));

        // Merge/split and area presenters exist only for the map in use. For any other map those
        // two buttons open the layer view instead, so indexes 1 and 2 are never looked up.
        if (isUsing()) {
            presenters.add(new MergeDividePresenter(this));
            presenters.add(new AreaMapPresenter(this));
        }

        presenters.add(new MapDeletePresenter(this));
    }

    private boolean isUsing() {
        // Null-safe check on the boxed value, the same as VirtualWallPresenter.isUsing.
        return (mapInfo.getUsing() != null && mapInfo.getUsing() == 1);
    }

    private void initViews() {



            titleBar = getView().findViewById(R.id.tbv_head);
            if (!TextUtils.isEmpty(mapInfo.getName())) {
                titleBar.setTitle(mapInfo.getName());
            } else {
                titleBar.setTitle(mapInfo.getTemporaryName());
            }
            titleBar.getRightView().setVisibility(View.GONE);
            mapLayout = getView().findViewById(R.id.basic_map);
            TextView vwallMapTV = getView().findViewById(R.id.vwall_map_tv);
            TextView splitMapTV = getView().findViewById(R.id.split_map_tv);
            TextView areaMapTV = getView().findViewById(R.id.area_map_tv);
            TextView deleteMapTV = getView().findViewById(R.id.delete_map_tv);

            // bottomCard and divideCard are found by the same view id, so the card that slides is
            // also the one the layer view is anchored below.
            bottomCard = getView().findViewById(R.id.divide_map_bottom_ui);
            vwallMapTV.setText(MultiLangBuilder.getLoader().getString("virtual_wall"));
            splitMapTV.setText(MultiLangBuilder.getLoader().getString("robotlanid_10287"));
            areaMapTV.setText(MultiLangBuilder.getLoader().getString("robotlanid_10305"));
            deleteMapTV.setText(MultiLangBuilder.getLoader().getString("robot_share_delete"));
            divideCard = getView().findViewById(R.id.divide_map_bottom_ui);


            titleBar.getTitleBack().setOnClickListener(this);

            wifiButton = getView().findViewById(R.id.iv_wifi_map);
            wifiButton.setOnClickListener(this);

            getView().findViewById(R.id.vwall_map_ll).setOnClickListener(this);// 虚拟墙管理
            getView().findViewById(R.id.split_map_ll).setOnClickListener(this);// 合并与分割
            getView().findViewById(R.id.area_map_ll).setOnClickListener(this);// 智能区域设置
            getView().findViewById(R.id.delete_map_ll).setOnClickListener(this);// 删除地图

            // The merge/split row is shown only when the activity reports that area cutting is
            // supported.
            if (activity.isSupportAreaCut()) {
                getView().findViewById(R.id.split_map_ll).setVisibility(View.VISIBLE);
            } else {
                getView().findViewById(R.id.split_map_ll).setVisibility(View.GONE);
            }

    }

    private MapDetailLayerView getLayerView() {
        // Created on first use and reused after that.
        if (layerView == null) {
            layerView = new MapDetailLayerView(activity);
        }
        return layerView;
    }

    @Override
    public void onRobotEvent(int resultType) {
        // Each result type re-reads a part of mapInfo, which the data manager has filled in, and
        // redraws that one part.
        if (resultType == 10) {
            mapEditor.setAreaSet(mapInfo.getArea());
        } else if (resultType == 12) {
            mapEditor.setWallMapSet(mapInfo.getVwall());
        } else if (resultType == 11) {
            // Same charge and robot position handling as in initPresenters, except that nothing is
            // requested again.
            if (mapInfo.getPos().getChargePos() != null && !mapInfo.getPos().getChargePos().isEmpty() && mapInfo.getPos().getChargePos().get(0) != null) {
                mapEditor.addPosition(mapInfo.getPos().getChargePos().get(0));
            }
            if (mapInfo.getPos().getDeebotPos() != null) {
                mapEditor.removePosition(mapInfo.getPos().getDeebotPos());
            }
        } else if (resultType == 14) {
            mapEditor.setVwallMapSet(mapInfo.getMopForbidArea());
        } else if (resultType == 15) {
            // Delete outcomes go to the last presenter, which is the delete presenter by
            // construction; the type check guards the cast.
            BasePresenter presenter = presenters.get(presenters.size() - 1);
            if (presenter instanceof MapDeletePresenter) {
                ((MapDeletePresenter) presenter).confirmDelete();
            }
        } else if (resultType == 5) {
            // Type 5 refreshes the cached map info; if the map or its map data is gone, the page
            // closes.
            mapInfo = dataManager.getRobotMapInfos().get(mapId);
            if (mapInfo == null || mapInfo.getMapInfo() == null) {
                activity.getSupportFragmentManager().popBackStack();
            }

        }
    }

    @Override
    public void onRobotError(int resultType) {
        if (resultType == 15) {
            BasePresenter presenter = presenters.get(presenters.size() - 1);
            if (presenter instanceof MapDeletePresenter) {
                ((MapDeletePresenter) presenter).cancelDelete();
            }
        }
    }

    /**
     * Operation codes. Codes 1 to 3 are presenter indexes plus one, and 0 means no operation is
     * open.
     */
    public static final int VWALL_TYPE = 1;
    public static final int SPLIT_TYPE = 2;
    public static final int AREA_TYPE = 3; // 智能区域名称
    public static final int DELETE_TYPE = 4;

    private int currentOp;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_back) {
            activity.handleBackPress();
        } else if (i == R.id.iv_wifi_map) {
            // wifi图标
            int[] location = new int[2];
            v.getLocationInWindow(location);
            // Anchor point just below the icon: an icon at y 100 with height 48 gives 148.
            location[1] = location[1] + v.getHeight();
            WifiMapFragment wifiMapFragment = WifiMapFragment.newInstance(location, mapInfo.getMid());
            activity.replaceFragment(android.R.id.content, wifiMapFragment, true);
        } else if (i == R.id.vwall_map_ll) {
            //虚拟墙管理
            currentOp = VWALL_TYPE;
            // currentOp must be set before the animation starts, because the end callback reads it
            // to pick the presenter.
            animateBottomBar(true);
            Analytics.getInstance().onEvent("ROBOT_MAP_MANAGEMENT_VIRTUAL_WALL");
        } else if (i == R.id.split_map_ll) {
            //合并/分割
            if (isUsing()) {
                currentOp = SPLIT_TYPE;
                animateBottomBar(true);
            } else {
                // A map that is not in use gets the layer view shown below the card instead of an
                // editing mode.
                getLayerView().showBelowView(divideCard).show();
            }
            Analytics.getInstance().onEvent("ROBOT_MAP_MANAGEMENT_MANUAL_PARTITION");
        } else if (i == R.id.area_map_ll) {
            // 智能区域名称设置
            if (isUsing()) {
                currentOp = AREA_TYPE;
                animateBottomBar(true);
            } else {
                getLayerView().showBelowView(divideCard).show();
            }
            Analytics.getInstance().onEvent("ROBOT_MAP_MANAGEMENT_AREA_TYPE");
        } else if (i == R.id.delete_map_ll) {
            // 删除地图
            currentOp = DELETE_TYPE;
            // Delete skips the bottom bar animation and shows the last presenter directly.
            BasePresenter presenter = presenters.get(presenters.size() - 1);
            presenter.onShow();
            ArrayMap<String, Object> params = new ArrayMap<>();
            if (mapInfo != null) {
                params.put("map_name", TextUtils.isEmpty(mapInfo.getName()) ? mapInfo.getTemporaryName() : mapInfo.getName());
            }
            Analytics.getInstance().onEventWithParams("ROBOT_MAP_MANAGEMENT_MAP_DELETE", params);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.muitimap_fragment_map_detail, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        dataManager.removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void handleBack() {
        // With no operation open, or only delete open, back leaves the page.
        if (currentOp == 0 || currentOp == DELETE_TYPE) {
            activity.getSupportFragmentManager().popBackStack();
        } else {
            BasePresenter presenter = presenters.get(currentOp - 1);
            // The wall presenter's onHide slides the bar back itself, possibly only after its
            // discard dialog. The bar is therefore animated here only for the other presenters.
            if (presenter instanceof VirtualWallPresenter) {
                presenter.onHide();
            } else {
                presenter.onHide();
                animateBottomBar(false);
            }
        }
    }

    public String getMapId() {
        return mapId;
    }

    public MapLayoutManager getMapEditor() {
        return mapEditor;
    }

    public MultiMapViewModel getDataManager() {
        return dataManager;
    }

    public void animateBottomBar(final boolean show) {
        // Showing an operation slides the card down by its own height (from 0 to height); hiding
        // slides it back to 0. If the card has not been laid out yet, the height is 0 and nothing
        // visibly moves.
        int height = bottomCard.getHeight();
        float startY = show ? 0 : height;
        float endY = show ? height : 0;
        ObjectAnimator animator = ObjectAnimator.ofFloat(bottomCard, "translationY", startY, endY);
        animator.setDuration(300);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The card is gone while an operation is open and visible again once it closes.
                bottomCard.setVisibility(show ? View.GONE : View.VISIBLE);

                if (show) {
                    titleBar.getTitleBack().setVisibility(View.VISIBLE);
                    titleBar.setTitle("");
                    // The presenter is shown only after the 300 ms slide has ended.
                    BasePresenter presenter = presenters.get(currentOp - 1);
                    presenter.onShow();
                    // the Wi-Fi button goes with its word (the layout's group of the two)
                    ((View) wifiButton.getParent()).setVisibility(View.GONE);
                } else {
                    titleBar.setTitle(TextUtils.isEmpty(mapInfo.getName()) ? mapInfo.getTemporaryName() : mapInfo.getName());
                    // Returns to the default mode with no operation open, so the next back press
                    // leaves the page.
                    mapEditor.setMapMode(MapMode.AREA_DEFAULT);
                    titleBar.getRightView().setVisibility(View.GONE);
                    getView().findViewById(R.id.center_hint).setVisibility(View.GONE);
                    ((View) wifiButton.getParent()).setVisibility(View.VISIBLE);
                    currentOp = 0;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

}
