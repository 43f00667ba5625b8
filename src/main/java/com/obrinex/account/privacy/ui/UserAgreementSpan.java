/*
 * Clickable span for the user agreement link in AgreementDialog's protocol text. A tap goes to
 * onClick, which builds a join point and passes a UserAgreementClickAction to
 * AspectManager.aroundClick; that action calls handleClick, which opens userAgreement's URL and
 * sends the agreement-click event for the dialog's current step. The span holds its dialog to
 * reach the agreement, the step and the tracking method.
 */
package com.obrinex.account.privacy.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.bigdata.EventId;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class UserAgreementSpan extends ClickableSpan {
    /**
     * Built once by the static initializer and shared by every instance; it describes onClick with
     * a View named widget and a void result.
     */
    private static JoinPoint.StaticPart onClickStaticPart;

    final AgreementDialog dialog;

    static {
        initStaticPart();
    }

    UserAgreementSpan(AgreementDialog dialog) {
        this.dialog = dialog;
    }

    private static void initStaticPart() {
        Factory factory = new Factory("AgreementDialog.java", UserAgreementSpan.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrinex.account.privacy.ui.AgreementDialog$1",
                        "android.view.View", "widget", "", "void"), 157);
    }

    /**
     * Opens the URL before sending the event, and picks among the one, two and three UA_CLICK
     * events by the dialog's current step. It reads userAgreement, which onCreate fills only when
     * an entry of type "USER" was passed.
     */
    static final void handleClick(UserAgreementSpan span, View view, JoinPoint joinPoint) {
        AgreementDialog dialog = span.dialog;
        dialog.openUserAgreement(dialog.userAgreement.url);
        if (AgreementDialog.DialogStep.First.equals(dialog.step)) {
            dialog.trackEvent(EventId.Privacy.UAPP_POP_ONE_UA_CLICK);
        } else if (AgreementDialog.DialogStep.Second.equals(dialog.step)) {
            dialog.trackEvent(EventId.Privacy.UAPP_POP_TWO_UA_CLICK);
        } else if (AgreementDialog.DialogStep.Last.equals(dialog.step)) {
            dialog.trackEvent(EventId.Privacy.UAPP_POP_THREE_UA_CLICK);
        }
    }

    // The click runs through the click aspect, which then calls handleClick
    @Override
    public void onClick(@NonNull View widget) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, widget);
            AspectManager aspect = AspectManager.aspectOf();
            // The order span, widget, join point must match the casts in
            // UserAgreementClickAction.run.
            Object[] state = {this, widget, joinPoint};
            aspect.aroundClick(new UserAgreementClickAction(state).linkClosureAndJoinPoint(69648), widget);
        } catch (Throwable throwable) {
            // Rethrows whatever aroundClick throws without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Does not call super, so the span itself applies neither the default link color nor an
        // underline.
        ds.setUnderlineText(false);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
