/*
 * Guides the user through turning on a do-not-disturb window, picking its start and end times and
 * saving them to the robot. When the view is created, its texts and animation come from the
 * Content bean, and a "getBlock" request fills the two time fields. A bottom popup with a 24-hour
 * TimePicker edits either field, chosen by editTarget. The switch and the next button both lead
 * into handleRobotResult, which matches a message id against pendingEnableId or pendingTimeId to
 * decide whether to update the fields or move the guide on. The field block holds the enable flag
 * and the last saved times across these calls.
 */
package com.obrinex.module.map_guide_v1.firstguide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.common_ui.view.shadowView.ShadowDrawable;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.module.map_guide_v1.R;
import com.obrinex.module.map_guide_v1.base.BaseFragment;
import com.obrinex.module.map_guide_v1.bean.Content;
import com.obrinex.module.map_guide_v1.bean.RobotMsgBean;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.Block;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.robot.BlockTime;
import com.google.gson.Gson;

import app.screen.PickerUtils;
import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

public class DndGuideFragment extends BaseFragment implements View.OnClickListener, DataChannel {
    /**
     * Host activity, set in onAttach and cleared in onDetach; sendAction does nothing while it is
     * null.
     */
    private com.obrinex.module.map_guide_v1.firstguide.GuideActionListener listener;
    private View rootView3;
    private Button nextButton;
    private LottieAnimationView guideAnimation;
    private PopupWindow timePopup;
    private TextView startTimeText;

    private TextView endTimeText;
    private CheckBox dndSwitch;
    private TimePicker timePicker;
    private TextView startLabel;
    private TextView endLabel;
    private TextView cancelText;
    private TextView okText;
    private LinearLayout centerLayout;
    private ImageView backButton;
    private TextView centerTipText;
    private TextView moreText;
    private TextView welcomeText;
    private TextView dndText;
    private int animationRes;
    private int imageRes;
    /**
     * Which time field the open picker edits; onClick sets it before showTimePicker, and
     * confirmTime reads it.
     */
    private TimeTarget editTarget;
    private Content content;

    /**
     * Hour at index 0 and minute at index 1 of the current start and end. initViews creates them,
     * loadBlock replaces them with the loaded values, and confirmTime compares against them to
     * reject equal times.
     */
    private int[] startTime;
    private int[] endTime;
    /**
     * Message ids that handleRobotResult waits for: pendingEnableId becomes 1 once the load
     * succeeds, and pendingTimeId becomes 2 before an upload; both go back to 0 after their result
     * is handled.
     */
    private int pendingEnableId;
    private int pendingTimeId;
    /**
     * Local copy of the robot's block settings: the enable flag set by the switch and the times
     * saved by uploadBlock.
     */
    private Block block = new Block();
    /**
     * Applies a result to the UI by its msgId. A successful enable result unlocks the time fields
     * and selects start when the block is on, or locks them when it is off; a failed one resets
     * the switch to the stored flag and shows a timeout toast. A successful time result forwards
     * the first button's action to the host. The enable id is tested first, so when both ids are
     * 0, a message with id 0 is treated as an enable result. The progress dialog is dismissed for
     * every non-null message.
     */
    private void handleRobotResult(RobotMsgBean robotMsgBean) {
        if (robotMsgBean != null) {
            final boolean isBlockOn = isDndEnabled();

            if (robotMsgBean.msgId == pendingEnableId) {
                if (robotMsgBean.flag) {
                    if (isBlockOn) {
                        startTimeText.setEnabled(true);
                        endTimeText.setEnabled(true);
                        startTimeText.setSelected(true);
                        endTimeText.setSelected(false);

                        final String start = startTimeText.getText().toString().trim();
                        parseTime(start);
                    } else {
                        startTimeText.setEnabled(false);
                        endTimeText.setEnabled(false);
                    }
                } else {
                    // 没有成功，需要反选
                    if (isBlockOn) {
                        dndSwitch.setChecked(true);
                    } else {
                        dndSwitch.setChecked(false);
                    }

                    if (getActivity() != null){
                        Toast.makeText(getActivity(), MultiLangBuilder.getInstance().getString("hint_timeout_upload"), Toast.LENGTH_SHORT).show();
                    }
                }
                // After this reset, later switch clicks send 0 as their msgId, which still matches
                // this branch.
                pendingEnableId = 0;
            } else if (robotMsgBean.msgId == pendingTimeId) {
                if (robotMsgBean.flag) {
                    // For example, an action of "next" makes InteractiveActivity move the pager to
                    // the following page.
                    sendAction(content.getBtn().get(0).getDidSelectorName());

                } else {
                    if (getActivity() != null){
                        Toast.makeText(getActivity(), MultiLangBuilder.getInstance().getString("hint_timeout_upload"), Toast.LENGTH_SHORT).show();
                    }
                }
                pendingTimeId = 0;
            }

            dismissCommonDialog();
        }
    }

    /**
     * Sends the block as a "setBlock" request, JSON-encoded with Gson inside a ModuleObject,
     * through the launcher's data connector. Both callbacks build a RobotMsgBean carrying the
     * current pendingTimeId, so handleRobotResult treats the reply as the time result. On success,
     * the sent start and end are first copied into the field block, and its enable flag is left as
     * it is.
     */
    private void uploadBlock(Block block) {
        final Block target = block;
        final ModuleObject mo = new ModuleObject<>(new MQTTObject("setBlock", target));
        final String json = new Gson().toJson(mo);

        launcher.getDataConnector().request(json, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                DndGuideFragment.this.block.setStart(target.getStart());
                DndGuideFragment.this.block.setEnd(target.getEnd());

                final RobotMsgBean msgBean = new RobotMsgBean();
                msgBean.flag = true;
                msgBean.msgId = pendingTimeId;

                handleRobotResult(msgBean);
            }

            @Override
            public void onError(int code, String error) {
                final RobotMsgBean msgBean = new RobotMsgBean();
                msgBean.flag = false;
                msgBean.msgId = pendingTimeId;

                handleRobotResult(msgBean);
            }
        });
    }


    /**
     * Dims the activity window behind the time popup: 0.5 while it shows and 1 on dismiss, where
     * FLAG_DIM_BEHIND is also cleared. Needs an attached activity, since getActivity() is used
     * without a null check.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams attr = this.getActivity().getWindow().getAttributes();
        attr.alpha = alpha;
        if (alpha == 1.0f) {
            this.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            this.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        this.getActivity().getWindow().setAttributes(attr);
    }

    /**
     * Stores the picker's hour and minute in the field chosen by editTarget and shows them as
     * HH:mm, so 7 and 5 become "07:05". If the picked time equals the other end of the range, a
     * notice dialog appears and the method returns before dismissing, so the popup stays open for
     * another choice.
     */
    private void confirmTime() {
        final String timeText;
        if (editTarget == TimeTarget.START) {
            // Start of do not disturb
            if (timePicker.getCurrentHour() == endTime[0] && timePicker.getCurrentMinute() == endTime[1]) {
                RobotDialog dialog = new RobotDialog(getActivity());
                dialog.setHtmlContent(MultiLangBuilder.getInstance().getString("disturb_setTime_alike"), Gravity.CENTER);
                dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_known"), new RobotDialog.ActionCallback() {
                    // Nothing to do on acknowledge; the dialog only informs.
                    @Override
                    public void onAction() {

                    }
                });
                dialog.show();
                return;
            }

            startTime[0] = timePicker.getCurrentHour();
            startTime[1] = timePicker.getCurrentMinute();

            // Set the time.
            timeText = String.format("%02d", timePicker.getCurrentHour()) + ":" + String.format("%02d", timePicker.getCurrentMinute());
            startTimeText.setText(timeText);
            startTimeText.setSelected(false);
        } else if (editTarget == TimeTarget.END) {
            // do not disturb ends
            if (startTime[0] == timePicker.getCurrentHour() && startTime[1] == timePicker.getCurrentMinute()) {
                RobotDialog dialog = new RobotDialog(getActivity());
                dialog.setHtmlContent(MultiLangBuilder.getInstance().getString("disturb_setTime_alike"), Gravity.CENTER);
                dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_known"), new RobotDialog.ActionCallback() {
                    @Override
                    public void onAction() {

                    }
                });
                dialog.show();
                return;
            }

            endTime[0] = timePicker.getCurrentHour();
            endTime[1] = timePicker.getCurrentMinute();

            // Set the time.
            timeText = String.format("%02d", timePicker.getCurrentHour()) + ":" + String.format("%02d", timePicker.getCurrentMinute());
            endTimeText.setText(timeText);
            endTimeText.setSelected(false);
        }

        // Dismissing runs the popup's listener, which clears the selection and restores the window
        // alpha.
        timePopup.dismiss();
    }

    /**
     * Loads the given {hour, minute} into the picker, dims the window, then shows the popup at the
     * bottom of the fragment's root view; initTimePicker must have built both the picker and the
     * popup.
     */
    private void showTimePicker(int[] time) {
        timePicker.setCurrentHour(time[0]);
        timePicker.setCurrentMinute(time[1]);

        // Display.
        setWindowAlpha(0.5f);
        timePopup.showAtLocation(rootView3, Gravity.BOTTOM | Gravity.CENTER, 0, 0);
    }

    /**
     * Marks the next enable result as awaited (id 1) and turns the switch on, which starts the
     * animation through the checked-change listener. setChecked does not fire the click listener,
     * so no result is handled here.
     */
    private void enableSwitchOn() {
        pendingEnableId = 1;
        dndSwitch.setChecked(true);
        block.setEnable(1);
    }

    /**
     * Shows the progress dialog and asks the robot for its block with a "getBlock" request. On
     * success, the reply is parsed into a local Block, so the field block is not replaced. Its
     * start and end are parsed, stored in startTime and endTime, shown as zero-padded HH:mm, and
     * the switch is turned on; a null start, for example, shows as 00:00. On error, the dialog
     * closes and a timeout toast is shown.
     */
    private void loadBlock() {
        showCommonDialog();
        final String json = new Gson().toJson(new ModuleObject<>(new MQTTObject("getBlock", "")));
        launcher.getDataConnector().request(json, new ResultCallback() {
            @Override
            public void onSuccess(String response) {
                final Block block = new Gson().fromJson(response, Block.class);
                dismissCommonDialog();
                final String startTime = block.getStart();
                final String endTime = block.getEnd();
                final int[] startTime1 = parseTime(startTime);
                final int[] endTime1 = parseTime(endTime);

                DndGuideFragment.this.startTime = startTime1;
                DndGuideFragment.this.endTime = endTime1;

                // Set the time.
                final String startText = String.format("%02d", startTime1[0]) + ":" + String.format("%02d", startTime1[1]);
                final String endText = String.format("%02d", endTime1[0]) + ":" + String.format("%02d", endTime1[1]);
                startTimeText.setText(startText);
                endTimeText.setText(endText);
                enableSwitchOn();
            }

            @Override
            public void onError(int error, String exception) {
                dismissCommonDialog();
                if (getActivity() != null){
                    Toast.makeText(getActivity(), MultiLangBuilder.getInstance().getString("hint_timeout_upload"), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * True only when block exists and its enable flag is exactly 1; a null flag counts as off.
     */
    private boolean isDndEnabled() {
        return block != null && block.getEnable() != null && block.getEnable() == 1;
    }

    /**
     * Splits "HH:mm" into {hour, minute}: "22:30" gives {22, 30}, and "7:5" gives {7, 5}. Null,
     * empty or colon-less text gives {0, 0}, and parts after the second are ignored. A non-numeric
     * part makes Integer.parseInt throw NumberFormatException.
     */
    private int[] parseTime(String timeText) {
        int[] time = new int[2];
        String[] times = TextUtils.isEmpty(timeText) ? new String[0] : timeText.split(":");

        if (TextUtils.isEmpty(timeText) || times.length < 2) {
            time[0] = 0;
            time[1] = 0;
        } else {
            time[0] = Integer.parseInt(times[0]);
            time[1] = Integer.parseInt(times[1]);
        }

        return time;
    }

    /**
     * Builds the time popup from dnd_time_selection: save runs confirmTime and cancel closes the
     * popup. The picker uses 24-hour mode and blocks focus on its children, so its inner number
     * fields cannot take focus.
     */
    private void initTimePicker() {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dnd_time_selection, null);

        cancelText = view.findViewById(R.id.tv_dnd_cancel);
        okText = view.findViewById(R.id.tv_dnd_ok);
        okText.setText(MultiLangBuilder.getInstance().getString("common_save"));
        cancelText.setText(MultiLangBuilder.getInstance().getString("common_cancel"));

        cancelText.setOnClickListener(this::onCancelClick);
        okText.setOnClickListener(this::onOkClick);

        timePicker = view.findViewById(R.id.timePicker);
        timePicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setIs24HourView(true);
        PickerUtils.setTimePickerDividerColor(timePicker, getResources().getColor(R.color.color_2D2D2D));

        // Focusable and outside-touchable, so a tap outside or the back key dismisses it, and
        // every dismissal passes through the listener below.
        timePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        timePopup.setFocusable(true);
        timePopup.setOutsideTouchable(true);
        // Restores the window alpha and clears both field selections, whichever way the popup was
        // closed.
        timePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                startTimeText.setSelected(false);
                endTimeText.setSelected(false);
                setWindowAlpha(1);
            }
        });
    }

    /**
     * Which end of the range the picker is editing.
     */
    private enum TimeTarget {
        START, END
    }

    /**
     * Binds the views and fills their texts from content. content.getText() must hold at least six
     * ';'-separated keys (welcome, dnd text, start label, end label, switch, centre tip), and
     * getSrc() must hold two (a raw animation, plus a drawable shown when the switch turns off);
     * otherwise indexing throws ArrayIndexOutOfBoundsException. Ends by marking the block enabled,
     * unlocking both time fields and building the popup.
     */
    private void initViews() {
        nextButton = rootView3.findViewById(R.id.bt_guide_next);
        welcomeText = rootView3.findViewById(R.id.guide_welcome_txt);
        dndText = rootView3.findViewById(R.id.guide_dnd_txt);
        startLabel = rootView3.findViewById(R.id.dnd_start_txt);
        endLabel = rootView3.findViewById(R.id.dnd_end_txt);
        centerTipText = rootView3.findViewById(R.id.guide_dnd_center_tip);
        moreText = rootView3.findViewById(R.id.guide_more);

        startTimeText = rootView3.findViewById(R.id.dnd_start_time);
        endTimeText = rootView3.findViewById(R.id.dnd_end_time);
        dndSwitch = rootView3.findViewById(R.id.guide_switch_dnd_chk);
        backButton = rootView3.findViewById(R.id.top_back);
        centerLayout = rootView3.findViewById(R.id.guide_dnd_center_lay);
        guideAnimation = rootView3.findViewById(R.id.guide_block_img);

        // Stay at {0, 0} until loadBlock or confirmTime fills them.
        startTime = new int[2];
        endTime = new int[2];

        nextButton.setText(translate(content.getBtn().get(0).getText()));
        nextButton.setOnClickListener(this);

        String[] splitArr = content.getText().split(";");
        welcomeText.setText(translate(splitArr[0]));
        dndText.setText(translate(splitArr[1]));
        startLabel.setText(translate(splitArr[2]));
        endLabel.setText(translate(splitArr[3]));
        dndSwitch.setText(translate(splitArr[4]));
        centerTipText.setText(translate(splitArr[5]));
        moreText.setText("*" + MultiLangBuilder.getInstance().getString("lang_210118_100147_D2Do"));

        // Set the style of the start time.
        startTimeText.setEnabled(false);

        // setFlags replaces all paint flags with the underline flag, which is why anti-aliasing is
        // set again on the next line.
        startTimeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        startTimeText.getPaint().setAntiAlias(true);
        startTimeText.setOnClickListener(this);

        // Set the style of the end time.
        endTimeText.setEnabled(false);

        endTimeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        endTimeText.getPaint().setAntiAlias(true);
        endTimeText.setOnClickListener(this);

        backButton.setOnClickListener(this);

        ShadowDrawable.applySolidShadow(centerLayout,
                Color.parseColor("#FFFFFF"),
                ScreenUtil.dipToPx(getActivity(), 14),
                Color.parseColor("#15005eb8"),
                ScreenUtil.dipToPx(getActivity(), 12),
                0, ScreenUtil.dipToPx(getActivity(), 12));

        // When checked, plays the animation unless it is already running; when unchecked, stops it
        // and shows the still image. Runs for both user toggles and setChecked calls.
        dndSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (!guideAnimation.isAnimating()) {
                        guideAnimation.setAnimation(animationRes);
                        guideAnimation.playAnimation();
                    }
                } else {
                    if (guideAnimation.isAnimating()) {
                        guideAnimation.pauseAnimation();
                        guideAnimation.clearAnimation();
                        guideAnimation.setImageResource(imageRes);
                    }
                }
            }
        });

        // Runs after the checkbox has toggled, so onSwitchClick sees the new state.
        dndSwitch.setOnClickListener(this::onSwitchClick);

        // The animation starts only when this id is non-zero.
        animationRes = getRawId(content.getSrc().split(";")[0]);
        imageRes = getDrawableId(content.getSrc().split(";")[1]);

        if (animationRes != 0) {
            guideAnimation.setImageAssetsFolder("images/");
            guideAnimation.setAnimation(animationRes);
            guideAnimation.loop(true);
            guideAnimation.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            guideAnimation.playAnimation();
        }

        // The enable flag starts at 1, so a next click before any switch toggle saves the block as
        // enabled.
        block.setEnable(1);
        startTimeText.setEnabled(true);
        endTimeText.setEnabled(true);
        startTimeText.setSelected(false);
        endTimeText.setSelected(false);
        initTimePicker();
    }

    /**
     * Ignores clicks while the popup is not showing.
     */
    private void onCancelClick(View view) {
        if (!timePopup.isShowing()) {
            return;
        }

        timePopup.dismiss();
        startTimeText.setSelected(false);
        endTimeText.setSelected(false);
    }

    private void onOkClick(View view) {
        confirmTime();
    }

    /**
     * Copies the new switch state into block as 1 or 0, then passes a successful result carrying
     * pendingEnableId straight to handleRobotResult, with no network request. Turning the switch
     * off locks the time fields; turning it on unlocks them with start selected.
     */
    private void onSwitchClick(View view) {
        block.setEnable(dndSwitch.isChecked() ? 1 : 0);

        final RobotMsgBean msgBean = new RobotMsgBean();
        msgBean.flag = true;
        msgBean.msgId = pendingEnableId;

        handleRobotResult(msgBean);
    }
    /**
     * Stores content as a serializable argument under "CONTENT" and param1 under "PARAM1", which
     * onCreate reads back; initViews needs content to be non-null.
     */
    public static DndGuideFragment newInstance(Content content, String param1) {
        DndGuideFragment fragment = new DndGuideFragment();

        Bundle args = new Bundle();
        args.putSerializable("CONTENT", content);
        args.putString("PARAM1", param1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement GuideActionListener; otherwise attaching throws.
        if (context instanceof com.obrinex.module.map_guide_v1.firstguide.GuideActionListener) {
            listener = (GuideActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * The start and end fields open the picker preset to their current text and record which field
     * is being edited. The next button shows the progress dialog, parses both fields, sets
     * pendingTimeId to 2 and uploads a new Block with the current enable flag; the dialog closes
     * in handleRobotResult. The back arrow sends "back" to the host.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dnd_start_time) {
            startTimeText.setSelected(true);
            endTimeText.setSelected(false);

            final String startTime = startTimeText.getText().toString().trim();
            final int[] startTime1 = parseTime(startTime);
            editTarget = TimeTarget.START;

            showTimePicker(startTime1);
        } else if (v.getId() == R.id.dnd_end_time) {
            startTimeText.setSelected(false);
            endTimeText.setSelected(true);

            final String endTime = endTimeText.getText().toString().trim();
            final int[] endTime1 = parseTime(endTime);
            editTarget = TimeTarget.END;

            showTimePicker(endTime1);
        } else if (v.getId() == R.id.bt_guide_next) {
            showCommonDialog();
            final String startTimeText = this.startTimeText.getText().toString().trim();
            final String endTimeText = this.endTimeText.getText().toString().trim();
            final int[] startTime1 = parseTime(startTimeText);
            final int[] endTime1 = parseTime(endTimeText);
            final BlockTime blockTime = new BlockTime();
            blockTime.startHour = startTime1[0];
            blockTime.startMinute = startTime1[1];
            blockTime.endHour = endTime1[0];
            blockTime.endMinute = endTime1[1];

            this.pendingTimeId = 2;

            Block block = new Block();
            block.setEnable(this.block.getEnable());
            // Times are written without zero padding, so "07:05" becomes "7:5".
            block.setStart(blockTime.startHour +":" + blockTime.startMinute);
            block.setEnd(blockTime.endHour +":" + blockTime.endMinute);

            uploadBlock(block);
            // The event is reported as soon as the request is made, whatever its outcome.
            RobotEventReporter.reportTimeRange("ROBOT_DISTURB_OPEN_FIRSTTIME",this.startTimeText.getText().toString(),this.endTimeText.getText().toString());
        }else if (v.getId() == R.id.top_back) {
            sendAction("back");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            content = (Content) getArguments().getSerializable("CONTENT");
            param1 = getArguments().getString("PARAM1");
        }

        // Registers this fragment as the launcher's data receiver before any request is made from
        // the view.
        launcher.setDataReceiver(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. initViews must run before loadBlock, because the load
        // callback writes to the time fields and arrays that initViews creates.
        rootView3 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_dnd_map_guide, null);

        initViews();
        loadBlock();
        return rootView3;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dnd_map_guide;
    }

    /**
     * Forwards an action name to the host; the action is dropped while the fragment is detached.
     */
    public void sendAction(String action) {
        if (listener != null) {
            listener.onGuideAction(action);
        }
    }

    @Override
    public void receiveData(String method, String response) {

    }

    // Delegates the request to the shared dispatcher.
    @Override
    public void sendRequest(String method, ResultCallback resultCallback) {
        Dispatcher.dispatch(this, method, resultCallback);
    }

    public interface UriListener {
        void onUriPicked(Uri uri);
    }

}
