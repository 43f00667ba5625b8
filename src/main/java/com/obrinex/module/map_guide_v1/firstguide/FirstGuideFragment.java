/*
 * Shows the first, image-type guide page: a welcome text, a title, a looping Lottie animation and
 * a next button whose click forwards the first button's action name to the host. The content
 * arrives through the arguments set in newInstance, and initViews fills the texts and the
 * animation when the view is created. The host listener is held between onAttach and onDetach.
 */
package com.obrinex.module.map_guide_v1.firstguide;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.obrinex.common_ui.view.shadowView.ShadowDrawable;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.module.map_guide_v1.R;
import com.obrinex.module.map_guide_v1.base.BaseFragment;
import com.obrinex.module.map_guide_v1.bean.Content;

public class FirstGuideFragment extends BaseFragment {
    protected GuideActionListener listener;
    private View rootView4;

    private Button nextButton;
    private LottieAnimationView animationView;
    private TextView titleText;

    private TextView welcomeText;
    private Content content;
    private LinearLayout centerLayout;
    /**
     * content.getText() must have at least two ';'-separated parts, index 0 for the welcome text
     * and 1 for the title, and getSrc() at least one, the raw animation name; the animation plays
     * only for a non-zero id. Content is read again from the arguments here, so getArguments()
     * must not be null.
     */
    private void initViews(){
        titleText = rootView4.findViewById(R.id.guide_first_txt);
        welcomeText = rootView4.findViewById(R.id.guide_welcome_txt);
        nextButton = rootView4.findViewById(R.id.bt_guide_next);
        animationView = rootView4.findViewById(R.id.guide_first_img);
        centerLayout = rootView4.findViewById(R.id.guide_bp_center_lay);

        content = (Content) getArguments().getSerializable("CONTENT");

        String[] strings = content.getText().split(";");
        titleText.setText(translate(strings[1]));
        welcomeText.setText(translate(strings[0]));

        String text = content.getBtn().get(0).getText().trim();
        nextButton.setText(translate(text));

        int srcRes = getRawId(content.getSrc().split(";")[0]);

        if (srcRes != 0){
            animationView.setImageAssetsFolder("images/");
            animationView.setAnimation(srcRes);
            animationView.loop(true);
            animationView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            animationView.playAnimation();
        }

        ShadowDrawable.applySolidShadow(centerLayout,
                Color.parseColor("#FFFFFF"),
                ScreenUtil.dipToPx(getActivity(), 14),
                Color.parseColor("#15005eb8"),
                ScreenUtil.dipToPx(getActivity(), 12),
                0, ScreenUtil.dipToPx(getActivity(), 12));

        nextButton.setOnClickListener(this::onNextClick);
    }

    /**
     * Does nothing while detached; otherwise it sends, for example, "next", which
     * InteractiveActivity turns into a page change.
     */
    private void onNextClick(View view) {
        if (listener != null) {
            listener.onGuideAction(content.getBtn().get(0).getDidSelectorName());
        }
    }

    /**
     * Uses the same argument keys as the other guide fragments, read back in onCreate.
     */
    public static FirstGuideFragment newInstance(Content content, String param1) {
        FirstGuideFragment fragment = new FirstGuideFragment();
        Bundle args = new Bundle();
        args.putSerializable("CONTENT",content);
        args.putString("PARAM1", param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the host does not implement GuideActionListener.
        if (context instanceof com.obrinex.module.map_guide_v1.firstguide.GuideActionListener) {
            listener = (GuideActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            content = (Content) getArguments().getSerializable("CONTENT");
            param1 = getArguments().getString("PARAM1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs here, so the views exist only after this call.
        rootView4 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_guide_first,null);
        initViews();
        return rootView4;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guide_first;
    }
}
