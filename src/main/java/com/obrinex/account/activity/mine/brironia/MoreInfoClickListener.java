/*
 * Handles a tap on the more-info text of the profile screen. onClick does not act directly: it
 * builds a join point, wraps itself, the view and that point in a MoreInfoClickClosure and hands
 * it to AspectManager. The closure's run leads to openHelpPage, which opens the web more-info page
 * for the signed-in user. The static descriptor must exist before any click, so it is built in the
 * static initializer.
 */
package com.obrinex.account.activity.mine.brironia;

import android.view.View;

import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.utils.DeviceIdUtils;
import com.elnolor.h5_bridge.util.RobotH5Router;
import app.config3.UserSession;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class MoreInfoClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart helpPageJoinPoint;

    final BrironiaPersonInfoActivity activity;

    static {
        MoreInfoClickListener.ajc$preClinit();
    }

    MoreInfoClickListener(BrironiaPersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Needs helpPageJoinPoint already set; the static initializer fills it before any
            // instance can exist.
            JoinPoint joinPoint = Factory.makeJP(helpPageJoinPoint, this, this, v);
            AspectManager.getInstance().execute(new MoreInfoClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Reads the user id and access token from UserSession at click time, so the page gets the
     * session values current at that moment, plus the device id derived from the activity.
     */
    static final void openHelpPage(MoreInfoClickListener listener, View view, JoinPoint joinPoint) {
        BrironiaPersonInfoActivity activity = listener.activity;
        RobotH5Router.openMoreInfo(activity
                ,UserSession.userId, UserSession.accessToken,
                DeviceIdUtils.getUnionDeviceId(activity));
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("BrironiaPersonInfoActivity.java", MoreInfoClickListener.class);
        helpPageJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrinex.account.activity.mine.brironia.BrironiaPersonInfoActivity$3", "android.view.View", "v", "", "void"), 227);
    }

    // Rethrows any throwable from the aspect call without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
