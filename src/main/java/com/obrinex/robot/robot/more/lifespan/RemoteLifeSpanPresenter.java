/*
 * Life span presenter for robots that DeviceFactory returns as RobotDeviceBase, with config read
 * from the device's "consumables" entry. refreshLifeSpan asks the device for the protocol types
 * the config shows, then passes the reply, or a TAG_GET_LIFE error, to the view. resetLifeSpan
 * sends the type and, on success, tells the view and refreshes, which opens the loading view again
 * and reloads every shown consumable. A failed reset reports TAG_RESET_LIFE.
 */
package com.obrinex.robot.robot.more.lifespan;

import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.robot.robotmanager.DeviceFactory;

import java.util.ArrayList;
import java.util.List;

public class RemoteLifeSpanPresenter extends BaseLifeSpanPresenter {

    public static final String TAG = "e";
    protected RobotDeviceBase remoteRobot;

    public RemoteLifeSpanPresenter(String appLogicId) {
        super(appLogicId);
        this.remoteRobot = (RobotDeviceBase) DeviceFactory.getInstance().getRobotBySn(appLogicId);
    }

    @Override
    protected Object getConfigData() {
        return this.remoteRobot.getConfigs().get("consumables");
    }

    /**
     * Session results are ignored here; life spans reach this presenter only through the
     * getLifeSpan callback.
     */
    @Override
    public void notifyResult(int type, String key, Object extra, Object value) {

    }

    @Override
    public void refreshLifeSpan() {
        List<String> codeList = new ArrayList<>();
        if (getConfig().isSideShown()) {

            codeList.add(Consumable.SIDE.getProtType());

        }
        if (getConfig().isRollShown()) {
            codeList.add(Consumable.BRUSH.getProtType());
        }
        if (getConfig().isHepaShown()) {
            codeList.add(Consumable.HEAP.getProtType());
        }
        // With every consumable hidden, the request is skipped and no loading view appears.
        if (codeList.size() == 0) {
            return;
        }
        showLoading();
        lifeSpans.clear();

        String[] codes = new String[codeList.size()];
        codeList.toArray(codes);

        remoteRobot.getLifeSpan(codes, new ResultCallback<ArrayList<LifeSpan>>() {

            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<ArrayList<LifeSpan>> respBody) {
                // The response list replaces the lifeSpans reference instead of being copied into
                // the existing list.
                lifeSpans = respBody.getData();
                if (view != null) {
                    view.onLifeSpanLoaded(lifeSpans);
                }
            }

            @Override
            public void onFail(int err, String errors) {
                if (view != null) {
                    view.onError(LifeSpanView.TAG_GET_LIFE);
                }
            }
        });
    }

    @Override
    public void resetLifeSpan(String type) {
        showLoading();
        LifeSpan lifeSpan = new LifeSpan();
        lifeSpan.setType(type);
        remoteRobot.resetLifeSpan(lifeSpan, new ResultCallback<LifeSpan>() {
            @Override
            public void onSuccess(RespHeader headers, BaseRespBody<LifeSpan> respBody) {
                if (view != null) {
                    view.onResetSuccess();
                }
                // The refresh runs even when no view is attached; its own callbacks check the view
                // again.
                refreshLifeSpan();
            }

            @Override
            public void onFail(int err, String errors) {
                if (view != null) {
                    view.onError(LifeSpanView.TAG_RESET_LIFE);
                }
            }
        });
    }
}
