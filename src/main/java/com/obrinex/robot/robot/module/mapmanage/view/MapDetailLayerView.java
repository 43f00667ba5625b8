/*
 * Dims the whole activity content with a translucent black overlay and cuts a rounded window over
 * an anchor view, placing a tip bubble with an acknowledge button beside it. showTip and showBelow
 * each post their work to the anchor so its position and size are known, then set shape to pick
 * which rectangle onDraw cuts. Each also adds its tip as a separate child of the content frame and
 * returns the overlay for chaining. They do not attach the overlay itself: show adds it, and
 * dismiss removes it along with any tip. The acknowledge button in either tip calls dismiss.
 */
package com.obrinex.robot.robot.module.mapmanage.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.eco_tools.ViewSizeUtil;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.guide.scene.view.AbstractSceneItem;

public class MapDetailLayerView extends RelativeLayout {
    private Activity activity;
    /**
     * The activity's android.R.id.content frame; the overlay and both tip views are added to and
     * removed from it.
     */
    private FrameLayout contentLayer;

    private Paint maskPaint;

    /**
     * 0 cuts no window, 1 cuts highlightRect (showTip) and 2 cuts tipRect (showBelow).
     */
    private int shape = 0;

    private RectF highlightRect;
    private RectF tipRect;

    private View tipView;
    private RelativeLayout tipContainer;

    public MapDetailLayerView(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    private void initView() {
        //全部显示布局
        contentLayer = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Clickable, so touches on the dimmed area are consumed instead of reaching the views
        // beneath.
        setClickable(true);
        setBackgroundColor(Color.parseColor("#000000"));
        maskPaint = new Paint();
        maskPaint.setDither(true);
        maskPaint.setAntiAlias(true);
        maskPaint.setStyle(Paint.Style.FILL);
        // SRC_OUT keeps the source only where the destination has no alpha, so over the opaque
        // black background the white rounded rect comes out transparent and opens the window.
        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        maskPaint.setXfermode(mode);
        maskPaint.setColor(Color.WHITE);
    }

    public void dismiss() {
        // Alpha goes back to 1 here and down to 0.7 in show; the parent checks skip tips that were
        // never added or are already gone.
        setAlpha(1f);
        if (isShowing()) {
            contentLayer.removeView(this);
            if (tipContainer != null && tipContainer.getParent() == contentLayer)
                contentLayer.removeView(tipContainer);
            if (tipView != null && tipView.getParent() == contentLayer)
                contentLayer.removeView(tipView);
        }
    }

    public boolean isShowing() {
        // Showing means attached directly to the content frame.
        return getParent() == contentLayer;
    }

    public void show() {
        if (!isShowing()) {
            setAlpha(0.7f);
            contentLayer.addView(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shape == 1) {
            // The corner radius is 18 px in both modes.
            canvas.drawRoundRect(highlightRect, 18, 18, maskPaint);
        } else if (shape == 2) {
            canvas.drawRoundRect(tipRect, 18, 18, maskPaint);
        }
    }

    public MapDetailLayerView showBelow(final View anchor) {
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // The window covers the middle half of the anchor horizontally: an anchor at x 0
                // that is 400 px wide gives 100 to 300.
                shape = 2;
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int x = location[0];
                int width = anchor.getWidth();
                int height = ViewSizeUtil.measureHeight(anchor);
                tipRect = new RectF();
                // Screen coordinates are shifted up by the status bar height to match the content
                // frame.
                int y = location[1] - AbstractSceneItem.getStatusBarHeight(activity);
                x = x + width / 4;
                tipRect.set(x, y, x + width / 2, y + height);
                tipView = LayoutInflater.from(activity).inflate(R.layout.areaview_lativelayout, null);
                TextView mContent = tipView.findViewById(R.id.content);
                mContent.setText(MultiLangBuilder.getInstance().getString("robotlanid_10394"));
                TextView mI_Know = tipView.findViewById(R.id.i_know);
                mI_Know.setText(MultiLangBuilder.getInstance().getString("common_known"));
                tipView.findViewById(R.id.i_know).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                // Kept hidden until its own post runs, because its size is only known after
                // layout; that second pass centers it and places it 20 px above the window. With a
                // 1080 px frame and a 600 px tip, leftMargin is 240.
                tipView.setVisibility(INVISIBLE);
                final int top = y;
                tipView.post(new Runnable() {
                    @Override
                    public void run() {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tipView.getLayoutParams();
                        int cx = (contentLayer.getWidth() - tipView.getWidth()) / 2;
                        params.leftMargin = cx;
                        params.topMargin = top - tipView.getHeight() - 20;
                        tipView.setLayoutParams(params);
                        tipView.setVisibility(VISIBLE);
                    }
                });
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                contentLayer.addView(tipView, params);
                postInvalidate();
            }
        });
        return this;
    }

    public MapDetailLayerView showTip(final View anchor, final boolean isProhibitArea) {
        anchor.post(new Runnable() {
            @Override
            public void run() {
                shape = 1;
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                highlightRect = new RectF();
                int width = ViewSizeUtil.measureWidth(anchor);
                int height = ViewSizeUtil.measureHeight(anchor);
                int x = location[0];
                // Centers the measured height within the anchor's laid-out height: a 120 px anchor
                // that measures 80 px moves y down by 20.
                int y = location[1] + (anchor.getHeight() - height) / 2 - AbstractSceneItem.getStatusBarHeight(activity);
                // Half the anchor's left padding is taken in from the left and right edges and
                // added to the top and bottom; a left padding of 20 gives an inset and outset of
                // 10.
                highlightRect.set(x + anchor.getPaddingLeft() / 2, y - anchor.getPaddingLeft() / 2, x + width - anchor.getPaddingLeft() / 2, y + height
                        + anchor.getPaddingLeft() / 2);

                removeAllViews();
                // Any earlier tip container is removed first, so repeated calls leave only one
                // bubble.
                if (tipContainer != null && tipContainer.getParent() == contentLayer)
                    contentLayer.removeView(tipContainer);
                tipContainer = new RelativeLayout(activity);
                tipContainer.setPadding(20, 0, 20, 0);
                tipContainer.setBackground(getResources().getDrawable(R.drawable.times_picker_frame_right));
                TextView mMessage = new TextView(activity);
                mMessage.setId(R.id.text);
                SpannableString spannableString;
                // Prohibited-area tips show one dark string. Otherwise two strings are joined, the
                // first dark and the second grey, split at the first string's length.
                if (isProhibitArea) {
                    spannableString = new SpannableString(MultiLangBuilder.getInstance().getString("robotlanid_10392"));
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_253746)),
                            0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    String msg = MultiLangBuilder.getInstance().getString("robotlanid_10390");
                    String msg1 = MultiLangBuilder.getInstance().getString("robotlanid_10291");
                    String allMessage = msg + msg1;
                    spannableString = new SpannableString(allMessage);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_253746)),
                            0, msg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_a7a9ac)),
                            msg.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                mMessage.setText(spannableString);
                TextView mKnow = new TextView(activity);
                mKnow.setTextColor(getResources().getColor(R.color.blue_1f7ae1));
                mKnow.setText(MultiLangBuilder.getInstance().getString("common_known"));
                mKnow.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                tipContainer.addView(mMessage);
                params1.addRule(RelativeLayout.BELOW, R.id.text);
                // The acknowledge button sits under the message and lines up with its right edge.
                params1.addRule(RelativeLayout.ALIGN_RIGHT, R.id.text);
                tipContainer.addView(mKnow, params1);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT;
                // Right-aligned in the frame, 10 px below the window's bottom edge and inset from
                // the right by a quarter of the anchor's width.
                params.setMargins(0, y + height + anchor.getPaddingLeft() / 2 + 10, anchor.getWidth() / 4, 0);
                contentLayer.addView(tipContainer, params);
                postInvalidate();
            }
        });
        return this;
    }
}
