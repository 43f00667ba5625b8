/*
 * Runs a tap-through overlay guide for the map editing tools inside a given parent view. The
 * constructor looks up the overlay and its four step panels, fills every label from the
 * multi-language loader and wires the click handlers. Tapping the quiz view reports
 * MultiMapFunctions.quiz to the optional listener and restarts the guide at the first step.
 * Tapping the gray backdrop or one of the first three panels advances one step, and the i_know
 * view or hideGuide closes the guide. No step counter is kept: the visible panel is the only
 * state, and switchGuideStep reads it to choose the next step.
 */
package com.obrinex.module.multimap_v1.view;

import android.view.View;
import android.widget.TextView;

import com.obrinex.module.multimap_v1.R;
import com.obrinex.module.multimap_v1.adapter.MultiMapFunctions;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class MapGuideController {
    /**
     * Overlay container found under parentView; every guide view except the quiz and i_know views
     * is looked up inside it.
     */
    private View guideRoot;
    private View vwallGuideFuncLay;
    private View mopwallGuideFuncLay;
    private View rectGuideFuncLay;
    private View lineGuideFuncLay;
    private View parentView;
    /**
     * Optional and read at click time, so it may be set after construction; it is null-checked
     * before each use.
     */
    private GuideFunctionListener listener;

    /**
     * parentRoot must already contain the guide layout, because initViews dereferences each
     * looked-up view without null checks and would throw a NullPointerException otherwise.
     */
    public MapGuideController(View parentRoot) {
        parentView = parentRoot;
        initViews();
    }

    public void hideGuide() {
        guideRoot.setVisibility(View.GONE);
        // showGuide never touches line_img_guide, so it is reset here; without this, reopening the
        // guide would still show the image left visible by the last step.
        guideRoot.findViewById(R.id.line_img_guide).setVisibility(View.INVISIBLE);
    }

    // Advances the guide to the next step: virtual wall -> mop wall -> rectangle -> line
    private void switchGuideStep() {
        // Branches are tested in step order and the first visible panel wins; after showGuide only
        // the virtual-wall panel is visible, so each tap moves exactly one step. Once the line
        // panel is showing, no condition matches and further taps do nothing until the guide is
        // closed or restarted.
        if (vwallGuideFuncLay != null && vwallGuideFuncLay.getVisibility() == View.VISIBLE) {
            vwallGuideFuncLay.setVisibility(View.INVISIBLE);
            rectGuideFuncLay.setVisibility(View.INVISIBLE);
            mopwallGuideFuncLay.setVisibility(View.VISIBLE);
            guideRoot.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.INVISIBLE);
            guideRoot.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.VISIBLE);
            guideRoot.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
        } else if (mopwallGuideFuncLay != null && mopwallGuideFuncLay.getVisibility() == View.VISIBLE) {
            vwallGuideFuncLay.setVisibility(View.INVISIBLE);
            mopwallGuideFuncLay.setVisibility(View.INVISIBLE);
            rectGuideFuncLay.setVisibility(View.VISIBLE);
            guideRoot.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.INVISIBLE);
            guideRoot.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.INVISIBLE);
            guideRoot.findViewById(R.id.rect_img_guide).setVisibility(View.VISIBLE);
        } else if (rectGuideFuncLay != null && rectGuideFuncLay.getVisibility() == View.VISIBLE) {
            rectGuideFuncLay.setVisibility(View.INVISIBLE);
            lineGuideFuncLay.setVisibility(View.VISIBLE);
            guideRoot.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
            guideRoot.findViewById(R.id.line_img_guide).setVisibility(View.VISIBLE);
        }
    }

    public void setListener(GuideFunctionListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        guideRoot = parentView.findViewById(R.id.vwall_ui_guide);
        vwallGuideFuncLay = guideRoot.findViewById(R.id.vwall_guide_func_lay);
        mopwallGuideFuncLay = guideRoot.findViewById(R.id.mopwall_guide_func_lay);
        rectGuideFuncLay = guideRoot.findViewById(R.id.rect_guide_func_lay);
        lineGuideFuncLay = guideRoot.findViewById(R.id.line_guide_func_lay);
        TextView vwallTxt = guideRoot.findViewById(R.id.vwall_guide_txt);
        TextView mopwallText = guideRoot.findViewById(R.id.mopwall_guide_txt);
        TextView vwallFuncTxt = guideRoot.findViewById(R.id.vwall_guide_func);
        TextView vwallFuncDetail = guideRoot.findViewById(R.id.vwall_guide_func_detail);
        TextView mopwallFuncTxt = guideRoot.findViewById(R.id.mopwall_guide_func);
        TextView mopwallFuncDetail = guideRoot.findViewById(R.id.mopwall_guide_func_detail);
        TextView rectFuncTxt = guideRoot.findViewById(R.id.rect_guide_txt);
        TextView rectFuncDetail = guideRoot.findViewById(R.id.rect_guide_detail);
        vwallTxt.setText(MultiLangBuilder.getLoader().getString("virtual_wall"));
        mopwallText.setText(MultiLangBuilder.getLoader().getString("robotlanid_10001"));
        vwallFuncTxt.setText(MultiLangBuilder.getLoader().getString("robotlanid_10027"));
        vwallFuncDetail.setText(MultiLangBuilder.getLoader().getString("robotlanid_10028"));
        mopwallFuncTxt.setText(MultiLangBuilder.getLoader().getString("robotlanid_10029"));
        mopwallFuncDetail.setText(MultiLangBuilder.getLoader().getString("robotlanid_10030"));
        rectFuncTxt.setText(MultiLangBuilder.getLoader().getString("robotlanid_10033"));
        // The rectangle and line details share the same second line, key robotlanid_10035, joined
        // to their own text with a newline.
        rectFuncDetail.setText(MultiLangBuilder.getLoader().getString("robotlanid_10034") + "\n" + MultiLangBuilder.getLoader().getString("robotlanid_10035"));
        TextView lineTxt = guideRoot.findViewById(R.id.line_guide_txt);
        lineTxt.setText(MultiLangBuilder.getLoader().getString("robotlanid_10427"));
        TextView lineDetail = guideRoot.findViewById(R.id.line_guide_detail);
        String detail = MultiLangBuilder.getLoader().getString("robotlanid_10428") + "\n" + MultiLangBuilder.getLoader().getString("robotlanid_10035");
        lineDetail.setText(detail);
        View quiz = parentView.findViewById(R.id.quiz);
        quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFunctionSelected(MultiMapFunctions.quiz);
                }
                // Resets every step panel, so a quiz tap restarts from the virtual-wall step even
                // when the guide is already mid-way.
                showGuide();
            }
        });
        TextView iKnow = parentView.findViewById(R.id.i_know);
        iKnow.setText(MultiLangBuilder.getLoader().getString("common_known"));
        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same effect as hideGuide.
                guideRoot.setVisibility(View.GONE);
                guideRoot.findViewById(R.id.line_img_guide).setVisibility(View.INVISIBLE);
            }
        });
        guideRoot.findViewById(R.id.gray_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchGuideStep();
            }
        });
        // The line panel gets no click handler, so at the last step only the backdrop receives
        // taps, and switchGuideStep ignores them there.
        vwallGuideFuncLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchGuideStep();
            }
        });
        mopwallGuideFuncLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchGuideStep();
            }
        });
        rectGuideFuncLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchGuideStep();
            }
        });
    }

    /**
     * Puts the guide at its first step: the virtual-wall panel and tab are shown, and the
     * mop-wall, rectangle and line panels, the mop-forbid tab and the rectangle image are hidden.
     */
    public void showGuide() {
        guideRoot.setVisibility(View.VISIBLE);
        lineGuideFuncLay.setVisibility(View.INVISIBLE);
        vwallGuideFuncLay.setVisibility(View.VISIBLE);
        rectGuideFuncLay.setVisibility(View.INVISIBLE);
        mopwallGuideFuncLay.setVisibility(View.INVISIBLE);
        guideRoot.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.VISIBLE);
        guideRoot.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.INVISIBLE);
        guideRoot.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
    }

    public interface GuideFunctionListener {
        void onFunctionSelected(int function);
    }
}
