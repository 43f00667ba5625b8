/*
 * Guide page that shows localized text and a checkbox for switching the robot's break-point
 * setting on or off. onCreate takes the app logic from the host InteractiveActivity and registers
 * as its data listener, and onCreateView builds the views and wires the checkbox. A toggle sends
 * setBreakPoint behind a loading dialog and marks the request as pending in msgId. The result
 * comes either through the ResultCallback or, for non-AliProtocol logic, through a "key_msg"
 * RobotMsgBean whose msgId matches. Both paths end in updateBreakPointUi, which clears msgId. The
 * Next button forwards "next" to the host's ActionListener, which onAttach requires.
 */
package com.obrinex.k750.ui.interactive;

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

import analytics.Analytics;
import app.device2.Robot;

import com.obrinex.common_ui.view.shadowView.ShadowUtil;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.k750.AppResources;
import com.obrinex.k750.base.BaseFragment;
import com.obrinex.k750.robotdata.ResultCallback;
import com.obrinex.k750.robotdata.aliprotocol.AliProtocol;
import com.obrinex.k750.robotdata.ecoprotocol.EcoProtocolData;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.k750.robotmanager.RobotMsgBean;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.robot.multilang.MultiLangBuilder;

/**
 * Guide page for the break-point switch.
 * Activities that contain this fragment must implement {@link ActionListener}.
 */
public class BreakPointGuideFragment extends BaseFragment implements View.OnClickListener , DataListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    /**
     * The host activity's app logic, possibly null, in which case toggles are ignored.
     */
    private Robot interactive;

    /**
     * A local copy whose enable is set only by the checkbox and reverted on failure;
     * isBreakPointEnabled treats a null enable as off.
     */
    private BreakPoint breakPoint = new BreakPoint();
    // non-zero while a switch request is pending
    private int msgId;

    private CheckBox switchCheckBox;
    private ImageView breakPointImage;
    private Button nextButton;

    private TextView welcomeText, breakPointText, moreText;
    private LinearLayout llCenter;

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

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_guide_breakpoint_k750;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // The host must be an InteractiveActivity; onAttach has already required it to be an
        // ActionListener too.
        InteractiveActivity interactiveActivity = (InteractiveActivity) getActivity();
        interactive = interactiveActivity.appLogic;
        if (interactive != null) {
            interactive.registerListener(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(AppResources.layout.fragment_guide_breakpoint_k750, container, false);
        llCenter = rootView.findViewById(AppResources.id.guide_bp_center_lay);
        switchCheckBox = (CheckBox)rootView.findViewById(AppResources.id.guide_switch_bp_chk);
        breakPointImage = rootView.findViewById(AppResources.id.guide_breakpoint_img);
        nextButton = (Button)rootView.findViewById(AppResources.id.bt_next);
        nextButton.setText(MultiLangBuilder.getLoader().getString("common_next"));
        nextButton.setOnClickListener(this);
        welcomeText = rootView.findViewById(AppResources.id.guide_welcome_txt);
        breakPointText = rootView.findViewById(AppResources.id.guide_breakpoint_txt);
        moreText = rootView.findViewById(AppResources.id.guide_more);
        welcomeText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10100"));
        breakPointText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10101"));
        switchCheckBox.setText(MultiLangBuilder.getLoader().getString("robotlanid_10102"));
        moreText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10103"));
        // The shadow sizes are given in dp and converted to pixels for this screen.
        ShadowUtil.setShadow(llCenter,
                Color.parseColor("#FFFFFF"),
                ScreenUtils.dp2px(getActivity(), 14),
                Color.parseColor("#15005eb8"),
                ScreenUtils.dp2px(getActivity(), 12), 0, ScreenUtils.dp2px(getActivity(), 12));

        switchCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also swallows the setChecked calls made inside updateBreakPointUi, because msgId
                // is still 1 while they run.
                if (msgId != 0 || interactive == null) {
                    return;
                }
                showLoadingDialog();
                // A "key_msg" reply is matched against this fixed id 1. Once either result path
                // has cleared msgId, a later reply with id 1 no longer matches, so the UI updates
                // once.
                msgId = 1;
                breakPoint.setEnable(isChecked ? 1 : 0);
                ((EcoProtocolData) interactive).setBreakPoint(breakPoint, new ResultCallback<BreakPoint>() {
                    @Override
                    public void onSuccess(BreakPoint o) {
                        updateBreakPointUi(true);
                    }

                    @Override
                    public void onFail(int err, String desc) {
                        updateBreakPointUi(false);
                    }
                });
                // Tracked whenever the box is checked, before and whatever the result.
                if (isChecked) {
                    Analytics.getInstance().trackEvent("ROBOT_BREAK_CLEAN_OPEN_FIRSTTIME");
                }
            }
        });

        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.id.bt_next) {
            sendAction("next");
        }
    }

    public interface Callback {
        void onResult(String result);
    }

    private ActionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time so that sendAction has a listener to call.
        if (context instanceof ActionListener) {
            listener = (ActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so sendAction after detach does nothing.
        listener = null;
    }

    public void sendAction(String action) {
        if (listener != null) {
            listener.onAction(action);
        }
    }

    @Override
    public String[] getListenerKeys() {
        // Returns no keys.
        return new String[0];
    }

    @Override
    public void onCommand(int action, String key, Object req, Object resp) {
        super.onCommand(action, key, req, resp);
        if (interactive instanceof AliProtocol) {
            if ("CALCED_breakpoint".equals(key)) {
                if (TypeUtil.isInstance(resp, BreakPoint.class.getName())) {

                }
            }
        } else {
            // Only a RobotMsgBean under "key_msg" whose msgId equals the pending one updates the
            // UI, with its flag as the success value.
            if ("key_msg".equals(key) && resp != null && resp instanceof RobotMsgBean) {
                RobotMsgBean robotMsgBean = (RobotMsgBean) resp;
                if (robotMsgBean.msgId == msgId) {
                    updateBreakPointUi(robotMsgBean.flag);
                }
            }
        }
    }

    /**
     * A true flag means the request succeeded and only the image and a toast are updated.
     * Otherwise the stored value is reverted, the checkbox and image are set from it and a timeout toast is shown.
     * Resetting msgId last keeps setChecked from re-entering the request path.
     */
    public void updateBreakPointUi(boolean flag) {
        dismissLoadingDialog();
        if (!flag) {
            // Example: checking the box set enable to 1; on failure it flips back to 0, and the
            // branch below unchecks the box and shows the off image.
            breakPoint.setEnable(isBreakPointEnabled() ? 0 : 1);
        }
        // Read after any revert, so on failure it reflects the value restored.
        boolean isOpen = isBreakPointEnabled();
        if (flag) {
            if (isOpen) {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), MultiLangBuilder.getLoader().getString("robotlanid_10104"), Toast.LENGTH_SHORT).show();
                }
                breakPointImage.setImageResource(AppResources.drawable.public_pause_go_on_v1);
            } else {
                breakPointImage.setImageResource(AppResources.drawable.public_pause_go_off_v1);
            }
        } else {
            if (isOpen) {
                switchCheckBox.setChecked(true);
                breakPointImage.setImageResource(AppResources.drawable.public_pause_go_on_v1);
            } else {
                switchCheckBox.setChecked(false);
                breakPointImage.setImageResource(AppResources.drawable.public_pause_go_off_v1);
            }
            if (getActivity() != null) {
                Toast.makeText(getActivity(), MultiLangBuilder.getLoader().getString("hint_timeout_upload"), Toast.LENGTH_SHORT).show();
            }
        }
        msgId = 0;
    }

    /**
     * Returns false when enable is null or any value other than 1.
     */
    private boolean isBreakPointEnabled() {
        if (breakPoint != null) {
            if (breakPoint.getEnable() != null && breakPoint.getEnable() == 1) {
                return true;
            }
        }
        return false;
    }
}
