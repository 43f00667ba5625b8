/*
 * A do-not-disturb settings screen built as a RelativeLayout: it inflates its layout, shows a
 * switch, and lets the user pick start and end times in a bottom popup holding a 24-hour
 * TimePicker. Start and end times live in two {hour, minute} arrays. The setters fill them, the
 * popup opens preset to them, and the confirm button writes back into them before notifying the
 * OnConfirmListener. A confirm that would make start equal end is refused with a dialog. Loading
 * and switch state are plain flags that the owner sets and reads, and the host window is dimmed
 * while the popup is open.
 */
package com.obrinex.robot.robot.more.dnd;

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

import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class DndMianView extends RelativeLayout implements View.OnClickListener {
    private ProgressBar loadingBar;
    private View contentView;
    private TilteBarView titleBar;
    private TextView hintText;
    private TextView startTimeLabel;
    private TextView endTimeLabel;
    private TextView modeText;
    private TextView descriptionText;
    private TextView intervalText;
    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;
    private TextView startTimeText;
    private TextView endTimeText;
    private Switch switchButton;
    private LinearLayout timeSelectLayout;
    private Context context;
    private PopupWindow timePopup;
    private TimePicker timePicker;
    private TextView confirmButton;
    private TextView cancelButton;
    /**
     * Start time as {hour, minute}. The popup reads it as its initial value, and callers read it
     * through getStartDisturbTime, which hands out this same array.
     */
    private int[] startDisturbTimes;
    /**
     * End time in the same {hour, minute} form; it is compared with the start on confirm, so a
     * confirm that would make the two equal is refused.
     */
    private int[] endDisturbTimes;
    private View rootView;
    private int selectedHour;
    private int selectedMinute;
    private ProgressBar startProgress;
    private ProgressBar endProgress;
    /**
     * Notified only after a time was accepted from the popup; it may be null, which is checked
     * before use.
     */
    public DndMianView.OnConfirmListener listener;
    /**
     * Set by setLoadingState and setSwitchLoading and only read back through isSwitchLoading; no
     * view logic in this class depends on it.
     */
    private boolean loading;
    /**
     * Logical switch state, kept apart from the Switch widget's checked state; setSwitchChecked
     * changes the widget without touching this flag.
     */
    private boolean switchState;
    /**
     * Which row opened the popup. It is null until the first row click; a confirm in that case
     * skips both save branches but still dismisses the popup and notifies the listener.
     */
    private TimeTarget currentTarget;

    public DndMianView(Context context) {
        this(context, (AttributeSet)null);
    }

    /**
     * Builds the whole view tree once, from the constructor. It needs this.context already set,
     * and the lookups below search the inflated rootView.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // With a null parent the attach flag has no effect, so the inflated tree is returned
        // detached and is added by hand on the next line.
        this.rootView = inflater.inflate(R.layout.disturb_moude_view, null, true);
        this.addView(this.rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.startDisturbTimes = new int[2];
        this.endDisturbTimes = new int[2];
        this.contentView = this.rootView.findViewById(R.id.contentt);
        this.titleBar = this.rootView.findViewById(R.id.titlebarview);
        this.titleBar.setTitle(MultiLangBuilder.getLoader().getString("dnd_mode"));
        this.modeText = this.rootView.findViewById(R.id.tv);
        this.modeText.setText(MultiLangBuilder.getLoader().getString("dnd_mode"));
        this.descriptionText = this.rootView.findViewById(R.id.dnd_description);
        this.descriptionText.setText(MultiLangBuilder.getLoader().getString("dnd_description"));
        this.intervalText = this.rootView.findViewById(R.id.dnd_interval);
        this.intervalText.setText(MultiLangBuilder.getLoader().getString("dnd_interval"));
        this.startTimeLabel = this.rootView.findViewById(R.id.disturb_start_time);
        this.startTimeLabel.setText(MultiLangBuilder.getLoader().getString("dnd_start_time"));
        this.endTimeLabel = this.rootView.findViewById(R.id.disturb_end_time);
        this.endTimeLabel.setText(MultiLangBuilder.getLoader().getString("dnd_end_time"));
        this.startTimeLayout = this.rootView.findViewById(R.id.rl_start_time);
        this.endTimeLayout = this.rootView.findViewById(R.id.rl_end_time);
        this.startTimeText = this.rootView.findViewById(R.id.tv_start_time);
        this.endTimeText = this.rootView.findViewById(R.id.tv_end_time);
        this.switchButton = this.rootView.findViewById(R.id.dnd_toggle_btn);
        this.timeSelectLayout = this.rootView.findViewById(R.id.ll_seleteTime);
        this.startProgress = this.rootView.findViewById(R.id.pb_start_time);
        this.endProgress = this.rootView.findViewById(R.id.pb_end_time);
        // These two are found through this rather than rootView; that works only because rootView
        // was added as a child above.
        this.loadingBar = this.findViewById(R.id.progressBar);
        this.hintText = this.findViewById(R.id.tv_home_hint);
        this.hintText.setText(MultiLangBuilder.getLoader().getString("dnd_icon_description"));
        this.startTimeLayout.setOnClickListener(this);
        this.endTimeLayout.setOnClickListener(this);
        this.startTimeLayout.setEnabled(true);
        this.endTimeLayout.setEnabled(true);
        // The popup gets its own inflated tree, so its buttons are found on that tree rather than
        // on rootView; both buttons route to onClick here.
        View contentView = LayoutInflater.from(this.context).inflate(R.layout.popu_time_selection, null);
        this.cancelButton = contentView.findViewById(R.id.ib_cancel);
        this.confirmButton = contentView.findViewById(R.id.ib_ok);
        this.timePicker = contentView.findViewById(R.id.timePicker);
        this.confirmButton.setText(MultiLangBuilder.getLoader().getString("common_save"));
        this.cancelButton.setText(MultiLangBuilder.getLoader().getString("common_cancel"));
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        // FOCUS_BLOCK_DESCENDANTS: keeps the keyboard from opening on the picker fields
        this.timePicker.setDescendantFocusability(393216);
        // 24-hour mode keeps picker hours in 0 to 23, the same range that the stored arrays and
        // the "%02d" text use.
        this.timePicker.setIs24HourView(Boolean.valueOf(true));
        // Focusable so the popup takes input and the back key; together with outside touch,
        // tapping outside the popup dismisses it.
        this.timePopup = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        this.timePopup.setFocusable(true);
        this.timePopup.setOutsideTouchable(true);
        // Every dismissal path (cancel, confirm, outside tap, back) ends here, undoing the 0.5
        // dimming set in onClick.
        this.timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                DndMianView.this.setBackgroundAlpha(1.0F);
            }
        });
        // Mirrors picker changes into selectedHour and selectedMinute; the confirm path reads the
        // picker directly instead.
        this.timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                DndMianView.this.selectedHour = hourOfDay;
                DndMianView.this.selectedMinute = minute;
            }
        });
    }

    /**
     * Dims or restores the host window. Casting context to Activity means the view must be created
     * with an Activity context, or this throws ClassCastException. Exactly 1.0 clears
     * FLAG_DIM_BEHIND, and any other value sets it.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams layoutParams = ((Activity)this.context).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        if(alpha == 1.0F) {
            ((Activity)this.context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((Activity)this.context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        ((Activity)this.context).getWindow().setAttributes(layoutParams);
    }

    /**
     * Changes only the widget, so switchState stays as it was. An attached OnCheckedChangeListener
     * fires if the checked state actually changes.
     */
    public void setSwitchChecked(boolean isChecked) {
        this.switchButton.setChecked(isChecked);
    }

    public boolean isSwitchLoading() {
        return this.loading;
    }

    /**
     * Hides the per-row progress bars, re-enables the rows and copies the values into the existing
     * arrays. Each part is zero-padded, so 7, 5, 22, 30 shows as 07:05 and 22:30. No range check
     * is made.
     */
    public void setDisturbTime(int startHour, int startMinute, int endHour, int endMinute) {
        this.startProgress.setVisibility(GONE);
        this.endProgress.setVisibility(GONE);
        this.startTimeText.setVisibility(VISIBLE);
        this.endTimeText.setVisibility(VISIBLE);
        this.startTimeLayout.setEnabled(true);
        this.endTimeLayout.setEnabled(true);
        this.startDisturbTimes[0] = startHour;
        this.startDisturbTimes[1] = startMinute;
        this.endDisturbTimes[0] = endHour;
        this.endDisturbTimes[1] = endMinute;
        this.startTimeText.setText(String.format("%02d", new Object[]{Integer.valueOf(startHour)}) + ":" + String.format("%02d", new Object[]{Integer.valueOf(startMinute)}));
        this.endTimeText.setText(String.format("%02d", new Object[]{Integer.valueOf(endHour)}) + ":" + String.format("%02d", new Object[]{Integer.valueOf(endMinute)}));
    }

    /**
     * Returns the live array, not a copy; writing into it changes what the popup shows next and
     * what the confirm check compares against.
     */
    public int[] getEndDisturbTime() {
        return this.endDisturbTimes;
    }

    /**
     * Returns View.VISIBLE, INVISIBLE or GONE, as last set by setContentViewState.
     */
    public int getMainContentVisible() {
        return this.contentView.getVisibility();
    }

    public int[] getStartDisturbTime() {
        return this.startDisturbTimes;
    }

    public boolean getSwitchState() {
        return this.switchState;
    }

    /**
     * Expects colon-separated input, so "22:00" gives {22, 0}. Text without a colon makes split
     * return one element, and index 1 throws ArrayIndexOutOfBoundsException; a non-numeric part
     * throws NumberFormatException. The strings are shown as given, not re-padded, so "7:5"
     * displays as 7:5 while storing {7, 5}.
     */
    public void setDisturbTimeText(String startTime, String endTime) {
        this.startProgress.setVisibility(GONE);
        this.endProgress.setVisibility(GONE);
        this.startTimeText.setVisibility(VISIBLE);
        this.endTimeText.setVisibility(VISIBLE);
        this.startTimeLayout.setEnabled(true);
        this.endTimeLayout.setEnabled(true);
        String[] startTimeSplit = startTime.split(":");
        this.startDisturbTimes[0] = Integer.parseInt(startTimeSplit[0]);
        this.startDisturbTimes[1] = Integer.parseInt(startTimeSplit[1]);
        String[] endTimeSplit = endTime.split(":");
        this.endDisturbTimes[0] = Integer.parseInt(endTimeSplit[0]);
        this.endDisturbTimes[1] = Integer.parseInt(endTimeSplit[1]);
        this.startTimeText.setText(startTime);
        this.endTimeText.setText(endTime);
    }

    /**
     * Unlike setDisturbTime, this keeps the caller's arrays themselves, so later confirms write
     * into them and the caller sees the change. Each array must hold at least two elements.
     */
    public void setDisturbTimes(int[] startTime, int[] endTime) {
        this.startProgress.setVisibility(GONE);
        this.endProgress.setVisibility(GONE);
        this.startTimeText.setVisibility(VISIBLE);
        this.endTimeText.setVisibility(VISIBLE);
        this.startTimeLayout.setEnabled(true);
        this.endTimeLayout.setEnabled(true);
        this.startDisturbTimes = startTime;
        this.endDisturbTimes = endTime;
        this.startTimeText.setText(String.format("%02d", new Object[]{Integer.valueOf(startTime[0])}) + ":" + String.format("%02d", new Object[]{Integer.valueOf(startTime[1])}));
        this.endTimeText.setText(String.format("%02d", new Object[]{Integer.valueOf(endTime[0])}) + ":" + String.format("%02d", new Object[]{Integer.valueOf(endTime[1])}));
    }

    /**
     * true shows the spinner, hides the switch while keeping its space, and hides the time rows
     * and the hint. false brings back only the switch and leaves the rows and hint to
     * setSwitchLayout.
     */
    public void setLoadingState(boolean status) {
        this.loading = status;
        this.loadingBar.setVisibility(status?VISIBLE:GONE);
        this.switchButton.setVisibility(status?INVISIBLE:VISIBLE);
        if(status) {
            this.timeSelectLayout.setVisibility(GONE);
            this.hintText.setVisibility(GONE);
        }

    }

    /**
     * Handles the two time rows, which open the popup preset to that row's time, and the popup's
     * cancel and confirm buttons.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.rl_start_time) {
            this.currentTarget = TimeTarget.START;
            this.setBackgroundAlpha(0.5F);
            this.timePicker.setCurrentHour(this.startDisturbTimes[0]);
            this.timePicker.setCurrentMinute(this.startDisturbTimes[1]);
            // The popup is anchored at the bottom centre of the view with id rootView inside the
            // inflated tree, with zero offsets.
            this.timePopup.showAtLocation((View) this.rootView.findViewById(R.id.rootView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (v.getId() == R.id.rl_end_time) {
            this.currentTarget = TimeTarget.END;
            this.timePicker.setCurrentHour(this.endDisturbTimes[0]);
            this.timePicker.setCurrentMinute(this.endDisturbTimes[1]);
            this.setBackgroundAlpha(0.5F);
            this.timePopup.showAtLocation((View) this.rootView.findViewById(R.id.rootView), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (v.getId() == R.id.ib_cancel) {
            if (this.timePopup.isShowing()) {
                this.timePopup.dismiss();
            }
        } else if (v.getId() == R.id.ib_ok) {
            // If the picked start equals the stored end, the code shows a dialog and returns
            // early. For example, with end 07:00 and a pick of 07:00, the popup stays open,
            // nothing is saved and the listener is not called. Picking 07:30 instead stores {7,
            // 30} and shows 07:30.
            if (this.currentTarget == TimeTarget.START) {
                if (this.timePicker.getCurrentHour().intValue() == this.endDisturbTimes[0] && this.timePicker.getCurrentMinute().intValue() == this.endDisturbTimes[1]) {
                    RobotDialog dialog = new RobotDialog(this.context);
                    dialog.setHtmlContent(MultiLangBuilder.getLoader().getString("disturb_setTime_alike"), 17);
                    dialog.setPositiveButton(MultiLangBuilder.getLoader().getString("common_known"), new RobotDialog.ActionCallback() {
                        public void onAction() {
                        }
                    });
                    dialog.show();
                    return;
                }

                this.startDisturbTimes[0] = this.timePicker.getCurrentHour().intValue();
                this.startDisturbTimes[1] = this.timePicker.getCurrentMinute().intValue();
                this.startTimeText.setText(String.format("%02d", new Object[]{this.timePicker.getCurrentHour()}) + ":" + String.format("%02d", new Object[]{this.timePicker.getCurrentMinute()}));
            } else if (this.currentTarget == TimeTarget.END) {
                // The same rule for the end row, checked against the stored start.
                if (this.startDisturbTimes[0] == this.timePicker.getCurrentHour().intValue() && this.startDisturbTimes[1] == this.timePicker.getCurrentMinute().intValue()) {
                    RobotDialog dialog = new RobotDialog(this.context);
                    dialog.setHtmlContent(MultiLangBuilder.getLoader().getString("disturb_setTime_alike"), 17);
                    dialog.setPositiveButton(MultiLangBuilder.getLoader().getString("common_known"), new RobotDialog.ActionCallback() {
                        public void onAction() {
                        }
                    });
                    dialog.show();
                    return;
                }

                this.endDisturbTimes[0] = this.timePicker.getCurrentHour().intValue();
                this.endDisturbTimes[1] = this.timePicker.getCurrentMinute().intValue();
                this.endTimeText.setText(String.format("%02d", new Object[]{this.timePicker.getCurrentHour()}) + ":" + String.format("%02d", new Object[]{this.timePicker.getCurrentMinute()}));
            }

            // Reached only after a save or with no target set; the isShowing guard skips a dismiss
            // when the popup is already closed.
            if (this.timePopup.isShowing()) {
                this.timePopup.dismiss();
            }

            // Runs after the stored arrays and the text already hold the new time, so the listener
            // can read them through the getters.
            if (this.listener != null) {
                this.listener.onConfirm();
            }
        }

    }

    public void setContentViewState(int visibility) {
        this.contentView.setVisibility(visibility);
    }

    /**
     * Swaps in the array without updating the shown text or the progress state.
     */
    public void setEndDisturbTime(int[] endDisturbTime) {
        this.endDisturbTimes = endDisturbTime;
    }

    public void setOnClick(DndMianView.OnConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Like setEndDisturbTime, this replaces the array only and leaves the text unchanged.
     */
    public void setStartDisturbTime(int[] startDisturbTime) {
        this.startDisturbTimes = startDisturbTime;
    }

    /**
     * Updates the flag and the widget together; the checked-change listener fires if the checked
     * state changes.
     */
    public void setSwitch(boolean isEnabled) {
        this.switchState = isEnabled;
        this.switchButton.setChecked(isEnabled);
    }

    /**
     * Sets the flag and shows or hides the time rows and the hint; the Switch widget itself is not
     * touched.
     */
    public void setSwitchLayout(boolean isEnabled) {
        this.switchState = isEnabled;
        this.timeSelectLayout.setVisibility(isEnabled?VISIBLE:GONE);
        this.hintText.setVisibility(isEnabled?VISIBLE:GONE);
    }

    /**
     * Changes the flag only; unlike setLoadingState, no views change.
     */
    public void setSwitchLoading(boolean isLoading) {
        this.loading = isLoading;
    }

    /**
     * Replaces any previous listener. The setChecked calls in this class trigger it too when the
     * state changes.
     */
    public void setSwitchOnClickListener(CompoundButton.OnCheckedChangeListener listener) {
        this.switchButton.setOnCheckedChangeListener(listener);
    }

    public void setSwitchState(boolean isEnabled) {
        this.switchState = isEnabled;
    }

    public DndMianView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. context is stored before initViews because initViews inflates
     * views and casts with it.
     */
    public DndMianView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initViews();
    }

    /**
     * Which time row the shared popup is editing.
     */
    private enum TimeTarget {
        START,
        END;

        private TimeTarget() {
        }
    }

    /**
     * Called from the confirm button after a time was accepted and the popup closed.
     */
    public interface OnConfirmListener {
        void onConfirm();
    }
}
