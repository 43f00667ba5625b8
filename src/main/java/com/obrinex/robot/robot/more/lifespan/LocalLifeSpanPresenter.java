/*
 * Life span presenter for robots that DeviceFactory returns as AbstractRobotDevice for the given
 * id, with config taken from the device's "consumables" entry. A refresh shows the loading view
 * and sends a property request; a failure reports TAG_GET_LIFE. The life span values themselves
 * arrive later through notifyResult under "CALCED_lifespan". A reset shows the loading view and
 * sends a LifeSpan that carries only the type.
 */
package com.obrinex.robot.robot.more.lifespan;

import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.robot.robotmanager.DeviceFactory;

import java.util.ArrayList;
import java.util.List;

public class LocalLifeSpanPresenter extends BaseLifeSpanPresenter {
    protected AbstractRobotDevice localRobot;

    public LocalLifeSpanPresenter(String appLogicId) {
        super(appLogicId);
        // The id must map to an AbstractRobotDevice, or this cast fails.
        this.localRobot = (AbstractRobotDevice) DeviceFactory.getInstance().getRobotBySn(appLogicId);
    }

    @Override
    protected Object getConfigData() {
        return this.localRobot.getConfigs().get("consumables");
    }

    @Override
    public void notifyResult(int type, String key, Object extra, Object value) {
        // Only an ArrayList value under this key is used. The list is refilled in place, so the
        // view always receives the same lifeSpans object. With no view attached, the result is
        // dropped. The key must not be null.
        if (key.equals("CALCED_lifespan")) {
            if (TypeUtils.isClassNamed(value, ArrayList.class.getName())) {
                if (view != null) {
                    lifeSpans.clear();
                    lifeSpans.addAll((ArrayList) value);
                    view.onLifeSpanLoaded(lifeSpans);
                }
            }
        }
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
        // When the config hides all three consumables, nothing is requested and no loading view
        // appears.
        if (codeList.size() == 0) {
            return;
        }
        showLoading();
        lifeSpans.clear();

        String[] codes = new String[codeList.size()];
        codeList.toArray(codes);
        localRobot.getPropertiesRequest(new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody respBody) {
                // the life spans are delivered through notifyResult
            }

            @Override
            public void onFail(int i, String s) {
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
        localRobot.resetLifeSpan(lifeSpan, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody respBody) {

            }

            @Override
            public void onFail(int i, String s) {

            }
        });
    }
}
