/*
 * Shows a non-cancelable dialog inflated from dialog_ios_vertical, with a content text and up to
 * three buttons. Callers set the content and the button texts and listeners before showing, and
 * onViewCreated copies them into the views, making a button visible only when its text is
 * non-empty. The listeners receive the raw clicks and this class never dismisses on its own, so a
 * listener that should close the dialog has to call dismiss.
 */
package com.obrinex.common_ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.obrinex.global_common_tools.ui.R;

public class IosStyleVerticalDialog extends DialogFragment {
    /**
     * Passed straight to setOnClickListener; a null listener paired with non-empty text gives a
     * visible button that does nothing when tapped.
     */
    private View.OnClickListener positiveListener,negativeListener,customListener;

    private String positiveText,negativeText,customText,content;

    private TextView contentView;
    private TextView positiveButton,negativeButton,customButton;

    public static IosStyleVerticalDialog newInstance() {
        return new IosStyleVerticalDialog();
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomButton(String text, View.OnClickListener listener) {
        this.customText = text;
        this.customListener = listener;
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_No_Frame);
        // Not cancelable, so only the button listeners can end the dialog.
        setCancelable(false);
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_ios_vertical,container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentView = view.findViewById(R.id.dialog_content);
        customButton = view.findViewById(R.id.custom);
        positiveButton = view.findViewById(R.id.positive);
        negativeButton = view.findViewById(R.id.negative);
        contentView.setText(content);
        // A button whose text is null or empty keeps the visibility the layout gives it and gets
        // no listener.
        if (!TextUtils.isEmpty(customText)) {
            customButton.setVisibility(View.VISIBLE);
            customButton.setText(customText);
            customButton.setOnClickListener(customListener);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(positiveListener);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(negativeListener);
        }
    }
}
