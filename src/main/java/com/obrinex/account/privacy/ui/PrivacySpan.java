/*
 * Clickable span for the privacy-policy link in AgreementDialog text. Each click is routed through
 * BigDataAspect.aroundClick wrapped in a PrivacyClickClosure, and when the aspect proceeds,
 * handleClick opens the privacy policy URL and logs a click event matching the dialog's current
 * step. The static join-point part is built once in the static initializer, before any click can
 * happen.
 */
package com.obrinex.account.privacy.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.obrinex.aop.aspect.BigDataAspect;
import com.obrinex.bigdata.EventId;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class PrivacySpan extends ClickableSpan{

    /**
     * Built once by initJoinPoints; onClick reads it to make each click's JoinPoint.
     */
    private static JoinPoint.StaticPart clickStaticPart;

    final AgreementDialog outer;

    static {
        initJoinPoints();
    }

    PrivacySpan(AgreementDialog agreementDialog) {
        super();
        this.outer = agreementDialog;
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AgreementDialog.java", PrivacySpan.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.obrinex.account.privacy.ui.AgreementDialog$2", "android.view.View", "widget", "",
                        "void"), 178);
    }

    static final void handleClick(PrivacySpan span, View view, JoinPoint joinPoint) {
        AgreementDialog dialog = span.outer;
        // Reads privacyAgreement.url at click time. privacyText is visible only when
        // privacyAgreement is set.
        dialog.openPrivacyPolicy(dialog.privacyAgreement.url);
        // A step other than First, Second or Last logs no event, but the URL is still opened.
        if (AgreementDialog.DialogStep.First.equals(span.outer.step)) {
            span.outer.trackEvent(EventId.Privacy.UAPP_POP_ONE_PP_CLICK);
        } else if (AgreementDialog.DialogStep.Second.equals(span.outer.step)) {
            span.outer.trackEvent(EventId.Privacy.UAPP_POP_TWO_PP_CLICK);
        } else if (AgreementDialog.DialogStep.Last.equals(span.outer.step)) {
            span.outer.trackEvent(EventId.Privacy.UAPP_POP_THREE_PP_CLICK);
        }
    }

    @Override
    public void onClick(@NonNull View widget) {
        try {
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, widget);
            BigDataAspect aspect = BigDataAspect.getInstance();
            // Order must match the casts in PrivacyClickClosure.run: span, widget, join point.
            Object[] state = {this, widget, joinPoint};
            aspect.aroundClick(new PrivacyClickClosure(state).linkClosureAndJoinPoint(69648), widget);
        } catch (Throwable throwable) {
            // Rethrows any throwable from the aspect unchanged, since onClick cannot declare
            // checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Draws the link text without the underline ClickableSpan adds by default.
        ds.setUnderlineText(false);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
