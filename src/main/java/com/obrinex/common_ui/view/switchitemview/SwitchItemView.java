/*
 * A settings row that inflates an icon, title, content text, a "more" area and a switch, then
 * styles them from XML attributes. Taps on the row go to an ItemClickListener as CLICK_MORE.
 * Switch changes go to a SwitchChangedListener and are also mirrored in the icon's selected state.
 * When loading is enabled, pressing the switch swaps it for a progress bar, which stays until
 * setLoading(false) is called.
 */
package com.obrinex.common_ui.view.switchitemview;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.global_common_tools.ui.R;
import com.suke.widget.SwitchButton;

/**
 * 开关按钮
 */

public class SwitchItemView extends LinearLayout implements View.OnClickListener, SwitchButton.OnCheckedChangeListener, View.OnTouchListener {

    private static final String TAG = SwitchItemView.class.getSimpleName();

    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private TextView moreView;
    private LinearLayout moreLayout;
    private SwitchButton switchButton;
    private ProgressBar progressBar;
    //加载动画是否显示，false：不显示
    private boolean showLoading = true;

    /**
     * Both listeners may be null; each callback checks before using one.
     */
    private ItemClickListener clickListener;
    private SwitchChangedListener switchChangedListener;

    public SwitchItemView(Context context) {
        this(context, null);
    }

    public SwitchItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView must run before applyAttributes, because the attributes write into the child views
     * it looks up. Its GONE default for the more area and the switch must also be set first, so
     * that showMore and showSwitch can override it.
     */
    public SwitchItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
        applyAttributes(context, attrs, defStyleAttr);
    }

    /**
     * Walks only the attributes actually given in XML or a style, via getIndexCount and getIndex,
     * so anything unset keeps the inflated layout's value.
     */
    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        Resources.Theme theme = context.getTheme();
        TypedArray ta = theme.obtainStyledAttributes(attrs, R.styleable.SwitchItemView, defStyleAttr, 0);
        int indexCount = ta.getIndexCount();

        for (int i = 0; i < indexCount; i++) {
            int index = ta.getIndex(i);

            if (index == R.styleable.SwitchItemView_icon) {
                iconView.setImageDrawable(ta.getDrawable(index));
            }

            if (index == R.styleable.SwitchItemView_titleStr) {
                titleView.setText(ta.getString(index));
            }

            if (index == R.styleable.SwitchItemView_title_size) {
                // getDimension already returns pixels, so COMPLEX_UNIT_PX applies the value as-is;
                // a size given as 16sp is not scaled a second time.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(index, 0));
            }

            if (index == R.styleable.SwitchItemView_title_color) {
                titleView.setTextColor(ta.getColor(index, 0));
            }

            if (index == R.styleable.SwitchItemView_contentStr) {
                contentView.setText(ta.getString(index));
            }

            if (index == R.styleable.SwitchItemView_content_size) {
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(index, 0));
            }

            if (index == R.styleable.SwitchItemView_content_color) {
                contentView.setTextColor(ta.getColor(index, 0));
            }

            if (index == R.styleable.SwitchItemView_moreStr) {
                moreView.setText(ta.getString(index));
            }

            if (index == R.styleable.SwitchItemView_more_size) {
                moreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimension(index, 0));
            }

            if (index == R.styleable.SwitchItemView_more_color) {
                moreView.setTextColor(ta.getColor(index, 0));
            }

            if (index == R.styleable.SwitchItemView_showMore) {
                moreLayout.setVisibility(ta.getBoolean(index, false) ? VISIBLE : GONE);
            }

            if (index == R.styleable.SwitchItemView_showSwitch) {
                switchButton.setVisibility(ta.getBoolean(index, false) ? VISIBLE : GONE);
            }

            if (index == R.styleable.SwitchItemView_showLoading) {
                showLoading = ta.getBoolean(index, true);
            }
        }
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated views become children of this LinearLayout and the
        // returned view is this view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_switch_view, this, true);

        iconView = view.findViewById(R.id.img_item_switch_icon);
        titleView = view.findViewById(R.id.tv_item_switch_title);
        contentView = view.findViewById(R.id.tv_item_switch_content);
        moreView = view.findViewById(R.id.tv_item_switch_more);
        moreLayout = view.findViewById(R.id.layout_item_switch_more);
        switchButton = view.findViewById(R.id.switchButton_item_switch);
        progressBar = view.findViewById(R.id.progress_item);
        // Only the row container gets this click listener, so onClick only ever sees this id.
        view.findViewById(R.id.layout_item_switch).setOnClickListener(this);

        //设置开关监听，此函数供内部调用，外部应调用setOnSwitchItemSwitchChangedListener
        switchButton.setOnCheckedChangeListener(this);
        //设置开关触摸监听，外部不可调用
        switchButton.setOnTouchListener(this);

        //默认隐藏
        moreLayout.setVisibility(View.GONE);
        switchButton.setVisibility(View.GONE);
    }

    /**
     * Calls the external listener first, then marks the icon selected when checked, so icon
     * drawables with a selected state follow the switch.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (switchChangedListener != null) {
            switchChangedListener.onSwitchChanged(this, isChecked);
        }
        iconView.setSelected(isChecked);
    }

    /**
     * Shows exactly one of the progress bar and the switch; setLoading(false) makes the switch
     * visible even if showSwitch had hidden it.
     */
    public void setLoading(boolean showLoading) {
        progressBar.setVisibility(showLoading ? VISIBLE : GONE);
        switchButton.setVisibility(showLoading ? GONE : VISIBLE);
    }

    /**
     * Any tap on the row is reported as CLICK_MORE; nothing happens while no click listener is
     * set.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            if (v.getId() == R.id.layout_item_switch) {
                clickListener.onItemClick(this, SwitchItemClickCode.CLICK_MORE);
            }
        }
    }

    /**
     * On press-down with showLoading true, hides the switch and shows the spinner until
     * setLoading(false) restores them. Returning false leaves the event unconsumed, so the
     * switch's own touch handling still receives it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            if (showLoading) {
                switchButton.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
            }
        }
        return false;
    }

    /**
     * Null or empty input clears the text instead of passing null to setText.
     */
    public void setContent(String content) {
        contentView.setText(TextUtils.isEmpty(content) ? "" : content);
    }

    /**
     * Updates the icon itself, so the icon matches the switch without relying on onCheckedChanged.
     */
    public void setItemEnabled(boolean enabled) {
        iconView.setSelected(enabled);
        switchButton.setChecked(enabled);
    }

    /**
     * Same null-to-empty rule as setContent.
     */
    public void setMoreText(String content) {
        moreView.setText(TextUtils.isEmpty(content) ? "" : content);
    }

    public void setOnSwitchItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Passing null stops switch change reports; the internal listener stays attached to the
     * switch.
     */
    public void setOnSwitchItemSwitchChangedListener(SwitchChangedListener switchChangedListener) {
        this.switchChangedListener = switchChangedListener;
    }

    /**
     * Same null-to-empty rule as setContent.
     */
    public void setTitle(String title) {
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    /** Sets the switch without telling the listener, e.g. to undo a change the robot refused. */
    public void setCheckedSilently(boolean checked) {
        // Detaching this view's own listener skips onCheckedChanged, so the external listener is
        // not called and the icon has to be updated by hand below.
        switchButton.setOnCheckedChangeListener(null);
        switchButton.setChecked(checked);
        iconView.setSelected(checked);
        // Reattaches this view rather than the external listener, because the external listener is
        // only reached through onCheckedChanged.
        switchButton.setOnCheckedChangeListener(this);
    }

    /**
     * Receives this SwitchItemView, not the inner row layout that was tapped.
     */
    public interface ItemClickListener {
        void onItemClick(View view, SwitchItemClickCode clickCode);
    }

    /**
     * Receives this SwitchItemView rather than the inner SwitchButton.
     */
    public interface SwitchChangedListener {
        void onSwitchChanged(View view, boolean isChecked);
    }
}
