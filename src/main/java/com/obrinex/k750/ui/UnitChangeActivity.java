/*
 * Lets the user choose the area unit: the first row saves "ZH", the second saves "US". onCreate
 * reads the current unit from AreaUtils.areaUnit and the robot model from the "robotModel" intent
 * extra before initViews marks the current choice. Each tap saves at once through
 * AreaUtils.setAreaUnit and swaps the check mark.
 */
package com.obrinex.k750.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.eco_tools.AreaUtils;
import com.obrinex.k750.R;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class UnitChangeActivity extends AppCompatActivity implements View.OnClickListener {

    private TilteBarView titleBar;
    private TextView m2Text, sqinText;
    private ImageView m2Image, sqinImage;
    private RelativeLayout m2Layout, sqinLayout;

    private int unitType;
    private String robotModel;

    private void initViews() {
        m2Text = findViewById(R.id.tv_m2);
        sqinText = findViewById(R.id.tv_sqin);
        m2Image = findViewById(R.id.img_m2);
        sqinImage = findViewById(R.id.img_sqin);
        m2Layout = findViewById(R.id.layout_m2);
        sqinLayout = findViewById(R.id.layout_sqin);
        titleBar = findViewById(R.id.tbv_head);

        titleBar.setTitle(MultiLangBuilder.getInstance().getText("robotlanid_10365"));
        m2Text.setText(MultiLangBuilder.getInstance().getText("robotlanid_10366"));
        sqinText.setText(MultiLangBuilder.getInstance().getText("robotlanid_10367"));

        m2Layout.setOnClickListener(this);
        sqinLayout.setOnClickListener(this);

        // A unitType of 0 checks the m2 row; any other value checks the second row.
        if (unitType == 0) {//m2
            m2Image.setVisibility(View.VISIBLE);
            sqinImage.setVisibility(View.INVISIBLE);
        } else {//US
            m2Image.setVisibility(View.INVISIBLE);
            sqinImage.setVisibility(View.VISIBLE);
        }
    }

    public void title_left(View v) {
        finish();
    }

    /**
     * Saves on every tap with no confirm step. The marks use INVISIBLE rather than GONE, so both
     * rows keep their size.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_m2) {
            AreaUtils.setAreaUnit(this, "ZH", robotModel);
            m2Image.setVisibility(View.VISIBLE);
            sqinImage.setVisibility(View.INVISIBLE);
        }
        if (view.getId() == R.id.layout_sqin) {
            AreaUtils.setAreaUnit(this, "US", robotModel);
            m2Image.setVisibility(View.INVISIBLE);
            sqinImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_unit_change);

        // Read before initViews, which needs unitType to mark the current choice.
        unitType = AreaUtils.areaUnit;
        robotModel = getIntent().getStringExtra("robotModel");
        initViews();
    }
}
