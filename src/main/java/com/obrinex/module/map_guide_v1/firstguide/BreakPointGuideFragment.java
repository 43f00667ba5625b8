/*
 * Shows a guide page where the user switches a robot breakpoint setting on or off and confirms it
 * with Next. onAttach requires a GuideActionListener host, and onCreate reads the Content argument
 * and registers the fragment with launcher. onCreateView then builds the views from Content's
 * semicolon-separated text and src. The switch keeps the shared breakPoint object and the Lottie
 * animation in step. Next shows a dialog and sends setBreakPoint through launcher's data
 * connector. onSaveResult closes the dialog and either forwards the first button's action to the
 * host or resets the switch and shows a timeout toast.
 */
package com.obrinex.module.map_guide_v1.firstguide;

import app.callback.DataChannel;
import app.device.framework.callback.ResultCallback;
import app.callback.Dispatcher;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.common_ui.view.shadowView.ShadowUtil;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module.map_guide_v1.AppResources;
import com.obrinex.module.map_guide_v1.base.BaseFragment;
import com.obrinex.module.map_guide_v1.bean.Btn;
import com.obrinex.module.map_guide_v1.bean.Content;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.BreakPoint;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.google.gson.Gson;

/**
 * Guide page with a switch for the breakpoint setting. "Next" sends setBreakPoint to the robot.
 * The host activity must implement GuideActionListener.
 */
public class BreakPointGuideFragment extends BaseFragment implements DataChannel {


    /**
     * Set in onAttach and cleared in onDetach; dispatchAction drops actions while it is null.
     */
    private GuideActionListener listener;
    private View rootView;
    private Content content;
    private Button nextButton;
    private TextView welcomeText, breakpointText, centerTipText, moreText;
    private CheckBox switchCheckBox;
    private LinearLayout centerLayout;
    private ImageView backImage;
    /**
     * Raw animation id and still-image drawable id, taken from the first and second parts of
     * content src split on semicolons.
     */
    private int anim;
    private int img;
    private LottieAnimationView animationView;
    /**
     * Shared state: the switch listener and onNextClicked write its enable value, saveBreakPoint
     * sends it, and onSaveResult reads it through isBreakPointEnabled.
     */
    private BreakPoint breakPoint = new BreakPoint();

    @Override
    protected int getLayoutId() {
        return AppResources.layout.fragment_breakpoint_map_guide;
    }

    private void loadBreakPoint() {

        String cmd = "getBreakPoint";
        String value = "";
        MQTTObject mqttObject = new MQTTObject(cmd, value);
        ModuleObject<MQTTObject> moduleObject = new ModuleObject<>(mqttObject);
        String command = new Gson().toJson(moduleObject);
        launcher.getDataConnector().request(command, new ResultCallback() {


            @Override
            public void onSuccess(String msg) {
                Gson gson = new Gson();
                breakPoint = gson.fromJson(msg, BreakPoint.class);

            }

            @Override
            public void onError(int errorId, String msg) {

            }

        });


    }

    /**
     * Only an enable value of exactly 1 counts as on; a null object or a null enable counts as
     * off.
     */
    private boolean isBreakPointEnabled() {
        return this.breakPoint != null && this.breakPoint.getEnable() != null && this.breakPoint.getEnable() == 1;
    }

    private void initViews() {
        nextButton = rootView.findViewById(AppResources.id.bt_guide_next);
        welcomeText = rootView.findViewById(AppResources.id.guide_welcome_txt);
        breakpointText = rootView.findViewById(AppResources.id.guide_breakpoint_txt);
        centerTipText = rootView.findViewById(AppResources.id.guide_bp_center_tip);
        moreText = rootView.findViewById(AppResources.id.guide_more);

        switchCheckBox = rootView.findViewById(AppResources.id.guide_switch_bp_chk);
        backImage = rootView.findViewById(AppResources.id.top_back);

        centerLayout = rootView.findViewById(AppResources.id.guide_bp_center_lay);
        animationView = rootView.findViewById(AppResources.id.guide_breakpoint_img);
        // The text must have at least four semicolon-separated parts, or indexing throws; for
        // example, "A;B;C;D" gives the welcome text A, breakpoint text B, switch label C and
        // center tip D.
        String str[] = content.getText().split(";");
        // The first Btn supplies the Next label; its selector name is also dispatched to the host
        // after a successful save.
        nextButton.setText(translate(((Btn) content.getBtn().get(0)).getText()));
        welcomeText.setText(translate(str[0]));
        breakpointText.setText(translate(str[1]));
        switchCheckBox.setText(translate(str[2]));
        centerTipText.setText(translate(str[3]));
        moreText.setText("*" + MultiLangBuilder.getLoader().getString("lang_210118_100147_D2Do"));


        backImage.setOnClickListener(this::onBackClicked);
        ShadowUtil.setShadowDrawable(centerLayout, Color.parseColor("#FFFFFF"),
                ScreenUtils.dp2px(getActivity(), 14), Color.parseColor("#15005eb8"),
                ScreenUtils.dp2px(getActivity(), 12), 0, ScreenUtils.dp2px(getActivity(), 12));
        // Src must hold at least two parts, such as "anim;img", split into the animation id and
        // the still-image id.
        anim = getRawId(content.getSrc().split(";")[0]);
        img = getDrawableId(content.getSrc().split(";")[1]);
        // The listener is attached before setChecked below, so the initial check runs it when the
        // box was unchecked.
        switchCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

            breakPoint.setEnable(isChecked ? 1 : 0);

            if (isChecked) {
                // Starting only when idle avoids restarting an animation that is already running.
                if (!animationView.isAnimating()) {
                    animationView.setAnimation(anim);
                    animationView.playAnimation();
                }
            } else {
                // When the box is unchecked, a running animation is stopped and replaced by the
                // still image.
                if (animationView.isAnimating()) {
                    animationView.pauseAnimation();
                    animationView.clearAnimation();
                    animationView.setImageResource(img);
                }
            }

        });
        switchCheckBox.setChecked(true);
        // setChecked only fires the listener on a real change, so enable is set here in case the
        // box was already checked.
        breakPoint.setEnable(1);
        nextButton.setOnClickListener(this::onNextClicked);

        // A resource id of 0 is not valid on Android, so the looping animation is set up only when
        // a raw id was resolved.
        if (anim != 0) {
            animationView.setImageAssetsFolder("images/");
            animationView.setAnimation(anim);
            animationView.loop(true);
            animationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            animationView.playAnimation();
        }

    }

    private void onBackClicked(View view) {
        dispatchAction("back");
    }

    private void onNextClicked(View view) {
        // The dialog stays up until onSaveResult dismisses it on both the success and error paths;
        // enable is re-read from the box so the sent value matches the visible switch.
        showCommonDialog();
        breakPoint.setEnable(switchCheckBox.isChecked() ? 1 : 0);
        saveBreakPoint(breakPoint);
    }

    /**
     * Arguments survive fragment recreation and are read back in onCreate.
     */
    public static BreakPointGuideFragment newInstance(Content content, String param1) {
        BreakPointGuideFragment fragment = new BreakPointGuideFragment();
        Bundle args = new Bundle();
        args.putSerializable("CONTENT", content);
        args.putString("PARAM1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    private void saveBreakPoint(BreakPoint breakPoint) {

        String cmd = "setBreakPoint";

        MQTTObject mqttObject = new MQTTObject(cmd, breakPoint);
        ModuleObject<MQTTObject> moduleObject = new ModuleObject<>(mqttObject);
        String command = new Gson().toJson(moduleObject);

        // Both outcomes go to onSaveResult, which handles the dialog, switch and animation.
        launcher.getDataConnector().request(command, new ResultCallback() {

            @Override
            public void onSuccess(String msg) {
                onSaveResult(true);
            }

            @Override
            public void onError(int errorId, String msg) {
                onSaveResult(false);
            }
        });
    }

    public void dispatchAction(String action) {
        if (null != listener) {
            listener.onGuideAction(action);
        }
    }

    public void onSaveResult(boolean success) {
        String src[] = content.getSrc().split(";");
        dismissCommonDialog();
        boolean enabled = isBreakPointEnabled();
        if (success) {
            // On success the host receives the first button's selector name as its action.
            dispatchAction(((Btn) content.getBtn().get(0)).getDidSelectorName());
            if (enabled) {
                getActivity();
                animationView.playAnimation();
            } else {
                animationView.pauseAnimation();
            }
        } else {
            // Restore the switch to the state the robot still has
            if (enabled) {

                switchCheckBox.setChecked(true);
                animationView.playAnimation();
            } else {
                switchCheckBox.setChecked(false);
                animationView.pauseAnimation();
            }
            // getActivity returns null once the fragment is detached, so no toast is shown then.
            if (getActivity() != null)
                Toast.makeText(getActivity(), MultiLangBuilder.getLoader().getString("hint_timeout_upload"), Toast.LENGTH_SHORT).show();
        }
    }

    public interface ResultListener {

        void onResult(String msg);
    }

    @Override
    public void sendRequest(String key, ResultCallback callback) {
        // Requests are forwarded to Dispatcher with this fragment as the channel; receiveData
        // ignores incoming data.
        Dispatcher.dispatch(this, key, callback);

    }

    @Override
    public void receiveData(String key, String data) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Attaching to a host without GuideActionListener fails at once with a RuntimeException.
        if (context instanceof GuideActionListener) {
            listener = (GuideActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments content stays null, and initViews then fails on content.getText(), so
        // instances should come from newInstance.
        if (getArguments() != null) {
            content = (Content) getArguments().getSerializable("CONTENT");
            param1 = getArguments().getString("PARAM1");
        }
        // The fragment is handed to launcher as its data receiver.
        launcher.setDataReceiver(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(getLayoutId(), null);
        initViews();
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // After detaching, dispatchAction becomes a no-op instead of calling the old host.
        listener = null;
    }



}
