/*
 * Drives the mop cleaning-cloth reminder for a robot reached through an AbstractRobotDevice, where
 * replies come as reported properties rather than in request callbacks. Set and load requests only
 * handle failure in their callbacks: they clear the shared message flag and tell the view which
 * request failed by tag. Success arrives later through onEvent, which caches the reported
 * DusterRemind, sets the flag and calls the view's onComplete. A view is held only if the
 * registered listener implements MopRemindView.
 */
package com.obrinex.robot.robot.more.mopchangeremind;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.obrinex.robot.robot.module.util.TypeChecks;

public class AliMopRemindPresenter implements com.obrinex.robot.robot.more.mopchangeremind.MopRemindPresenter {
    /**
     * One message instance is created up front and reused; callbacks only flip its flag, so
     * getMessage is never null here.
     */
    private com.obrinex.robot.robotmanager.RobotMsgBean message = new RobotMsgBean();
    private com.obrinex.robot.alipush.AbstractRobotDevice api;
    private com.obrinex.robot.robotdata.ecoprotocol.data.DusterRemind remind;
    private com.obrinex.robot.robot.more.mopchangeremind.MopRemindView view;

    public AliMopRemindPresenter(String did) {
        // The cast assumes the robot API for this did is an AbstractRobotDevice, otherwise
        // construction throws ClassCastException.
        api = (com.obrinex.robot.alipush.AbstractRobotDevice) RobotManager2.getInstance().getRobotApi(did);
    }

    private void notifyView() {
        if (view != null) {
            view.onComplete();
        }
    }

    @Override
    public void setRemindPeriod(int time) {
        final DusterRemind request = new DusterRemind();
        // Enable is always sent as 1 with a new period, so choosing an interval also switches the
        // reminder on.
        request.setEnable(1);
        request.setPeriod(time);

        api.setDusterRemind(request, new com.obrinex.robot.robotdata.ProtocolCallback() {
            // Deliberately empty: the new state reaches the view only when the device reports it
            // through onEvent.
            @Override
            public void onSuccess(com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader header, com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody data) {
            }

            @Override
            public void onFail(int code, String detail) {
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
        // the result arrives through onEvent
        api.getPropertiesRequest(new ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody data) {
            }

            @Override
            public void onFail(int code, String msg) {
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
        // Only the calculated duster-remind property is handled; other keys are ignored.
        if (key.equals("CALCED_dusterremind")) {
            // Values whose class is not DusterRemind are dropped, leaving the cached remind and
            // flag unchanged.
            if (TypeChecks.isClassNamed(value, com.obrinex.robot.robotdata.ecoprotocol.data.DusterRemind.class.getName())) {
                remind = (DusterRemind) value;
                message.flag = true;
                notifyView();
            }
        }
    }

    @Override
    public boolean isEnabled() {
        if (remind == null) return false;
        // Comparing from the constant side returns false for a null enable instead of throwing.
        return Integer.valueOf(1).equals(remind.getEnable());
    }

    @Override
    public void setEnable(boolean enable) {
        final DusterRemind request = new DusterRemind();
        request.setEnable(((enable) ? 1 : 0));
        // Example: if the last report had period 45 the request carries 45; with no report or a
        // null period it carries 30.
        request.setPeriod(30); // 默认30分钟
        if (remind != null) {
            Integer period = remind.getPeriod();
            if (period != null) {
                // 使用之前上报的时间间隔
                request.setPeriod(period);
            }
        }


        api.setDusterRemind(request, new com.obrinex.robot.robotdata.ProtocolCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody data) {
            }

            @Override
            public void onFail(int code, String detail) {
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
