/*
 * Runs the do-not-disturb step of the guide. A checkbox turns the robot's block setting on or off,
 * two time fields share one picker to edit start and end, and Next sends both times and then asks
 * the host activity to end. Requests go through either an AliProtocol or an EcoProtocolBase client
 * taken from the host in onCreate. Replies from callbacks, or from onCommand events for Ali, are
 * wrapped as RobotMsgBean and routed to handleRobotMessage. Two pending ids (1 for the switch, 2
 * for the times) mark which request is awaiting a reply, and the block field keeps the last
 * confirmed values.
 */
package com.obrinex.k750.ui.interactive;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.device2.Robot;
import analytics.ErrorTracker;
import com.obrinex.common_ui.utils.ViewUtils;
import com.obrinex.common_ui.view.shadowView.ShadowUtil;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.k750.R;
import com.obrinex.k750.base.BaseFragment;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocol;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolBase;
import com.obrinex.k750.robotdata.ecoprotocol.data.Block;
import com.obrinex.k750.robotmanager.RobotMsgBean;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.robot.BlockTime;

/**
 * Must be attached to a context that implements FragmentInteractionListener, and its activity must
 * be an InteractiveActivity, because onCreate casts getActivity() to read appLogic.
 */
public class DndGuideFragment extends com.obrinex.k750.base.BaseFragment implements View.OnClickListener, DataListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    private TextView welcomeText;
    private TextView dndText;
    private TextView moreText;
    private TextView startLabel;
    private TextView endLabel;
    private TextView startTimeText;
    private TextView endTimeText;
    private LinearLayout timePickLayout;
    private TimePicker timePicker;
    private CheckBox dndSwitch;
    private Button nextButton;
    private LinearLayout centerLayout;
    /**
     * 0 means no switch request is in flight. The checkbox handler sets it to 1 before sending,
     * and handleRobotMessage resets it to 0; while it is nonzero, further checkbox changes send
     * nothing.
     */
    private int pendingSwitchMsgId = 0;
    /**
     * 0 when idle and 2 while a time update awaits its reply. The reply handlers copy it into the
     * RobotMsgBean so that handleRobotMessage can match it.
     */
    private int pendingTimeMsgId = 0;
    /**
     * Starts with no enable value, so isBlockEnabled reports false until a success reply stores
     * one.
     */
    private Block block = new Block();
    private Robot robotClient;

    /**
     * Returns true only when the client is one of the two protocol types and the stored enable
     * value equals 1. A null enable, or any other client type, gives false.
     */
    private boolean isBlockEnabled() {
        if (robotClient instanceof EcoProtocolBase) {
            if (block == null || block.getEnable() == null) {
                return false;
            }
            return block.getEnable() == 1;
        } else if (robotClient instanceof AliProtocol) {
            if (block == null || block.getEnable() == null) {
                return false;
            }
            return block.getEnable() == 1;
        }
        return false;
    }

    /**
     * Splits "hour:minute" text on ':' into {hour, minute}; for example, "22:05" gives {22, 5}.
     * Text with no colon throws ArrayIndexOutOfBoundsException and non-numeric parts throw
     * NumberFormatException, so the field must hold digits on both sides of a colon.
     */
    private int[] parseTime(TextView textView) {
        int[] time = new int[2];
        String dd = textView.getText().toString().trim();
        String[] split = dd.split(":");
        time[0]=Integer.parseInt(split[0]);
        time[1]=Integer.parseInt(split[1]);
        return time;
    }

    private FragmentInteractionListener listener;

    /**
     * Matches the reply's msgId against the pending ids, and a reply that matches neither only
     * dismisses the loading dialog. isBlockEnabled is read first, so callers must store the new
     * enable value in block before calling, as the Eco success callback and onCommand do.
     */
    private void handleRobotMessage(RobotMsgBean robotMsgBean) {
        if (robotMsgBean != null) {
            boolean isClose = isBlockEnabled();
            if (robotMsgBean.msgId == pendingSwitchMsgId) {
                if (robotMsgBean.flag) {
                    // When the switch reply succeeds and enable is now 1, the time fields unlock,
                    // the picker appears, and the start field is selected and loaded into the
                    // picker.
                    if (isClose) {
                        startTimeText.setEnabled(true);
                        endTimeText.setEnabled(true);
                        timePickLayout.setVisibility(View.VISIBLE);
                        startTimeText.setSelected(true);
                        endTimeText.setSelected(false);
                        int[] time = parseTime(startTimeText);
                        timePicker.setCurrentHour(time[0]);
                        timePicker.setCurrentMinute(time[1]);
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), MultiLangBuilder.getInstance().getString("robotlanid_10107"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        startTimeText.setEnabled(false);
                        endTimeText.setEnabled(false);
                        timePickLayout.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the checkbox goes back to the confirmed state. pendingSwitchMsgId
                    // is still 1 at this point, so the change listener returns early and this
                    // rollback sends no new request.
                    if (isClose) {
                        dndSwitch.setChecked(true);
                    } else {
                        dndSwitch.setChecked(false);
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), MultiLangBuilder.getInstance().getString("hint_timeout_upload"), Toast.LENGTH_SHORT).show();
                    }
                }
                // Cleared only after the reply is handled, which lets the next checkbox change
                // send a request again.
                pendingSwitchMsgId = 0;
            } else if (robotMsgBean.msgId == pendingTimeMsgId) {
                if (robotMsgBean.flag) {
                    // A successful time update finishes the whole guide through the host's "end"
                    // action.
                    navigate("end");
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), MultiLangBuilder.getInstance().getString("hint_timeout_upload"), Toast.LENGTH_SHORT).show();
                    }
                }
                pendingTimeMsgId = 0;
            }
            // Runs for every non-null message, whether it matched or not, so the dialog shown
            // before each request is always closed here.
            dismissLoadingDialog();
        }
    }

    public interface UriCallback {
        void onUriPicked(Uri uri);
    }

    public DndGuideFragment() {
    }

    /**
     * Stores both strings in the arguments bundle; onCreate reads them back under the same keys.
     */
    public static DndGuideFragment newInstance(String param1, String param2) {
        DndGuideFragment fragment = new DndGuideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Forwards the action to the host. Nothing happens after onDetach, because onDetach sets
     * listener to null.
     */
    public void navigate(String action) {
        if (listener != null) listener.onGuideAction(action);
    }

    @Override
    public void onCommand(int msgType, String actionType, Object arg2, Object arg3) {
        super.onCommand(msgType, actionType, arg2, arg3);
        if (robotClient instanceof AliProtocol) {
            if ("CALCED_block".equals(actionType)) {
                if (TypeUtil.isInstanceOf(arg3, Block.class.getName())) {
                    // 处理免打扰设置变化
                    block.setEnable(((Block)arg3).getEnable());

                    RobotMsgBean robotMsgBean = new RobotMsgBean();
                    robotMsgBean.flag = true;
                    // Builds a success reply. It counts as the switch reply (1) while a switch
                    // request is pending or the picker is hidden, else as the time reply (2).
                    if (pendingSwitchMsgId != 0 || timePickLayout.getVisibility() == View.GONE) {
                        robotMsgBean.msgId = 1;
                    } else if (timePickLayout.getVisibility() == View.VISIBLE) {
                        robotMsgBean.msgId = 2;
                    }
                    handleRobotMessage(robotMsgBean);
                }
            }
        }else{
            if ("key_msg".equals(actionType) && arg3 != null && arg3  instanceof RobotMsgBean) {
                handleRobotMessage((RobotMsgBean)arg3);
            }
        }
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dnd_guide_k750;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        // Throws RuntimeException when the host does not implement FragmentInteractionListener, so
        // attaching fails at once instead of failing later inside navigate.
        super.onAttach(context);
        if (context instanceof FragmentInteractionListener) {
            this.listener = (FragmentInteractionListener)context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Selecting a field makes the picker's change listener write into that field. The field's
        // current value is loaded into the picker so that editing starts from it.
        if (id == R.id.dnd_start_time) {
            startTimeText.setSelected(true);
            endTimeText.setSelected(false);
            int[] time = parseTime(startTimeText);
            timePicker.setCurrentHour(time[0]);
            timePicker.setCurrentMinute(time[1]);
        } else if (id == R.id.dnd_end_time) {
            startTimeText.setSelected(false);
            endTimeText.setSelected(true);

            int[] time = parseTime(endTimeText);
            timePicker.setCurrentHour(time[0]);
            timePicker.setCurrentMinute(time[1]);
        } else if (id == R.id.bt_next) {
            // With do-not-disturb checked, both times are sent and the guide ends only on a
            // success reply. With it unchecked, the guide ends at once.
            if (dndSwitch.isChecked()) {
                showLoadingDialog();
                int[] startTime = parseTime(startTimeText);
                int[] endTime = parseTime(endTimeText);
                BlockTime blockTime = new BlockTime();
                blockTime.startHour = startTime[0];
                blockTime.startMinute = startTime[1];
                blockTime.endHour = endTime[0];
                blockTime.endMinute = endTime[1];
                if (robotClient instanceof EcoProtocolBase) {
                    pendingTimeMsgId = 2;
                    Block block = new Block();
                    // Hours and minutes are joined without zero padding; for example, startHour 7
                    // and startMinute 5 give "7:5".
                    block.setStart(blockTime.startHour + ":" + blockTime.startMinute);
                    block.setEnd(blockTime.endHour + ":" + blockTime.endMinute);
                    EcoProtocolBase robotClientEco=(EcoProtocolBase) robotClient;
                    robotClientEco.setBlock(block, new ResultCallback<Block>() {
                        @Override
                        public void onSuccess(Block block1) {
                            // Start and end are copied from the locally built block that was sent,
                            // not from the block1 argument.
                            DndGuideFragment.this.block.setStart(block.getStart());
                            DndGuideFragment.this.block.setEnd(block.getEnd());
                            RobotMsgBean robotMsgBean = new RobotMsgBean();
                            robotMsgBean.flag = true;
                            robotMsgBean.msgId = pendingTimeMsgId;
                            handleRobotMessage(robotMsgBean);
                        }

                        @Override
                        public void onFail(int errno, String error) {
                            RobotMsgBean robotMsgBean = new RobotMsgBean();
                            robotMsgBean.flag = false;
                            robotMsgBean.msgId = pendingTimeMsgId;
                            handleRobotMessage(robotMsgBean);
                        }
                    });
                } else if (robotClient instanceof AliProtocol) {
                    pendingTimeMsgId = 2;
                    Block block = new Block();
                    block.setStart(blockTime.startHour + ":" + blockTime.startMinute);
                    block.setEnd(blockTime.endHour + ":" + blockTime.endMinute);
                    AliProtocol robotClientAli = (AliProtocol) robotClient;
                    // Ali success is not handled here. It arrives as a "CALCED_block" event in
                    // onCommand, which picks msgId 2 when no switch request is pending and the
                    // picker is visible.
                    robotClientAli.setBlock(block, new ResultCallback() {
                        @Override
                        public void onSuccess(Object object) {

                        }

                        @Override
                        public void onFail(int errno, String error) {
                            RobotMsgBean robotMsgBean = new RobotMsgBean();
                            robotMsgBean.flag = false;
                            robotMsgBean.msgId = pendingTimeMsgId;
                            handleRobotMessage(robotMsgBean);
                        }
                    });

                }

                // Logged right after the request is sent, before any reply arrives, with the two
                // time texts as shown.
                ErrorTracker.trackEvent("ROBOT_DISTURB_OPEN_FIRSTTIME", startTimeText.getText().toString(), endTimeText.getText().toString());
            } else {
                navigate("end");
            }
        } else if (id == R.id.top_back) {
            navigate("back");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            this.mParam1 = this.getArguments().getString("param1");
            this.mParam2 = this.getArguments().getString("param2");
        }

        // If appLogic is null, no listener is registered and the checkbox handler returns without
        // sending anything.
        robotClient = ((InteractiveActivity) getActivity()).appLogic;
        if (robotClient != null) {
            robotClient.registerListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the views and sets every visible label from MultiLangBuilder string keys.
        View view = inflater.inflate(R.layout.fragment_dnd_guide_k750, container, false);
        centerLayout = view.findViewById(R.id.guide_dnd_center_lay);
        welcomeText = view.findViewById(R.id.guide_welcome_txt);
        dndText = view.findViewById(R.id.guide_dnd_txt);
        moreText = view.findViewById(R.id.guide_more);
        nextButton = view.findViewById(R.id.bt_next);
        nextButton.setText(MultiLangBuilder.getInstance().getString("common_next"));
        nextButton.setOnClickListener(this);
        timePickLayout = view.findViewById(R.id.timepk_lay);
        startTimeText = view.findViewById(R.id.dnd_start_time);
        endTimeText = view.findViewById(R.id.dnd_end_time);
        startLabel = view.findViewById(R.id.dnd_start_txt);
        endLabel = view.findViewById(R.id.dnd_end_txt);
        dndSwitch = view.findViewById(R.id.guide_switch_dnd_chk);
        timePicker = (TimePicker)view.findViewById(R.id.timePicker);
        // FOCUS_BLOCK_DESCENDANTS: keeps the picker's fields from taking focus
        timePicker.setDescendantFocusability(393216);
        timePicker.setIs24HourView(true);
        ViewUtils.setPickerTextColor(timePicker, getResources().getColor(R.color.color_2D2D2D));
        startLabel.setText(MultiLangBuilder.getInstance().getString("dnd_start_time"));
        endLabel.setText(MultiLangBuilder.getInstance().getString("dnd_end_time"));
        welcomeText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10100"));
        dndText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10105"));
        dndSwitch.setText(MultiLangBuilder.getInstance().getString("robotlanid_10106"));
        moreText.setText(MultiLangBuilder.getInstance().getString("robotlanid_10103"));
        view.findViewById(R.id.top_back).setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        endTimeText.setOnClickListener(this);
        // The time fields stay locked and the picker stays hidden until a switch reply confirms
        // that enable is 1.
        startTimeText.setEnabled(false);
        endTimeText.setEnabled(false);
        timePickLayout.setVisibility(View.GONE);
        ShadowUtil.setShadowDrawable(centerLayout, Color.parseColor("#FFFFFF"), ScreenUtils.dp2px(getActivity(), 14), Color.parseColor("#15005EB8"), ScreenUtils.dp2px(getActivity(),12), 0, ScreenUtils.dp2px(getActivity(),12));
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Pads both parts to two digits; for example, hour 7 and minute 5 give "07:05",
                // which parseTime reads back as {7, 5}.
                String timeString = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
                // Only the selected field receives the new time; if neither field is selected, the
                // change is not shown in either field.
                if (startTimeText.isSelected()) {
                    startTimeText.setText(timeString);
                } else if (endTimeText.isSelected()) {
                    endTimeText.setText(timeString);
                }

            }
        });
        dndSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Blocks re-entry while a switch request is pending, which also covers
                // programmatic setChecked calls from handleRobotMessage.
                if (pendingSwitchMsgId != 0 || robotClient == null) {
                    return;
                }
                showLoadingDialog();
                // Set before sending, so the failure callback and the later onCommand event can
                // tag their reply as the switch reply.
                pendingSwitchMsgId = 1;
                Block block = new Block();
                block.setEnable(isChecked ? 1 : 0);
                if (robotClient instanceof AliProtocol) {
                    AliProtocol robotClientAli = (AliProtocol) robotClient;
                    // Ali success arrives later as a "CALCED_block" event in onCommand.
                    robotClientAli.setBlock(block, new ResultCallback() {
                        @Override
                        public void onSuccess(Object object) {

                        }

                        @Override
                        public void onFail(int errno, String error) {
                            RobotMsgBean robotMsgBean = new RobotMsgBean();
                            robotMsgBean.flag = false;
                            robotMsgBean.msgId = pendingSwitchMsgId;
                            handleRobotMessage(robotMsgBean);
                        }
                    });
                    // The early return keeps Ali clients out of the EcoProtocolBase path below.
                    return;
                }
                EcoProtocolBase robotClientEco=(EcoProtocolBase)robotClient;
                robotClientEco.setBlock(block, new ResultCallback<Block>(){
                    @Override
                    public void onSuccess(Block block1) {
                        // Stores the requested enable value before calling handleRobotMessage, so
                        // isBlockEnabled already reflects it.
                        DndGuideFragment.this.block.setEnable(block.getEnable());
                        RobotMsgBean robotMsgBean = new RobotMsgBean();
                        robotMsgBean.flag = true;
                        robotMsgBean.msgId = pendingSwitchMsgId;
                        handleRobotMessage(robotMsgBean);
                    }

                    @Override
                    public void onFail(int errno, String error) {
                        RobotMsgBean robotMsgBean = new RobotMsgBean();
                        robotMsgBean.flag = false;
                        robotMsgBean.msgId = pendingSwitchMsgId;
                        handleRobotMessage(robotMsgBean);
                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }
}
