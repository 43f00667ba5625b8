/*
 * Shows a frameless, non-cancelable DialogFragment with a title, a content text and up to three
 * buttons. Setters fill text and listener fields, onCreate restores the texts after recreation,
 * onCreateView inflates the layout, and onViewCreated pushes the fields into the views.
 * onSaveInstanceState writes the texts under the same keys onCreate reads.
 */
package com.obrinex.common_ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrinex.global_common_tools.ui.R;

/**
 * Every setter only stores values, which are applied once in onViewCreated. Call them before the
 * view is created, because later calls do not update visible views. The texts are kept in the saved
 * state; the listeners are not, so a recreated dialog's buttons only close it.
 */
public class RateAppDialog extends DialogFragment {

    private TextView titleView, contentView, positiveView, negativeView, cancelView;
    private String titleText, contentText, positiveText, negativeText, cancelText;
    private View.OnClickListener positiveListener, negativeListener, cancelListener;

    public static RateAppDialog newInstance() {

        // No arguments bundle is passed, so the dialog is configured only through the setters.
        return new RateAppDialog();
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        cancelText = text;
        cancelListener = listener;
    }

    public void setContent(String content) {
        contentText = content;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated dialog takes back its texts. The caller's listeners went with the old screen.
        if (savedInstanceState != null) {
            titleText = savedInstanceState.getString("titleText");
            contentText = savedInstanceState.getString("contentText");
            positiveText = savedInstanceState.getString("positiveText");
            negativeText = savedInstanceState.getString("negativeText");
            cancelText = savedInstanceState.getString("cancelText");
            positiveListener = negativeListener = cancelListener = v -> dismiss();
        }
        // setStyle has to run before the dialog is built, which is why it sits in onCreate;
        // setCancelable(false) stops back presses and outside taps from closing it.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_No_Frame);
        setCancelable(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in onCreate; listeners cannot be put into a Bundle, so only
        // texts are saved.
        outState.putString("titleText", titleText);
        outState.putString("contentText", contentText);
        outState.putString("positiveText", positiveText);
        outState.putString("negativeText", negativeText);
        outState.putString("cancelText", cancelText);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the window's content is added, which is
        // why it happens before inflation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_rate_app, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.dialog_title);
        contentView = view.findViewById(R.id.dialog_content);
        positiveView = view.findViewById(R.id.positive);
        negativeView = view.findViewById(R.id.negative);
        cancelView = view.findViewById(R.id.cancel);

        // Content is set without an emptiness check, so null content leaves the view empty rather
        // than hidden.
        contentView.setText(contentText);

        // A title or button with empty text is not touched, so it keeps the visibility and text
        // the layout gives it.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            positiveView.setVisibility(View.VISIBLE);
            positiveView.setText(positiveText);
            // A null listener leaves the button without a click action.
            positiveView.setOnClickListener(positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeView.setVisibility(View.VISIBLE);
            negativeView.setText(negativeText);
            negativeView.setOnClickListener(negativeListener);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setVisibility(View.VISIBLE);
            cancelView.setText(cancelText);
            cancelView.setOnClickListener(cancelListener);
        }
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setTitle(String title) {
        titleText = title;
    }
}
