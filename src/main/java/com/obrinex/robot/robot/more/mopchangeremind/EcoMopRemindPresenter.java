/*
 * Drives the mop cleaning-cloth reminder for a RobotDeviceBase robot, where each request's
 * callback carries its result. loadRemind caches the returned DusterRemind, and the two setters
 * patch that cache with what they sent once the device accepts it. Every callback replaces message
 * with a fresh RobotMsgBean whose flag records success, then calls onComplete on success or
 * onTagResult with the request's tag on failure. onEvent is ignored, so state changes only through
 * these callbacks.
 */
package com.obrinex.robot.robot.more.mopchangeremind;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.robot.robotmanager.RobotMsgBean;

public class EcoMopRemindPresenter implements com.obrinex.robot.robot.more.mopchangeremind.MopRemindPresenter {
    /**
     * Stays null until the first callback, so callers of getMessage must handle null.
     */
    private RobotMsgBean message;
    private RobotDeviceBase api;
    private DusterRemind remind;
    private com.obrinex.robot.robot.more.mopchangeremind.MopRemindView view;

    public EcoMopRemindPresenter(String did) {
        api = (RobotDeviceBase) RobotManager2.getInstance().getRobotApi(did);
    }

    private void notifyView() {
        if (view != null) {
            view.onComplete();
        }
    }

    @Override
    public void setRemindPeriod(int time) {
        final DusterRemind request = new DusterRemind();
        // Only the period is put on this request; enable is not set.
        request.setPeriod(time);
        api.setDusterRemind(request, new ProtocolCallback<DusterRemind>() {

            @Override
            public void onSuccess(RespHeader header, BaseRespBody<DusterRemind> data) {
                // The cache is patched only if a load has succeeded; with no cached remind the
                // view still gets onComplete but has nothing to show.
                if (remind != null) {
                    remind.setPeriod(request.getPeriod());
                }
                message = new RobotMsgBean();
                message.flag = true;
                notifyView();
            }

            @Override
            public void onFail(int code, String msg) {
                message = new RobotMsgBean();
                message.flag = false;
                if (view != null) {
                    view.onTagResult(com.obrinex.robot.robot.more.mopchangeremind.MopRemindView.SET_MOP_TIME_REMIND_TAG);
                }
            }
        });
    }

    @Override
    public RobotMsgBean getMessage() {
        return message;
    }

    @Override
    public void loadRemind() {
        api.getDusterRemind(new ProtocolCallback<DusterRemind>() {

            @Override
            public void onSuccess(RespHeader header, BaseRespBody<DusterRemind> data) {
                // The cached remind is replaced outright by the returned body data.
                remind = data.getData();
                message = new RobotMsgBean();
                message.flag = true;
                notifyView();
            }

            @Override
            public void onFail(int code, String msg) {
                message = new RobotMsgBean();
                message.flag = false;
                if (view != null) {
                    view.onTagResult(com.obrinex.robot.robot.more.mopchangeremind.MopRemindView.GET_MOP_CHANGE_REMIND_TAG);
                }
            }
        });
    }

    @Override
    public void setOnCompleteListener(CompleteListener listener) {
        if (listener instanceof com.obrinex.robot.robot.more.mopchangeremind.MopRemindView) {
            view = (com.obrinex.robot.robot.more.mopchangeremind.MopRemindView) listener;
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void onEvent(int type, String key, Object data, Object value) {

    }

    @Override
    public boolean isEnabled() {
        if (remind == null) return false;
        return Integer.valueOf(1).equals(remind.getEnable());
    }

    @Override
    public void setEnable(boolean enable) {
        final DusterRemind request = new DusterRemind();
        // Only enable is put on this request; the period is not sent.
        request.setEnable(((enable) ? 1 : 0));
        api.setDusterRemind(request, new ProtocolCallback<DusterRemind>() {

            @Override
            public void onSuccess(RespHeader header, BaseRespBody<DusterRemind> data) {
                message = new RobotMsgBean();
                // A delivered reply counts as success only with response code "0"; any other code
                // sets the flag false but still goes through onComplete, not onTagResult.
                if ("0".equals(data.getCode())) {
                    if (remind != null) {
                        // The cache takes the value that was sent, so isEnabled reflects it
                        // without a reload.
                        remind.setEnable(request.getEnable());
                    }
                    message.flag = true;
                } else {
                    message.flag = false;
                }
                notifyView();
            }

            @Override
            public void onFail(int code, String msg) {
                message = new RobotMsgBean();
                message.flag = false;
                if (view != null) {
                    view.onTagResult(com.obrinex.robot.robot.more.mopchangeremind.MopRemindView.SET_MOP_CHANGE_REMIND_TAG);
                }
            }
        });
    }

    @Override
    public DusterRemind getRemind() {
        return remind;
    }
}
