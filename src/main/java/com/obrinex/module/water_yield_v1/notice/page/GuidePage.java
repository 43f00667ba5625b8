/*
 * Guide page for a Notice that fills its inflated layout's image, title and contents views from
 * values set beforehand. The setters only store values. Those values reach the views when
 * Notice.addPage calls onAddToNotice, so setTitle, setContent and setIconRes must be called before
 * the page is added.
 */
package com.obrinex.module.water_yield_v1.notice.page;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrinex.module.water_yield_v1.R;

public class GuidePage extends BasePage {
    private String title;
    private int iconRes;
    private String content;
    private Activity activity;

    public GuidePage(@NonNull Activity activity, PageClickListener pageHost) {
        super(activity, pageHost, R.layout.notice_wateryeild_page_v1);
        this.activity = activity;
    }

    @Override
    public void onAddToNotice(int position) {
        super.onAddToNotice(position);
        ImageView imageView = pageView.findViewById(R.id.iv_guide);
        TextView tvTitle = pageView.findViewById(R.id.tv_page_title);
        TextView tvContents = pageView.findViewById(R.id.tv_page_contents);
        // Empty or null text, or a non-positive icon ID, leaves the layout's own content in place.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContents.setText(content);
        }
        if (iconRes > 0) {
            imageView.setImageResource(iconRes);
        }

    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }
}
