/*
 * One page of the water-yield notice. Callers set the title, contents and image id first, then
 * onAddToNotice copies those values into the widgets found in pageView.
 */
package com.obrinex.robot.robot.more.seniorfunction.notice;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrinex.common_ui.notice.page.BasePage;
import com.obrinex.common_ui.notice.page.OnPageClickListener;
import com.obrinex.robot.R;

/**
 * 水量 Notice 的 Page
 * @see WaterYieldNotice
 */
public class WaterYieldPage extends BasePage {

    private Activity activity;
    private String title;
    private String contents;
    private int imageResId;

    public WaterYieldPage(@NonNull Activity activity, OnPageClickListener listener) {
        super(activity, listener, R.layout.notice_wateryeild_page);
        this.activity = activity;
    }

    /**
     * 设置显示内容
     */
    public void setContents(String contents) {
        this.contents = contents;
    }

    /**
     * 设置显示图片
     */
    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    /**
     * 设置显示标题
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @see BasePage#onAddToNotice(int)
     */
    @Override
    public void onAddToNotice(int index) {
        // The base handling runs first, and only after it are the page widgets looked up in
        // pageView and filled in.
        super.onAddToNotice(index);
        //显示内容
        ImageView iv_guide = pageView.findViewById(R.id.iv_guide);
        TextView tv_page_title = pageView.findViewById(R.id.tv_page_title);
        TextView tv_page_contents = pageView.findViewById(R.id.tv_page_contents);
        // A null or empty title keeps the layout's own text, and a value set after the page has
        // been added is not shown by this method.
        if (!TextUtils.isEmpty(title)) {
            tv_page_title.setText(title);
        }
        if (!TextUtils.isEmpty(contents)) {
            tv_page_contents.setText(contents);
        }
        // Zero, which is the default, or a negative id keeps the layout's own image.
        if (imageResId > 0) {
            iv_guide.setImageResource(imageResId);
        }
    }
}
