/*
 * One page of the water-box notice. Setters store an image resource, a title and contents, and
 * onAddToNotice copies them into the page view. The setters must run before the page is added,
 * because the values are read only then.
 */
package com.obrinex.robot.notice.waterbox;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrinex.common_ui.notice.page.BasePage;
import com.obrinex.common_ui.notice.page.OnPageClickListener;
import com.obrinex.robot.R;

public class WaterBoxPage2 extends BasePage {
    private int imageRes;
    private String title;
    private String contents;
    private Activity hostActivity;

    public WaterBoxPage2(@NonNull Activity activity, OnPageClickListener listener) {
        super(activity, listener, R.layout.notice_waterbox_page);
        hostActivity = activity;
    }


    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onAddToNotice(int position) {
        super.onAddToNotice(position);
        ImageView imgGuide = pageView.findViewById(R.id.iv_guide);
        TextView tvPageTitle = pageView.findViewById(R.id.tv_page_title);
        TextView tv_page_contents = pageView.findViewById(R.id.tv_page_contents);
        // An empty title or contents keeps the layout's own text.
        if(!TextUtils.isEmpty(title)){
            tvPageTitle.setText(title);
        }
        if(!TextUtils.isEmpty(contents)){
            tv_page_contents.setText(contents);
        }

        // Zero, the default when setImageRes is never called, leaves the layout's image unchanged.
        if(imageRes > 0 ){
            imgGuide.setImageResource(imageRes);
        }

    }

}
