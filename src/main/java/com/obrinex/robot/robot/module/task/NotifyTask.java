/*
 * Priority task that, when run, hands its stored model to every registered ViewModelListener
 * through onChanged2, in the order they were added. Presenters set the model and register
 * themselves before the task runs.
 */
package com.obrinex.robot.robot.module.task;

import java.util.ArrayList;
import java.util.List;

import com.obrinex.robot.robot.module.viewmodel.core.ObservableModel;

public class NotifyTask extends PriorityTask {
    protected ObservableModel viewModel;
    protected List<ViewModelListener> listeners = new ArrayList<>();

    @Override
    public void execute() {
        for (ViewModelListener listener : listeners) {
            listener.onChanged2(viewModel);
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is notified twice.
     */
    public void addListener(ViewModelListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ViewModelListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void setViewModel(ObservableModel viewModel) {
        this.viewModel = viewModel;
    }
}
