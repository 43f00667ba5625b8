/*
 * Base class for presenters that own a paged Notice. init stores the activity, builds the notice
 * through the subclass and sets its indicator drawables. It then lets the subclass configure the
 * notice, asks for one page per index and adds the pages that are not null. When a subclass also
 * implements ModelListener, onLogicChanged binds the model to the task and registers the presenter
 * on it.
 */
package com.obrinex.robot.robot.module.viewmodel.presenter;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obrinex.common_ui.notice.Notice;
import com.obrinex.common_ui.notice.NoticeListener;
import com.obrinex.common_ui.notice.page.BasePage;
import com.obrinex.robot.AppResources;
import com.obrinex.robot.robot.module.uilogic.ModelListener;
import com.obrinex.robot.robot.module.uilogic.ModelTask;
import com.obrinex.robot.robot.module.viewmodel.core.ModelChangeListener;
import com.obrinex.robot.robot.module.viewmodel.core.ViewModel2;

public abstract class NoticePresenter<T extends Notice> implements ModelChangeListener {
    protected T notice;
    protected Activity activity;

    @Override
    public void onLogicChanged(ViewModel2 model, ModelTask task) {
        if (this instanceof ModelListener) {
            task.setModel(model);
            task.addListener((ModelListener) this);
        }
    }

    public abstract void configureNotice();

    public abstract T createNotice(Activity activity, FrameLayout frameLayout, NoticeListener listener, int i);

    public abstract BasePage createPage(int i);

    public T getNotice() {
        return this.notice;
    }

    /**
     * configureNotice runs after notice is assigned, so subclasses can use it there. Pages are
     * built after that, for indexes 0 to pageCount-1, and a pageCount of 0 adds none.
     */
    public void init(Activity activity, FrameLayout frameLayout, NoticeListener listener, int pageCount) {
        this.activity = activity;
        this.notice = createNotice(activity, frameLayout, listener, pageCount);
        this.notice.setIndicatorDrawables(AppResources.drawable.notice_radio_unckecked, AppResources.drawable.notice_radio_checked);
        configureNotice();
        for (int index = 0; index < pageCount; index++) {
            BasePage createPage = createPage(index);
            if (createPage != null) {
                this.notice.addItem(createPage);
            }
        }
    }
}
