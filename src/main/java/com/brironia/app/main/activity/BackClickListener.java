/*
 * Finishes the host activity of the held EcoUserPrivacyUrlActivity on click, but only via
 * BigDataAspect: onClick builds an AspectJ join point from the static part prepared at class load,
 * packs listener, view and join point into a UserPrivacyClickClosure, and passes it to
 * aroundClick. The closure's run is the path from onClick to onBackClicked_aroundBody0.
 */
package com.brironia.app.main.activity;

import android.view.View;

import com.obrinex.aop.aspect.BigDataAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class BackClickListener implements View.OnClickListener {
    final EcoUserPrivacyUrlActivity activity;

    BackClickListener(EcoUserPrivacyUrlActivity activity) {
        this.activity = activity;
    }
    private static JoinPoint.StaticPart ajc$tjp_0;

    static {
        // Runs at class load, so ajc$tjp_0 is set before any onClick uses it.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("EcoUserPrivacyUrlActivity.java", BackClickListener.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.brironia.app.main.activity.EcoUserPrivacyUrlActivity$3", "android.view.View", "view", "", "void"), 101);
    }

    static final void onBackClicked_aroundBody0(BackClickListener listener, View view, JoinPoint joinPoint) {
        listener.activity.getHostActivity().finish();
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint;
        try {
            joinPoint = Factory.makeJP(ajc$tjp_0, this, this, view);
            BigDataAspect aspect = BigDataAspect.getInstance();
            Object[] objects = {this, view, joinPoint};
            aspect.aroundClick(new UserPrivacyClickClosure(objects).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable, checked or not, propagates unchanged; the
        // return type only lets callers write throw.
        throw (T) thrown;
    }
}
