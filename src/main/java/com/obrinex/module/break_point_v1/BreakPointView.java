/*
 * Custom layout for the break-point screen. It inflates its own child layout, fills every text
 * from MultiLangBuilder, and exposes setters that the activity drives. showContent reveals the
 * content, setLoading swaps the switch for a progress bar, and setSwitch sets the switch and the
 * guide panel together. The listener setter lets callers detach the listener while changing the
 * switch from code.
 */
package com.obrinex.module.break_point_v1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.suke.widget.SwitchButton;

public class BreakPointView extends RelativeLayout {
    /**
     * Mirrors the last setLoading or setSwitchLoading call; this class does not read it.
     */
    private boolean loading;
    /**
     * Holds the last value passed to setSwitch, not taps made by the user.
     */
    private boolean switchState;
    private LinearLayout contentLayout;
    private TextView continueText;
    private TextView tipsView;
    private TextView guideView;
    private TilteBarView titleBar;
    private ProgressBar progressBar;
    private SwitchButton switchButton;
    private TextView hintView;
    private RelativeLayout switchLayout;
    private LinearLayout guideLayout;

    private Context context;

    public BreakPointView(Context context) {
        this(context, null);
    }

    public BreakPointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreakPointView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Every constructor ends here, so the child views are ready whichever one is used.
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // With a null root the attach flag has no effect; the inflated tree is added on the next
        // line at full width and height.
        View view = LayoutInflater.from(context).inflate(AppResources.layout.breakpoint_view_v1, null, true);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        contentLayout = view.findViewById(AppResources.id.ll_content);
        progressBar = view.findViewById(AppResources.id.progressBar);
        switchButton = view.findViewById(AppResources.id.toggle_btn);

        hintView = view.findViewById(AppResources.id.tv_hint);
        continueText = view.findViewById(AppResources.id.tv);
        // Texts are looked up by key in MultiLangBuilder once, at construction; this view does not
        // refresh them later.
        continueText.setText(MultiLangBuilder.getInstance().getString("breakpoint_continue"));
        tipsView = view.findViewById(AppResources.id.break_point_tips);
        guideView = view.findViewById(AppResources.id.break_point_guide);
        switchLayout = view.findViewById(AppResources.id.rl_switch);
        guideLayout = view.findViewById(AppResources.id.break_point_guide_lay);
        titleBar = view.findViewById(AppResources.id.titlebarview);
        titleBar.setTitle(MultiLangBuilder.getInstance().getString("breakpoint_continue"));


        continueText.setText(MultiLangBuilder.getInstance().getString("breakpoint_continue"));
        tipsView.setText(MultiLangBuilder.getInstance().getString("breakpoint_description"));
        guideView.setText(MultiLangBuilder.getInstance().getString("dnd_icon_description"));
        hintView.setText(MultiLangBuilder.getInstance().getString("breakpoint_suggest_dnd"));
    }

    public boolean isLoading() {
        return loading;
    }

    public void showContent() {
        contentLayout.setVisibility(VISIBLE);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        progressBar.setVisibility(loading ? VISIBLE : GONE);
        // INVISIBLE keeps the switch's layout space while the progress bar shows.
        switchButton.setVisibility(loading ? INVISIBLE : VISIBLE);
    }

    public boolean getSwitchState() {
        return switchState;
    }

    public void setSwitch(boolean state) {
        this.switchState = state;
        switchButton.setChecked(state);
        // The guide panel is visible only while the switch is on.
        guideLayout.setVisibility(state ? VISIBLE : GONE);
    }

    public void setSwitchLoading(boolean loading) {
        // Sets only the flag; unlike setLoading, it changes no view's visibility.
        this.loading = loading;
    }

    public void setSwitchOnClickListener(SwitchButton.OnCheckedChangeListener listener) {
        // Callers pass null to detach the listener around setSwitch, so changes made from code
        // send no request.
        switchButton.setOnCheckedChangeListener(listener);
    }
}
