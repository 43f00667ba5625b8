/*
 * Shows the business licence screen. initView titles the action bar with the same language key
 * that the about screen uses for its licence row, and points the back image at onBackPressed.
 * Every other base-class hook is empty or returns null.
 */
package com.brironia.app.setting;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obrinex.base.ui.EcoActionBar;
import com.brironia.app.main.base.EcoBaseActivity;

/**
 * 营业执照界面
 */
public class EcoLicenceActivity extends EcoBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_licence;
    }

    @Override
    public void initParams(Bundle savedInstanceState) {

    }

    @Override
    public void initView(View contentView) {
        EcoActionBar actionBar = findViewById(R.id.actionbar);
        actionBar.setTitle(getLanguageString("lang_201014_102026_x7n9"));
        // Sending the back arrow through onBackPressed makes it behave like the system back key.
        actionBar.setLeftImage(R.drawable.icon_back,this::onBackClick);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }


    @Override
    public void loadData() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void onLoginCancelled() {

    }
}
