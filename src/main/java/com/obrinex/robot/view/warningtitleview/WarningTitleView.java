/*
 * Shows a warning line as a rounded text view with a trailing icon, styled from XML attributes
 * that fall back to resource defaults. The constructor loads the default "more" text, reads the
 * attributes, then inflates the layout and applies colors and icon, so attribute values are known
 * before the view is built. Callers then set either one warning string or a list. A list of two or
 * more collapses into one "more" line: either a custom text set beforehand or the default text
 * formatted with the count.
 */
package com.obrinex.robot.view.warningtitleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obrinex.robot.R;

import java.util.List;

public class WarningTitleView extends RelativeLayout {
    /**
     * Field initializers run before the constructor body, so these resource defaults are the
     * fallbacks passed to getColor in initAttributes when an attribute is absent.
     */
    private int bgColor = getResources().getColor(R.color.warntitle_bgcolor);
    private int fontColor = getResources().getColor(R.color.warntitle_fontcolor);
    private Drawable rightPic = getResources().getDrawable(R.drawable.waring_title_image);
    private MavelRoundBgView roundBgView;
    private boolean hasMoreText;//是否设置了自定义的更多警告文案
    private String moreText;//更多警告文本字符串
    private Context context;

    public WarningTitleView(Context context) {
        this(context, null);
    }

    public WarningTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarningTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Loaded at construction, so the list setter has a default format text even if
        // setMoreWaringText is never called.
        moreText = getResources().getString(R.string.more_waring_title_text);
        initAttributes(context, attrs, defStyleAttr);
        initView();
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Only attributes that have a value in XML or the style appear among these indexes, so
        // unset ones keep the defaults above.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WarningTitleView, defStyleAttr, 0);
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.WarningTitleView_bgColor) {
                bgColor = typedArray.getColor(attr, bgColor);
            } else if (attr == R.styleable.WarningTitleView_fontColor) {
                fontColor = typedArray.getColor(attr, fontColor);
            } else if (attr == R.styleable.WarningTitleView_rightpic) {
                rightPic = typedArray.getDrawable(attr);
            }
        }
        typedArray.recycle();
    }

    private void initView() {
        // With a null parent the inflated root is returned unattached, so the addView on the next
        // line is what places it inside this layout.
        View root = LayoutInflater.from(context).inflate(R.layout.warning_title_view, null, true);
        addView(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        roundBgView = ((MavelRoundBgView) findViewById(R.id.mavelRoundBgView));
        roundBgView.setTextColor(fontColor);
        roundBgView.setBgColor(bgColor);
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first; otherwise the icon has zero size and does not show.
        rightPic.setBounds(0, 0, rightPic.getMinimumWidth(), rightPic.getMinimumHeight());
        roundBgView.setCompoundDrawables(null, null, rightPic, null);
    }

    /**
     * Null or empty text is ignored and the previous text stays.
     */
    public void setWaringText(String text) {
        if (!TextUtils.isEmpty(text)) {
            roundBgView.setText(text);
        }
    }

    /**
     * 设置更多警告文案
     */
    public void setMoreWaringText(String text) {
        // Affects only later setWaringText(List) calls; the custom text is shown as-is, without
        // count formatting.
        moreText = text;
        hasMoreText = true;
    }

    /**
     * 多条警告时显示更多文案；未自定义时，默认文案以警告条数格式化
     */
    public void setWaringText(List<String> titles) {
        if (titles != null && titles.size() > 0) {
            if (titles.size() == 1) {
                roundBgView.setText(titles.get(0));
            } else {
                if (hasMoreText) {
                    roundBgView.setText(moreText);
                } else {
                    // For example, three titles call String.format(moreText, 3), so the
                    // placeholder in the default text receives 3.
                    roundBgView.setText(String.format(moreText, titles.size()));
                }
            }
        }
    }

    /**
     * 设置文案按钮的最大宽度
     */
    public void setWarningMaxWidth(int maxWidth) {
        if (roundBgView != null) {
            roundBgView.setMaxWidth(maxWidth);
        }
    }

    public void setWarningTextColor(int color) {
        roundBgView.setTextColor(color);
    }
}
