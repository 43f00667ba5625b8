/*
 * Routes a click through BigDataAspect's aroundClick advice: onClick builds a join point from the
 * shared static descriptor, packs it with the listener and view into a ClickAdviceRunner, and
 * hands that closure to the advice. If the advice runs the closure, it calls dispatchOnClick,
 * which calls RobotH5Router.openMoreInfo with the stored activity, AppConfig's user id and token,
 * and the activity's process name.
 */
package com.obrinex.account.activity.mine.brironia;

import android.view.View;

import com.obrinex.aop.aspect.BigDataAspect;
import com.obrinex.configuration.AppConfig;
import com.obrinex.utils.ProcessUtils;
import com.elnolor.h5_bridge.util.RobotH5Router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackButtonClickListener implements View.OnClickListener{
    private static  JoinPoint.StaticPart clickPointcut;

    static {
        Factory factory = new Factory("BrironiaPersonInfoActivity.java", BackButtonClickListener.class);
        // Built once when the class loads and reused for every click, so each join point shares
        // this method signature.
        clickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.obrinex.account.activity.mine.brironia.BrironiaPersonInfoActivity$3", "android.view.View", "v", "", "void"), 227);
    }

    final BrironiaPersonInfoActivity activity;

    BackButtonClickListener(BrironiaPersonInfoActivity brironiaPersonInfoActivity) {
        this.activity = brironiaPersonInfoActivity;
    }

    // The click is routed through the click aspect, which runs the handler via the closure.
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPointcut, this, this, v);
            BigDataAspect aspect = BigDataAspect.getInstance();
            // The order must match the casts in ClickAdviceRunner.run: index 0 is the listener, 1
            // the view, 2 the join point.
            Object[] state = {this, v, joinPoint};
            aspect.aroundClick(new ClickAdviceRunner(state).linkClosureAndJoinPoint(69648), v);
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the caught throwable unwrapped, checked or not, and never
            // returns, so this outer throw is never reached.
            throw sneakyThrow(throwable);
        }
    }

    static final void dispatchOnClick(BackButtonClickListener listener, View view, JoinPoint joinPoint) {
        RobotH5Router.openMoreInfo(listener.activity, AppConfig.userId, AppConfig.token, ProcessUtils.getProcessName(listener.activity));
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
