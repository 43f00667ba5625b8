/*
 * Base class for presenters bound to one Android View type. When a subclass also implements
 * ModelListener, onLogicChanged binds the model to the task and registers the presenter on it, and
 * setView supplies the view.
 */
package com.obrinex.robot.robot.module.viewmodel.presenter;

import android.view.View;

import com.obrinex.robot.robot.module.uilogic.ModelListener;
import com.obrinex.robot.robot.module.uilogic.ModelTask;
import com.obrinex.robot.robot.module.viewmodel.core.ModelChangeListener;
import com.obrinex.robot.robot.module.viewmodel.core.ViewModel2;

public abstract class ViewPresenter<T extends View> implements ModelChangeListener {
    @Override
    public void onLogicChanged(ViewModel2 model, ModelTask task) {
        if (this instanceof ModelListener) {
            task.setModel(model);
            task.addListener((ModelListener) this);
        }
    }

    public abstract void setView(T view);
}
