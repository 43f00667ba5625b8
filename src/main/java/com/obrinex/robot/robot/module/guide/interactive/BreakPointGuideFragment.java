/*
 * One guide page that lets the user switch the robot's breakpoint-continue setting on or off and
 * then move on with the Next button. onCreate takes the robot manager from the hosting
 * InteractiveActivity and registers for its events. Toggling the checkbox sends a request whose
 * path depends on the manager's concrete type, and pendingMsgId blocks further toggles until an
 * answer arrives. Local managers answer through onRobotEvent, matched by message id, and the other
 * two types through a callback. Both paths end in updateBreakPointUi, which reads the state back,
 * restores the checkbox on failure and clears pendingMsgId.
 */
package com.obrinex.robot.robot.module.guide.interactive;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obrinex.common_ui.view.shadowView.ShadowUtil;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.common.BaseFragment;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ProtocolCallback;
import com.obrinex.robot.alipush.AliCollectionApi;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.robot.robotmanager.LocalRobotManager;
import com.obrinex.robot.robotmanager.RobotDataListener;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.robotmanager.RobotMsgBean;
import com.elnolor.lib_iot_client.robot.SwitchType;

import java.util.HashMap;

import analytics.Analytics;

/**
 * Activities that contain this fragment must implement the
 * {@link GuideActionListener} interface
 * to handle interaction events.
 * Use the {@link BreakPointGuideFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BreakPointGuideFragment extends BaseFragment implements View.OnClickListener, RobotDataListener {

    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set from the host in onAttach and cleared in onDetach; notifyGuideAction drops actions while
     * it is null.
     */
    private GuideActionListener listener;
    private LinearLayout centerLayout;
    private TextView welcomeText, breakPointText, moreText;

    // fields related to interactivity
    private BreakPoint breakPoint = new BreakPoint();
    /**
     * 0 means no switch request is outstanding. Otherwise it holds the message id returned by
     * LocalRobotManager.setSwitch, or 1 for the callback-based managers, whose replies are not
     * matched by id.
     */
    private int pendingMsgId;
    private CheckBox continueCheckBox;
    private ImageView statusImage;
    private Button nextButton;
    /**
     * Taken from the hosting InteractiveActivity in onCreate; its concrete type picks both the
     * request path and how the switch state is read back.
     */
    private RobotManager robotManager;

    private String mParam1;
    private String mParam2;

    public BreakPointGuideFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BreakPointGuideFragment.
     */
    public static BreakPointGuideFragment newInstance(String param1, String param2) {
        BreakPointGuideFragment fragment = new BreakPointGuideFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public void notifyGuideAction(String action) {
        if (listener != null) listener.onGuideAction(action);
    }

    /**
     * Receives the request outcome from either a key_msg event or a protocol callback. On success
     * only the image changes, and a toast confirms when the switch is on. On failure the checkbox
     * is set back to the state isBreakPointEnabled reports, and a timeout toast is shown. For
     * example, if checking the box on a RobotDeviceBase fails, onFail resets enable to 0, so the
     * box is unchecked and the off image is shown.
     */
    public void updateBreakPointUi(boolean ok) {
        dismissLoadingDialog();
        boolean checkBool = isBreakPointEnabled();
        if (ok) {
            if (checkBool) {
                // getActivity returns null once the fragment is detached, and the reply can arrive
                // after that.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), MultiLangBuilder.getLoader().getText("robotlanid_10104"), Toast.LENGTH_SHORT).show();
                }
                statusImage.setImageResource(AppResources.drawable.pause_go_on);
            } else {
                statusImage.setImageResource(AppResources.drawable.pause_go_off);
            }
        } else {
            if (checkBool) {
                continueCheckBox.setChecked(true);
                statusImage.setImageResource(AppResources.drawable.pause_go_on);
            } else {
                continueCheckBox.setChecked(false);
                statusImage.setImageResource(AppResources.drawable.pause_go_off);
            }
            if (getActivity() != null) {
                Toast.makeText(getActivity(), MultiLangBuilder.getLoader().getText("hint_timeout_upload"), Toast.LENGTH_SHORT).show();
            }
        }

        // Cleared last because the setChecked calls above may fire the checkbox listener, which
        // returns early while pendingMsgId is non-zero; restoring the box therefore does not send
        // a new request.
        pendingMsgId = 0;
    }

    /**
     * Reads the current switch state without sending anything. Local managers look it up in the
     * cached SwitchOnOff map under the BREAKPOINT_CONTINUE key. The other two types use this
     * fragment's own breakPoint, which the toggle handler sets and rolls back on failure. Any
     * other manager type, a missing map or a missing key yields false.
     */
    private boolean isBreakPointEnabled() {
        boolean checkBool = false;
        if (robotManager instanceof LocalRobotManager) {
            HashMap<String, Object> switchMap = (HashMap<String, Object>) robotManager.getDataCache().get("SwitchOnOff");
            if (switchMap != null) {
                for (String key : switchMap.keySet()) {
                    if (SwitchType.BREAKPOINT_CONTINUE.getValue().equals(key)) {
                        // Unboxing throws NullPointerException if the map holds null for this key.
                        checkBool = (Boolean) switchMap.get(key);
                        break;
                    }
                }
            }

        } else if (robotManager instanceof RobotDeviceBase) {
            if (breakPoint != null && breakPoint.getEnable() != null && breakPoint.getEnable() == 1) {
                checkBool = true;
            }
        } else if (robotManager instanceof AliCollectionApi) {
            if (breakPoint != null && breakPoint.getEnable() != null && breakPoint.getEnable() == 1) {
                checkBool = true;
            }
        }
        return checkBool;
    }

    @Override
    public void onRobotEvent(int what, String key, Object obj, Object extra) {
        super.onRobotEvent(what, key, obj, extra);
        if (robotManager instanceof AliCollectionApi) {
            if ("CALCED_breakpoint".equals(key)) {
                TypeChecks.isClassNamed(extra, BreakPoint.class.getName());
            }
        } else {
            // Only a key_msg event carrying a RobotMsgBean whose msgId equals the pending id
            // completes a local request, and bean.flag is passed on as the success flag.
            if ("key_msg".equals(key) && extra != null && extra instanceof RobotMsgBean) {
                RobotMsgBean bean = (RobotMsgBean) extra;
                if (bean.msgId == pendingMsgId) {
                    updateBreakPointUi(bean.flag);
                }
            }
        }
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_guide_breakpoint;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws unless the host implements GuideActionListener, so listener is set for the
        // whole attached lifetime.
        if (context instanceof GuideActionListener) {
            listener = (GuideActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the Next button is wired to this listener; it forwards the "next" action to the
        // host.
        if (v.getId() == AppResources.id.bt_next) {
            notifyGuideAction("next");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

        // Throws ClassCastException under any other activity. If robot is null no listener is
        // registered, and every toggle only closes the loading dialog.
        InteractiveActivity activity = (InteractiveActivity) getActivity();
        robotManager = activity.robot;
        if (robotManager != null) {
            robotManager.registerListener(this);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(AppResources.layout.fragment_guide_breakpoint, container, false);

        // create link to views
        centerLayout = view.findViewById(AppResources.id.guide_bp_center_lay);
        continueCheckBox = view.findViewById(AppResources.id.guide_switch_bp_chk);
        statusImage = view.findViewById(AppResources.id.guide_breakpoint_img);
        nextButton = view.findViewById(AppResources.id.bt_next);
        nextButton.setText(MultiLangBuilder.getLoader().getText("common_next"));
        nextButton.setOnClickListener(this);
        welcomeText = view.findViewById(AppResources.id.guide_welcome_txt);
        breakPointText = view.findViewById(AppResources.id.guide_breakpoint_txt);
        moreText = view.findViewById(AppResources.id.guide_more);
        // apply multiple language
        welcomeText.setText(MultiLangBuilder.getLoader().getText("robotlanid_10100"));
        breakPointText.setText(MultiLangBuilder.getLoader().getText("robotlanid_10101"));
        continueCheckBox.setText(MultiLangBuilder.getLoader().getText("robotlanid_10102"));
        moreText.setText(MultiLangBuilder.getLoader().getText("robotlanid_10103"));

        // add shadow to center layout
        ShadowUtil.setShadow(centerLayout, Color.parseColor("#FFFFFF"), ScreenUtils.dp2px(getActivity(), 14),
                Color.parseColor("#15005eb8"), ScreenUtils.dp2px(getActivity(), 12), 0, ScreenUtils.dp2px(getActivity(), 12));

        // check change for switch enable of breakpoint
        continueCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // Ignores toggles while a request is in flight, including the setChecked made by
                // updateBreakPointUi; the box keeps its new look until the reply comes back.
                if (pendingMsgId != 0) return;
                showLoading(getActivity(), "");
                if (robotManager instanceof LocalRobotManager) {
                    // The returned message id is later matched against key_msg events in
                    // onRobotEvent.
                    pendingMsgId = ((LocalRobotManager) robotManager).setSwitch(SwitchType.BREAKPOINT_CONTINUE, isChecked);
                } else if (robotManager instanceof RobotDeviceBase) {
                    // A marker value that only arms the guard; this request is finished by the
                    // callback, not by an event.
                    pendingMsgId = 1;
                    // Updated before sending so the request carries the new value and
                    // isBreakPointEnabled reflects it once the call succeeds.
                    breakPoint.setEnable(isChecked ? 1 : 0);
                    ((RobotDeviceBase) robotManager).setBreakPoint(breakPoint, new ProtocolCallback<BreakPoint>() {
                        @Override
                        public void onSuccess(RespHeader respHeader, BaseRespBody<BreakPoint> respBody) {
                            updateBreakPointUi(true);
                        }

                        @Override
                        public void onFail(int i, String s) {
                            // Rolls the local copy back so isBreakPointEnabled reports the old
                            // state and updateBreakPointUi restores the checkbox to it.
                            breakPoint.setEnable(isChecked ? 0 : 1);
                            updateBreakPointUi(false);
                        }
                    });
                } else if (robotManager instanceof AliCollectionApi) {
                    pendingMsgId = 1;
                    breakPoint.setEnable(isChecked ? 1 : 0);
                    ((AliCollectionApi) robotManager).setBreakPoint(breakPoint, new ProtocolCallback() {
                        @Override
                        public void onSuccess(RespHeader respHeader, BaseRespBody respBody) {
                            updateBreakPointUi(true);
                        }

                        @Override
                        public void onFail(int i, String s) {
                            breakPoint.setEnable(isChecked ? 0 : 1);
                            updateBreakPointUi(false);
                        }
                    });
                } else {
                    // With no known manager type nothing is sent and pendingMsgId stays 0, so the
                    // checkbox keeps its new state.
                    dismissLoadingDialog();
                }

                // Tracked each time the box is turned on and the guard lets the toggle through,
                // before the result of the request is known.
                if (isChecked) {
                    // analytics :　用户打开断点清扫
                    Analytics.getInstance().trackEvent("ROBOT_BREAK_CLEAN_OPEN_FIRSTTIME");
                }

            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so notifyGuideAction ignores actions after detach.
        listener = null;
    }

    public interface OnGuideActionListener {
        void onAction(String action);
    }
}
