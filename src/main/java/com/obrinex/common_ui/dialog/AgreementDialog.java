/*
 * Shows a non-cancelable consent dialog whose body text comes from the translation table, with the
 * user-agreement and privacy-policy passages turned into clickable links. onViewCreated looks up
 * the content view, then applyProtocolLinks strips the bracket tags and attaches the spans,
 * falling back to the plain translated text when the tags are not found. Link taps notify the
 * listener and, unless the fromLauncher argument was set, open a web page through the router.
 * Agree hands control to the listener, while disagree dismisses the dialog and exits the process
 * 200 ms later.
 */
package com.obrinex.common_ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrinex.common_utils.utils.StringUtils;
import com.obrinex.global_common_tools.ui.R;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.route.router.Router;
import com.obrinex.utils.ActivityStack;

import java.util.Map;

import app.log.LogManager;

public class AgreementDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Receives link and button callbacks; when null, agree just dismisses the dialog and link taps
     * only route.
     */
    private AgreementListener listener;
    /**
     * Assigned in onViewCreated and written by applyProtocolLinks, so that method can only run
     * after the view exists.
     */
    TextView contentText;
    /**
     * Read from the fragment arguments in onCreate; when true, link taps only notify the listener
     * and no page is opened.
     */
    private boolean fromLauncher;

    /**
     * Removes the first occurrence of content from tag and returns the rest, or tag unchanged when
     * content is absent; e.g. removeTag("a[x]b", "[x]") gives "ab". The first argument is the text
     * being searched, the second the piece to remove.
     */
    private String removeTag(String tag, String content) {
        int index =  tag.indexOf(content);
        if (index < 0)
            return tag;
        return tag.substring(0, index)+ tag.substring(index+content.length());
    }

    /**
     * Applies clickable spans for the user agreement and privacy policy in the agreement content text.
     *
     * This method parses the "privatePolicy_protocol_content" translation string and
     * replaces [url_protocol] and [url_policy] tags with clickable spans. A second pair
     * of tags is linked as well when present.
     *
     * @return true if the first pair of both tags is found and the spans are set, false otherwise.
     */
    private boolean applyProtocolLinks() {
        String allContent = getLocalizedText("privatePolicy_protocol_content");
        // Line breaks are converted before any index is taken, so the span offsets match the text
        // finally shown.
        allContent = allContent.replaceAll("<br>", "\r\n");
        // Each start index is taken before its opening tag is removed and each end index after, so
        // both are offsets into the stripped text; e.g. "Read [url_protocol]Terms[/url_protocol]
        // now" gives start 5, then "Read Terms[/url_protocol] now" gives end 10, and the final
        // "Read Terms now" links 5..10, which is "Terms".
        int userProtocolStart = allContent.indexOf("[url_protocol]");
        allContent = removeTag(allContent,"[url_protocol]");
        int userProtocolEnd = allContent.indexOf("[/url_protocol]");
        allContent = removeTag(allContent,"[/url_protocol]");
        // Returning false makes onViewCreated show the translated text without links.
        if (userProtocolStart<0||userProtocolEnd<0)
            return false;
        // Policy offsets are taken after the protocol tags are gone, so they also refer to the
        // stripped text.
        int privacyStart = allContent.indexOf("[url_policy]");
        allContent = removeTag(allContent,"[url_policy]");
        int privacyEnd = allContent.indexOf("[/url_policy]");
        allContent = removeTag(allContent,"[/url_policy]");
        if (privacyStart<0||privacyEnd<0)
            return false;
        SpannableString allSpan = new SpannableString(allContent);
        allSpan.setSpan(new ProtocolLinkSpan(),userProtocolStart,userProtocolEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        allSpan.setSpan(new PrivacyLinkSpan(),privacyStart,privacyEnd,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text with the first pair linked is set here, so a string with only one pair is
        // complete at this point.
        contentText.setText(allSpan);

        // A second tag pair is searched in the already stripped text; only when both its protocol
        // and policy tags are found is the text rebuilt with all four spans, otherwise the
        // single-pair text set above stays.
        int secondProtocolStart = allContent.indexOf("[url_protocol]");
        allContent = removeTag(allContent,"[url_protocol]");
        int secondProtocolEnd = allContent.indexOf("[/url_protocol]");
        allContent = removeTag(allContent,"[/url_protocol]");
        if (secondProtocolStart>=0&&secondProtocolEnd>=0) {
            int secondPrivacyStart = allContent.indexOf("[url_policy]");
            allContent = removeTag(allContent,"[url_policy]");
            int secondPrivacyEnd = allContent.indexOf("[/url_policy]");
            allContent = removeTag(allContent,"[/url_policy]");
            if (secondPrivacyStart>=0&&secondPrivacyEnd>=0) {
                SpannableString allSpan2 = new SpannableString(allContent);
                // The first-pair spans are re-applied at their earlier offsets on the new
                // SpannableString, alongside the second pair.
                allSpan2.setSpan(new ProtocolLinkSpan(), userProtocolStart, userProtocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                allSpan2.setSpan(new ProtocolLinkSpan(), secondProtocolStart, secondProtocolEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                allSpan2.setSpan(new PrivacyLinkSpan(), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                allSpan2.setSpan(new PrivacyLinkSpan(), secondPrivacyStart, secondPrivacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(allSpan2);
            }
        }

        // Returns true once the first pair is linked, whether or not a second pair was found.
        return true;
    }

    /**
     * Calls ActivityStack.exitApp and then ends the JVM with System.exit(0); an exception thrown
     * inside the try is logged under the "app" tag instead of propagating.
     */
    public void exitProcess(Context context) {
        try {
            ActivityStack.getInstance().exitApp(context);
            System.exit(0);
        } catch (Exception e) {
            LogManager.error("app", "failed to exit, " + e.toString());
        }
    }

    /**
     * Target of the delayed exit that the disagree button posts.
     */
    private void exitAppLater() {
        exitProcess(getContext());
    }

    /**
     * Callbacks for the links and buttons of the agreement dialog.
     */
    public interface AgreementListener {

        void onUserProtocolClick();

        void onDisagree();

        void onPrivacyClick();

        void onAgreeConfirmed(DialogFragment dialog);
    }

    /**
     * Same as newInstanceWithLauncherFlag(false), so link taps open pages through the router.
     */
    public static AgreementDialog newInstance() {

        return newInstanceWithLauncherFlag(false);
    }

    /**
     * The flag travels in the argument bundle rather than a field, so it is restored with the
     * fragment and read back in onCreate.
     */
    public static AgreementDialog newInstanceWithLauncherFlag(boolean fromLauncher) {
        AgreementDialog frag = new AgreementDialog();
        Bundle args = new Bundle();
        args.putBoolean("fromLauncher", fromLauncher);
        frag.setArguments(args);
        return frag;
    }

    /**
     * Looks up keyName in the LanguageManager translation map, casts the value to String and
     * passes it through StringUtils.formatText; a missing key yields null from the map before
     * formatting.
     */
    public String getLocalizedText(String keyName) {
        Map<?, ?> translations = LanguageManager.getInstance().getTranslations();
        String result = (String) translations.get(keyName);
        result = StringUtils.formatText(result);
        return result;
    }

    /**
     * Opens the user agreement.
     */
    private class ProtocolLinkSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
             // The listener is notified first, then the router opens the user page with TYPE
             // "USER" unless fromLauncher is set.
             if (listener!=null){
                 listener.onUserProtocolClick();
             }
            if(!fromLauncher){
                Router.INSTANCE.build(AgreementDialog.this.getContext(),"app/webViewWithUserPrivacy").withString("TYPE", "USER").navigate();
            }
        }
        /**
         * Draws the link in blue.
         */
        @Override

        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#1579db"));
        }
    }

    /**
     * Opens the privacy policy.
     */
    private class PrivacyLinkSpan extends ClickableSpan {

        @Override
        public void onClick(@NonNull View widget) {
             // Same flow as ProtocolLinkSpan, but with onPrivacyClick and TYPE "PRIVACY".
             if (listener!=null){
                 listener.onPrivacyClick();
             }
            if(!fromLauncher){
                Router.INSTANCE.build(AgreementDialog.this.getContext(),"app/webViewWithUserPrivacy").withString("TYPE", "PRIVACY").navigate();
            }
        }
        /**
         * Draws the link in blue on a white background.
         */
        @Override

        public void updateDrawState(@NonNull TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#1579db"));
            // Also sets the span's background color, which ProtocolLinkSpan leaves unchanged.
            ds.bgColor=Color.parseColor("#ffffff");
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.agreement_agree) {
            // With a listener, closing is left to onAgreeConfirmed, which receives this dialog;
            // without one the dialog dismisses itself.
            if (listener != null) {
                listener.onAgreeConfirmed(this);
            } else {
                dismiss();
            }
        } else if (viewId == R.id.agreement_disagree) {
            if (listener != null) {
                listener.onDisagree();
            }
            // Dismisses first and exits through a main-looper post 200 ms later, so the dismissal
            // is processed before the process ends.
            dismiss();
            new Handler(Looper.getMainLooper()).postDelayed(this::exitAppLater, 200);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, fromLauncher keeps its default of false.
        if (getArguments() != null) {
            fromLauncher = getArguments().getBoolean("fromLauncher");
        }
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_No_Frame);
        // Not cancelable, so back presses and outside taps cannot close the dialog; only the two
        // buttons can.
        setCancelable(false);
    }

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_agreement_old, null);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView confirmView = view.findViewById(R.id.agreement_agree);
        TextView cancelView = view.findViewById(R.id.agreement_disagree);
        contentText = view.findViewById(R.id.agreement_content);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the links would
        // be drawn but would not respond.
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
        // When the tags are not found, the translated string is shown without links.
        if (!applyProtocolLinks()) {
            contentText.setText(getLocalizedText("privatePolicy_protocol_content"));
        }
        confirmView.setText(getLocalizedText("privatePolicy_update_confirm_accept"));
        cancelView.setText(getLocalizedText("privatePolicy_update_confirm_refuse"));

        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * Has to be set before the user taps; the dialog has no default listener.
     */
    public void setListener(AgreementListener listener) {
        this.listener = listener;
    }
}
