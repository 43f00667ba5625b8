/*
 * One page of the water box notice. Callers set the title, content and image resource through the
 * setters, and when the page is added to a notice it writes them into the layout's image view and
 * two text views. The views are written only in onAddToNotice, so setters called after that have
 * no visible effect.
 */
package com.obrinex.k750.module.waterboxnotice;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrinex.k750.R;
import com.obrinex.k750.module.notice.page.BasePage;
import com.obrinex.k750.module.notice.page.PageListener;

import java.io.Serializable;

public class WaterBoxPage extends BasePage implements Serializable {
    private Activity mActivity;
    private String title;
    private String content;
    private int imgRes;


    public WaterBoxPage(@NonNull Activity activity, PageListener listener) {
        super(activity, listener, R.layout.notice_waterbox_page_dv3ss);

        mActivity = activity;
    }

    @Override
    public void onAddToNotice(int index) {
        super.onAddToNotice(index);
        ImageView ivGuide = contentView.findViewById(R.id.iv_guide);
        TextView tvTitle = contentView.findViewById(R.id.tv_page_title);
        TextView tvContent = contentView.findViewById(R.id.tv_page_contents);

        // Null or empty strings leave whatever text the layout itself defines.
        if (!TextUtils.isEmpty(title)) tvTitle.setText(title);
        if (!TextUtils.isEmpty(content)) tvContent.setText(content);

        // Zero, the field default when setImgRes is never called, keeps the layout's own image;
        // negative ids are skipped too.
        if (imgRes > 0)
            ivGuide.setImageResource(imgRes);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }

}
