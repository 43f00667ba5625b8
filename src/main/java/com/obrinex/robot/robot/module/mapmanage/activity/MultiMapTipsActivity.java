/*
 * Shows a four-page walkthrough of multi-map mode in a window 94% of the screen wide that closes
 * on a touch outside it. Each page must be confirmed by ticking the checkbox, which enables the
 * button and attaches the click listener. A click advances the page counter i, then unticks the
 * box and removes the listener, so the next page needs a fresh tick.
 */
package com.obrinex.robot.robot.module.mapmanage.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.robot.RobotClientProvider;
import com.obrinex.common_ui.view.shadowView.ShadowButton;
import com.obrinex.common_ui.view.shadowView.ShadowLayout;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.robot.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class MultiMapTipsActivity extends FragmentActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{


    private ImageView tips_img;
    private TextView tips_content;
    private TextView tips_title;
    private ShadowLayout bt_next;
    private ShadowButton next_step;
    private CheckBox check_box;
    /**
     * Counts the clicks so far: values 0 to 3 show pages 1 to 4, and 4 closes the screen.
     */
    int i=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(true);
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams((int) (ScreenUtil.getWindowWidth(this) * 0.94), FrameLayout.LayoutParams.WRAP_CONTENT);
        setContentView(LayoutInflater.from(this).inflate(R.layout.more_v1_activity_multimap_tips, null), fl);

        initViews();

    }

    private void initViews() {
        tips_img = findViewById(R.id.tips_img);
        tips_img.setImageResource(R.drawable.multimap_tip1);
        check_box = findViewById(R.id.check_box);
        tips_content = findViewById(R.id.tips_content);
        tips_content.setText(MultiLangBuilder.getInstance().getString("robotlanid_10021"));
        tips_title = findViewById(R.id.tips_title);
        tips_title.setText(MultiLangBuilder.getInstance().getString("robotlanid_10020"));
        bt_next = findViewById(R.id.bt_next);
        next_step = findViewById(R.id.next_step);
        // The button starts disabled, with no click listener, until the box is ticked.
        bt_next.setEnabled(false);

        check_box.setText(MultiLangBuilder.getInstance().getString("robotlanid_10162"));

        next_step.setText(MultiLangBuilder.getInstance().getString("common_next"));
        check_box.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        bt_next.setEnabled(isChecked);

        next_step.setOnClickListener(isChecked?this : null);
    }

    @Override
    public void onClick(View v) {
        // Trace: clicks take i from 0 to 1, 2 and 3, swapping the image and text each time; the
        // fourth click makes i 4 and finishes.
        i++;
        if (i == 1){
            tips_img.setImageResource(R.drawable.multimap_tip2);
            tips_content.setText(MultiLangBuilder.getInstance().getString("robotlanid_10022"));
        } else if (i == 2){
            // A client whose language is ZH_CN gets its own third image; every other language gets
            // the international one.
            if ("ZH_CN".equals(RobotClientProvider.getClient().getLang())){
                tips_img.setImageResource(R.drawable.multimap_tip3);
            }else{
                tips_img.setImageResource(R.drawable.multimap_tip_intl);
            }
            tips_content.setText(MultiLangBuilder.getInstance().getString("robotlanid_10347"));
            next_step.setText(MultiLangBuilder.getInstance().getString("common_next"));
        } else if (i == 3){
            tips_img.setImageResource(R.drawable.multimap_tip4);
            tips_content.setText(MultiLangBuilder.getInstance().getString("robotlanid_10276")+"\n"+MultiLangBuilder.getInstance().getString("robotlanid_10277"));
            // The last page labels the button with the acknowledgement text instead of next.
            next_step.setText(MultiLangBuilder.getInstance().getString("common_known"));
        }

        if (i==4){
            finish();
        }
        // Unticking fires onCheckedChanged, which disables the button and clears its listener; the
        // explicit clear on the next line does the same.
        check_box.setChecked(false);
        next_step.setOnClickListener(null);
    }

}
