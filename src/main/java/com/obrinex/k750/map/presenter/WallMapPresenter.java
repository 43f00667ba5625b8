/*
 * Wall-editing presenter built on MapController. Its constructor enables the area info, virtual
 * wall and custom data models. It gives access to the wall model's two wall lists and converts a
 * wall's screen points into robot coordinates through mapDrawModel. Redraw and reset calls go to
 * the wall and custom map views only when those views exist. Switching mode also recolours the
 * drawing style's line colour.
 */
package com.obrinex.k750.map.presenter;

import com.obrinex.basic_map_v2.bean.PhonePosition;
import com.obrinex.basic_map_v2.bean.VirtualWall;
import com.obrinex.basic_map_v2.model.AreaListIco;
import com.obrinex.basic_map_v2.view.MapBaseLayout;
import com.obrinex.k750.R;
import com.obrinex.k750.module.map.bean.MapMode;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class WallMapPresenter extends MapController {

    public WallMapPresenter(MapBaseLayout mapLayout, String code) {
        super(mapLayout, code);
        areaInfoModel.setEnabled(true);
        vwallModel.setEnabled(true);
        customDataModel.setEnabled(true);
        AreaListIco.getOrCreate(mapLayout.getContext());
    }

    public void refreshMapView() {
        if (customMapView != null) {
            customMapView.reset();
        }
    }

    /**
     * 获取墙列表
     */
    public CopyOnWriteArrayList<VirtualWall> getVirtualWalls(int type) {
        // Type 0 returns the primary list and type 1 the secondary list, both as the model's own
        // list objects. Any other type returns null, so callers must check.
        if (type == 0) {
            return vwallModel.primaryWalls;
        } else if (type == 1) {
            return vwallModel.secondaryWalls;
        }
        return null;
    }

    /**
     * 墙点位转换
     */
    public ArrayList<SinglePos> convertWallToPositions(VirtualWall virtualWall) {
        // A null wall gives an empty list and changes nothing.
        ArrayList<SinglePos> singlePos = new ArrayList<>();
        if (virtualWall != null) {
            for (PhonePosition position : virtualWall.getPoints()) {
                // Each screen point passes through toRobotX/toRobotY and is cast to int, which
                // truncates toward zero. For example, 12.9 becomes 12 and -3.7 becomes -3.
                SinglePos pos = new SinglePos((int) mapDrawModel.toRobotX(position.getX()), (int) mapDrawModel.toRobotY(position.getY()));
                singlePos.add(pos);
            }
            // The converted list is also stored on the wall itself, so the wall carries its
            // robot-space points after this call.
            virtualWall.setSinglePosList(singlePos);
        }
        return singlePos;
    }

    public void redrawWalls() {
        if (vwallMapView != null) {
            vwallMapView.addNewWall();
        }
    }

    @Override
    public void setMode(MapMode mode) {
        // The parent handles the mode change first; only the line colour is adjusted here
        // afterwards.
        super.setMode(mode);
        // Only AREA_CLEANING gets its own colour; every other mode, VWALL_EDITING included, gets
        // in_line_color.
        if (mode == MapMode.AREA_CLEANING) {
            mapDrawModel.getStyle().lineColor = getContext2().getResources().getColor(R.color.color_269EB0C5);
        } else if (mode == MapMode.VWALL_EDITING) {
            mapDrawModel.getStyle().lineColor = getContext2().getResources().getColor(R.color.in_line_color);
        } else {
            mapDrawModel.getStyle().lineColor = getContext2().getResources().getColor(R.color.in_line_color);
        }
    }
}
