/*
 * Icon view with a small red dot badge that can be shown or hidden. init adds an icon with a fixed
 * id, then adds a dot placed to the right of that id. Negative left and top margins pull the dot
 * back over the icon's upper right corner. The dot starts hidden, and hideDot and showDot only
 * toggle its visibility.
 */
package com.brironia.app.main.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obrinex.global.app.R;

public class MessageView extends RelativeLayout {
    private ImageView icon;
    private ImageView dot;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        icon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.icon.setImageResource(R.mipmap.icon_news);
        // The dot's RIGHT_OF rule refers to this id, so the icon needs it before the dot is
        // positioned.
        icon.setId(android.R.id.icon);
        this.addView(icon,iconParams);

        dot = new ImageView(context);
        dot.setImageResource(R.drawable.shape_red_dot);
        LayoutParams dotParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dotParams.addRule(RelativeLayout.RIGHT_OF,android.R.id.icon);
        // Negative margins of the x15 and y15 dimensions move the dot left and up, onto the icon
        // instead of beside it.
        dotParams.setMargins(-context.getResources().getDimensionPixelSize(R.dimen.x15), -context.getResources().getDimensionPixelSize(R.dimen.y15), 0, 0);
        dot.setId(R.id.dot);
        this.addView(dot,dotParams);
        dot.setVisibility(GONE);
    }

    public void hideDot() {
        dot.setVisibility(GONE);
    }

    public void showDot() {
        dot.setVisibility(VISIBLE);
    }

    public void setImage(int resId) {
        this.icon.setImageResource(resId);
    }

    public void setImage(Drawable drawable) {
        // A null drawable is rejected at once with a NullPointerException instead of being passed
        // to the ImageView.
        if (drawable == null) {
            throw new NullPointerException("drawable == null");
        }
        this.icon.setImageDrawable(drawable);
    }
}
