/*
 * Provides a record button that opens a full-width popup summarising a cleaning record: a map, the
 * date, the area, the duration and a link to more records. The three-argument constructor first
 * inflates the button layout into this view. initViews then finds the button and builds the popup
 * from a separate layout, and parseAttributes may apply an XML background to the button; the order
 * matters because each step uses views found by the step before. Callers fill in the data through
 * the setters and the hasRecords flag, which showPopup reads each time it opens. Opening the popup
 * dims the host activity window, and any dismissal restores it.
 */
package com.obrinex.k750.view;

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
import com.obrinex.k750.R;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class CleanRecordPopView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "CleanRecordPopView";
    protected TextView areasNum;
    protected FrameLayout mapFrame;
    protected Intent moreRecordIntent;
    protected TextView moreRecordView;
    protected FrameLayout recordsFrame;
    protected TextView cleanDateView;
    protected TextView cleanAreaView;
    protected TextView cleanTimeView;
    protected LinearLayout hasRecordsLayout;
    protected RelativeLayout noRecordsLayout;
    protected TextView noRecordView;
    protected View topLineView;
    /**
     * Read only by showPopup, so a change takes effect the next time the popup opens, not while it
     * is already showing.
     */
    protected boolean hasRecords;
    protected TextView minutesView;
    protected Context context;
    /**
     * When true, taps on the record button neither open nor close the popup, but recordListener is
     * still called.
     */
    protected boolean noPopupFlag;
    protected TextView recordButton;
    protected OnClickListener recordListener;
    protected OnClickListener recordMoreListener;
    protected ImageView recordTarget;
    protected ImageView redIcon;
    protected PopupWindow popupWindow;
    protected View popView;

    /**
     * Delegates to the three-argument constructor, which already stores the context and builds
     * every view.
     */
    public CleanRecordPopView(Context context) {
        this(context, null);
        this.context = context;
    }

    public CleanRecordPopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * Only the srcImg attribute is handled here; any other attribute in the set is skipped.
     */
    private void parseAttributes(AttributeSet attrs, int defStyle) {
        TypedArray a = this.context.getTheme().obtainStyledAttributes(attrs, R.styleable.CleanTimesPickerAttrs, defStyle, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; ++i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.CleanTimesPickerAttrs_srcImg) {
                this.applyBackground(a, attr);
            }
        }
        a.recycle();
    }

    private void applyRadioText(TypedArray a, int attr, RadioButton button) {
        String text = a.getString(attr);
        if (!TextUtils.isEmpty(text)) {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
        }
    }

    public void setStopReason(int res) {
    }

    /**
     * The drawable is bounded to its minimum size and the button is forced visible whenever a
     * background is supplied; setBackground is used on API 16 and later, setBackgroundDrawable
     * before that.
     */
    private void applyBackground(TypedArray a, int attr) {
        Drawable background = a.getDrawable(attr);
        background.setBounds(0, 0, background.getMinimumWidth(), background.getMinimumHeight());
        this.recordButton.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= 16) {
            this.recordButton.setBackground(background);
        } else {
            this.recordButton.setBackgroundDrawable(background);
        }
    }

    private void applyTextSize(TypedArray a, int attr, TextView textView) {
        int size = a.getDimensionPixelSize(attr, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16.0f, this.getResources().getDisplayMetrics()));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Removes previous children first, so the frame holds only the view from the latest call.
     */
    public void setMapView(View view, ViewGroup.LayoutParams layoutParams) {
        this.mapFrame.removeAllViews();
        this.mapFrame.addView(view, layoutParams);
    }

    /**
     * recordButton and redIcon come from the layout already inflated into this view, so this must
     * run after that inflation; every other field comes from the popup layout, which is inflated
     * with no parent and becomes the PopupWindow content.
     */
    protected void initViews() {
        this.recordButton = (TextView)this.findViewById(R.id.record);
        this.redIcon = (ImageView)this.findViewById(R.id.red_icon);
        View view = LayoutInflater.from(this.context).inflate(R.layout.clean_record_popup_dv3ss, null);
        this.popView = view.findViewById(R.id.popView);
        this.recordTarget = (ImageView)view.findViewById(R.id.record_target);
        this.areasNum = (TextView)view.findViewById(R.id.areas_num);
        this.minutesView = (TextView)view.findViewById(R.id.minutes);
        this.mapFrame = (FrameLayout)view.findViewById(R.id.map_frame);
        this.moreRecordView = (TextView)view.findViewById(R.id.more_record);
        this.recordsFrame = (FrameLayout)view.findViewById(R.id.fl_records);
        this.cleanDateView = (TextView)view.findViewById(R.id.clean_date);
        this.cleanAreaView = (TextView)view.findViewById(R.id.tv_cleanarea);
        this.cleanTimeView = (TextView)view.findViewById(R.id.tv_cleantime);
        this.hasRecordsLayout = (LinearLayout)view.findViewById(R.id.ll_hascleanlogs);
        this.noRecordsLayout = (RelativeLayout)view.findViewById(R.id.rl_nocleanlogs);
        this.noRecordView = (TextView)view.findViewById(R.id.tv_norecord);
        this.topLineView = view.findViewById(R.id.view_topline);
        int screenHeight = DisplayUtils.getScreenHeight(this.context);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.recordsFrame.getLayoutParams();
        // The records area is two thirds of the screen height, e.g. a screen height of 1920 gives
        // 2 * 1920 / 3 = 1280 pixels.
        layoutParams.height = 2 * screenHeight / 3;
        this.recordsFrame.setLayoutParams(layoutParams);
        this.cleanAreaView.setText(MultiLangBuilder.getProvider().getString("clean_area_sum"));
        this.cleanTimeView.setText(MultiLangBuilder.getProvider().getString("clean_time_sum"));
        this.moreRecordView.setText(MultiLangBuilder.getProvider().getString("clean_log_check_more"));
        this.noRecordView.setText(MultiLangBuilder.getProvider().getString("clean_log_nolog"));
        this.popupWindow = new PopupWindow(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the popup spans the full width and is as
        // tall as its content.
        this.popupWindow.setWidth(-1);
        this.popupWindow.setHeight(-2);
        this.popupWindow.setContentView(view);
        this.popupWindow.setOutsideTouchable(false);
        this.popupWindow.setFocusable(true);
        // Runs on every dismissal path, including the back key, so closing the popup in any way
        // undoes the dimming applied in showPopup.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                CleanRecordPopView.this.setBackgroundAlpha(1.0f);
            }
        });
        // The popup header, the record button, the target image and the more-records link all
        // route through onClick below.
        view.findViewById(R.id.rl_pop_head).setOnClickListener(this);
        this.recordButton.setOnClickListener(this);
        this.recordTarget.setOnClickListener(this);
        this.moreRecordView.setOnClickListener(this);
    }

    public boolean isNoPopup() {
        return this.noPopupFlag;
    }

    public void clearMapBackground() {
        // Resource id 0 removes the map frame's background.
        this.mapFrame.setBackgroundResource(0);
    }

    /**
     * Does nothing while the popup is already showing. Otherwise hasRecords selects the block:
     * with records, the records layout is VISIBLE (0) and the empty-state layout and top line are
     * INVISIBLE (4); without records it is the reverse. INVISIBLE views keep their space in the
     * layout.
     */
    public void showPopup() {
        if (this.popupWindow != null && !this.popupWindow.isShowing()) {
            EcoLogger.log(TAG, "popupWindow.show");
            int[] location = new int[2];
            this.recordButton.getLocationOnScreen(location);
            this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
            LinearLayout linearLayout = this.hasRecordsLayout;
            int n = this.hasRecords ? 0 : 4;
            linearLayout.setVisibility(n);
            RelativeLayout relativeLayout = this.noRecordsLayout;
            n = this.hasRecords ? 4 : 0;
            relativeLayout.setVisibility(n);
            View topLineView = this.topLineView;
            int visibility = this.hasRecords ? 4 : 0;
            topLineView.setVisibility(visibility);
            this.setBackgroundAlpha(0.5f);
            // The drop-down is anchored below the button and shifted up by the button's height, so
            // the popup's top lines up with the button's top; e.g. a 120-pixel button gives a y
            // offset of -120.
            this.popupWindow.showAsDropDown(this.recordButton, 0, -this.recordButton.getHeight());
        }
    }

    /**
     * The record button toggles the popup unless noPopupFlag is set, then calls recordListener
     * either way. The more-records link starts moreRecordIntent if one was set, closes the popup,
     * then calls recordMoreListener. The target image and the popup header only close the popup.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.record) {
            if (!this.noPopupFlag && this.popupWindow != null) {
                if (this.popupWindow.isShowing()) {
                    this.popupWindow.dismiss();
                    EcoLogger.log(TAG, "popupWindow.dismiss");
                } else {
                    this.showPopup();
                }
            }
            if (this.recordListener != null) {
                this.recordListener.onClick(view);
            }
        } else if (id == R.id.more_record) {
            if (this.moreRecordIntent != null) {
                this.context.startActivity(this.moreRecordIntent);
            }
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
            if (this.recordMoreListener != null) {
                this.recordMoreListener.onClick(view);
            }
        } else if (id == R.id.record_target) {
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
        } else if (id == R.id.rl_pop_head && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    /**
     * showPopup passes 0.5 and the dismiss listener passes 1.0; only exactly 1.0 clears
     * FLAG_DIM_BEHIND, and any other value sets that flag along with the window alpha.
     */
    public void setBackgroundAlpha(float alpha) {
        // Only an Activity window is dimmed; any other context leaves the screen unchanged.
        if (this.context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity)this.context).getWindow().getAttributes();
            lp.alpha = alpha;
            if (alpha == 1.0f) {
                ((Activity)this.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                ((Activity)this.context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            ((Activity)this.context).getWindow().setAttributes(lp);
        }
    }

    public void setCleanAreas(String string) {
        this.areasNum.setText(string);
    }

    public void setCleanDate(String string) {
        this.cleanDateView.setText(string);
    }

    public void setCleanTimes(String string) {
        this.minutesView.setText(string);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE, not a flag.
     */
    public void setHasNewRecordIcon(int show) {
        this.redIcon.setVisibility(show);
    }

    public void setHasRecords(boolean hasRecords) {
        this.hasRecords = hasRecords;
    }

    public void setMapBackGround(int background) {
        this.mapFrame.setBackgroundResource(background);
    }

    public void setMoreRecord(int visibility) {
        if (this.moreRecordView != null) {
            this.moreRecordView.setVisibility(visibility);
        }
    }

    public void setMoreRecordIntent(Intent moreRecordIntent) {
        this.moreRecordIntent = moreRecordIntent;
    }

    public void setNoPopupFlag(boolean noPopupFlag) {
        this.noPopupFlag = noPopupFlag;
    }

    /**
     * Changes the records frame's existing layout params in place and then requests a layout pass
     * on this view; the new height replaces the two-thirds screen height set in initViews.
     */
    public void setPopViewHeight(int height) {
        ViewGroup.LayoutParams layoutParams = this.recordsFrame.getLayoutParams();
        layoutParams.height = height;
        this.requestLayout();
    }

    public void setRecodListener(OnClickListener recordListener) {
        this.recordListener = recordListener;
    }

    public void setRecodMoreListener(OnClickListener recordMoreListener) {
        this.recordMoreListener = recordMoreListener;
    }

    public void setTimesBgImg(int res) {
        this.recordButton.setBackgroundResource(res);
    }

    public CleanRecordPopView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.clean_record_pop_dv3ss, this, true);
        this.initViews();
        this.parseAttributes(attrs, defStyle);
    }
}
