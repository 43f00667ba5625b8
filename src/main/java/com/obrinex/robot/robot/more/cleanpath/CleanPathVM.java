/*
 * Tracks clean mode read and change requests for the attached screen. Each request arms a
 * one-minute timeout on a shared Handler and stores the message id returned by the robot. onEvent
 * matches successful replies to those ids, moves mState, cancels the timeout and calls the
 * listener. States are 0 idle, 1 read done, 2 read timed out, 3 change timed out and 4 change
 * done.
 */
package com.obrinex.robot.robot.more.cleanpath;

import android.os.Handler;

import androidx.annotation.Keep;

import com.obrinex.robot.common.CompleteListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotmanager.LocalRobotManager;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.CleanMode;

public class CleanPathVM implements CleanPathPresenter {
    private static String TITLE = MultiLangBuilder.getInstance().getString("clean_path");
    private static final String TAG = "CleanPathVM";
    private LocalRobotManager mRobot;

    private CompleteListener mCompleteListener;

    private CleanMode mCleanMode;
    private int mPendingWorkModeMsgId = 0;

    private Handler mHandler;
    private Runnable mSetModeTimeoutTask;
    private Runnable mRefreshTask;
    private int mState = 0;
    /**
     * Message ids of the pending change and read; 0 means none is waiting, and each goes back to 0
     * once its reply is matched.
     */
    private int mSetModeMsgId = 0;
    private int mGetModeMsgId = 0;

    @Keep
    public CleanPathVM(String robotName) {
        mRobot = (LocalRobotManager)RobotManager2.getInstance().getRobot(robotName);
        initHandler();
    }

    private void initHandler() {
        // The no-argument Handler binds to the Looper of the constructing thread, so the timeout
        // tasks run on that thread.
        mHandler = new Handler();
        mRefreshTask = this::onGetModeTimeout;
        mSetModeTimeoutTask = this::onSetModeTimeout;
    }

    private void onGetModeTimeout() {
        mState = 2;
        notifyView();
    }

    private void onSetModeTimeout() {
        mState = 3;
        notifyView();
    }

    private void notifyView() {
        if (mCompleteListener != null) {
            mCompleteListener.onComplete();
        }
    }

    @Override
    public void setOnCompleteListener(CompleteListener listener) {
        this.mCompleteListener = listener;
        // A newly attached listener starts from state 0 with no stored mode, and the immediate
        // notifyView lets it see that at once; with a null listener nothing is called.
        resetState();
        notifyView();
    }

    private void resetState() {
        mState = 0;
        mCleanMode = null;
    }

    @Override
    public void loadCleanMode() {
        postTimeout(mRefreshTask);
        mGetModeMsgId =  mRobot.getWorkMode();
    }

    @Override
    public void reset() {

    }

    // Replaces any pending timeout with the given one, fired after one minute
    private void postTimeout(Runnable task) {
        // Removing every callback keeps at most one timeout pending, so starting a change drops a
        // read timeout that is still waiting, and the reverse. 60 * 1000 ms is one minute.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(task, 60 * 1000);
    }

    @Override
    public void onEvent(int what, String action, Object arg, Object data) {
        if ("key_msg".equals(action) && TypeChecks.isClassNamed(data, RobotMsgBean.class.getName())) {
            RobotMsgBean msg = (RobotMsgBean)data;
            // Only successful replies are handled; a failed reply is ignored and the pending
            // request ends through its timeout. Both keys are checked against every pending id, so
            // the ids alone decide which request completed.
            if ((msg.key.equals("GetWorkMode") || msg.key.equals("SetWorkMode")) && msg.flag == true) {
                if (mPendingWorkModeMsgId != 0 && msg.msgId == mPendingWorkModeMsgId){
                    mPendingWorkModeMsgId = msg.flag ? 0 : -1;
                    notifyView();
                } else if (mSetModeMsgId != 0 && msg.msgId == mSetModeMsgId) {
                    mState = 4;
                    // Cancels the pending timeout so state 4 is not later replaced by state 3.
                    mHandler.removeCallbacksAndMessages(null);
                    notifyView();
                    mSetModeMsgId = 0;

                } else if (mGetModeMsgId != 0 && msg.msgId == mGetModeMsgId) {
                    mState = 1;
                    mHandler.removeCallbacksAndMessages(null);
                    notifyView();
                    mGetModeMsgId = 0;
                }
            }

        }



        // The mode value arrives as an event of its own, separate from the reply message, and is
        // kept until resetState clears it.
        if ("GetWorkMode".equals(action)){
            if (data instanceof CleanMode) {
                mCleanMode = (CleanMode)data;
            }
        }
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public void setCleanMode(CleanMode mode) {
        postTimeout(mSetModeTimeoutTask);
        // The returned message id is what onEvent later matches to report state 4.
        mSetModeMsgId = mRobot.setWorkMode(mode);
    }

    @Override
    public CleanMode getCleanMode() {
        return mCleanMode;
    }
}
