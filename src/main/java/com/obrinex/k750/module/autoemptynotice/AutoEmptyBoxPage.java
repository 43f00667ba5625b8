/*
 * A notice page for the auto-empty notice that uses its own layout and fills in a title, a
 * description, content text and a guide image when it is added to a notice. The values are applied
 * only in onAddToNotice, so the setters have to be called before the page is added.
 */
package com.obrinex.k750.module.autoemptynotice;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrinex.k750.R;
import com.obrinex.k750.module.notice.page.BasePage;
import com.obrinex.k750.module.notice.page.PageListener;

import java.io.Serializable;

public class AutoEmptyBoxPage extends BasePage implements Serializable {
    private Activity mActivity;
    private int imgRes;
    private String title, desc, content;


    public AutoEmptyBoxPage(@NonNull Activity context, PageListener pageListener) {
        super(context, pageListener, R.layout.notice_auto_empty_page_dv3ss);
        mActivity = context;
    }

    @Override
    public void onAddToNotice(int pageIndex) {
        super.onAddToNotice(pageIndex);
        // contentView comes from the base page and is built from the layout passed to the super
        // constructor, so the super call has to run before these lookups.
        TextView tvTitle = contentView.findViewById(R.id.tv_page_title);
        TextView tvDesc = contentView.findViewById(R.id.tv_page_desc);
        ImageView ivGuide = contentView.findViewById(R.id.iv_guide);
        TextView tvContent = contentView.findViewById(R.id.tv_page_contents);


        // A null or empty string leaves the layout's default text in place rather than clearing
        // it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            tvDesc.setText(desc);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
        // Zero, the value of an unset field, is skipped so the layout keeps its own image.
        if (imgRes > 0){
            ivGuide.setImageResource(imgRes);
        }
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
