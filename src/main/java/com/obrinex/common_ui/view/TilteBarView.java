/*
 * A title bar that inflates titlebar_view1 into itself, with a left back text, a center title, a
 * right text, a right container for custom views and a bottom line. The back and right texts start
 * invisible and become visible when XML attributes or setters give them text, or when the right
 * setter or an attribute gives an icon. Styled attributes set text, color, size, left-side icons,
 * background and bottom-line visibility. initViews must run first because it finds the views and
 * sets defaultTextColor, which the attribute handlers use. Public setters and getters let callers
 * change these parts and attach click listeners after construction.
 */
package com.obrinex.common_ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.global_common_tools.ui.R;

/**
 * 自定义view
 */
public class TilteBarView extends LinearLayout {

    private static final String TAG = "DeebotTilteBarView";

    private Context context;

    private TextView backView;
    private TextView titleView;
    private TextView rightView;

    private LinearLayout titleClickArea;

    private ViewGroup titleContainer;
    private RelativeLayout rightContainer;

    private TextView bottomLine;

    public TilteBarView(Context context) {
        this(context, null);
    }

    public TilteBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TilteBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
        applyAttributes(attrs, defStyleAttr);
    }

    private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0);
        final int count = ta.getIndexCount();

        // getIndexCount covers only attributes present in XML, so each view keeps its layout
        // defaults unless an attribute names it.
        for (int i = 0; i < count; ++i) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.TitleBar_titleText)
                applyText(ta, attr, titleView);
            else if (attr == R.styleable.TitleBar_titleTextColor)
                applyTextColor(ta, attr, titleView);
            else if (attr == R.styleable.TitleBar_titleTextSize)
                applyTextSize(ta, attr, titleView);
            else if (attr == R.styleable.TitleBar_titleTextPic)
                applyDrawable(ta, attr, titleView);
            else if (attr == R.styleable.TitleBar_titleTextLeft)
                applyText(ta, attr, backView);
            else if (attr == R.styleable.TitleBar_titleTextLeftColor)
                applyTextColor(ta, attr, backView);
            else if (attr == R.styleable.TitleBar_titleTextLeftPic)
                applyDrawable(ta, attr, backView);
            else if (attr == R.styleable.TitleBar_titleTextLeftSize)
                applyTextSize(ta, attr, backView);
            else if (attr == R.styleable.TitleBar_titleTextRight)
                applyText(ta, attr, rightView);
            else if (attr == R.styleable.TitleBar_titleTextRightColor)
                applyTextColor(ta, attr, rightView);
            else if (attr == R.styleable.TitleBar_titleTextRightPic)
                applyDrawable(ta, attr, rightView);
            else if (attr == R.styleable.TitleBar_titleTextRightSize)
                applyTextSize(ta, attr, rightView);
            else if (attr == R.styleable.TitleBar_titleBgColor) {
                int color = ta.getColor(attr, 0);
                // titleClickArea and titleContainer are both found by R.id.title, so this colors
                // the same view that setBackgroundColor and setBackgroundRes change.
                titleClickArea.setBackgroundColor(color);
            } else if (attr == R.styleable.TitleBar_titleBottomlineVisable) {
                boolean visable = ta.getBoolean(attr, true);
                // GONE rather than INVISIBLE, so a hidden line takes no space.
                bottomLine.setVisibility(visable ? View.VISIBLE : View.GONE);
            }
        }
        ta.recycle();
    }


    /**
     * Set in initViews and used by applyTextColor as its fallback, so it must be set before
     * applyAttributes runs.
     */
    private int defaultTextColor;

    private void initViews() {
        View layout = LayoutInflater.from(context).inflate(R.layout.titlebar_view1, this, true);
        titleContainer = layout.findViewById(R.id.title);
        backView = layout.findViewById(R.id.title_back);
        titleView = layout.findViewById(R.id.titleContent);
        rightView = layout.findViewById(R.id.right);
        titleClickArea = layout.findViewById(R.id.title);
        bottomLine = layout.findViewById(R.id.tv_bottom_line);
        rightContainer = layout.findViewById(R.id.contanerlay);

        // INVISIBLE hides these views but keeps their space in the layout; hideBackButton uses
        // GONE to drop that space.
        backView.setVisibility(View.INVISIBLE);
        rightView.setVisibility(View.INVISIBLE);

        defaultTextColor = getResources().getColor(R.color.color_253746);
    }

    private void applyText(TypedArray ta, int attr, TextView view) {
        String text = ta.getString(attr);
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    private void applyTextColor(TypedArray ta, int attr, TextView view) {
        int color = ta.getColor(attr, defaultTextColor);
        view.setTextColor(color);
    }

    private void applyDrawable(TypedArray ta, int attr, TextView view) {
        Drawable drawable = ta.getDrawable(attr);
        // setCompoundDrawables uses the bounds already on the drawable, so the bounds are set to
        // its minimum size first. The icon goes to the left of the text and makes the view visible
        // even with no text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setVisibility(View.VISIBLE);
        view.setCompoundDrawables(drawable, null, null, null);
    }

    private void applyTextSize(TypedArray ta, int attr, TextView view) {
        int size = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));

        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }


    public void clearTitleMargins() {
        if (titleView != null) {
            // The cast holds only while titleView's layout params are RelativeLayout.LayoutParams.
            // Setting the params back applies the cleared margins.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            titleView.setLayoutParams(lp);
        }
    }

    public void setTitleWithGravity(String text, int gravity) {
        if (titleView != null) {
            titleView.setGravity(gravity);
            titleView.setText(text);
        }
    }

    public TextView getRightView() {
        return rightView;
    }

    public void hideBackButton() {
        backView.setVisibility(GONE);
    }

    public TextView getTitleBack() {
        return backView;
    }

    public TextView getTitleRightTv() {
        return rightView;
    }

    @Override
    public void setBackgroundColor(int res) {
        // Overridden to color the inner R.id.title view instead of this LinearLayout.
        titleContainer.setBackgroundColor(res);
    }

    public void setBackgroundRes(int res) {
        // Ids of 0 or below are ignored, so passing 0 keeps the current background.
        if (res > 0) {
            titleContainer.setBackgroundResource(res);
        }
    }

    public void setBottomLineVisible(boolean bottomLineVisible) {
        bottomLine.setVisibility(bottomLineVisible ? VISIBLE : GONE);
    }

    public void setLeftDrawable(int res) {
        // Only the icon is replaced and visibility is untouched, so while the back view is still
        // INVISIBLE the icon stays hidden.
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        backView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setLeftText(String text) {
        // Empty text hides the view with INVISIBLE. Non-empty text shows it and removes any
        // compound icon, so the text replaces a previously set back icon.
        if (TextUtils.isEmpty(text)) {
            backView.setVisibility(View.INVISIBLE);
        } else {
            backView.setVisibility(View.VISIBLE);
            backView.setText(text);
            backView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setLeftTextColor(int color) {
        backView.setTextColor(color);
    }

    /**
     * 设置右侧容器内容，居中显示
     */
    public void setRightContainer(View view) {
        // Each call adds another child centered in the container; earlier children are not
        // removed.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rightContainer.addView(view, lp);
    }

    public void setRightContainerLister(OnClickListener lister) {
        rightContainer.setOnClickListener(lister);
    }

    public void setRightDrawable(int res) {
        // Unlike setLeftDrawable, this makes the right view visible. Any text already set stays
        // next to the icon.
        rightView.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(res);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rightView.setCompoundDrawables(drawable, null, null, null);
    }

    public void setRightEnable(boolean enable) {
        rightView.setEnabled(enable);
    }

    public void setRightText(String text) {
        // Follows the same rule as setLeftText: empty text hides the view, and non-empty text
        // shows it and drops any icon.
        if (TextUtils.isEmpty(text)) {
            rightView.setVisibility(View.INVISIBLE);
        } else {
            rightView.setVisibility(View.VISIBLE);
            rightView.setText(text);
            rightView.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setRightTextColor(int color) {
        rightView.setTextColor(color);
    }


    public void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    public void setTitleClick(final OnClickListener onClickListener) {
        // The listener is set on the R.id.title view, the same view that receives the background
        // color.
        titleClickArea.setOnClickListener(onClickListener);
    }
}
