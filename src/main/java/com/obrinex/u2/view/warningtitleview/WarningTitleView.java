/*
 * A RelativeLayout that inflates a layout holding a MavelRoundBgView, styles it and shows warning
 * messages in it. The constructor sets a default count format, lets XML attributes override the
 * default colors and right-hand picture, and only then inflates and applies them, so attributes
 * must be read before initView. A list with one message shows that message; a longer list shows
 * either custom text set earlier through setMoreWaringText or the count format filled with the
 * list size.
 */
package com.obrinex.u2.view.warningtitleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.obrinex.core.R;

import java.util.List;

public class WarningTitleView extends RelativeLayout {

    private MavelRoundBgView bgView;
    private Context context;
    /**
     * Field initializers run before the constructor body, so these resource defaults are in place
     * before applyAttributes may override them.
     */
    private int bgColor = getResources().getColor(R.color.warntitle_bgcolor);
    private int fontColor = getResources().getColor(R.color.warntitle_fontcolor);
    private String moreText;
    private boolean hasMoreText;
    private Drawable rightPic = getResources().getDrawable(R.drawable.public_waring_title_image_v1);

    public WarningTitleView(Context context) {
        this(context, null);
    }

    public WarningTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarningTitleView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        this.context = context;
        // %1$d is replaced by the number of messages when a list of two or more is shown.
        moreText = "%1$d条告警消息";
        applyAttributes(context, attrs, defStyleAttrs);
        initView();
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // 通过TypedArray批量读取
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.WarningTitleView, defStyleAttr, 0);
        int indexCount = a.getIndexCount();
        // Only attributes actually set are visited, so any not given keep their defaults.
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.WarningTitleView_bgColor) {
                bgColor = a.getColor(attr, bgColor);
            } else if (attr == R.styleable.WarningTitleView_fontColor) {
                fontColor = a.getColor(attr, fontColor);
            } else if (attr == R.styleable.WarningTitleView_rightpic) {
                rightPic = a.getDrawable(attr);
            }
        }
        a.recycle();
    }

    private void initView() {
        // With a null root the attach flag has no effect, so the inflated view is added explicitly
        // on the next line.
        View content = LayoutInflater.from(context).inflate(R.layout.warning_title_view_u2, null, true);
        addView(content, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Searches the inflated child, so the layout must contain a view with id mavelRoundBgView.
        bgView = findViewById(R.id.mavelRoundBgView);
        bgView.setTextColor(fontColor);
        bgView.setBgColor(bgColor);
        // setCompoundDrawables draws nothing without bounds, so the picture is sized to its
        // minimum size and placed right of the text.
        rightPic.setBounds(0, 0, rightPic.getMinimumWidth(), rightPic.getMinimumHeight());
        bgView.setCompoundDrawables(null, null, rightPic, null);
    }

    /**
     * After this, lists of two or more show this text as given, without the count.
     */
    public void setMoreWaringText(String moreText) {
        this.moreText = moreText;
        hasMoreText = true;
    }

    /**
     * A null or empty list leaves the current text; a list of 3 with no custom text shows the
     * default format filled with 3.
     */
    public void setWaringText(List<String> list) {
        if (list != null && list.size() > 0){
            if (list.size() == 1){
                bgView.setText(list.get(0));
            } else {
                if (hasMoreText){
                    bgView.setText(moreText);
                } else {
                    bgView.setText(String.format(moreText, list.size()));
                }
            }
        }

    }
    /**
     * Null or empty text leaves the current text unchanged.
     */
    public void setWaringText(String text) {
        if (!TextUtils.isEmpty(text)){
            bgView.setText(text);
        }
    }

    public void setWarningMaxWidth(int width){
        if (bgView != null){
            bgView.setMaxWidth(width);
        }
    }

    public void setWarningTextColor(int color){
        bgView.setTextColor(color);
    }
}
