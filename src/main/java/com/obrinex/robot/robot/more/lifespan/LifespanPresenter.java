/*
 * Fetches the remaining lifespan of a robot's consumable components, turns the robot's reply into
 * LifeSpan entries for the view, and resets one component on request. Requests are sent through
 * the robot found by serial number, and replies come back through notifyResult. The
 * pendingRequests counter links the two: refreshLifeSpan or a successful reset sets it, each reply
 * lowers it, and only the reply that brings it to zero produces the loaded list or the error.
 * resetType is kept between resetLifeSpan and its reply so the reset component can be fetched
 * again.
 */
package com.obrinex.robot.robot.more.lifespan;

import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.ComponentLifespan;
import com.elnolor.lib_iot_client.robot.ComponentType;

import java.util.ArrayList;
import java.util.Iterator;

public class LifespanPresenter extends BaseLifeSpanPresenter {
    public static final String TAG = "h";
    protected AbstractRobot robot;
    protected ComponentType resetType;
    /** Number of lifespan responses still awaited. */
    protected int pendingRequests = 0;

    public LifespanPresenter(String sn) {
        super(sn);
        this.robot = (AbstractRobot) DeviceFactory.getInstance().getRobotBySn(sn);
    }

    @Override
    public void notifyResult(int code, String key, Object data, Object value) {
        if (value instanceof RobotMsgBean) {
            RobotMsgBean robotMsgBean = (RobotMsgBean) value;
            if ("ResetLifeSpan".equals(robotMsgBean.key)) {
                if (robotMsgBean.flag) {
                    LifeSpanView lifeSpanView = this.view;
                    if (lifeSpanView != null) {
                        lifeSpanView.onResetSuccess();
                    }
                    ComponentType componentType = this.resetType;
                    if (componentType != null) {
                        // A successful reset re-fetches only the reset component, so the counter
                        // is set to exactly one and its single reply triggers the load.
                        this.pendingRequests = 1;
                        this.robot.requestLifespan(componentType);
                        return;
                    }
                    return;
                }
                LifeSpanView lifeSpanView2 = this.view;
                if (lifeSpanView2 != null) {
                    lifeSpanView2.onError("tag_reset_life");
                }
            } else if ("ComponentLifespan".equals(robotMsgBean.key) && !robotMsgBean.flag && this.view != null) {
                // A failed lifespan reply still counts as answered; the error reaches the view
                // only when it is the last outstanding reply.
                int remaining = this.pendingRequests - 1;
                this.pendingRequests = remaining;
                if (remaining == 0) {
                    this.view.onError("tag_get_life");
                }
            }
        } else if ("ComponentLifespan".equals(key) && (value instanceof ArrayList)) {
            EcoLogger.log(TAG, "=== get resp span " + this.pendingRequests);
            // Only the reply that brings the count to zero is parsed. For example, with all three
            // components shown the count starts at 3, and the first two lists are logged but not
            // parsed.
            int remaining = this.pendingRequests - 1;
            this.pendingRequests = remaining;
            if (remaining == 0) {
                parseLifeSpans((ArrayList) value);
                LifeSpanView lifeSpanView3 = this.view;
                if (lifeSpanView3 != null) {
                    lifeSpanView3.onLifeSpanLoaded(this.lifeSpans);
                }
            }
        }
    }

    @Override
    public void refreshLifeSpan() {
        showLoading();
        this.lifeSpans.clear();
        // Reset before counting so each shown component adds exactly one expected reply.
        this.pendingRequests = 0;
        if (getConfig().isSideShown()) {
            this.pendingRequests++;
            this.robot.requestLifespan(ComponentType.SIDEBRUSH);
        }
        if (getConfig().isRollShown()) {
            this.pendingRequests++;
            this.robot.requestLifespan(ComponentType.BRUSH);
        }
        if (getConfig().isHepaShown()) {
            this.pendingRequests++;
            this.robot.requestLifespan(ComponentType.DUSTCASEHEAP);
        }
        EcoLogger.log(TAG, "=== get span " + this.pendingRequests);
    }

    @Override
    public void resetLifeSpan(String protType) {
        // resetType is stored even when null, so a later reset success then shows success without
        // sending a new request.
        ComponentType componentType = Consumable.forProtType(protType).getType();
        this.resetType = componentType;
        if (componentType == null) {
            return;
        }
        showLoading();
        this.robot.resetComponentLifespan(this.resetType);
    }

    /**
     * Entries are appended to lifeSpans without clearing it; a component with a null type keeps
     * the LifeSpan type unset, while left and total are always copied.
     */
    protected void parseLifeSpans(ArrayList<ComponentLifespan> lifespans) {
        if (lifespans != null) {
            Iterator<ComponentLifespan> it = lifespans.iterator();
            while (it.hasNext()) {
                ComponentLifespan next = it.next();
                LifeSpan lifeSpan = new LifeSpan();
                ComponentType componentType = next.type;
                if (componentType != null) {
                    lifeSpan.setType(Consumable.forType(componentType).getProtType());
                }
                lifeSpan.setLeft(next.left);
                lifeSpan.setTotal(next.total);
                this.lifeSpans.add(lifeSpan);
            }
        }
    }

    @Override
    public void release() {
    }

    @Override
    protected Object getConfigData() {
        return this.robot.getDataMap().get("consumables");
    }
}
