/*
 * Wraps a guide layer found inside a parent view, fills its labels from the multi-language
 * provider, and steps the user through four panels in a fixed order: vwall, mopwall, rect, then
 * line. A tap on the quiz view notifies the listener and restarts the sequence through showGuide.
 * Taps on the gray background or the first three panels advance one step through switchGuideTab.
 * The i_know button and hideGuide both remove the whole layer.
 */
package com.obrinex.module.multimap_v1.view;

import android.view.View;
import android.widget.TextView;

import com.obrinex.module.multimap_v1.R;
import com.obrinex.module.multimap_v1.adapter.VWallViewManager;
import com.obrinex.robot.multilang.MultiLangBuilder;

/**
 * 功能引导的遮罩浮层
 */
public class GuideOverlay {
    /**
     * Root layout holding the guide container, the quiz trigger and the i_know button.
     */
    private View parentView;
    /**
     * Container looked up once in initViews; every panel and tab marker below is found inside it.
     */
    private View guideView;

    /**
     * The four panel fields hold the step order, and whichever one is visible decides the branch
     * taken in switchGuideTab.
     */
    private View vwallFuncLay;
    private View mopwallFuncLay;
    private View rectFuncLay;
    private View lineFuncLay;
    /**
     * May be null; the quiz click checks it before calling.
     */
    private GuideListener listener;

    /**
     * initViews runs at once, so parentView must already contain these views, or the unchecked
     * lookups there throw a NullPointerException.
     */
    public GuideOverlay(View parentView) {
        this.parentView = parentView;
        initViews();
    }

    /**
     * 轮换显示下一个功能引导
     */
    private void switchGuideTab() {
        // Branches are tested in step order and the first visible panel wins. For example, after
        // showGuide only the vwall panel is visible, so one tap moves to mopwall, a second to
        // rect, and a third to line.
        if(vwallFuncLay != null && vwallFuncLay.getVisibility() == View.VISIBLE) {
            vwallFuncLay.setVisibility(View.INVISIBLE);
            rectFuncLay.setVisibility(View.INVISIBLE);
            mopwallFuncLay.setVisibility(View.VISIBLE);
            guideView.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.INVISIBLE);
            guideView.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.VISIBLE);
            guideView.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
        } else if(mopwallFuncLay != null && mopwallFuncLay.getVisibility() == View.VISIBLE) {
            vwallFuncLay.setVisibility(View.INVISIBLE);
            mopwallFuncLay.setVisibility(View.INVISIBLE);
            rectFuncLay.setVisibility(View.VISIBLE);
            guideView.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.INVISIBLE);
            guideView.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.INVISIBLE);
            guideView.findViewById(R.id.rect_img_guide).setVisibility(View.VISIBLE);
        } else if(rectFuncLay != null && rectFuncLay.getVisibility() == View.VISIBLE) {
            // Only the rect views are hidden here, because the earlier steps already left the
            // vwall and mopwall views invisible.
            rectFuncLay.setVisibility(View.INVISIBLE);
            lineFuncLay.setVisibility(View.VISIBLE);
            guideView.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
            guideView.findViewById(R.id.line_img_guide).setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        guideView = parentView.findViewById(R.id.vwall_ui_guide);

        vwallFuncLay = guideView.findViewById(R.id.vwall_guide_func_lay);
        mopwallFuncLay = guideView.findViewById(R.id.mopwall_guide_func_lay);
        rectFuncLay = guideView.findViewById(R.id.rect_guide_func_lay);
        lineFuncLay = guideView.findViewById(R.id.line_guide_func_lay);

        TextView vwallGuideTxt = guideView.findViewById(R.id.vwall_guide_txt);
        TextView mopwallGuideTxt = guideView.findViewById(R.id.mopwall_guide_txt);
        TextView vwallGuideFunc = guideView.findViewById(R.id.vwall_guide_func);
        TextView vwallGuideFuncDetail = guideView.findViewById(R.id.vwall_guide_func_detail);
        TextView mopwallGuideFunc = guideView.findViewById(R.id.mopwall_guide_func);
        TextView mopwallGuideFuncDetail = guideView.findViewById(R.id.mopwall_guide_func_detail);
        TextView rectGuideTxt = guideView.findViewById(R.id.rect_guide_txt);
        TextView rectGuideDetail = guideView.findViewById(R.id.rect_guide_detail);

        // Texts are set only here, so they reflect the provider's strings at construction time.
        vwallGuideTxt.setText(MultiLangBuilder.getProvider().getString("virtual_wall"));
        mopwallGuideTxt.setText(MultiLangBuilder.getProvider().getString("robotlanid_10001"));
        vwallGuideFunc.setText(MultiLangBuilder.getProvider().getString("robotlanid_10027"));
        vwallGuideFuncDetail.setText(MultiLangBuilder.getProvider().getString("robotlanid_10028"));
        mopwallGuideFunc.setText(MultiLangBuilder.getProvider().getString("robotlanid_10029"));
        mopwallGuideFuncDetail.setText(MultiLangBuilder.getProvider().getString("robotlanid_10030"));
        rectGuideTxt.setText(MultiLangBuilder.getProvider().getString("robotlanid_10033"));
        // The rect and line details share the same second line, key 10035, joined after a newline.
        rectGuideDetail.setText(MultiLangBuilder.getProvider().getString("robotlanid_10034") + "\n" +
                MultiLangBuilder.getProvider().getString("robotlanid_10035"));
        ((TextView) guideView.findViewById(R.id.line_guide_txt)).setText(MultiLangBuilder.getProvider().getString("robotlanid_10427"));
        String lineDesc = MultiLangBuilder.getProvider().getString("robotlanid_10428") + "\n" +
                MultiLangBuilder.getProvider().getString("robotlanid_10035");
        ((TextView) guideView.findViewById(R.id.line_guide_detail)).setText(lineDesc);

        // The listener is notified before showGuide, so each tap restarts the guide from the vwall
        // step.
        parentView.findViewById(R.id.quiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onGuideAction(VWallViewManager.TYPE_VWALL);
                }
                showGuide();
            }
        });

        TextView iKnow = parentView.findViewById(R.id.i_know);
        iKnow.setText(MultiLangBuilder.getProvider().getString("common_known"));
        iKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showGuide never resets line_img_guide, so it is cleared here; otherwise the line
                // marker would show next to the first panel on the next display.
                guideView.setVisibility(View.GONE);
                guideView.findViewById(R.id.line_img_guide).setVisibility(View.INVISIBLE);
            }
        });

        // The line panel gets no click listener, and only this background tap can reach
        // switchGuideTab once it is shown.
        guideView.findViewById(R.id.gray_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchGuideTab();
            }
        });

        vwallFuncLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchGuideTab();
            }
        });

        mopwallFuncLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchGuideTab();
            }
        });

        rectFuncLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchGuideTab();
            }
        });
    }

    /**
     * Does the same as the i_know click, for callers outside this class.
     */
    public void hideGuide() {
        guideView.setVisibility(View.GONE);
        guideView.findViewById(R.id.line_img_guide).setVisibility(View.INVISIBLE);
    }

    public void setListener(GuideListener l) {
        this.listener = l;
    }

    /**
     * Resets to the first step whatever the current state is, leaving line_img_guide to the hide
     * paths.
     */
    public void showGuide() {
        guideView.setVisibility(View.VISIBLE);
        lineFuncLay.setVisibility(View.INVISIBLE);
        vwallFuncLay.setVisibility(View.VISIBLE);
        rectFuncLay.setVisibility(View.INVISIBLE);
        mopwallFuncLay.setVisibility(View.INVISIBLE);
        guideView.findViewById(R.id.vwall_tab_guide_lay).setVisibility(View.VISIBLE);
        guideView.findViewById(R.id.mopforbid_tab_guide_lay).setVisibility(View.INVISIBLE);
        guideView.findViewById(R.id.rect_img_guide).setVisibility(View.INVISIBLE);
    }

    /**
     * Receives an area type; the only value passed in this class is VWallViewManager.TYPE_VWALL.
     */
    public interface GuideListener {
        void onGuideAction(int guideAreaType);
    }
}
