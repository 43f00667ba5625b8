/*
 * Shows a non-cancelable agreement dialog that walks the user through steps until they consent or
 * the app exits. onCreate sorts the "data" argument into privacy and user agreements, onCreateView
 * inflates the layout, and onActivityCreated binds views, picks which agreement links show and
 * enters the First step. Each button or link tap builds a join point, wraps its state in an action
 * class and passes it to AspectManager.aroundClick, and that action's run calls a static handle
 * method here. Agree goes to confirm and AgreementCallback; refusing leads to the Last step, whose
 * disagree button exits the app after a delay.
 */
package com.obrinex.account.privacy.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrinex.account.AccountResources;
import com.obrinex.account.privacy.PrivacyCallback;
import com.obrinex.aop.aspect.AspectManager;
import com.obrinex.bigdata.EventId;
import com.obrinex.econetwork.bean.AgreementResponse;
import com.obrinex.route.router.Router;
import com.obrinex.utils.ActivityStack;
import com.obrinex.utils.StringUtils;
import language.LanguageHelper;
import analytics.Analytics;
import analytics.EventTracker;
import app.config3.UserSession;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AgreementDialog extends DialogFragment {
    /**
     * One join point description per click path, filled by the static initializer before any
     * instance exists, so they are set by the time a click arrives.
     */
    private static JoinPoint.StaticPart threeExitStaticPart;
    private static JoinPoint.StaticPart secondRefuseStaticPart;
    private static JoinPoint.StaticPart firstAgreeStaticPart;
    private static JoinPoint.StaticPart firstRefuseStaticPart;

    /**
     * Set by onCreate from the "data" argument; either one stays null when that agreement was not
     * passed.
     */
    protected AgreementResponse privacyAgreement;
    protected AgreementResponse userAgreement;
    /**
     * Found in onActivityCreated and null before it, so showStep and the link setters must not run
     * earlier.
     */
    protected TextView disagreeButton;
    protected TextView agreeButton;
    protected TextView privacyText;
    protected TextView protocolText;
    protected TextView titleText;
    protected TextView contentText;

    /**
     * Receives the confirm; when it is null, confirm only sends the analytics event.
     */
    protected AgreementCallback callback;
    /**
     * Not called in this class, only handed on to the callback in confirm.
     */
    protected PrivacyCallback listener;
    /**
     * Chosen in onActivityCreated from which agreements are non-null; defaults to Both.
     */
    protected DisplayMode displayMode = DisplayMode.Both;

    static {
        initStaticParts();
    }

    /**
     * Which agreement links are visible under the dialog text.
     */
    enum DisplayMode {
        Both, Privacy, Protocol
    }

    /**
     * Dialog steps; the current one is kept in step and picks which analytics event each show or
     * click sends.
     */
    enum DialogStep {
        First, Second, Last
    }

    /**
     * Starts at First and is changed only by showStep; confirm and both link spans read it to
     * choose step-specific events.
     */
    protected DialogStep step = DialogStep.First;

    // Join point descriptions used when routing the button clicks through the click aspect
    private static void initStaticParts() {
        // Each static part below pairs with one action class: firstRefuse with FirstRefuseAction,
        // firstAgree with FirstConfirmAction, secondRefuse with SecondRefuseAction, threeExit with
        // ThreeExitAction.
        Factory factory = new Factory("AgreementDialog.java", AgreementDialog.class);
        threeExitStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$stateChanged$3", "com.obrinex.account.privacy.ui.AgreementDialog",
                        "android.view.View", "view", "", "void"), 291);
        secondRefuseStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$stateChanged$2", "com.obrinex.account.privacy.ui.AgreementDialog",
                        "android.view.View", "view", "", "void"), 279);
        firstAgreeStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onActivityCreated$1", "com.obrinex.account.privacy.ui.AgreementDialog",
                        "android.view.View", "view", "", "void"), 133);
        firstRefuseStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1002", "lambda$onActivityCreated$0", "com.obrinex.account.privacy.ui.AgreementDialog",
                        "android.view.View", "view", "", "void"), 127);
    }

    /**
     * Must be set before the user taps agree, or the confirm only reaches analytics.
     */
    public void setCallback(AgreementCallback callback) {
        this.callback = callback;
    }

    public void setListener(PrivacyCallback listener) {
        this.listener = listener;
    }

    // The localized text marks the start of the link part with [url]
    protected void setLinkText(TextView textView, String text, ClickableSpan clickableSpan) {
        // Null or empty text leaves the TextView as laid out.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // split takes a regex, hence the escaped brackets; "Read our [url]Privacy Policy" gives
        // "Read our " and "Privacy Policy", and anything after a second marker is not used.
        String[] sections = text.split("\\[url\\]");
        // Text without the marker, or ending with it, gives a single section because split drops
        // trailing empty strings, so nothing is set.
        if (sections == null || sections.length < 2) {
            return;
        }
        // A marker at the very start gives an empty first section, and the whole text after it
        // becomes the link.
        if (TextUtils.isEmpty(sections[0])) {
            setLeadingLink(textView, sections[0], sections[1], clickableSpan);
        } else {
            setColoredLink(textView, sections[0], sections[1], clickableSpan);
        }
    }

    /**
     * Both parts must be non-empty; the link runs from where linkText starts to the end. With
     * prefix "Read our " and link "Privacy Policy" the span covers 9 to 23.
     */
    protected void setColoredLink(TextView textView, String prefix, String linkText, ClickableSpan clickableSpan) {
        if (textView == null || TextUtils.isEmpty(prefix) || TextUtils.isEmpty(linkText)) {
            return;
        }
        String text = prefix + linkText;
        textView.setText(StringUtils.createClickableText(text, text.indexOf(linkText), text.length(),
                getResources().getColor(AccountResources.color.color_e40046), true, clickableSpan));
    }

    /**
     * The link starts at 0 and ends at the prefix length, or covers the whole text when the prefix
     * is empty. setLinkText only calls this with an empty prefix, so "[url]Terms" links 0 to 5.
     */
    protected void setLeadingLink(TextView textView, String prefix, String linkText, ClickableSpan clickableSpan) {
        if (textView == null || TextUtils.isEmpty(linkText)) {
            return;
        }
        String text = prefix + linkText;
        int index = prefix.length();
        if (index == 0) {
            index = text.length();
        }
        textView.setText(StringUtils.createClickableText(text, 0, index,
                getResources().getColor(AccountResources.color.color_e40046), true, clickableSpan));
    }

    /**
     * Stores the step first so later clicks see it, sends that step's show event, then fills the
     * texts. The title is hidden in every step; only Second and Last rebind the disagree button,
     * while agree keeps its First listener and confirm tells the steps apart through step.
     */
    protected void showStep(DialogStep step) {
        this.step = step;
        if (DialogStep.First.equals(step)) {
            trackEvent(EventId.Privacy.UAPP_POP_ONE_SHOW);
            titleText.setVisibility(View.GONE);
            titleText.setText(LanguageHelper.getText("lang_200429_150129_d0HX"));
            // The First step's body joins four localized paragraphs with a blank line between
            // each.
            String content = LanguageHelper.getText("lang_200429_150129_d0HX") + "\n\n" +
                    LanguageHelper.getText("lang_200429_150129_E34k") + "\n\n" +
                    LanguageHelper.getText("lang_200429_150129_aG8G") + "\n\n" +
                    LanguageHelper.getText("lang_200429_150131_I9IM");
            contentText.setText(content);
            agreeButton.setText(LanguageHelper.getText("privatePolicy_update_confirm_accept"));
            disagreeButton.setText(LanguageHelper.getText("robot_share_reject_btn"));
        } else if (DialogStep.Second.equals(step)) {
            trackEvent(EventId.Privacy.UAPP_POP_TWO_SHOW);
            titleText.setVisibility(View.GONE);
            titleText.setText(LanguageHelper.getText("lang_200429_150130_15fS"));
            contentText.setText(LanguageHelper.getText("lang_200429_150130_6eMU"));
            agreeButton.setText(LanguageHelper.getText("lang_200429_150130_8k20"));
            disagreeButton.setText(LanguageHelper.getText("lang_200429_150130_8e5N"));
            // Replaces the First-step disagree listener, so a refusal here leads to
            // handleSecondRefuse.
            disagreeButton.setOnClickListener((view) -> onSecondDisagreeClicked(view));
        } else if (DialogStep.Last.equals(step)) {
            trackEvent(EventId.Privacy.UAPP_POP_THREE_SHOW);
            titleText.setVisibility(View.GONE);
            // Last sets no title text, so the title keeps the previous step's text, still hidden.
            contentText.setText(LanguageHelper.getText("lang_200429_150130_VWRd"));
            disagreeButton.setText(LanguageHelper.getText("lang_200429_150130_PwTH"));
            agreeButton.setText(LanguageHelper.getText("privatePolicy_update_confirm_accept"));
            // From here on, disagree leads to the delayed app exit instead of another step.
            disagreeButton.setOnClickListener(this::onThreeExitClicked);
        }
    }

    /**
     * Called from PrivacyPolicySpan with privacyAgreement's URL, which the web view screen
     * receives under the "url" key.
     */
    protected void openPrivacyPolicy(String url) {
        Router.INSTANCE.build(getContext(), "app/webViewWithJsBridge")
                .withString("url", url)
                .navigate();
    }

    /**
     * Same route as openPrivacyPolicy; called from UserAgreementSpan with userAgreement's URL.
     */
    protected void openUserAgreement(String url) {
        Router.INSTANCE.build(getContext(), "app/webViewWithJsBridge")
                .withString("url", url)
                .navigate();
    }

    /**
     * Hands this dialog and the listener to the callback before sending the confirm event for the
     * current step; confirm itself does not dismiss the dialog. Reached from handleFirstConfirm in
     * every step.
     */
    protected void confirm(Context context) {
        if (callback != null) {
            callback.onConfirm(context, privacyAgreement, userAgreement, this, listener);
        }
        if (DialogStep.First.equals(step)) {
            trackEvent(EventId.Privacy.UAPP_POP_ONE_CONFIRM);
        } else if (DialogStep.Second.equals(step)) {
            trackEvent(EventId.Privacy.UAPP_POP_TWO_CONFIRM);
        } else if (DialogStep.Last.equals(step)) {
            trackEvent(EventId.Privacy.UAPP_POP_THREE_CONFIRM);
        }
    }

    /**
     * Uses the enum constant's name as the event id, so UAPP_POP_ONE_SHOW is sent as
     * "UAPP_POP_ONE_SHOW".
     */
    protected void trackEvent(EventId.Privacy event) {
        EventTracker.with(getContext()).event(event.name()).send();
    }

    // Each click handler runs through the click aspect, which then calls the matching static handler
    private void onFirstDisagreeClicked(View view) {
        // The state holds dialog, view and join point in the order FirstRefuseAction.run casts
        // them back; changing one side means changing the other.
        try {
            JoinPoint joinPoint = Factory.makeJP(firstRefuseStaticPart, this, this, view);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspect.aroundClick(new FirstRefuseAction(state).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            // Rethrows whatever aroundClick throws, checked or not, without wrapping it.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Skips Second and goes straight to Last; showStep sends the three-show event before this
     * one-refuse event, which also carries the user id.
     */
    static final void handleFirstRefuse(AgreementDialog dialog, View view, JoinPoint joinPoint) {
        dialog.showStep(DialogStep.Last);
        EventTracker.with(dialog.getContext()).event(EventId.Privacy.UAPP_POP_ONE_REFUSE.name())
                .put("uid", UserSession.userId).send();
    }

    private void onFirstAgreeClicked(View view) {
        // Same packing as onFirstDisagreeClicked, read back by FirstConfirmAction.run.
        try {
            JoinPoint joinPoint = Factory.makeJP(firstAgreeStaticPart, this, this, view);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspect.aroundClick(new FirstConfirmAction(state).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reached from the agree button in every step, since showStep does not rebind it.
     */
    static final void handleFirstConfirm(AgreementDialog dialog, View view, JoinPoint joinPoint) {
        dialog.confirm(dialog.getContext());
    }

    private void onSecondDisagreeClicked(View view) {
        // Bound only once showStep enters Second; the state is read back by
        // SecondRefuseAction.run.
        try {
            JoinPoint joinPoint = Factory.makeJP(secondRefuseStaticPart, this, this, view);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspect.aroundClick(new SecondRefuseAction(state).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Sends the two-refuse event before showStep sends the three-show event.
     */
    static final void handleSecondRefuse(AgreementDialog dialog, View view, JoinPoint joinPoint) {
        dialog.trackEvent(EventId.Privacy.UAPP_POP_TWO_REFUSE);
        dialog.showStep(DialogStep.Last);
    }

    protected boolean dismissed = false;

    private void onThreeExitClicked(View view) {
        // Bound once showStep enters Last; the state is read back by ThreeExitAction.run.
        try {
            JoinPoint joinPoint = Factory.makeJP(threeExitStaticPart, this, this, view);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] state = {this, view, joinPoint};
            aspect.aroundClick(new ThreeExitAction(state).linkClosureAndJoinPoint(69648), view);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Tracks the exit and flushes analytics, then posts ExitAppRunnable 1500 ms later on the
     * looper of the thread handling the click.
     */
    static final void handleThreeExit(AgreementDialog dialog, View view, JoinPoint joinPoint) {
        dialog.trackEvent(EventId.Privacy.UAPP_POP_THREE_EXIT);
        Analytics.getInstance().flush();
        new Handler().postDelayed(new ExitAppRunnable(dialog), 1500);
    }

    /**
     * True when any element equals s; false for a null array or a null or empty s. Null elements
     * are handled because equals is called on s.
     */
    protected boolean contains(String[] array, String s) {
        if (array == null || TextUtils.isEmpty(s)) {
            return false;
        }
        for (String item : array) {
            if (s.equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Run by ExitAppRunnable once the delay from handleThreeExit ends.
     */
    protected void exitApp() {
        ActivityStack.getInstance().exitApp(getContext());
    }

    /**
     * Runs after onCreateView, so getView() returns the inflated dialog_agreement layout. Views
     * are found first, then listeners, link visibility and step, with the link texts last.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        disagreeButton = getView().findViewById(AccountResources.id.agreementDisagree);
        agreeButton = getView().findViewById(AccountResources.id.agreementAgree);
        privacyText = getView().findViewById(AccountResources.id.tvPrivacy);
        protocolText = getView().findViewById(AccountResources.id.tvProtocol);
        titleText = getView().findViewById(AccountResources.id.agreementTitle);
        contentText = getView().findViewById(AccountResources.id.agreementContent);
        // LinkMovementMethod lets taps reach the ClickableSpans, and the transparent highlight
        // hides the tap background.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        protocolText.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // First-step listeners; later steps swap only the disagree one.
        disagreeButton.setOnClickListener(this::onFirstDisagreeClicked);
        agreeButton.setOnClickListener(this::onFirstAgreeClicked);
        // Both agreements show both links, a privacy agreement alone shows only the privacy link,
        // and anything else, including neither, shows only the user agreement link.
        if (privacyAgreement != null && userAgreement != null) {
            displayMode = DisplayMode.Both;
            privacyText.setVisibility(View.VISIBLE);
            protocolText.setVisibility(View.VISIBLE);
        } else if (privacyAgreement != null) {
            displayMode = DisplayMode.Privacy;
            privacyText.setVisibility(View.VISIBLE);
            protocolText.setVisibility(View.GONE);
        } else {
            displayMode = DisplayMode.Protocol;
            privacyText.setVisibility(View.GONE);
            protocolText.setVisibility(View.VISIBLE);
        }
        // Must follow the findViewById calls, since showStep writes to these views.
        showStep(DialogStep.First);
        // Link texts are set for both TextViews even when one is hidden.
        String protocol = LanguageHelper.getText("lang_210802_140644_Dq7e");
        setLinkText(protocolText, protocol, new UserAgreementSpan(this));
        String privacy = LanguageHelper.getText("lang_210802_140644_79P6");
        setLinkText(privacyText, privacy, new PrivacyPolicySpan(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, com.obrinex.global_common_tools.ui.R.style.Theme_No_Frame);
        // Back press and outside taps do not close the dialog, so the user has to pick a button.
        setCancelable(false);
        // Without a "data" entry in the arguments, data is null and size() throws a
        // NullPointerException.
        ArrayList<AgreementResponse> data = (ArrayList<AgreementResponse>) getArguments().getSerializable("data");
        if (data.size() > 1) {
            if ("USER".equals(data.get(0).type)) {
                privacyAgreement = data.get(1);
                userAgreement = data.get(0);
            } else {
                privacyAgreement = data.get(0);
                userAgreement = data.get(1);
            }
        } else if (data.size() == 1) {
            if ("USER".equals(data.get(0).type)) {
                userAgreement = data.get(0);
            } else {
                privacyAgreement = data.get(0);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requests the no-title feature on the dialog window before the layout is inflated into
        // it.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        return inflater.inflate(AccountResources.layout.dialog_agreement, container, false);
    }

    /**
     * The generic cast lets a checked Throwable leave methods that don't declare it; the
     * RuntimeException return type only lets callers write throw so their flow ends there.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // The woven click pieces call these bodies by these names.
    static void handleAgree(AgreementDialog target, View v, JoinPoint joinPoint) { handleFirstConfirm(target, v, joinPoint); }
    /**
     * Forwards to handleThreeExit, the same way handleAgree forwards to handleFirstConfirm.
     */
    static void handleExit(AgreementDialog target, View v, JoinPoint joinPoint) { handleThreeExit(target, v, joinPoint); }
    /**
     * No alias exists for handleFirstRefuse; FirstRefuseAction calls it directly.
     */
    static void handleRefuseSecond(AgreementDialog target, View v, JoinPoint joinPoint) { handleSecondRefuse(target, v, joinPoint); }
}
