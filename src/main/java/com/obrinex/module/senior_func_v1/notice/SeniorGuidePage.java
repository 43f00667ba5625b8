/*
 * A notice page that stores an optional image resource, title and body text, then writes them into
 * its layout's guide image, title and contents views when the notice adds the page. Values set
 * after onAddToNotice runs are not shown, because the fields are read only there.
 */
package com.obrinex.module.senior_func_v1.notice;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrinex.common_ui.notice.page.BasePage;
import com.obrinex.common_ui.notice.page.OnPageClickListener;
import com.obrinex.module.senior_func_v1.R;

public class SeniorGuidePage extends BasePage {

    private int imageResId;
    private String title;
    private String contents;
    private Activity activity;

    public SeniorGuidePage(@NonNull Activity activity, OnPageClickListener clickListener) {
        super(activity, clickListener, R.layout.notice_senior_page_v1);
        this.activity = activity;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onAddToNotice(int index) {
        super.onAddToNotice(index);
        ImageView iv_image = pageView.findViewById(R.id.iv_guide);
        TextView tv_title = pageView.findViewById(R.id.tv_page_title);
        TextView tv_contents = pageView.findViewById(R.id.tv_page_contents);
        // A null or empty title or contents leaves the layout's own text in place rather than
        // clearing it.
        if (!TextUtils.isEmpty(title)) tv_title.setText(title);
        if (!TextUtils.isEmpty(contents)) tv_contents.setText(contents);
        // Only positive ids are applied, so the default of zero keeps the layout's image.
        if (imageResId > 0) iv_image.setImageResource(imageResId);
    }
}
