/*
 * Builds a paged notice for an activity and, like ViewPresenter, registers itself on a NotifyTask
 * when it also implements ViewModelListener. Subclasses supply the notice, prepare their data and
 * create one page per index.
 */
package com.obrinex.robot.robot.module.uistate;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obrinex.common_ui.notice.Notice;
import com.obrinex.common_ui.notice.NoticeListener;
import com.obrinex.common_ui.notice.page.BasePage;
import com.obrinex.robot.R;
import com.obrinex.robot.robot.module.task.NotifyTask;
import com.obrinex.robot.robot.module.task.ViewModelListener;
import com.obrinex.robot.robot.module.viewmodel.core.ModelListener;
import com.obrinex.robot.robot.module.viewmodel.core.ObservableModel;

public abstract class NoticePresenter<T extends Notice> implements ModelListener {
    protected Activity activity;
    protected T notice;

    @Override
    public void onChangedInLogic(ObservableModel model, NotifyTask task) {
        // Only presenters that are ViewModelListeners join the task; others leave it untouched.
        if (this instanceof ViewModelListener) {
            task.setViewModel(model);
            task.addListener((ViewModelListener) this);
        }
    }

    public T getNotice() {
        return notice;
    }

    public void init(Activity activity, FrameLayout flRoot, NoticeListener listener, int count) {
        this.activity = activity;
        notice = createNotice(activity, flRoot, listener, count);
        notice.setIndicatorDrawables(R.drawable.notice_radio_unckecked, R.drawable.notice_radio_checked);
        // initItems runs before any createItem call, so pages can use the prepared data; a null
        // page is skipped, and a count of zero adds none.
        initItems();
        for (int i = 0; i < count; i++) {
            BasePage page = createItem(i);
            if (page != null) {
                notice.addItem(page);
            }
        }
    }

    public abstract T createNotice(Activity activity, FrameLayout flRoot, NoticeListener listener, int count);

    public abstract void initItems();

    public abstract BasePage createItem(int index);
}
