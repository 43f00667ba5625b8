/*
 * Keeps a robot's mop change reminder in step with the device through the device API, which
 * returns its data as session notifications. fetchRemind only sends a properties request; the
 * reminder is cached when notifyResult later receives the "CALCED_dusterremind" topic, which also
 * marks the result as successful and calls the view's onReady. The two setters send a new
 * DusterRemind and report only failures, through onTagResult with a tag that names the request.
 * The view must be set through setReadyListener before any callback can reach it.
 */
package com.obrinex.robot.robot.more.mopchangeremind;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.RobotMsgBean;

public class DeviceMopChangeRemindModel implements MopChangeRemindModel {

    private AbstractRobotDevice deviceApi;
    /**
     * One shared bean created up front, so getResult never returns null; each outcome rewrites its
     * flag in place, and callers holding it see the change.
     */
    private RobotMsgBean result = new RobotMsgBean();
    private MopChangeRemindView view;
    /**
     * Holds the last reminder delivered by notifyResult, and stays null until one arrives.
     */
    private DusterRemind remind;

    /**
     * Looks the robot up by serial and casts it to AbstractRobotDevice, so the lookup must return
     * that type.
     */
    public DeviceMopChangeRemindModel(String robotId) {
        deviceApi = (AbstractRobotDevice) DeviceFactory.getInstance().getRobotBySn(robotId);
    }

    private void notifyView(){
        if (view != null){
            view.onReady();
        }
    }

    @Override
    public void setRemindPeriod(final int time) {
        DusterRemind remind = new DusterRemind();
        // Enable is forced to 1, so setting a period also turns the reminder on.
        remind.setEnable(1);
        remind.setPeriod(time);

        deviceApi.setDusterRemind(remind, new ResultCallback() {
            // A successful send changes nothing here; result.flag and the view are updated only by
            // notifyResult or by a failure.
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                // nothing to do
            }

            @Override
            public void onFail(int i, String s) {
                result.flag = false;
                if (view != null){
                    view.onTagResult(MopChangeRemindView.TAG_SET_MOP_TIME_REMIND);
                }
            }
        });
    }

    @Override
    public RobotMsgBean getResult() {
        return result;
    }

    @Override
    public void fetchRemind() {
        // The callback ignores any reply body; the cached reminder is filled only when
        // notifyResult sees the reminder topic.
        deviceApi.getPropertiesRequest(new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {
                // nothing to do
            }

            @Override
            public void onFail(int i, String s) {
                result.flag = false;
                if (view !=  null){
                    view.onTagResult(MopChangeRemindView.TAG_GET_MOP_CHANGE_REMIND);
                }
            }
        });
    }

    @Override
    public void setReadyListener(ReadyListener readyListener) {
        if (readyListener instanceof MopChangeRemindView){
            view = (MopChangeRemindView) readyListener;
        }
    }

    @Override
    public void notifyResult(int notifyId, String s, Object type, Object content) {
        // Both the topic and the content type must match; any other notification is ignored and
        // leaves the cache and flag as they were.
        if (s.equals("CALCED_dusterremind") && TypeUtils.isClassNamed(content, DusterRemind.class.getName())){
            this.remind = (DusterRemind) content;
            result.flag = true;
            notifyView();
        }
    }

    @Override
    public void setRemindEnabled(final boolean isEnabled) {
        DusterRemind remind = new DusterRemind();
        remind.setEnable(isEnabled ? 1 : 0);
        // 30 is the fallback period when nothing has been fetched. For example,
        // setRemindEnabled(false) with a cached period of 45 sends enable 0 and period 45, but
        // before any fetch it sends period 30.
        remind.setPeriod(30);

        DusterRemind currentReminder = this.remind;
        if (currentReminder != null){
            Integer period = currentReminder.getPeriod();
            if (period != null){
                remind.setPeriod(period);
            }
        }

        deviceApi.setDusterRemind(remind, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody baseRespBody) {

            }

            @Override
            public void onFail(int i, String s) {
                result.flag = false;
                if (view != null){
                    view.onTagResult(MopChangeRemindView.TAG_SET_MOP_CHANGE_REMIND);
                }
            }
        });
    }

    @Override
    public boolean isRemindEnabled() {
        if (remind == null){
            return false;
        }

        // Comparing from Integer.valueOf(1) means that a null enable value yields false and does
        // not throw.
        return Integer.valueOf(1).equals(remind.getEnable());
    }

    @Override
    public DusterRemind getRemind() {
        return remind;
    }

    @Override
    public void release() {

    }
}
