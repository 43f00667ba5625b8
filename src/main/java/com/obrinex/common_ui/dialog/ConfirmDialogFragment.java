/*
 * Builds its whole view in onCreateDialog from the fields the setters fill. That view has a title,
 * an optional content view placed in a container, and two bold text buttons whose taps call the
 * stored ButtonListener. The negative button always closes the dialog. The positive one closes it
 * only when dismissOnPositive is true; the default-colour positive setter leaves that false, so
 * its listener has to close the dialog itself. The window is sized to the screen minus fixed
 * margins on each side.
 */
package com.obrinex.common_ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obrinex.global_common_tools.ui.R;

/**
 * Dialog with a title, a caller-supplied content view and two text buttons. All setters must run
 * before showing, because their values are read only in onCreateDialog. The texts, colours and
 * dismissOnPositive are kept in the saved state; the content view and listeners are not, so a
 * recreated dialog shows no content.
 */
public class ConfirmDialogFragment extends DialogFragment {
    private String title, positiveText, negativeText;
    private int titleColor, positiveColor, negativeColor;
    private View contentView;
    private boolean dismissOnPositive;
    private ButtonListener positiveListener, negativeListener;

    /**
     * Reads the current screen size through the activity's WindowManager; if that service is
     * unavailable, the returned DisplayMetrics is left unfilled. getActivity() must be non-null
     * here, which holds inside onCreateDialog.
     */
    private DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm;
    }

    /**
     * The listener runs before dismiss, so the callback still sees the dialog showing; with no
     * listener the tap just closes it.
     */
    private void onNegativeClick(View v) {
        if (negativeListener != null) {
            negativeListener.onClick();
        }
        dismiss();
    }

    /**
     * Without dismissOnPositive the dialog stays open after the callback until it is dismissed
     * elsewhere or by the negative button.
     */
    private void onPositiveClick(View v) {
        if (positiveListener != null) {
            positiveListener.onClick();
        }
        if (dismissOnPositive) {
            dismiss();
        }
    }

    public void setContent(View contentView) {
        this.contentView = contentView;
        // Installing this client replaces any WebViewClient the caller had set on the view before
        // passing it in.
        if (contentView instanceof WebView) {
            ((WebView) contentView).setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // Links are not followed inside the dialog
                    return true;
                }

            });
        }
    }

    public void setNegativeButton(String negativeText,
                                  int color,
                                  ButtonListener listener) {
        this.negativeText = negativeText;
        this.negativeColor = color;
        this.negativeListener = listener;
    }

    /**
     * Same as setNegativeButton, with a fixed default colour.
     */
    public void setNegativeButtonDefaultColor(String negativeText, ButtonListener negativeListener) {
        setNegativeButton(negativeText, Color.parseColor("#ffa5a8aa"), negativeListener);
    }

    public void setPositiveButton(String positiveText,
                                  int color,
                                  ButtonListener listener,
                                  boolean dismissOnPositive) {
        this.positiveText = positiveText;
        this.positiveColor = color;
        this.positiveListener = listener;
        this.dismissOnPositive = dismissOnPositive;
    }

    /**
     * Passes false for dismissOnPositive, so a tap on the positive button runs the listener but
     * leaves the dialog open.
     */
    public void setPositiveButtonDefaultColor(String positiveText, ButtonListener positiveListener) {
        setPositiveButton(positiveText,
                Color.parseColor("#ff0057b2"),
                positiveListener,
                false);
    }

    public void setTitle(String title) {
        setTitleAndColor(title, Color.parseColor("#ff253746"));
    }

    public void setTitleAndColor(String title, int color) {
        this.title = title;
        this.titleColor = color;
    }

    /**
     * Uses the activity's framework FragmentManager, matching the android.app DialogFragment base
     * class.
     */
    public void show2(Activity act) {
        show(act.getFragmentManager(), "");
    }

    public interface ButtonListener {
        void onClick();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null only when the fragment is being recreated, and the keys must match those
        // written in onSaveInstanceState. Listeners are not restored, so afterwards the negative
        // button closes with no callback, and the positive one does nothing unless
        // dismissOnPositive was saved as true.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            positiveText = savedInstanceState.getString("positiveText");
            negativeText = savedInstanceState.getString("negativeText");
            titleColor = savedInstanceState.getInt("titleColor");
            positiveColor = savedInstanceState.getInt("positiveColor");
            negativeColor = savedInstanceState.getInt("negativeColor");
            dismissOnPositive = savedInstanceState.getBoolean("dismissOnPositive");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("positiveText", positiveText);
        outState.putString("negativeText", negativeText);
        outState.putInt("titleColor", titleColor);
        outState.putInt("positiveColor", positiveColor);
        outState.putInt("negativeColor", negativeColor);
        outState.putBoolean("dismissOnPositive", dismissOnPositive);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The no-title feature has to be requested before setContentView below, or the window
        // throws; the layout's own tv_title stands in for the system title.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's layout attributes are not applied; the final size
        // comes from window.setLayout further down.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_view, null);
        FrameLayout contentContainer = dialogView.findViewById(R.id.fl_content_container);
        // contentView must not already have a parent, or addView throws. The same view can only be
        // attached to one dialog at a time. A recreated dialog has none.
        if (contentView != null) {
            contentContainer.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        tvTitle.setTextColor(titleColor);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // The dimension is already in pixels, so the size is set in px to avoid a second density
        // scaling.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x52));
        TextView tvNegative = dialogView.findViewById(R.id.tv_negative);
        tvNegative.setText(negativeText);
        tvNegative.setTypeface(Typeface.DEFAULT_BOLD);
        tvNegative.setTextColor(negativeColor);
        tvNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x46));
        // The method references read the listener fields when tapped, not when the dialog is
        // built.
        tvNegative.setOnClickListener(this::onNegativeClick);
        TextView tvPositive = dialogView.findViewById(R.id.tv_positive);
        tvPositive.setText(positiveText);
        tvPositive.setTypeface(Typeface.DEFAULT_BOLD);
        tvPositive.setTextColor(positiveColor);
        tvPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x46));
        tvPositive.setOnClickListener(this::onPositiveClick);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        if (window != null) {
            // Replaces the default window background with the library's dialog drawable.
            window.setBackgroundDrawableResource(R.drawable.view_dialog_bg);
            DisplayMetrics dm = getDisplayMetrics();
            int windowWidth = dm.widthPixels;
            int windowHeight = dm.heightPixels;
            int topMargin = getResources().getDimensionPixelOffset(R.dimen.y159);
            int leftMargin = getResources().getDimensionPixelOffset(R.dimen.x60);

            // Subtracts a margin on both sides of each axis. For example, a 1080×1920 screen with
            // x60 at 60 px and y159 at 159 px gives a 960×1602 window.
            window.setLayout(windowWidth - 2 * leftMargin, windowHeight - 2 * topMargin);
        }
        return dialog;
    }
}
