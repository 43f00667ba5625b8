/*
 * A dimming overlay for the multimap screen that leaves a rounded window around a target view and
 * shows a tip beside it with a button that closes both. show() adds the overlay to the activity's
 * content frame at 0.7 alpha. showSpotlight() or showBelowView() then work out the window
 * rectangle in a runnable posted to the target view, set mode to choose which rectangle onDraw
 * uses, add the tip to the same content frame and request a redraw. The tip is a sibling of the
 * overlay, not a child, so dismiss() and removeTips() must take it out separately.
 */
package com.obrinex.module.multimap_v1.view;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.eco_tools.DisplayUtils;
import com.obrinex.module.multimap_v1.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class MapDetailLayerView extends RelativeLayout {

    // setClickable(true) 防止点击蒙层穿透
    private Paint paint;
    /**
     * The activity's content frame. The overlay and every tip view are added directly to it, so
     * parent checks against this field tell whether each one is showing.
     */
    private FrameLayout rootLayout;
    private View tipsView;
    private Activity activity;
    /**
     * Used only when mode is 1. It is assigned in the same posted runnable that sets mode, so
     * onDraw never reads it while it is still null.
     */
    private RectF targetRect;
    /**
     * Used only when mode is 2 and, like targetRect, assigned together with mode.
     */
    private RectF highlightRect;
    private RelativeLayout tipsLayout;
    private int mode = 0; // 1：showSpotlight 高亮区域，2：showBelowView 高亮区域

    public MapDetailLayerView(Activity activity) {
        super(activity);
        this.activity = activity;
        initView();
    }

    /**
     * Looks up the system status bar dimension by name and returns -1 if it is absent. Callers
     * subtract the result from screen y, for example 300 - 72 = 228; when -1 is returned, the same
     * subtraction moves the rectangle 1 px down.
     */
    public static int getStatusBarHeight(Activity context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : -1;
    }

    private void initView() {
        rootLayout = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        setClickable(true);
        // The background is opaque black; the 0.7 alpha applied in show() turns it into a dim
        // layer.
        setBackgroundColor(Color.parseColor("#" + "000000"));
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Under Porter-Duff SRC_OUT, source is kept only where the destination is empty. Over the
        // black background, the white round rect therefore clears those pixels instead of painting
        // white.
        PorterDuffXfermode porterduffxfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        paint.setXfermode(porterduffxfermode);
        paint.setColor(Color.WHITE);
    }

    /**
     * Alpha goes back to 1 so the next show() can reapply 0.7. Tips are removed only inside the
     * attached branch, so tips added while the overlay was detached remain.
     */
    public void dismiss() {
        setAlpha(1.0f);
        if (isAttached()) {
            rootLayout.removeView(this);
            removeTips();
        }
    }

    public boolean isAttached() {
        return getParent() == rootLayout;
    }

    /**
     * Each removal first checks that the view's parent is rootLayout, so repeated calls, or calls
     * before any tip exists, do nothing.
     */
    private void removeTips() {
        if (tipsLayout != null && tipsLayout.getParent() == rootLayout) {
            rootLayout.removeView(tipsLayout);
        }
        if (tipsView != null && tipsView.getParent() == rootLayout) {
            rootLayout.removeView(tipsView);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With mode 0 nothing is cut out, and the overlay is just the dim background.
        if (mode == 1) {
            canvas.drawRoundRect(targetRect, 18, 18, paint);
        } else if (mode == 2) {
            canvas.drawRoundRect(highlightRect, 18, 18, paint);
        }
    }

    /**
     * The attachment check stops the overlay from being added twice; adding a view that already
     * has a parent would throw.
     */
    public void show() {
        if (!isAttached()) {
            setAlpha(0.7f);
            rootLayout.addView(this);
        }
    }

    /**
     * The work is posted to the target view so that its location and size are read after layout.
     * The window covers the middle half of the view horizontally: x=100 and width 400 give left
     * 200 and right 400.
     */
    public MapDetailLayerView showBelowView(View view) {
        view.post(new Runnable() {
            @Override
            public void run() {
                mode = 2;
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                // 获取目标View的宽度和高度
                int viewWidth = view.getWidth();
                int viewHeight = DisplayUtils.measureHeight(view);
                highlightRect = new RectF();
                int paddingTop = location[1] - getStatusBarHeight(activity);
                int paddingLeft = location[0] + viewWidth / 4;
                // 设置焦点
                highlightRect.set(paddingLeft, paddingTop, paddingLeft + viewWidth / 2, viewHeight + paddingTop);
                // Clearing the previous tip first keeps repeated calls from stacking tips in the
                // content frame.
                removeTips();
                tipsView = LayoutInflater.from(activity).inflate(R.layout.multimap_areaview_lativelayout, null);
                TextView content = tipsView.findViewById(R.id.content);
                content.setText(MultiLangBuilder.getInstance().getString("robotlanid_10394"));
                TextView know = tipsView.findViewById(R.id.i_know);
                know.setText(MultiLangBuilder.getInstance().getString("common_known"));
                tipsView.findViewById(R.id.i_know).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                // The tip stays invisible until its own posted runnable has measured it, so it
                // never shows at the wrong position.
                tipsView.setVisibility(View.INVISIBLE);
                tipsView.post(new Runnable() {
                    @Override
                    public void run() {
                        // When the tip is added below, rootLayout converts the RelativeLayout
                        // params it receives into FrameLayout params, which is what makes this
                        // cast work.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tipsView.getLayoutParams();
                        int width = tipsView.getWidth();

                        // Centers the tip horizontally, for example (1080 - 600) / 2 = 240.
                        layoutParams.leftMargin = (rootLayout.getWidth() - width) / 2;
                        // Places the tip's bottom 20 px above the window. With top 228 and tip
                        // height 150, the margin is 58; a tip taller than the space above would
                        // get a negative margin.
                        layoutParams.topMargin = paddingTop - tipsView.getHeight() - 20;
                        tipsView.setLayoutParams(layoutParams);
                        tipsView.setVisibility(View.VISIBLE);
                    }
                });
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                rootLayout.addView(tipsView, params);
                postInvalidate();
            }
        });
        return this;
    }

    /**
     * Builds a window from the view's measured size rather than its laid-out size and centers it
     * vertically in the real height. For example, height 120 and measured 80 give scaleTop 20.
     * Half of the left padding (say 10) moves each side in horizontally and pushes the top and
     * bottom out vertically.
     */
    public MapDetailLayerView showSpotlight(View view, boolean isOneline) {
        view.post(new Runnable() {
            @Override
            public void run() {
                mode = 1;
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                targetRect = new RectF();
                int widthPx = DisplayUtils.measureWidth(view);
                int heightPx = DisplayUtils.measureHeight(view);
                int paddingLeft = location[0];
                int paddingTop = location[1];
                int scaleTop = (view.getHeight() - heightPx) / 2;
                paddingTop = paddingTop - getStatusBarHeight(activity) + scaleTop;
                targetRect.set(paddingLeft + view.getPaddingLeft() / 2, paddingTop - view.getPaddingLeft() / 2, paddingLeft + widthPx - view.getPaddingLeft() / 2, paddingTop + heightPx + view.getPaddingLeft() / 2);
                // Clears any children of the overlay itself; the tip goes into rootLayout instead.
                removeAllViews();
                removeTips();
                tipsLayout = new RelativeLayout(activity);
                tipsLayout.setPadding(20, 0, 20, 0);
                tipsLayout.setBackground(getResources().getDrawable(R.drawable.public_times_picker_frame_right_v1));
                TextView content = new TextView(activity);
                // The id lets the rules on the button's params refer to this text.
                content.setId(R.id.text);
                SpannableString content_new = null;
                // One-line mode colors the whole text dark. Otherwise two strings are joined, and
                // the color switches from dark to gray at the length of the first string.
                if (isOneline) {
                    String multiMapOldObstacleAreaSplit = MultiLangBuilder.getInstance().getString("robotlanid_10392");
                    content_new = new SpannableString(multiMapOldObstacleAreaSplit);
                    ForegroundColorSpan blackColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_253746));
                    content_new.setSpan(blackColorSpan, 0, content_new.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } else {
                    String multiMapOldObstacleAreaSplit1 = MultiLangBuilder.getInstance().getString("robotlanid_10390");
                    String multiMapOldObstacleAreaSplit2 = MultiLangBuilder.getInstance().getString("robotlanid_10291");
                    content_new = new SpannableString(multiMapOldObstacleAreaSplit1 + multiMapOldObstacleAreaSplit2);
                    ForegroundColorSpan blackColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_253746));
                    ForegroundColorSpan grayColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_a7a9ac));
                    content_new.setSpan(blackColorSpan, 0, multiMapOldObstacleAreaSplit1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    content_new.setSpan(grayColorSpan, multiMapOldObstacleAreaSplit1.length(), content_new.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                content.setText(content_new);
                TextView know = new TextView(activity);
                know.setTextColor(getResources().getColor(R.color.blue_1f7ae1));
                know.setText(MultiLangBuilder.getInstance().getString("common_known"));
                know.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dismiss();
                    }
                });
                LayoutParams knowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                tipsLayout.addView(content);
                knowParams.addRule(RelativeLayout.BELOW, content.getId());
                knowParams.addRule(RelativeLayout.ALIGN_RIGHT, content.getId());
                tipsLayout.addView(know, knowParams);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                // The tip is right-aligned with a right margin of a quarter of the target's width,
                // and its top sits 10 px below the bottom of the window.
                params.gravity = Gravity.RIGHT;
                params.setMargins(0, paddingTop + heightPx + view.getPaddingLeft() / 2 + 10, view.getWidth() / 4, 0);
                rootLayout.addView(tipsLayout, params);
                postInvalidate();
            }
        });
        return this;
    }
}
