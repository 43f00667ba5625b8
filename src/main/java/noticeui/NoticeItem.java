/*
 * Builds a horizontal row in code, with no layout file: a 20dp check image, a 48dp icon, and a
 * column of title over description that takes the remaining width. RadioNotice owns the check
 * image, and callers fill the icon and the texts.
 */
package noticeui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of a RadioNotice: a check mark, an icon, a title and a description.
 */
public class NoticeItem extends LinearLayout {
    protected final ImageView checkView;
    protected final ImageView iconView;
    protected final TextView titleView;
    protected final TextView contentView;

    public NoticeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // One 8dp gap serves as the row padding and as the left margin before the icon and before
        // the text column.
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
        checkView = new ImageView(context);
        addView(checkView, new LayoutParams(dp(20), dp(20)));
        iconView = new ImageView(context);
        LayoutParams iconLp = new LayoutParams(dp(48), dp(48));
        iconLp.leftMargin = pad;
        addView(iconView, iconLp);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(16);
        contentView = new TextView(context);
        contentView.setTextColor(Color.DKGRAY);
        contentView.setTextSize(13);
        texts.addView(titleView);
        texts.addView(contentView);
        // Width 0 with weight 1 lets the text column fill whatever width the two fixed-size images
        // leave.
        LayoutParams textLp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        textLp.leftMargin = pad;
        addView(texts, textLp);
    }

    /**
     * Converts dp to pixels and truncates the result; for example, 8dp at density 2.75 gives 22
     * px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setIconRes(int resId) {
        iconView.setImageResource(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * Package-private, so only code in noticeui, such as RadioNotice.refreshChecks, swaps the
     * check mark.
     */
    void setCheckDrawable(int resId) {
        checkView.setImageResource(resId);
    }
}
