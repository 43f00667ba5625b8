/*
 * A warning banner that inflates a layout into this RelativeLayout and styles the rounded text
 * view inside it with a text colour, background colour and right-hand drawable. The defaults come
 * from app resources, and XML attributes can override them. Every constructor funnels into the
 * three-argument one, which must run readAttributes before initView because initView applies
 * whatever values were read. Callers then set the text either from a single string or from a list,
 * where more than one entry shows a "more" text instead of an entry.
 */
package com.obrinex.k750.view.warningtitleview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrinex.k750.AppResources;

import java.util.List;

public class WarningTitleView extends RelativeLayout {

    private MavelRoundBgView titleView;
    private Drawable rightPic;
    private Context context;
    /**
     * Field initializers run after super(...) returns and before the constructor body, so these
     * resource defaults are in place before readAttributes may overwrite them.
     */
    private int bgColor = getResources().getColor(AppResources.color.warntitle_bgcolor);
    private int fontColor = getResources().getColor(AppResources.color.warntitle_fontcolor);
    private String moreText;
    private boolean moreTextSet;

    public WarningTitleView(Context context) {
        this(context, null);
    }

    public WarningTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WarningTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default right-hand icon, kept unless the rightpic attribute is present.
        rightPic = getResources().getDrawable(AppResources.drawable.public_waring_title_image_v1);
        this.context = context;
        // Default "more" text, used as a format string with the list size in setWaringText(List)
        // unless setMoreWaringText replaces it.
        moreText = getResources().getString(AppResources.string.more_waring_title_text);
        readAttributes(context, attrs, defStyleAttr);
        initView();
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, AppResources.styleable.WarningTitleView, defStyleAttr, 0);
        // getIndexCount covers only attributes actually set, so any attribute left out of the XML
        // keeps its default from above.
        int n = typedArray.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == AppResources.styleable.WarningTitleView_bgColor) {
                bgColor = typedArray.getColor(attr, bgColor);
            } else if (attr == AppResources.styleable.WarningTitleView_fontColor) {
                fontColor = typedArray.getColor(attr, fontColor);
            } else if (attr == AppResources.styleable.WarningTitleView_rightpic) {
                rightPic = typedArray.getDrawable(attr);
            }
        }
        // The TypedArray is returned to the pool only after every value has been copied out.
        typedArray.recycle();
    }

    private void initView() {
        // With a null root the attachToRoot flag has no effect, so the inflated view is added by
        // hand on the next line at wrap_content size.
        View view = LayoutInflater.from(context).inflate(AppResources.layout.warning_title_view_dv3ss, null, true);
        addView(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The lookup finds the rounded text view inside the child just added; every setter below
        // depends on it.
        titleView = findViewById(AppResources.id.mavelRoundBgView);
        titleView.setTextColor(fontColor);
        titleView.setBgColor(bgColor);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its intrinsic
        // minimum before it is attached.
        rightPic.setBounds(0, 0, rightPic.getMinimumWidth(), rightPic.getMinimumHeight());
        titleView.setCompoundDrawables(null, null, rightPic, null);
    }

    public void setWaringText(String text) {
        // Null or empty text is ignored and the previous text stays on screen.
        if (!TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    public void setMoreWaringText(String text) {
        moreText = text;
        // From now on the list setter shows this text verbatim instead of formatting it with a
        // count.
        moreTextSet = true;
    }

    public void setWaringText(List<String> warnstringlist) {
        // A null or empty list leaves the text unchanged; for example, three warnings with no
        // custom text format the default "more" text with 3.
        if (warnstringlist != null && warnstringlist.size() > 0) {
            if (warnstringlist.size() == 1) {
                titleView.setText(warnstringlist.get(0));
            } else if (moreTextSet) {
                titleView.setText(moreText);
            } else {
                titleView.setText(String.format(moreText, warnstringlist.size()));
            }
        }
    }


    public void setWarningMaxWidth(int maxWidth) {
        TextView view = this.titleView;
        // The null check keeps this call harmless if initView has not assigned the view.
        if (view != null) {
            view.setMaxWidth(maxWidth);
        }
    }

    public void setWarningTextColor(int color) {
        titleView.setTextColor(color);
    }
}
