/*
 * A notice page that holds a title, content text and icon id, set through setters, and writes them
 * into its inflated view when it is added to a notice. The values are read only in onAddToNotice,
 * so the setters must run before that call for their values to appear.
 */
package com.obrinex.u2.notice;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrinex.core.R;
import com.obrinex.u2.module.notice.page.BasePage;
import com.obrinex.u2.module.notice.page.PageClickListener;

public class WaterboxPage extends BasePage {

    private String pageContent;
    private int iconResId;
    private String pageTitle;

    public WaterboxPage(@NonNull Activity context, PageClickListener listener) {
        super(context, listener, R.layout.notice_waterbox_page_u2);
        this.activity7 = context;
    }

    public void setPageContent(String pageContent) {
        this.pageContent = pageContent;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    private Activity activity7;

    @Override
    public void onAddToNotice(int index) {
        // The base method runs before any view is looked up in pageView.
        super.onAddToNotice(index);
        ImageView imageView = pageView.findViewById(R.id.iv_guide);
        TextView title = pageView.findViewById(R.id.tv_page_title);
        TextView content = pageView.findViewById(R.id.tv_page_contents);
        // A null or empty title or content leaves the text the layout already holds, and an icon
        // id of zero or below leaves the layout's image.
        if (!TextUtils.isEmpty(pageTitle)) {
            title.setText(pageTitle);
        }
        if (!TextUtils.isEmpty(pageContent)) {
            content.setText(pageContent);
        }
        if (iconResId > 0) {
            imageView.setImageResource(iconResId);
        }
    }
}
