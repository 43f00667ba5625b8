/*
 * Shows a water-box notice at most once per preference name. When onChanged2 gets a WaterBoxModel
 * for a water-box robot and the "key_sp_water" flag is still false, it shows the notice and stores
 * the flag as true, so later updates skip it. The notice pages come from three parallel arrays
 * filled by the setters, one page per index. onChanged ignores every update.
 */
package com.obrinex.robot.robot.module.uistate;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obrinex.common_ui.notice.NoticeListener;
import com.obrinex.common_ui.notice.page.BasePage;
import com.obrinex.robot.common.prefs.GuidePrefs;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.task.ViewModelListener;
import com.obrinex.robot.robot.module.viewmodel.core.ObservableModel;
import com.obrinex.robot.robot.module.viewmodel.impl.WaterBoxModel;
import com.obrinex.robot.notice.waterbox.WaterBoxNotice2;
import com.obrinex.robot.notice.waterbox.WaterBoxPage2;

public class WaterBoxNoticeHandler extends NoticePresenter<WaterBoxNotice2> implements ViewModelListener {
    /**
     * Name of the preference store for the shown-once flag, read on each WaterBoxModel update.
     */
    protected String preferenceName;
    /**
     * Index i of iconResIds, titles and messages together forms page i. getItemCount counts only
     * icons, so titles and messages need at least as many entries.
     */
    protected int[] iconResIds;
    protected String[] titles;
    protected String[] messages;

    @Override
    public void onChanged(ObservableModel model) {

    }

    @Override
    public void onChanged2(ObservableModel model) {
        if (model instanceof WaterBoxModel) {
            WaterBoxModel waterBoxModel = (WaterBoxModel) model;
            // 判断robot是水箱机器？如果是，则弹出对应的弹层
            if (waterBoxModel.isWaterBox() && !GuidePrefs.getFlagOrDefault(activity, preferenceName, "key_sp_water", false)) {
                // Writing the flag right after showing makes this branch run at most once for this
                // preference name.
                notice.show();
                // 保存弹过弹层
                GuidePrefs.setFlag(activity, preferenceName, "key_sp_water", true);
            }
        }
    }

    @Override
    public BasePage createItem(int i) {
        // If any of the three arrays is unset, no page is built and null is returned.
        if (iconResIds == null || titles == null || messages == null) {
            return null;
        }

        // For example, createItem(1) uses iconResIds[1], titles[1] and messages[1].
        WaterBoxPage2 page = new WaterBoxPage2(activity, null);
        page.setImageRes(iconResIds[i]);
        page.setTitle(titles[i]);
        page.setContents(messages[i]);
        return page;
    }

    @Override
    public void initItems() {
        // The bottom text is the localized "common_known" string, and taps outside the notice do
        // not dismiss it.
        notice.setBottomTextView(MultiLangBuilder.getInstance().getStringInPackage("common_known"));
        notice.setOutsideClickDismiss(false);
    }

    @Override
    public WaterBoxNotice2 createNotice(Activity activity, FrameLayout rootLayout, NoticeListener listener, int themeRes) {
        return new WaterBoxNotice2(activity, rootLayout, listener, themeRes);
    }

    public int getItemCount() {
        // A null icon array gives zero pages. Otherwise this is the number of icons.
        return iconResIds == null ? 0 : iconResIds.length;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setIconResIds(int[] iconResIds) {
        this.iconResIds = iconResIds;
    }

    public void setMessages(String[] messages) {
        this.messages = messages;
    }

    public void setPreferenceName(String preferenceName) {
        this.preferenceName = preferenceName;
    }

}
