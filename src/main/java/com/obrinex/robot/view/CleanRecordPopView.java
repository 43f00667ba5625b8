/*
 * A LinearLayout that inflates a record button with a red badge and owns a PopupWindow whose
 * content, inflated separately, holds summary texts, a map slot and a "more" link. The
 * constructors funnel into the three-argument one, which inflates this view, builds the popup in
 * initViews and then applies XML style attributes. Tapping the button toggles the popup unless
 * noPopupFlag is set. While the popup is open the host activity window is dimmed to alpha 0.5, and
 * it is restored on any dismiss. Callers fill texts, the map, hasRecords and the intent through
 * setters before show() reads them.
 */
package com.obrinex.robot.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.eco_tools.DisplayUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class CleanRecordPopView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "CleanRecordPopView";
    protected Context context;
    protected TextView recordButton;
    protected FrameLayout recordsFrame;
    protected FrameLayout mapFrame;
    protected ImageView recordTarget;
    protected View popView;
    protected TextView cleanTimes;
    /**
     * Started by the "more" link only when non-null.
     */
    protected Intent moreRecordIntent;
    protected TextView cleanAreas;
    protected TextView moreRecord;
    protected TextView cleanTime;
    protected TextView cleanArea;
    protected TextView cleanDate;
    protected PopupWindow popupWindow;
    protected ImageView redIcon;
    protected LinearLayout hasCleanLogs;
    protected RelativeLayout noCleanLogs;
    protected TextView noRecord;
    protected View topLine;
    /**
     * Read only inside show(), so a change takes effect the next time the popup opens.
     */
    protected boolean hasRecords;
    /**
     * Called after the popup toggle, and still called when noPopupFlag suppresses the popup.
     */
    protected View.OnClickListener recodListener;
    protected View.OnClickListener recodMoreListener;
    /**
     * When true, tapping the record button skips the popup but still notifies recodListener.
     */
    protected boolean noPopupFlag;

    public CleanRecordPopView(Context context) {
        this(context, null);
        this.context = context;
    }

    public CleanRecordPopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Order matters here. The layout must be inflated before initViews, because
     * findViewById(R.id.record) searches this view's own children. initViews must run before the
     * style attributes, because applySrcImage writes to recordButton.
     */
    public CleanRecordPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.clean_record_pop, this, true);
        initViews();
        applyStyleAttributes(attrs, defStyleAttr);
    }

    /**
     * getIndexCount covers only attributes actually set in XML or style, so with no srcImg the
     * button keeps its layout background. recycle returns the TypedArray to the system pool and
     * must come after the loop.
     */
    private void applyStyleAttributes(AttributeSet attrs, int defStyleAttr) {
        final TypedArray a =
                context.getTheme()
                        .obtainStyledAttributes(
                                attrs, R.styleable.CleanTimesPickerAttrs, defStyleAttr, 0);
        final int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            final int attr = a.getIndex(i);
            if (attr == R.styleable.CleanTimesPickerAttrs_srcImg) {
                applySrcImage(a, attr);
            }
        }
        a.recycle();
    }

    /**
     * The button is made visible only when the attribute holds non-empty text; otherwise its
     * visibility is left unchanged.
     */
    private void applyRadioText(TypedArray a, int attr, RadioButton radioButton) {
        final String text = a.getString(attr);
        if (!TextUtils.isEmpty(text)) {
            radioButton.setVisibility(VISIBLE);
            radioButton.setText(text);
        }
    }

    /**
     * The fallback is 16sp converted to pixels; at a scaled density of 2.0 that gives 32 px.
     * Passing COMPLEX_UNIT_PX prevents the size from being scaled a second time.
     */
    private void applyTextSize(TypedArray a, int attr, TextView view) {
        final int ss = TypedValue.COMPLEX_UNIT_SP;
        final int i =
                a.getDimensionPixelSize(
                        attr,
                        (int) TypedValue.applyDimension(ss, 16, getResources().getDisplayMetrics()));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, i);
    }

    /**
     * Bounds are set to the drawable's minimum size. setBackground exists from API 16; older
     * devices take the deprecated setBackgroundDrawable.
     */
    private void applySrcImage(TypedArray a, int attr) {
        final Drawable drawable = a.getDrawable(attr);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        recordButton.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 16) {
            recordButton.setBackground(drawable);
        } else {
            recordButton.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Clearing first keeps at most one map child in the frame.
     */
    public void addMapView(View mapview, ViewGroup.LayoutParams layoutParams) {
        mapFrame.removeAllViews();
        mapFrame.addView(mapview, layoutParams);
    }

    /**
     * The popup content is inflated with a null parent, so it is not attached to this layout; it
     * lives only inside the PopupWindow. The records frame height is two thirds of the window
     * height using integer math, e.g. 1921 * 2 / 3 = 1280.
     */
    protected void initViews() {
        recordButton = findViewById(R.id.record);
        redIcon = findViewById(R.id.red_icon);
        View view = LayoutInflater.from(context).inflate(R.layout.clean_record_popup, null);
        popView = view.findViewById(R.id.popView);
        recordTarget = view.findViewById(R.id.record_target);
        cleanAreas = view.findViewById(R.id.areas_num);
        cleanTimes = view.findViewById(R.id.minutes);
        mapFrame = view.findViewById(R.id.map_frame);
        moreRecord = view.findViewById(R.id.more_record);
        recordsFrame = view.findViewById(R.id.fl_records);
        cleanDate = view.findViewById(R.id.clean_date);
        cleanArea = view.findViewById(R.id.tv_cleanarea);
        cleanTime = view.findViewById(R.id.tv_cleantime);
        hasCleanLogs = view.findViewById(R.id.ll_hascleanlogs);
        noCleanLogs = view.findViewById(R.id.rl_nocleanlogs);
        noRecord = view.findViewById(R.id.tv_norecord);
        topLine = view.findViewById(R.id.view_topline);
        int windowHeight = DisplayUtils.getWindowHeight(context);
        RelativeLayout.LayoutParams layoutParams =
                (RelativeLayout.LayoutParams) recordsFrame.getLayoutParams();
        layoutParams.height = windowHeight * 2 / 3;
        recordsFrame.setLayoutParams(layoutParams);
        cleanArea.setText(
                MultiLangBuilder.getInstance().getString("clean_area_sum"));
        cleanTime.setText(
                MultiLangBuilder.getInstance().getString("clean_time_sum"));
        moreRecord.setText(
                MultiLangBuilder.getInstance().getString("clean_log_check_more"));
        noRecord.setText(
                MultiLangBuilder.getInstance().getString("clean_log_nolog"));
        // The content given to the constructor is replaced below by setContentView. Being
        // focusable, the popup takes back-key presses. The dismiss listener restores full alpha
        // however the popup closes.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(view);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(
                () -> {
                    setBackgroundAlpha(1.0f);
                });
        View headLayout = view.findViewById(R.id.rl_pop_head);
        headLayout.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        recordTarget.setOnClickListener(this);
        moreRecord.setOnClickListener(this);
    }

    public boolean isNoPopupFlag() {
        return noPopupFlag;
    }

    public void resetMapBackground() {
        mapFrame.setBackgroundResource(0);
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE, not a count.
     */
    public void setHasNewRecordIcon(int showRedIcon) {
        redIcon.setVisibility(showRedIcon);
    }

    public void setCleanDate(String cleanDate) {
        this.cleanDate.setText(cleanDate);
    }

    public void setMoreRecordIntent(Intent intent) {
        this.moreRecordIntent = intent;
    }

    public void setNoPopupFlag(boolean noPopupFlag) {
        this.noPopupFlag = noPopupFlag;
    }

    /**
     * Does nothing while the popup is already showing. INVISIBLE rather than GONE keeps the hidden
     * panel's space. The negative y offset of the button's height aligns the popup's top with the
     * button's top, so the popup covers the button.
     */
    public void show() {
        if (popupWindow != null && !popupWindow.isShowing()) {
            Logger.debug(TAG, "popupWindow.show");
            int[] location = new int[2];
            recordButton.getLocationOnScreen(location);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            hasCleanLogs.setVisibility(hasRecords ? View.VISIBLE : View.INVISIBLE);
            noCleanLogs.setVisibility(hasRecords ? View.INVISIBLE : View.VISIBLE);
            topLine.setVisibility(hasRecords ? View.INVISIBLE : View.VISIBLE);
            setBackgroundAlpha(0.5f);
            popupWindow.showAsDropDown(recordButton, 0, -recordButton.getHeight());
        }
    }

    /**
     * Dispatches on the clicked view's id. The record button toggles the popup. The "more" link
     * starts the intent, closes the popup, then notifies recodMoreListener. The target image and
     * the popup header only close the popup.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.record) {
            if (!noPopupFlag && popupWindow != null) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Logger.debug(TAG, "popupWindow.dismiss");
                } else {
                    show();
                }
            }
            if (recodListener != null) {
                recodListener.onClick(v);
            }
        } else if (id == R.id.more_record) {
            if (moreRecordIntent != null) {
                context.startActivity(moreRecordIntent);
            }
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (recodMoreListener != null) {
                recodMoreListener.onClick(v);
            }
        } else if (id == R.id.record_target) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } else if (id == R.id.rl_pop_head) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Acts only when the context is an Activity; otherwise the window is left untouched. An exact
     * value of 1.0 clears the dim flag, and any other value sets it along with the window alpha.
     */
    public void setBackgroundAlpha(float alpha) {
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            if (alpha == 1.0f) {
                ((Activity) context)
                        .getWindow()
                        .clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                ((Activity) context)
                        .getWindow()
                        .addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public void setCleanAreas(String cleanAreas) {
        this.cleanAreas.setText(cleanAreas);
    }

    public void setCleanTimes(String cleanTimes) {
        this.cleanTimes.setText(cleanTimes);
    }

    public void setMapBackGround(int backGroundRes) {
        mapFrame.setBackgroundResource(backGroundRes);
    }

    public void setMoreRecord(int visibility) {
        if (moreRecord != null) {
            moreRecord.setVisibility(visibility);
        }
    }

    /**
     * Mutates the frame's existing LayoutParams in place, then requests a layout pass on this
     * view.
     */
    public void setPopViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = recordsFrame.getLayoutParams();
        layoutParams.height = height;
        requestLayout();
    }

    public void setRecodListener(View.OnClickListener recodListener) {
        this.recodListener = recodListener;
    }

    public void setRecodMoreListener(View.OnClickListener recodMoreListener) {
        this.recodMoreListener = recodMoreListener;
    }

    /**
     * The same resource goes to the button background and the popup's target image, so both show
     * the same icon.
     */
    public void setRecordIcon(int bgRes) {
        findViewById(R.id.record).setBackgroundResource(bgRes);
        recordTarget.setImageResource(bgRes);
    }

    public void setTimesBgImg(int bgRes) {
        recordButton.setBackgroundResource(bgRes);
    }

    public void setHasRecords(boolean hasRecords) {
        this.hasRecords = hasRecords;
    }

    /**
     * Has no effect here; CleanRecordPopViewV2 overrides it to show a stop-reason row.
     */
    public void setStopReason(int stopReason) {}
}
