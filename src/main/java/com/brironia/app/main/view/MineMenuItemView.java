/*
 * Menu row inflated from a layout with an icon, a title and an arrow, configured from XML
 * attributes, that draws an optional bottom divider. init inflates the layout and reads the icon,
 * text, divider flag and dot flag from the SlideMenuItemView styleable. It then prepares the
 * divider paint and sets a minimum height. onDraw draws the divider from the icon's left edge to
 * the arrow's right edge, one divider width above the bottom.
 */
package com.brironia.app.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.obrinex.global.app.R;

public class MineMenuItemView extends RelativeLayout {

    private CharSequence text;
    private Drawable icon;
    private boolean showDivider;
    private boolean showDot;

    private TextView titleView;
    private ImageView iconView;
    private ImageView arrowView;
    private Paint dividerPaint;
    private float dividerWidth;

    public MineMenuItemView(Context context) {
        super(context);
        init(null, 0);
    }

    public MineMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public MineMenuItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.mine_menu_item_view, this, true);
        iconView = findViewById(R.id.icon);
        titleView = findViewById(R.id.title);
        arrowView = findViewById(R.id.arrowIv);

        // Load attributes
        final TypedArray array = getContext().obtainStyledAttributes(
                attrs, R.styleable.SlideMenuItemView, defStyle, 0);
        // The icon is set only when the attribute is present, so a row without android:src keeps
        // the icon view as the layout left it.
        if (array.hasValue(R.styleable.SlideMenuItemView_android_src)) {
            setIcon(array.getDrawable(R.styleable.SlideMenuItemView_android_src));
        }

        setText(array.getString(R.styleable.SlideMenuItemView_android_text));
        // When the attributes are absent, the divider defaults to shown and the dot to hidden.
        showDivider = array.getBoolean(R.styleable.SlideMenuItemView_pis_showDivider, true);
        showDot = array.getBoolean(R.styleable.SlideMenuItemView_showDot, false);
        array.recycle();

        if (showDivider) {
            // A ViewGroup skips onDraw by default, so drawing must be turned on for the divider to
            // appear.
            setWillNotDraw(false);
        }
        // The paint is created whether or not the divider is shown, so setShowDivider can turn the
        // divider on later without a null paint in onDraw.
        dividerPaint = new Paint();
        dividerWidth = getResources().getDimension(R.dimen.y1);
        dividerPaint.setStrokeWidth(dividerWidth);
        dividerPaint.setColor(ContextCompat.getColor(getContext(), R.color.color_eeeeee));
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.y150));
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
        // Turning the divider off leaves drawing enabled; onDraw then skips the line because the
        // flag is false.
        if (showDivider) {
            setWillNotDraw(false);
        }
        postInvalidate();
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showDivider) {
            // The line is centred one divider width above the bottom; for example, a height of 150
            // and a width of 1 put it at y = 149.
            canvas.drawLine(iconView.getLeft(),getHeight()-dividerWidth,arrowView.getRight(),getHeight()-dividerWidth,dividerPaint);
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
