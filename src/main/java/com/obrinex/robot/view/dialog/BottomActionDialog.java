/*
 * Shows a full-width sheet at the bottom of the screen with three text actions whose labels are
 * MultiLangBuilder keys. newInstance stores the keys in the arguments. initData uses the views
 * found in initViews, resolves the labels and then binds the clicks. Each action reports a
 * tracking event and dismisses the dialog; the first two then forward the click to their own
 * listener, and the third only closes. onStart positions the window every time the fragment
 * starts.
 */
package com.obrinex.robot.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.BaseDialogFragment;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

/**
 * 显示在底部的弹框
 */
public class BottomActionDialog extends BaseDialogFragment {
    /**
     * Bundle keys shared by the arguments and the saved state.
     */
    private static final String ARG_ITEM_FIRST = "ARG_ITEM_FIRST";
    private static final String ARG_ITEM_SECOND = "ARG_ITEM_SECOND";
    private static final String ARG_ITEM_THIRD = "ARG_ITEM_THIRD";

    private TextView goChargeText;
    private TextView stopCleanText;
    private TextView cancelText;
    /**
     * Label keys, not display text; each is passed through MultiLangBuilder before it is shown.
     */
    private String firstItem;
    private String secondItem;
    private String thirdItem;

    private View.OnClickListener chargeListener;
    private View.OnClickListener stopListener;

    public static BottomActionDialog newInstance(String firstMsg, String secondMsg, String thirdMsg) {
        BottomActionDialog bottomActionDialog = new BottomActionDialog();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ITEM_FIRST, firstMsg);
        bundle.putString(ARG_ITEM_SECOND, secondMsg);
        bundle.putString(ARG_ITEM_THIRD, thirdMsg);
        bottomActionDialog.setArguments(bundle);
        return bottomActionDialog;
    }

    /**
     * In each handler the event is reported and the dialog dismissed before the listener runs. A
     * listener that opens another screen therefore does so while this one is closing, and a
     * listener that was never set is skipped.
     */
    private void bindClicks() {
        goChargeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDataReporter.getInstance().trackEvent("ROBOT_BROADCAST_RECHARGE_CHOICE");
                dismiss();
                if (chargeListener != null) {
                    chargeListener.onClick(v);
                }
            }
        });

        stopCleanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDataReporter.getInstance().trackEvent("ROBOT_BROADCAST_CLEAN_STOP");
                dismiss();
                if (stopListener != null) {
                    stopListener.onClick(v);
                }
            }
        });

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigDataReporter.getInstance().trackEvent("ROBOT_BROADCAST_CLEAN_CANCEL");
                dismiss();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_bottom;
    }

    public void setChargeListener(View.OnClickListener chargeListener) {
        this.chargeListener = chargeListener;
    }

    public void setStopListener(View.OnClickListener stopListener) {
        this.stopListener = stopListener;
    }

    @Override
    protected void initViews(View view) {
        goChargeText = view.findViewById(R.id.tv_go_charge);
        stopCleanText = view.findViewById(R.id.tv_stop_clean);
        cancelText = view.findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saved state, when present, replaces all three fields, even with null, so values from the
        // setters survive only when there is no saved state.
        if (savedInstanceState != null) {
            firstItem = savedInstanceState.getString(ARG_ITEM_FIRST);
            secondItem = savedInstanceState.getString(ARG_ITEM_SECOND);
            thirdItem = savedInstanceState.getString(ARG_ITEM_THIRD);
        }

        // The arguments from newInstance fill any item that is still empty.
        Bundle args = getArguments();
        if (args != null) {
            // For example, after newInstance("b", "c", "d") and then setFirstItem("a"), the first
            // row uses "a" and the others use "c" and "d".
            if (TextUtils.isEmpty(firstItem)) {
                firstItem = args.getString(ARG_ITEM_FIRST);
            }
            if (TextUtils.isEmpty(secondItem)) {
                secondItem = args.getString(ARG_ITEM_SECOND);
            }
            if (TextUtils.isEmpty(thirdItem)) {
                thirdItem = args.getString(ARG_ITEM_THIRD);
            }
        }

        // A row whose key is still null or empty keeps the layout's own text.
        if (!TextUtils.isEmpty(firstItem)) {
            goChargeText.setText(MultiLangBuilder.getInstance().getString(firstItem));
        }

        if (!TextUtils.isEmpty(secondItem)) {
            stopCleanText.setText(MultiLangBuilder.getInstance().getString(secondItem));
        }

        if (!TextUtils.isEmpty(thirdItem)) {
            cancelText.setText(MultiLangBuilder.getInstance().getString(thirdItem));
        }

        bindClicks();
    }

    @Override
    protected int getAnimationResId() {
        return R.style.DefaultAnimation;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on every start so the bottom gravity and full width hold whenever the fragment
        // restarts.
        showAtBottom();
    }

    public void setFirstItem(String firstItem) {
        this.firstItem = firstItem;
    }

    public void setSecondItem(String secondItem) {
        this.secondItem = secondItem;
    }

    public void setThirdItem(String thirdItem) {
        this.thirdItem = thirdItem;
    }

    /**
     * Anchors the window to the bottom and sets its width to the display's full pixel width, for
     * example 1080 on a 1080 px wide screen. It needs an attached activity.
     */
    public void showAtBottom() {
        setWindowGravity(Gravity.BOTTOM);
        DisplayMetrics outMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        setDialogWidth(outMetrics.widthPixels);
    }
}
