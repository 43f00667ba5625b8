/*
 * Compound view made of a small trigger (the record text with a red new-record dot) and a
 * separately inflated panel shown in a PopupWindow over that trigger. Tapping the trigger toggles
 * the panel unless noPopup is set. While the panel is open, the host activity window is dimmed to
 * half alpha, and the dismiss listener restores it. Callers fill the panel through setters for
 * areas, minutes, date, map view and the more-records intent. They must call setHasRecords before
 * the panel opens, because showPopup reads it to choose between the record layout and the empty
 * layout.
 */
package com.obrinex.u2.view;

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
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.core.R;

public class CleanRecordPopView extends LinearLayout implements View.OnClickListener {
    private static final String TAG = "CleanRecordPopView";
    protected Context context;

    //控制是否有清洁记录
    protected boolean hasRecords;
    // 是否禁止弹出清洁记录
    protected boolean noPopup;

    protected View popView;
    /**
     * Holds the panel content; every dismissal goes through it, so its dismiss listener can undo
     * the dimming.
     */
    protected PopupWindow popupWindow;
    protected TextView recordText;
    protected ImageView redIcon;
    // 清扫次数(分钟数)
    protected TextView minutesText;
    // 清扫区域数量文本
    protected TextView areasNumText;
    // 查看更多清洁记录文本
    protected TextView moreRecordText;
    // 清扫日期时间
    protected TextView cleanDateText;
    // 清扫区域文本
    protected TextView cleanAreaText;
    // 清扫时间文本
    protected TextView cleanTimeText;
    // 放置清扫记录布局
    protected FrameLayout recordsFrame;
    // 地图外布局
    protected FrameLayout mapFrame;
    // 无清洁记录布局
    protected RelativeLayout noLogsLayout;
    // 无清洁记录文本
    protected TextView noRecordText;
    // 有清洁记录布局
    protected LinearLayout hasLogsLayout;
    // 上一次清扫按钮
    protected ImageView recordTarget;
    // 上一次清扫按钮监听
    protected View.OnClickListener recordListener;
    // 查看更多清洁记录
    protected Intent moreRecordIntent;
    // 查看更多清洁记录按钮点击
    protected View.OnClickListener recordMoreListener;
    // 没有清洁记录白色横线
    protected View topLineView;

    public CleanRecordPopView(Context context) {
        this(context, null);
        this.context = context;
    }

    public CleanRecordPopView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    /**
     * The trigger layout is inflated into this view first so initViews can find record and
     * red_icon on it. Attributes are applied last because applyBackground writes to recordText.
     */
    public CleanRecordPopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.clean_record_pop_u2, this, true);
        initViews();
        applyAttributes(attrs, defStyleAttr);
    }

    protected void initViews() {
        recordText = findViewById(R.id.record);
        redIcon = findViewById(R.id.red_icon);

        // The panel is inflated with no parent, so it is not in this view's tree and its children
        // must be looked up on contentView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.clean_record_popup_u2, null);
        popView = contentView.findViewById(R.id.popView);
        recordTarget = contentView.findViewById(R.id.record_target);
        areasNumText = contentView.findViewById(R.id.areas_num);
        minutesText = contentView.findViewById(R.id.minutes);
        mapFrame = contentView.findViewById(R.id.map_frame);
        moreRecordText = contentView.findViewById(R.id.more_record);
        recordsFrame = contentView.findViewById(R.id.fl_records);
        cleanDateText = contentView.findViewById(R.id.clean_date);
        cleanAreaText = contentView.findViewById(R.id.tv_cleanarea);
        cleanTimeText = contentView.findViewById(R.id.tv_cleantime);
        hasLogsLayout = contentView.findViewById(R.id.ll_hascleanlogs);
        noLogsLayout = contentView.findViewById(R.id.rl_nocleanlogs);
        noRecordText = contentView.findViewById(R.id.tv_norecord);
        topLineView = contentView.findViewById(R.id.view_topline);

        int height = DisplayUtils.getScreenHeight(context);

        // The cast needs fl_records to sit in a RelativeLayout; its height becomes two thirds of
        // the screen, e.g. 1600 px on a 2400 px screen, until setPopViewHeight changes it.
        RelativeLayout.LayoutParams layoutParams_ = (RelativeLayout.LayoutParams) recordsFrame.getLayoutParams();
        layoutParams_.height = height * 2 / 3;
        recordsFrame.setLayoutParams(layoutParams_);

        cleanAreaText.setText(MultiLangBuilder.getInstance().getString("clean_area_sum"));
        cleanTimeText.setText(MultiLangBuilder.getInstance().getString("clean_time_sum"));
        moreRecordText.setText(MultiLangBuilder.getInstance().getString("clean_log_check_more"));
        noRecordText.setText(MultiLangBuilder.getInstance().getString("clean_log_nolog"));

        // The view passed here is replaced by the inflated panel through setContentView just
        // below, so the window shows the panel, not this view.
        popupWindow = new PopupWindow(this);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        // Every dismissal, whether from onClick or from the system, resets the window alpha and
        // clears the dim flag.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1.0f);
            }
        });
        // The panel header, trigger, record_target and more_record all share onClick, which tells
        // them apart by id.
        contentView.findViewById(R.id.rl_pop_head).setOnClickListener(this);
        recordText.setOnClickListener(this);
        recordTarget.setOnClickListener(this);
        moreRecordText.setOnClickListener(this);
    }

    public boolean isNoPopup() {
        return noPopup;
    }

    public void setNoPopupFlag(boolean isNoPopup) {
        noPopup = isNoPopup;
    }

    public void setHasRecords(boolean hasRecords) {
        this.hasRecords = hasRecords;
    }

    public void setTimesBgImg(int imgId) {
        recordText.setBackgroundResource(imgId);
    }

    /**
     * Does nothing in this class; CleanRecordPopViewV2 overrides it to show a stop-reason row.
     */
    public void setStopReason(int stopReason) {
    }

    /**
     * isShow is a View visibility constant such as View.VISIBLE or View.GONE, passed straight
     * through.
     */
    public void setMoreRecord(int isShow) {
        if (moreRecordText != null) {
            moreRecordText.setVisibility(isShow);
        }
    }

    public void setMoreRecordIntent(Intent intent) {
        this.moreRecordIntent = intent;
    }

    public void addMapView(View view, ViewGroup.LayoutParams layoutParams) {
        // Clearing first keeps at most one map view in the frame, so repeated calls replace
        // instead of stacking.
        mapFrame.removeAllViews();
        mapFrame.addView(view, layoutParams);
    }

    public void clearMapBackground() {
        // Resource id 0 removes the background.
        mapFrame.setBackgroundResource(0);
    }

    public void setMapBackGround(int id) {
        mapFrame.setBackgroundResource(id);
    }

    public void setCleanAreas(String areas) {
        areasNumText.setText(areas);
    }

    public void setCleanTimes(String times) {
        minutesText.setText(times);
    }

    public void setCleanDate(String date) {
        cleanDateText.setText(date);
    }

    public void setHasNewRecordIcon(int isShow) {
        redIcon.setVisibility(isShow);
    }

    public void setPopViewHeight(int height) {
        // Replaces the two-thirds height set in initViews by editing the existing layout params in
        // place.
        recordsFrame.getLayoutParams().height = height;
        requestLayout();
    }

    /**
     * 显示清扫记录
     */
    public void showPopup() {
        // Opening an already open panel does nothing.
        if (popupWindow != null && !popupWindow.isShowing()) {
            Logger.log("CleanRecordPopView", "popupWindow.show");

            int deslocation[] = new int[2];
            recordText.getLocationOnScreen(deslocation);

            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // INVISIBLE rather than GONE keeps both layouts taking space, so the panel size does
            // not depend on hasRecords; the top line shows only with the empty layout.
            hasLogsLayout.setVisibility(hasRecords ? View.VISIBLE : View.INVISIBLE);
            noLogsLayout.setVisibility(hasRecords ? View.INVISIBLE : View.VISIBLE);
            topLineView.setVisibility(hasRecords ? View.INVISIBLE : View.VISIBLE);

            setBackgroundAlpha(0.5f);
            // A y offset of minus the trigger height lifts the panel from the trigger's bottom
            // edge to its top edge, e.g. -120 for a 120 px trigger, so the panel covers the
            // trigger.
            popupWindow.showAsDropDown(recordText, 0, 0 - recordText.getHeight());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.record) {
            // noPopup blocks only the toggle; recordListener below runs on every trigger tap.
            if (!noPopup && null != popupWindow) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    Logger.log(TAG, "popupWindow.dismiss");
                } else {
                    showPopup();
                }
            }
            if (recordListener != null) {
                recordListener.onClick(v);
            }
        } else if (id == R.id.more_record) {
            if (moreRecordIntent != null) {
                // The activity is started before the panel closes and before recordMoreListener is
                // told, so that listener runs after the launch request.
                context.startActivity(moreRecordIntent);
            }
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (recordMoreListener != null) {
                recordMoreListener.onClick(v);
            }
        } else if (id == R.id.record_target) {
            // record_target and the panel header do nothing except close the panel.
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
     * 设置添加屏幕的背景透明度
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Only an Activity context has a window to dim; with any other context this does nothing.
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = bgAlpha; //0.0-1.0
            // Exactly 1, as the dismiss listener passes, clears the dim flag; any other value,
            // such as the 0.5 used while the panel shows, turns dimming on.
            if (bgAlpha == 1) {
                ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    public void setRecodListener(View.OnClickListener recodListener) {
        this.recordListener = recodListener;
    }

    public void setRecodMoreListener(View.OnClickListener l) {
        recordMoreListener = l;
    }

    private void setButtonText(TypedArray ta, int srcRes, RadioButton radioButton) {
        String text = ta.getString(srcRes);
        if (!TextUtils.isEmpty(text)) {
            radioButton.setVisibility(VISIBLE);
            radioButton.setText(text);
        }
    }

    private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        // Reads CleanTimesPickerAttrs from the XML attributes and default style; getIndexCount
        // lists only attributes actually set, so with no srcImg the trigger keeps its layout
        // background.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.CleanTimesPickerAttrs,
                defStyleAttr,
                0);
        int N = ta.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.CleanTimesPickerAttrs_srcImg) {
                applyBackground(ta, attr);
            }
        }
        // The TypedArray must be recycled after reading so the framework can reuse it.
        ta.recycle();
    }

    private void applyBackground(TypedArray ta, int attr) {
        Drawable drawableLeft = ta.getDrawable(attr);
        // The drawable gets bounds of its minimum size and becomes the trigger's background,
        // through setBackground on API 16 and up and through setBackgroundDrawable below that.
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        recordText.setVisibility(VISIBLE);
        if (Build.VERSION.SDK_INT >= 16) {
            recordText.setBackground(drawableLeft);
        } else {
            recordText.setBackgroundDrawable(drawableLeft);
        }
    }

    private void applyTextSize(TypedArray ta, int textSizeResId, TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ta.getDimensionPixelSize(textSizeResId,
                        (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                                16,
                                getResources().getDisplayMetrics())));
    }


}
