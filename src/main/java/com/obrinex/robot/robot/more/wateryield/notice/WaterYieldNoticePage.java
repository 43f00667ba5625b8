/*
 * A single page of the water-yield notice. Its title, body text and image are stored by setters
 * and copied into the page view only when onAddToNotice runs. Setters therefore belong before the
 * page is added, because later calls change only the fields.
 */
package com.obrinex.robot.robot.more.wateryield.notice;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obrinex.common_ui.notice.page.BasePage;
import com.obrinex.common_ui.notice.page.OnPageClickListener;
import com.obrinex.robot.R;

public class WaterYieldNoticePage extends BasePage {
    private String title;
    private String contents;
    private int imageRes;
    private Activity activity6;

    public WaterYieldNoticePage(@NonNull Activity contex, OnPageClickListener listener) {
        super(contex, listener, R.layout.notice_wateryeild_page);
        activity6 = contex;
    }

    public void setContents(String contents){
        this.contents = contents;
    }

    public void setImageRes(int imageRes){
        this.imageRes = imageRes;
    }

    public void setTitle(String title){
        this.title = title;
    }

    @Override
    public void onAddToNotice(int noticeId) {
        // Base setup runs first, and pageView is read right after it.
        super.onAddToNotice(noticeId);
        ImageView iv_img = pageView.findViewById(R.id.iv_guide);
        TextView tv_title = pageView.findViewById(R.id.tv_page_title);
        TextView tv_content = pageView.findViewById(R.id.tv_page_contents);

        // Null or empty text keeps whatever the layout already shows instead of blanking it.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        if(!TextUtils.isEmpty(contents)){
            tv_content.setText(contents);
        }
        // An unset id (zero) or a negative one keeps the layout's own image.
        if(imageRes>0){
            iv_img.setImageResource(imageRes);
        }
    }
}
