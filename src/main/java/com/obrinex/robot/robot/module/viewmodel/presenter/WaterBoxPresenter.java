/*
 * Shows a paged water box guide the first time a water box is reported. The pages are built from
 * three parallel arrays of title images, content texts and button texts, which must be set before
 * NoticePresenter.init runs. onModel checks a guide flag stored per spName and sets it after
 * showing, so the guide appears once per spName.
 */
package com.obrinex.robot.robot.module.viewmodel.presenter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obrinex.common_ui.notice.NoticeListener;
import com.obrinex.common_ui.notice.page.BasePage;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.uilogic.ModelListener;
import com.obrinex.robot.robot.module.viewmodel.core.ViewModel2;
import com.obrinex.robot.robot.module.viewmodel.impl.WaterBoxModel;

import com.obrinex.robot.notice.waterbox.WaterBoxNotice2;
import com.obrinex.robot.notice.waterbox.WaterBoxPage2;
import app.prefs.GuideSp;

public class WaterBoxPresenter extends NoticePresenter<WaterBoxNotice2> implements ModelListener {
    protected String[] buttonTexts;
    protected String[] contentTexts;
    protected String spName;
    protected int[] titleResIds;

    @Override
    public void onModelChanged(ViewModel2 model) {
    }

    /**
     * Needs init to have run, because notice and activity are used here. The flag is stored right
     * after show, so a later water box model does not show the guide again.
     */
    @Override
    public void onModel(ViewModel2 model) {
        if ((model instanceof WaterBoxModel)
                && ((WaterBoxModel) model).isWaterBox()
                && !GuideSp.getGuideFlag(activity, spName, "key_sp_water", false)) {
            notice.show();
            GuideSp.setGuideFlag(activity, spName, "key_sp_water", true);
        }
    }

    @Override
    public BasePage createPage(int pageIndex) {
        if (!(titleResIds == null
                || contentTexts == null
                || buttonTexts == null)) {
            // The water box page shows the title picture, the text and, as its title, the page's
            // button words.
            WaterBoxPage2 basePage = new WaterBoxPage2(activity, null);
            basePage.setImageRes(titleResIds[pageIndex]);
            basePage.setContents(contentTexts[pageIndex]);
            basePage.setTitle(buttonTexts[pageIndex]);
            return basePage;
        }
        return null;
    }

    @Override
    public void configureNotice() {
        notice.setBottomTextView(MultiLangBuilder.getLoader().getString("common_known"));
        notice.setOutsideClickDismiss(false);
    }

    @Override
    public WaterBoxNotice2 createNotice(Activity activity, FrameLayout frameLayout,
                            NoticeListener listener, int pageCount) {
        return new WaterBoxNotice2(activity, frameLayout, listener, pageCount);
    }

    /**
     * Number of title images, or 0 while none are set.
     */
    public int getTitleCount() {
        if (titleResIds == null) {
            return 0;
        }
        return titleResIds.length;
    }

    public void setButtonTexts(String[] texts) {
        buttonTexts = texts;
    }

    public void setTitleResIds(int[] resIds) {
        titleResIds = resIds;
    }

    public void setSpName(String name) {
        spName = name;
    }

    public void setContentTexts(String[] texts) {
        contentTexts = texts;
    }
}
