/*
 * Custom layout for the screen. It holds a title, a description line, an on/off switch, and start
 * and end time rows that appear only when setSwitchLayout opens them. Tapping a time row opens one
 * shared popup with a 24-hour TimePicker; Save checks the choice against the other endpoint,
 * writes it into that row's [hour, minute] array, updates the row text and calls
 * OnConfirmListener. The activity reads those arrays in onConfirm and pushes loaded values in
 * through the setTimeRange methods. isOpen, the switch's checked value and the loading flag are
 * kept separately, and each setter touches only some of them, so callers must pick the setter by
 * what has to change.
 */
package com.obrinex.module.dndmode_v1;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class DndMianView extends RelativeLayout implements View.OnClickListener {
    private TextView cancelView;
    private TextView endTime;
    private TextView endview;
    private LinearLayout extraMode;
    /**
     * Updated by the picker's change listener; Save reads the picker itself instead.
     */
    private int hour;
    private int minute;
    private TextView intervalview;
    /**
     * Set by setLoading and setSwitchLoading; the activity treats true as a toggle request in
     * flight.
     */
    private boolean loading;
    /**
     * Called after Save accepts a time; it may be null.
     */
    public OnConfirmListener mOnClick;
    private View mainMode;
    private TextView okView;
    private TilteBarView parent;
    private ProgressBar pb_end_time;
    private ProgressBar pb_start_time;
    /**
     * Records which row opened the popup; Save uses it to choose which array to write and which to
     * compare against.
     */
    private TimePickerType pickTimeFlag;
    private TimePicker pop_startTimePicker;
    private PopupWindow popupWindow;
    /**
     * End time as [hour, minute]. setTimeRangeArrays and setEndDisturbTime replace it by
     * reference, and the other methods write into it in place.
     */
    private int[] popu_end_disturb_time;
    private ProgressBar progressBar;
    private View rootView;
    private RelativeLayout rti_iv;
    private RelativeLayout rto_iv;
    private TextView startTime;
    private TextView startview;
    private TextView starttime_view;
    private Switch switchBtn;
    private TextView title;
    private TextView tv_home_hint;
    /**
     * Start time as [hour, minute], handled the same way as popu_end_disturb_time.
     */
    private int[] tv_start_disturb_time;
    /**
     * Stored on/off state; a user tap on the switch changes only its checked value, never this
     * field.
     */
    private boolean isOpen = false;
    /**
     * Constructor context; setBackgroundAlpha casts it to Activity.
     */
    private Context mContext;

    public interface OnConfirmListener {
        void onConfirm();
    }

    private enum TimePickerType {
        START,
        END
    }

    public DndMianView(Context context) {
        this(context, null);
    }

    public DndMianView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DndMianView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflates the layout and adds it as the only child of this view; its texts are then
        // filled from MultiLangBuilder keys.
        this.rootView = LayoutInflater.from(this.mContext).inflate(R.layout.disturb_moude_view_v1, null, true);
        addView(this.rootView, -1, -1);
        // Both arrays start at 0:00 until a setTimeRange call fills them.
        this.tv_start_disturb_time = new int[2];
        this.popu_end_disturb_time = new int[2];
        this.mainMode = this.rootView.findViewById(R.id.contentt);
        this.parent = this.rootView.findViewById(R.id.titlebarview);
        this.parent.setTitle(MultiLangBuilder.getProvider().getString("dnd_mode"));
        this.title = this.rootView.findViewById(R.id.tv);
        this.title.setText(MultiLangBuilder.getProvider().getString("dnd_mode"));
        this.intervalview = this.rootView.findViewById(R.id.dnd_description);
        this.intervalview.setText(MultiLangBuilder.getProvider().getString("lang_200115_190729_2Gss"));
        this.starttime_view = this.rootView.findViewById(R.id.dnd_interval);
        this.starttime_view.setText(MultiLangBuilder.getProvider().getString("dnd_interval"));
        this.startview = this.rootView.findViewById(R.id.disturb_start_time);
        this.startview.setText(MultiLangBuilder.getProvider().getString("dnd_start_time"));
        this.endview = this.rootView.findViewById(R.id.disturb_end_time);
        this.endview.setText(MultiLangBuilder.getProvider().getString("dnd_end_time"));
        this.rto_iv = this.rootView.findViewById(R.id.rl_start_time);
        this.rti_iv = this.rootView.findViewById(R.id.rl_end_time);
        this.startTime = this.rootView.findViewById(R.id.tv_start_time);
        this.endTime = this.rootView.findViewById(R.id.tv_end_time);
        this.switchBtn = this.rootView.findViewById(R.id.dnd_toggle_btn);
        this.extraMode = this.rootView.findViewById(R.id.ll_seleteTime);
        this.pb_start_time = this.rootView.findViewById(R.id.pb_start_time);
        this.pb_end_time = this.rootView.findViewById(R.id.pb_end_time);
        // Looked up on this view rather than on rootView; both searches reach the inflated tree,
        // because rootView is a child of this view.
        this.progressBar = findViewById(R.id.progressBar);
        this.tv_home_hint = findViewById(R.id.tv_home_hint);
        this.tv_home_hint.setText(MultiLangBuilder.getProvider().getString("dnd_icon_description"));
        this.rto_iv.setOnClickListener(this);
        this.rti_iv.setOnClickListener(this);
        this.rto_iv.setEnabled(true);
        this.rti_iv.setEnabled(true);
        // The popup is inflated once and reused for both rows; its Save and Cancel buttons route
        // to onClick, like the rows do.
        View popupView = LayoutInflater.from(this.mContext).inflate(R.layout.popu_time_selection_v1, null);
        this.cancelView = popupView.findViewById(R.id.ib_cancel);
        this.okView = popupView.findViewById(R.id.ib_ok);
        this.pop_startTimePicker = popupView.findViewById(R.id.timePicker);
        this.okView.setText(MultiLangBuilder.getProvider().getString("common_save"));
        this.cancelView.setText(MultiLangBuilder.getProvider().getString("common_cancel"));
        this.cancelView.setOnClickListener(this);
        this.okView.setOnClickListener(this);
        this.pop_startTimePicker.setDescendantFocusability(393216);
        this.pop_startTimePicker.setIs24HourView(true);
        // Focusable and outside-touchable, so a tap outside closes it; every way of closing runs
        // the dismiss listener, which undims the window.
        this.popupWindow = new PopupWindow(popupView, -1, -2, true);
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DndMianView.this.setBackgroundAlpha(1.0f);
            }
        });
        this.pop_startTimePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
                DndMianView.this.hour = hourOfDay;
                DndMianView.this.minute = minute;
            }
        });
    }

    /**
     * mContext must be an Activity, or the cast throws. Alpha 1.0 clears FLAG_DIM_BEHIND; any other
     * value sets it.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams attributes = ((Activity) this.mContext).getWindow().getAttributes();
        attributes.alpha = alpha;
        if (alpha == 1.0f) {
            ((Activity) this.mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((Activity) this.mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((Activity) this.mContext).getWindow().setAttributes(attributes);
    }

    /**
     * Changes only the checked value, which fires the change listener if the value differs; isOpen
     * stays as it was.
     */
    public void setSwitchChecked(boolean checked) {
        this.switchBtn.setChecked(checked);
    }

    public boolean isLoading() {
        return this.loading;
    }

    /**
     * Returns the live array, so the caller sees later edits and can change it.
     */
    public int[] getStartDisturbTime() {
        return this.tv_start_disturb_time;
    }

    public boolean getSwitchState() {
        return this.isOpen;
    }

    /**
     * Writes into the existing arrays rather than replacing them, hides the row spinners and shows
     * both times zero-padded; 7, 5, 22, 0 shows 07:05 and 22:00.
     */
    public void setTimeRange(int startHour, int startMinute, int endHour, int endMinute) {
        this.pb_start_time.setVisibility(View.GONE);
        this.pb_end_time.setVisibility(View.GONE);
        this.startTime.setVisibility(View.VISIBLE);
        this.endTime.setVisibility(View.VISIBLE);
        this.rto_iv.setEnabled(true);
        this.rti_iv.setEnabled(true);
        int[] startArray = this.tv_start_disturb_time;
        startArray[0] = startHour;
        startArray[1] = startMinute;
        this.popu_end_disturb_time[0] = endHour;
        this.popu_end_disturb_time[1] = endMinute;
        this.startTime.setText(String.format("%02d", Integer.valueOf(startHour)) + ":" + String.format("%02d", Integer.valueOf(startMinute)));
        this.endTime.setText(String.format("%02d", Integer.valueOf(endHour)) + ":" + String.format("%02d", Integer.valueOf(endMinute)));
    }

    public int[] getEndDisturbTime() {
        return this.popu_end_disturb_time;
    }

    public int getMainContentVisible() {
        return this.mainMode.getVisibility();
    }

    /**
     * Expects "H:m" text. The numbers are parsed into the arrays while the text is shown exactly
     * as given, so "7:5" shows as 7:5 but loads hour 7 and minute 5. Text without a colon or with
     * a non-number throws.
     */
    public void setTimeRangeText(String startText, String endText) {
        this.pb_start_time.setVisibility(View.GONE);
        this.pb_end_time.setVisibility(View.GONE);
        this.startTime.setVisibility(View.VISIBLE);
        this.endTime.setVisibility(View.VISIBLE);
        this.rto_iv.setEnabled(true);
        this.rti_iv.setEnabled(true);
        String[] startParts = startText.split(":");
        this.tv_start_disturb_time[0] = Integer.parseInt(startParts[0]);
        this.tv_start_disturb_time[1] = Integer.parseInt(startParts[1]);
        String[] endParts = endText.split(":");
        this.popu_end_disturb_time[0] = Integer.parseInt(endParts[0]);
        this.popu_end_disturb_time[1] = Integer.parseInt(endParts[1]);
        this.startTime.setText(startText);
        this.endTime.setText(endText);
    }

    /**
     * Adopts the given arrays by reference, so Save later writes straight into the caller's
     * arrays.
     */
    public void setTimeRangeArrays(int[] startArray, int[] endArray) {
        this.pb_start_time.setVisibility(View.GONE);
        this.pb_end_time.setVisibility(View.GONE);
        this.startTime.setVisibility(View.VISIBLE);
        this.endTime.setVisibility(View.VISIBLE);
        this.rto_iv.setEnabled(true);
        this.rti_iv.setEnabled(true);
        this.tv_start_disturb_time = startArray;
        this.popu_end_disturb_time = endArray;
        this.startTime.setText(String.format("%02d", Integer.valueOf(startArray[0])) + ":" + String.format("%02d", Integer.valueOf(startArray[1])));
        this.endTime.setText(String.format("%02d", Integer.valueOf(endArray[0])) + ":" + String.format("%02d", Integer.valueOf(endArray[1])));
    }

    /**
     * Turning loading on hides the switch (keeping its space), the time rows and the hint. Turning
     * it off only swaps the progress bar back for the switch and leaves the rows to
     * setSwitchLayout.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
        this.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        this.switchBtn.setVisibility(loading ? View.INVISIBLE : View.VISIBLE);
        if (loading) {
            this.extraMode.setVisibility(View.GONE);
            this.tv_home_hint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Opening a row dims the window, seeds the picker from that row's array and shows the
        // popup.
        if (view.getId() == R.id.rl_start_time) {
            this.pickTimeFlag = TimePickerType.START;
            setBackgroundAlpha(0.5f);
            this.pop_startTimePicker.setCurrentHour(Integer.valueOf(this.tv_start_disturb_time[0]));
            this.pop_startTimePicker.setCurrentMinute(Integer.valueOf(this.tv_start_disturb_time[1]));
            this.popupWindow.showAtLocation((View) this.rootView.findViewById(R.id.rootView), 81, 0, 0);
            return;
        }
        if (view.getId() == R.id.rl_end_time) {
            this.pickTimeFlag = TimePickerType.END;
            this.pop_startTimePicker.setCurrentHour(Integer.valueOf(this.popu_end_disturb_time[0]));
            this.pop_startTimePicker.setCurrentMinute(Integer.valueOf(this.popu_end_disturb_time[1]));
            setBackgroundAlpha(0.5f);
            this.popupWindow.showAtLocation((View) this.rootView.findViewById(R.id.rootView), 81, 0, 0);
            return;
        }
        // Cancel closes the popup without touching the arrays or notifying the listener.
        if (view.getId() == R.id.ib_cancel) {
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
                return;
            }
            return;
        }
        if (view.getId() == R.id.ib_ok) {
            // Start and end time must not be the same
            if (this.pickTimeFlag == TimePickerType.START) {
                // With the end at 07:30, picking 07:30 as the start shows the notice and returns
                // with the popup still open and nothing saved.
                if (this.pop_startTimePicker.getCurrentHour().intValue() == this.popu_end_disturb_time[0] && this.pop_startTimePicker.getCurrentMinute().intValue() == this.popu_end_disturb_time[1]) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(this.mContext);
                    confirmDialog.setHtmlContent(MultiLangBuilder.getProvider().getString("disturb_setTime_alike"), Gravity.CENTER);
                    confirmDialog.setNeutralText(MultiLangBuilder.getProvider().getString("common_known"), new ConfirmDialog.ActionCallback() {
                        @Override
                        public void onAction() {
                        }
                    });
                    confirmDialog.show();
                    return;
                }
                // The start array changes and the row is redrawn only after the check passes.
                this.tv_start_disturb_time[0] = this.pop_startTimePicker.getCurrentHour().intValue();
                this.tv_start_disturb_time[1] = this.pop_startTimePicker.getCurrentMinute().intValue();
                this.startTime.setText(String.format("%02d", this.pop_startTimePicker.getCurrentHour()) + ":" + String.format("%02d", this.pop_startTimePicker.getCurrentMinute()));
            } else if (this.pickTimeFlag == TimePickerType.END) {
                // The same check is mirrored here: the picked end is compared with the stored
                // start.
                if (this.tv_start_disturb_time[0] == this.pop_startTimePicker.getCurrentHour().intValue() && this.tv_start_disturb_time[1] == this.pop_startTimePicker.getCurrentMinute().intValue()) {
                    ConfirmDialog confirmDialog2 = new ConfirmDialog(this.mContext);
                    confirmDialog2.setHtmlContent(MultiLangBuilder.getProvider().getString("disturb_setTime_alike"), Gravity.CENTER);
                    confirmDialog2.setNeutralText(MultiLangBuilder.getProvider().getString("common_known"), new ConfirmDialog.ActionCallback() {
                        @Override
                        public void onAction() {
                        }
                    });
                    confirmDialog2.show();
                    return;
                }
                this.popu_end_disturb_time[0] = this.pop_startTimePicker.getCurrentHour().intValue();
                this.popu_end_disturb_time[1] = this.pop_startTimePicker.getCurrentMinute().intValue();
                this.endTime.setText(String.format("%02d", this.pop_startTimePicker.getCurrentHour()) + ":" + String.format("%02d", this.pop_startTimePicker.getCurrentMinute()));
            }
            // Closing restores the window alpha through the dismiss listener before the listener
            // is told.
            if (this.popupWindow.isShowing()) {
                this.popupWindow.dismiss();
            }
            // The listener reads both arrays, so it sees the value just written.
            OnConfirmListener onConfirmListener = this.mOnClick;
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm();
            }
        }
    }

    /**
     * Takes a View visibility value; the activity uses it to mark whether the first load has been
     * shown.
     */
    public void setContentViewState(int visibility) {
        this.mainMode.setVisibility(visibility);
    }

    /**
     * languageKey is a language key, not display text.
     */
    public void setDescriptionId(String languageKey) {
        this.intervalview.setText(MultiLangBuilder.getProvider().getString(languageKey));
    }

    /**
     * Replaces the array by reference, like setTimeRangeArrays, but leaves the row text unchanged.
     */
    public void setEndDisturbTime(int[] endArray) {
        this.popu_end_disturb_time = endArray;
    }

    public void setOnClick(OnConfirmListener onConfirmListener) {
        this.mOnClick = onConfirmListener;
    }

    /**
     * Replaces the array by reference without redrawing the start row.
     */
    public void setStartDisturbTime(int[] startArray) {
        this.tv_start_disturb_time = startArray;
    }

    /**
     * Sets isOpen and the checked value together; the check fires the change listener when the
     * value differs.
     */
    public void setSwitch(boolean isOpen) {
        this.isOpen = isOpen;
        this.switchBtn.setChecked(isOpen);
    }

    /**
     * Sets isOpen and shows or hides the time rows and hint, without touching the checked value.
     */
    public void setSwitchLayout(boolean isOpen) {
        this.isOpen = isOpen;
        this.extraMode.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        this.tv_home_hint.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * Changes only the flag; the progress bar and switch visibility stay as they are.
     */
    public void setSwitchLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Passing null detaches the listener.
     */
    public void setSwitchOnClickListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.switchBtn.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Changes only isOpen; no view is updated.
     */
    public void setSwitchState(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
