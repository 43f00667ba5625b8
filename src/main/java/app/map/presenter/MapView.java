/*
 * Operations the map screen calls on its presenter: layout margins and panning, reset, charger and
 * robot positions, access to the draw model, and entry points for grid map data, outline map data
 * and trace data. MapPresenter implements each of them.
 */
package app.map.presenter;

import com.obrinex.basic_map.bean.MapInfo;
import com.obrinex.basic_map.bean.MapInfoV2;
import com.obrinex.basic_map.bean.TraceInfo;
import com.obrinex.basic_map.model.MapRenderer;
import com.obrinex.module_sdk.bean.robotbean.SinglePos;

/**
 * 地图操作视图的接口
 */
public interface MapView {

    /**
     * 设置绘制的边距值
     */
    void setMargin(int left, int top, int right, int bottom);

    /**
     * 设置移动
     */
    void translate(int x, int y);

    /**
     * 清空绘制模型
     */
    void reset2();

    /**
     * 机器人返回的坐标
     */

    void onChargePosition(SinglePos singlePos);

    /**
     * 绘制模型
     */
    MapRenderer getDrawModel();

    void onRobotPosition(SinglePos singlePos);

    void handleMapData(MapInfo mapInfo);
    
    void handleMapDataV2(MapInfoV2 mapInfo2);

    void handleTraceData(TraceInfo traceInfo, boolean request);
}
