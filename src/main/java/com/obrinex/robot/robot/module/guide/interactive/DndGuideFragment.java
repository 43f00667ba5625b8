/*
 * Runs the do-not-disturb step of the guide. A checkbox turns the robot's do-not-disturb switch on
 * or off, and once the robot confirms it is on, two time fields and a 24-hour picker set the quiet
 * period, which the next button sends. Each request records a pending message id, and every reply
 * is turned into a RobotMsgBean and matched against those ids by handleRobotMsg, whether it comes
 * from a "key_msg" event, a CALCED_block event or a request callback. The switch state is read
 * from the robot's data hub for AbstractRobot and from the locally kept block for the two device
 * robot types. A successful time upload, or pressing next with the switch off, asks the host
 * activity to end the guide.
 */
package com.obrinex.robot.robot.module.guide.interactive;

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

import com.obrinex.bigdata.RobotEventReporter;
import com.obrinex.common_ui.view.shadowView.ShadowDrawable;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.robot.R;
import com.obrinex.robot.common.BaseFragment;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.Block;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotListener;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.BlockTime;
import com.elnolor.lib_iot_client.robot.SwitchType;

import java.util.HashMap;

public class DndGuideFragment extends BaseFragment implements View.OnClickListener, RobotListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private TextView welcomeText;
    private TextView dndText;
    private TextView moreText;
    private TextView startText;
    private TextView endText;
    private TextView startTimeView;
    private TextView endTimeView;
    private CheckBox dndCheckBox;
    private Robot robot;
    private TimePicker timePicker;
    private LinearLayout centerLayout;
    private LinearLayout timePickLayout;
    private Button nextButton;
    /**
     * Message id of the outstanding switch request, or 0 when none; while it is nonzero the
     * checkbox listener sends nothing.
     */
    private int pendingSwitchMsgId;
    /**
     * Message id of the outstanding time-range request, or 0 when none.
     */
    private int pendingTimeMsgId;
    /**
     * Local copy of the do-not-disturb settings for the two device robot types; it changes only on
     * successful replies and is read by isDndEnabled.
     */
    private Block block = new Block();
    private GuideActionListener guideListener;

    /**
     * Returns the switch state as the robot last reported it, not the checkbox state. For
     * AbstractRobot it finds the BLOCK switch key in the "SwitchOnOff" map and unboxes its value;
     * a missing map or key gives false. The device types count as enabled only when block's enable
     * is exactly 1, and any other robot type gives false.
     */
    private boolean isDndEnabled() {
        boolean enabled = false;
        if (robot instanceof AbstractRobot) {
            HashMap<String, Object> switchOnOffMap = (HashMap<String, Object>) robot.getDataHub().getData("SwitchOnOff");
            if (switchOnOffMap != null) {
                for (String key : switchOnOffMap.keySet()) {
                    if (SwitchType.BLOCK.getValue().equals(key)) {
                        enabled = (boolean) switchOnOffMap.get(key);
                        break;
                    }
                }
            }
        } else if (robot instanceof RobotDeviceBase) {
            enabled = block != null && block.getEnable() != null && block.getEnable() == 1;
        }else if (robot instanceof AbstractRobotDevice) {
            enabled = block != null && block.getEnable() != null && block.getEnable() == 1;
        }
        return enabled;
    }

    /**
     * Splits the view text at ":" into hour and minute, so "08:30" gives {8, 30}. The text must
     * hold two integer parts, or parseInt or the array index throws.
     */
    private int[] parseTime(TextView tv){
        int[] hm= new int[2];
        String[] ss = tv.getText().toString().trim().split(":");
        hm[0] = Integer.parseInt(ss[0]);
        hm[1] = Integer.parseInt(ss[1]);
        return hm;
    }

    public static DndGuideFragment newInstance(String param1, String param2) {
        DndGuideFragment fragment = new DndGuideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Matches a reply against whichever request is pending and updates the UI to suit; a reply
     * that matches neither id only closes the confirm dialog.
     */
    private void handleRobotMsg(RobotMsgBean bean) {
        if (bean != null) {
            // The state is read before branching, so the outcome follows what the robot reports
            // after the reply rather than the checkbox.
            boolean enabled = isDndEnabled();
            if (bean.msgId == this.pendingSwitchMsgId) {
                if (bean.flag) {
                    // A successful reply does not by itself mean the switch is on. The time
                    // controls are shown only if the robot now reports it enabled, so a successful
                    // switch-off hides them.
                    if (enabled) {
                        startTimeView.setEnabled(true);
                        endTimeView.setEnabled(true);
                        timePickLayout.setVisibility(View.VISIBLE);

                        // The start view is selected before the picker is loaded, because
                        // setCurrentHour and setCurrentMinute fire onTimeChanged, which writes
                        // into whichever view is selected.
                        startTimeView.setSelected(true);
                        endTimeView.setSelected(false);
                        int[] hm = parseTime(startTimeView);
                        timePicker.setCurrentHour(hm[0]);
                        timePicker.setCurrentMinute(hm[1]);


                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), MultiLangBuilder.getLoader().getString("robotlanid_10107"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        startTimeView.setEnabled(false);
                        endTimeView.setEnabled(false);
                        timePickLayout.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the checkbox is set back to the robot's real state. That
                    // setChecked fires the checked listener, which returns early only because
                    // pendingSwitchMsgId is still set, so the reset below must stay after it.
                    if (enabled) {
                        dndCheckBox.setChecked(true);
                    } else {
                        dndCheckBox.setChecked(false);
                    }
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), MultiLangBuilder.getLoader().getString("hint_timeout_upload"), Toast.LENGTH_SHORT).show();
                    }
                }
                pendingSwitchMsgId = 0;
            } else if (bean.msgId == this.pendingTimeMsgId) {
                if (bean.flag) {
                    // "end" makes InteractiveActivity set RESULT_OK and finish.
                    notifyGuideAction("end");
                } else {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), MultiLangBuilder.getLoader().getString("hint_timeout_upload"), Toast.LENGTH_SHORT).show();
                    }
                }
                pendingTimeMsgId = 0;
            }

            // Runs for every non-null reply and closes the dialog that was shown when the request
            // was sent.
            this.dismissConfirmDialog();
        }
    }

    public void notifyGuideAction(String action) {
        if (guideListener != null) {
            guideListener.onGuideAction(action);
        }
    }

    @Override
    public void onRobotEvent(int RobotId, String key, final Object pre, Object cur) {
        super.onRobotEvent(RobotId, key, pre, cur);
        // This robot type reports the result as a "CALCED_block" event rather than through the
        // request callback. It is mapped to the fixed ids used when sending: 1 for the switch
        // while a switch request is pending or the picker is hidden, otherwise 2 for the time
        // range while it is shown. Any other visibility leaves msgId unset.
        if (robot instanceof AbstractRobotDevice) {
            if ("CALCED_block".equals(key) && TypeUtils.isClassNamed(cur, Block.class.getName())){
                //免打扰开关
                block.setEnable(((Block) cur).getEnable());
                // Only the enable value is copied from the event into block, and the reply always
                // counts as a success because flag is set to true.
                RobotMsgBean msgBean = new RobotMsgBean();
                msgBean.flag = true;
                if (pendingSwitchMsgId != 0 || timePickLayout.getVisibility() == View.GONE) {
                    msgBean.msgId = 1;
                } else if (timePickLayout.getVisibility() == View.VISIBLE) {
                    msgBean.msgId = 2;
                }
                handleRobotMsg(msgBean);
            }
        } else {
            // Other robot types deliver replies as a RobotMsgBean under "key_msg", and its msgId
            // is compared with the pending ids.
            if ("key_msg".equals(key) && cur != null && cur instanceof RobotMsgBean) {
                handleRobotMsg((RobotMsgBean) cur);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement GuideActionListener; otherwise attaching throws, so this
        // fragment works only in such an activity.
        if (context instanceof GuideActionListener) {
            guideListener = (GuideActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tapping a time field loads its value into the picker. The selection is set first so that
        // the picker's change callback writes back into this same field.
        if (id == R.id.dnd_start_time) {
            startTimeView.setSelected(true);
            endTimeView.setSelected(false);
            int[] hm = parseTime(startTimeView);
            timePicker.setCurrentHour(hm[0]);
            timePicker.setCurrentMinute(hm[1]);
        } else if (id == R.id.dnd_end_time) {
            startTimeView.setSelected(false);
            endTimeView.setSelected(true);
            int[] hm = parseTime(endTimeView);
            timePicker.setCurrentHour(hm[0]);
            timePicker.setCurrentMinute(hm[1]);
        } else if (id == R.id.bt_next) {
            // With the switch off there is nothing to upload and the guide ends at once. Otherwise
            // the confirm dialog stays open until a reply reaches handleRobotMsg.
            if (dndCheckBox.isChecked()) {
                showConfirmDialog();
                int[] startHm = parseTime(startTimeView);
                int[] endHm = parseTime(endTimeView);
                BlockTime blockTime = new BlockTime();
                blockTime.startHour = startHm[0];
                blockTime.startMinute = startHm[1];
                blockTime.endHour = endHm[0];
                blockTime.endMinute = endHm[1];

                if (robot instanceof AbstractRobot) {
                    // AbstractRobot returns the message id that its later "key_msg" reply will
                    // carry.
                    pendingTimeMsgId = ((AbstractRobot) robot).setBlockTime(blockTime);

                } else if (robot instanceof RobotDeviceBase) {
                    pendingTimeMsgId = 2;
                    Block block = new Block();
                    // Hours and minutes are joined without zero padding, so 08:05 is sent as
                    // "8:5".
                    block.setStart(blockTime.startHour + ":" + blockTime.startMinute);
                    block.setEnd(blockTime.endHour + ":" + blockTime.endMinute);

                    ((RobotDeviceBase) robot).setBlock(block, new ResultCallback<Block>() {
                        // On success the requested start and end, not the response body, are
                        // stored in the field block. Then a successful reply with the fixed id 2
                        // goes to handleRobotMsg.
                        @Override
                        public void onSuccess(RespHeader header, BaseRespBody<Block> data) {
                            //更新免打扰时间段
                            DndGuideFragment.this.block.setStart(block.getStart());
                            DndGuideFragment.this.block.setEnd(block.getEnd());
                            //构造 robot 时间段设置返回数据
                            RobotMsgBean msgBean = new RobotMsgBean();
                            msgBean.flag = true;
                            msgBean.msgId = pendingTimeMsgId;
                            handleRobotMsg(msgBean);
                        }

                        @Override
                        public void onFail(int err, String desc) {
                            //指令下发失败，构造失败回调数据，与robot数据回调一致
                            RobotMsgBean msgBean = new RobotMsgBean();
                            msgBean.flag = false;
                            msgBean.msgId = pendingTimeMsgId;
                            handleRobotMsg(msgBean);
                        }
                    });

                } else if (robot instanceof AbstractRobotDevice) {
                    // For this type onSuccess does nothing, because success arrives as a
                    // CALCED_block event that maps to id 2 while the picker is shown; only
                    // failures are reported here.
                    pendingTimeMsgId = 2;
                    Block block = new Block();
                    block.setStart(blockTime.startHour + ":" + blockTime.startMinute);
                    block.setEnd(blockTime.endHour + ":" + blockTime.endMinute);
                    ((AbstractRobotDevice) robot).setBlock(block, new ResultCallback() {
                        @Override
                        public void onSuccess(RespHeader header, BaseRespBody data) {
                        }
                        @Override
                        public void onFail(int err, String desc) {
                            RobotMsgBean msgBean = new RobotMsgBean();
                            msgBean.flag = false;
                            msgBean.msgId = pendingTimeMsgId;
                            handleRobotMsg(msgBean);
                        }
                    });
                }
                // Reported as soon as the request is sent, whatever the robot replies later.
                RobotEventReporter.reportTimeRange("ROBOT_DISTURB_OPEN_FIRSTTIME",startTimeView.getText().toString(),endTimeView.getText().toString());

            } else {
                notifyGuideAction("end");
            }
        } else if (id == R.id.top_back) {
            notifyGuideAction("back");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The host must be an InteractiveActivity, since its robot is shared with this fragment;
        // any other host fails the cast.
        this.robot = (((InteractiveActivity) getActivity()).robot);
        if(robot != null){
            robot.removeListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_dnd_guide, container, false);
        centerLayout = view.findViewById(R.id.guide_dnd_center_lay);
        welcomeText = view.findViewById(R.id.guide_welcome_txt);
        dndText = view.findViewById(R.id.guide_dnd_txt);
        moreText = view.findViewById(R.id.guide_more);
        nextButton = view.findViewById(R.id.bt_next);
        nextButton.setText(MultiLangBuilder.getLoader().getString("common_next"));
        nextButton.setOnClickListener(this);
        timePickLayout = view.findViewById(R.id.timepk_lay);

        startTimeView = view.findViewById(R.id.dnd_start_time);
        endTimeView = view.findViewById(R.id.dnd_end_time);
        startText = view.findViewById(R.id.dnd_start_txt);
        endText = view.findViewById(R.id.dnd_end_txt);
        dndCheckBox = view.findViewById(R.id.guide_switch_dnd_chk);
        timePicker = view.findViewById(R.id.timePicker);
        // Keeps the picker's number fields from taking focus, so values change only through the
        // spinners.
        timePicker.setDescendantFocusability(TimePicker.FOCUS_BLOCK_DESCENDANTS);
        timePicker.setIs24HourView(true);
        startText.setText(MultiLangBuilder.getLoader().getString("dnd_start_time"));
        endText.setText(MultiLangBuilder.getLoader().getString("dnd_end_time"));

        welcomeText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10100"));
        dndText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10105"));
        dndCheckBox.setText(MultiLangBuilder.getLoader().getString("robotlanid_10106"));
        moreText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10103"));

        view.findViewById(R.id.top_back).setOnClickListener(this);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        // The time fields stay disabled and the picker hidden until a switch reply reports the
        // switch enabled.
        startTimeView.setEnabled(false);
        endTimeView.setEnabled(false);
        timePickLayout.setVisibility(View.GONE);
        ShadowDrawable.applySolidShadow(centerLayout, Color.parseColor("#FFFFFF"), ScreenUtil.dipToPx(getActivity(), 14), Color.parseColor("#15005eb8"), ScreenUtil.dipToPx(getActivity(), 12), 0, ScreenUtil.dipToPx(getActivity(), 12));

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                // Pads both parts to two digits, so 7 and 5 give "07:05", which parseTime reads
                // back as {7, 5}.
                String timeSlot = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
                if (startTimeView.isSelected()) {
                    startTimeView.setText(timeSlot);
                } else if (endTimeView.isSelected()) {
                    endTimeView.setText(timeSlot);
                }
            }
        });
        dndCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (pendingSwitchMsgId != 0) {
                    //正在操作免打扰设置
                    return;
                }

                //发出免打扰设置指令
                showConfirmDialog();

                // Each change is sent at once, before next is pressed. AbstractRobot returns the
                // id its reply will carry, and the device types use the fixed id 1, which
                // onRobotEvent and the callbacks below reuse.
                if (robot instanceof AbstractRobot) {
                    pendingSwitchMsgId = ((AbstractRobot) robot).setSwitch(SwitchType.BLOCK, isChecked);
                } else if (robot instanceof RobotDeviceBase) {
                    pendingSwitchMsgId = 1;
                    Block block = new Block();
                    block.setEnable(isChecked? 1 : 0);
                    ((RobotDeviceBase) robot).setBlock(block, new ResultCallback<Block>() {
                        // On success only the requested enable value is stored in the field block.
                        // handleRobotMsg then reads it through isDndEnabled to show or hide the
                        // time controls.
                        @Override
                        public void onSuccess(RespHeader header, BaseRespBody<Block> data) {
                            //更新免打扰开关状态
                            DndGuideFragment.this.block.setEnable(block.getEnable());
                            //构造 robot 开关设置返回数据
                            RobotMsgBean msgBean = new RobotMsgBean();
                            msgBean.flag = true;
                            msgBean.msgId = pendingSwitchMsgId;
                            handleRobotMsg(msgBean);
                        }

                        @Override
                        public void onFail(int err, String desc) {
                            //指令下发失败，构造失败回调数据，与robot数据回调一致
                            RobotMsgBean msgBean = new RobotMsgBean();
                            msgBean.flag = false;
                            msgBean.msgId = pendingSwitchMsgId;
                            handleRobotMsg(msgBean);
                        }
                    });
                } else if (robot instanceof AbstractRobotDevice) {
                    // onSuccess is empty because this type confirms through a CALCED_block event
                    // in onRobotEvent.
                    pendingSwitchMsgId = 1;
                    Block block = new Block();
                    block.setEnable(isChecked ? 1 : 0);
                    ((AbstractRobotDevice) robot).setBlock(block, new ResultCallback() {
                        @Override
                        public void onSuccess(RespHeader header, BaseRespBody data) {

                        }

                        @Override
                        public void onFail(int err, String desc) {
                            //指令下发失败，构造失败回调数据，与robot数据回调一致
                            RobotMsgBean msgBean = new RobotMsgBean();
                            msgBean.flag = false;
                            msgBean.msgId = pendingSwitchMsgId;
                            handleRobotMsg(msgBean);
                        }
                    });
                }
            }
        });

        return view;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dnd_guide;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener makes notifyGuideAction do nothing after detach.
        guideListener = null;
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    public interface OnUriPickedListener {
        void onUriPicked(Uri uri);
    }
}
