/*
 * A compound row that inflates the link_item layout into itself and exposes a title, a content
 * text and a clickable link area. Styled XML attributes set the text, color and size of each of
 * the three text views. Public setters change the text and the link listener at run time. The
 * constructor inflates before applying attributes, since every attribute handler writes into views
 * found during inflation.
 */
package com.obrinex.common_ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obrinex.global_common_tools.ui.R;

public class LinkItem extends LinearLayout {

    private Context context;

    private TextView titleView;
    private TextView contentView;
    private LinearLayout linkContainer;
    private TextView linkView;

    public LinkItem(Context context) {
        this(context, null);
    }

    public LinkItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews();
        applyAttributes(attrs, defStyleAttr);
    }

    private void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LinkItem, defStyleAttr, 0);
        final int count = ta.getIndexCount();

        // getIndexCount covers only attributes actually present, so a view with no matching
        // attribute keeps what the layout gave it.
        for (int i = 0; i < count; ++i) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.LinkItem_linkTitleText)
                applyText(ta, attr, titleView);
            else if (attr == R.styleable.LinkItem_linkTitleTextColor)
                applyTextColor(ta, attr, titleView);
            else if (attr == R.styleable.LinkItem_linkTitleTextSize)
                applyTextSize(ta, attr, titleView);
            else if (attr == R.styleable.LinkItem_linkTitleTextContent)
                applyText(ta, attr, contentView);
            else if (attr == R.styleable.LinkItem_linkTitleTextContentColor)
                applyTextColor(ta, attr, contentView);
            else if (attr == R.styleable.LinkItem_linkTitleTextContentSize)
                applyTextSize(ta, attr, contentView);
            else if (attr == R.styleable.LinkItem_linkTitleTextLink)
                applyText(ta, attr, linkView);
            else if (attr == R.styleable.LinkItem_linkTitleTextLinkColor)
                applyTextColor(ta, attr, linkView);
            else if (attr == R.styleable.LinkItem_linkTitleTextLinkSize)
                applyTextSize(ta, attr, linkView);

        }
        ta.recycle();
    }

    private void initViews() {
        // With attachToRoot true, the inflated content becomes a child of this view and the
        // returned root is this view, so the lookups below search its children.
        View layout = LayoutInflater.from(context).inflate(R.layout.link_item, this, true);

        titleView = layout.findViewById(R.id.tv_title);
        contentView = layout.findViewById(R.id.tv_content);
        linkView = layout.findViewById(R.id.tv_link);

        linkContainer = layout.findViewById(R.id.ll_link);
    }


    private void applyText(TypedArray ta, int attr, TextView view) {
        String text = ta.getString(attr);
        // A view is made visible only for non-empty text; empty or missing text leaves the
        // layout's visibility in place.
        if (!TextUtils.isEmpty(text)) {
            view.setVisibility(View.VISIBLE);
            view.setText(text);
        }
    }

    private void applyTextColor(TypedArray ta, int attr, TextView view) {
        int color = ta.getColor(attr, 0);
        view.setTextColor(color);
    }

    private void applyTextSize(TypedArray ta, int attr, TextView view) {
        // The fallback is 16sp converted to pixels, for example 32 px at a scaled density of 2.
        // The size is applied in pixel units so TextView does not scale it a second time.
        int size = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Non-empty text shows the content view. Empty text clears the view but leaves its visibility
     * as it was.
     */
    public void setContact(String text) {

        if (contentView != null) {
            if (!TextUtils.isEmpty(text)) {
                contentView.setVisibility(View.VISIBLE);
            }

            contentView.setText(text);
        }
    }

    /**
     * The listener is set on the link container rather than on the link text view.
     */
    public void setLink(OnClickListener listener) {
        if (linkContainer != null) {
            linkContainer.setOnClickListener(listener);
        }
    }

    /**
     * 设置 link文字
     */
    public void setLinkText(String text) {
        if (linkView != null) {
            linkView.setText(text);
        }
    }

    /**
     * 设置 标题
     */
    public void setTitle(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }
}
