/*
 * Shows an icon, a title and a count on a card, inflating card_type_view into itself. Each
 * constructor funnels into initViews, which reads the initial icon, text and count from XML
 * attributes, binds the child views and sets a minimum height. The setters update the stored field
 * and the matching child view. setIcon loads a URL with Glide and swaps the drawable only once the
 * image is ready.
 */
package com.brironia.app.setting.global.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brironia.app.setting.R;

public class CardTypeView extends CardView {

    private Drawable icon;
    private String text;
    private String count;

    private ImageView iconView;
    private TextView titleView;
    private TextView countView;

    public CardTypeView(@NonNull Context context) {
        super(context);
        initViews(null, 0);
    }

    public CardTypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs, 0);
    }

    public CardTypeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs, defStyleAttr);
    }

    private void initViews(AttributeSet attributeSet, int defStyle) {
        // Inflation must come first, because the child views found below exist only after the
        // layout is attached to this view.
        LayoutInflater.from(getContext()).inflate(R.layout.card_type_view, this, true);
        // With no attributes, as from the one-argument constructor, the getters return null and
        // the child views start empty.
        final TypedArray a = getContext().obtainStyledAttributes(
                attributeSet, R.styleable.CardTypeView, defStyle, 0);
        icon = a.getDrawable(R.styleable.CardTypeView_android_src);
        text = a.getString(R.styleable.CardTypeView_android_text);
        count = a.getString(R.styleable.CardTypeView_count);
        // Recycling releases the TypedArray, so every value is read before this call.
        a.recycle();

        iconView = findViewById(R.id.iconIv);
        titleView = findViewById(R.id.titleTv);
        countView = findViewById(R.id.countTv);

        iconView.setImageDrawable(icon);
        titleView.setText(text);
        countView.setText(count);

        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.y150));
    }


    public void setCount(String count) {
        this.count = count;
        countView.setText(count);
    }

    public void setIcon(String iconUrl) {
        // The drawable arrives asynchronously; until then the previous icon stays shown, and the
        // icon field changes only when loading succeeds.
        Glide.with(getContext()).load(iconUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                icon = resource;
                iconView.setImageDrawable(icon);
            }
        });
    }

    public void setText(String text) {
        this.text = text;
        titleView.setText(text);
    }

}
