/*
 * Base for presenters bound to one Android view. attachView hands them the view. onChangedInLogic
 * lets a presenter that also implements ViewModelListener set the model on a NotifyTask and join
 * it, so running the task reaches its onChanged2.
 */
package com.obrinex.robot.robot.module.uistate;

import android.view.View;

import com.obrinex.robot.robot.module.task.NotifyTask;
import com.obrinex.robot.robot.module.task.ViewModelListener;
import com.obrinex.robot.robot.module.viewmodel.core.ModelListener;
import com.obrinex.robot.robot.module.viewmodel.core.ObservableModel;

public abstract class ViewPresenter<T extends View> implements ModelListener {
    @Override
    public void onChangedInLogic(ObservableModel model, NotifyTask task) {
        if (this instanceof ViewModelListener) {
            task.setViewModel(model);
            task.addListener((ViewModelListener) this);
        }
    }

    public abstract void attachView(T view);
}
