/*
 * Side-menu row inflated from a layout with an icon, a title and a dot, configured from XML
 * attributes, that can draw a bottom divider. init reads the icon, the text and the divider and
 * dot flags, then applies the dot's visibility, a minimum height and a default clickable
 * background. onDraw draws the divider from the icon's left edge across to the view's full width.
 */
package com.brironia.app.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.obrinex.global.app.R;

public class SlideMenuItemView extends RelativeLayout {

    private CharSequence text;
    private Drawable icon;
    private boolean showDivider;
    private boolean showDot;

    private TextView titleView;
    private ImageView iconView;
    private View dot;
    private Paint dividerPaint;
    private float dividerWidth;

    public SlideMenuItemView(Context context) {
        super(context);
        init(null, 0);
    }

    public SlideMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SlideMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.slide_menu_item_view, this, true);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        dot = findViewById(R.id.dot);

        // Load attributes
        final TypedArray array = getContext().obtainStyledAttributes(
                attrs, R.styleable.SlideMenuItemView, defStyle, 0);
        if (array.hasValue(R.styleable.SlideMenuItemView_android_src)) {
            setIcon(array.getDrawable(R.styleable.SlideMenuItemView_android_src));
        }

        setText(array.getString(R.styleable.SlideMenuItemView_android_text));
        // When the attributes are absent, the divider defaults to off and the dot to hidden.
        showDivider = array.getBoolean(R.styleable.SlideMenuItemView_pis_showDivider, false);
        showDot = array.getBoolean(R.styleable.SlideMenuItemView_showDot, false);
        array.recycle();

        // The paint and width are set up only when the divider is on; onDraw reads them only under
        // the same flag, and no method turns the flag on later.
        if (showDivider) {
            setWillNotDraw(false);
            dividerPaint = new Paint();
            dividerWidth = getResources().getDimension(R.dimen.y1);
            dividerPaint.setStrokeWidth(dividerWidth);
            dividerPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee));
        }
        // INVISIBLE rather than GONE keeps the dot's space reserved, so the row layout does not
        // shift when the dot is toggled.
        dot.setVisibility(showDot ? VISIBLE : INVISIBLE);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.y150));
        // A background set in XML or a style is kept; only a row without one gets the clickable
        // selector.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.selector_clickable_item);
        }
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
        dot.setVisibility(showDot ? VISIBLE : INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDivider) {
            // The line runs to the view's full width rather than to an inner child, one divider
            // width above the bottom.
            canvas.drawLine(iconView.getLeft(),getHeight()-dividerWidth,getWidth(),getHeight()-dividerWidth,dividerPaint);
        }
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
        iconView.setImageDrawable(icon);
    }

    public void setIconUrl(String url) {
        Glide.with(getContext()).load(url).into(iconView);
    }

    public void setText(CharSequence text) {
        this.text = text;
        titleView.setText(text);
    }

}
