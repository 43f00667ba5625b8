/*
 * A notice page that shows a title, body text and image taken from its setters. The views are
 * written only in onAddToNotice, so callers set the values before the page is added, and values
 * set later do not reach the screen.
 */
package com.obrinex.module.ota_info_v1.notice;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrinex.common_ui.notice.page.BasePage;
import com.obrinex.common_ui.notice.page.OnPageClickListener;
import com.obrinex.module.ota_info_v1.R;

public class SilenceUpdatePage extends BasePage {
    private String contents;
    private String title;
    private int iconRes;
    private Activity activity2;

    public SilenceUpdatePage(@NonNull Activity activity, OnPageClickListener onClickListenerOption) {
        super(activity, onClickListenerOption, R.layout.notice_update_silence_page_v1);
        this.activity2 = activity;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onAddToNotice(int order) {
        super.onAddToNotice(order);
        ImageView ivGuide = pageView.findViewById(R.id.iv_guide);
        TextView tvPageTitle = pageView.findViewById(R.id.tv_page_title);
        TextView tvPageContents = pageView.findViewById(R.id.tv_page_contents);
        // An empty or null title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(title)) {
            tvPageTitle.setText(title);
        }

        if (!TextUtils.isEmpty(contents)) {
            tvPageContents.setText(contents);
        }
        // Zero, which is the int default when setIconRes is never called, or a negative id leaves
        // the layout's image unchanged.
        if (iconRes > 0) {
            ivGuide.setImageResource(iconRes);
        }
    }
}
