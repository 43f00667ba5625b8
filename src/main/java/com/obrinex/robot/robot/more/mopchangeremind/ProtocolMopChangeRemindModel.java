/*
 * Drives the mop change reminder through the protocol device API, where each request's callback
 * carries the outcome directly. fetchRemind caches the reminder from the response body, and the
 * setters send partial DusterRemind objects, copying the changed field into the cache on success.
 * Each callback replaces result with a new RobotMsgBean and then calls either onReady or
 * onTagResult on the view. The same object also serves as MopRemindPresenter by forwarding those
 * names to the model methods, and session notifications are dropped because notifyResult is empty.
 */
package com.obrinex.robot.robot.more.mopchangeremind;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.RobotMsgBean;

public class ProtocolMopChangeRemindModel implements MopChangeRemindModel, MopRemindPresenter {

    private RobotDeviceBase protocolApi;
    /**
     * Stays null until the first callback, so getResult returns null before any request has
     * completed.
     */
    private RobotMsgBean result;
    private MopChangeRemindView view;
    private DusterRemind remind;

    public ProtocolMopChangeRemindModel(String robotId) {
        protocolApi = (RobotDeviceBase) DeviceFactory.getInstance().getRobotBySn(robotId);
    }

    private void notifyView(){
        if (view != null){
            view.onReady();
        }
    }

    @Override
    public void setRemindPeriod(int time) {
        final DusterRemind remind = new DusterRemind();
        // Only the period is set, so the request leaves the enable field unset.
        remind.setPeriod(time);

        protocolApi.setDusterRemind(remind, new ResultCallback<DusterRemind>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<DusterRemind> body) {
                // The cache is patched only if a fetch has already filled it; otherwise the new
                // period is not kept locally.
                if (ProtocolMopChangeRemindModel.this.remind != null){
                    ProtocolMopChangeRemindModel.this.remind.setPeriod(remind.getPeriod());
                }
                // A fresh bean is created per outcome, so a result obtained earlier keeps its old
                // flag.
                result = new RobotMsgBean();
                result.flag = true;
                notifyView();
            }

            @Override
            public void onFail(int code, String msg) {
                result = new RobotMsgBean();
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
        protocolApi.getDusterRemind(new ResultCallback<DusterRemind>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<DusterRemind> body) {
                // The cache is replaced with the body's data, whatever it is, and isRemindEnabled
                // already treats a null reminder as disabled.
                remind = body.getData();
                result = new RobotMsgBean();
                result.flag = true;
                notifyView();
            }

            @Override
            public void onFail(int code, String msg) {
                result = new RobotMsgBean();
                result.flag = false;

                if (view != null){
                    view.onTagResult(MopChangeRemindView.TAG_GET_MOP_CHANGE_REMIND);
                }
            }
        });
    }

    @Override
    public void setReadyListener(ReadyListener readyListener) {
        if (readyListener instanceof MopChangeRemindView){
            this.view = (MopChangeRemindView)readyListener;
        }
    }

    @Override
    public void notifyResult(int errorCode, String topic, Object obj, Object error) {

    }

    @Override
    public void setRemindEnabled(boolean isEnabled) {
        final DusterRemind remind = new DusterRemind();
        remind.setEnable(isEnabled ? 1 : 0);

        protocolApi.setDusterRemind(remind, new ResultCallback<DusterRemind>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<DusterRemind> body) {
                result = new RobotMsgBean();
                // code "0" marks an accepted setting
                if ("0".equals(body.getCode())){
                    // The cached enable flag changes only on an accepted code. A rejected code
                    // still ends in onReady rather than onTagResult, so the view must read
                    // getResult().flag to tell the two apart.
                    if (ProtocolMopChangeRemindModel.this.remind != null){
                        ProtocolMopChangeRemindModel.this.remind.setEnable(remind.getEnable());
                    }
                    result.flag = true;
                }else {
                    result.flag = false;
                }
                notifyView();
            }

            @Override
            public void onFail(int code, String msg) {
                result = new RobotMsgBean();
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

        return Integer.valueOf(1).equals(remind.getEnable());
    }


    @Override
    public DusterRemind getRemind() {
        return remind;
    }

    @Override
    public void release() {

    }

    // The reminder screen drives this model through MopRemindPresenter's names.

    @Override
    public void setOnCompleteListener(CompleteListener listener) {
        // A listener that is not a ReadyListener becomes null, which fails the instanceof check in
        // setReadyListener, so the previous view stays in place and is not cleared.
        setReadyListener(listener instanceof ReadyListener ? (ReadyListener) listener : null);
    }

    @Override
    public void reset() {
        // Delegates to release, which is empty, so a reset keeps the cached reminder, the result
        // and the view.
        release();
    }

    @Override
    public void onEvent(int what, String key, Object data, Object extra) {
        notifyResult(what, key, data, extra);
    }

    @Override
    public RobotMsgBean getMessage() {
        return getResult();
    }

    /**
     * Same as fetchRemind; completion shows up as onReady or as the get tag.
     */
    @Override
    public void loadRemind() {
        fetchRemind();
    }

    @Override
    public boolean isEnabled() {
        return isRemindEnabled();
    }

    @Override
    public void setEnable(boolean enable) {
        // Delegates to setRemindEnabled, so only the enable field is sent.
        setRemindEnabled(enable);
    }
}
