/*
 * A PriorityTask whose execute step hands the model set through setModel to each registered
 * ModelListener, in the order they were added. execute never calls finish, so a scheduler holding
 * this task moves on only after some listener or caller calls finish().
 */
package com.obrinex.robot.robot.module.uilogic;

import com.obrinex.robot.robot.module.viewmodel.core.ViewModel2;

import java.util.ArrayList;
import java.util.List;

public class ModelTask extends PriorityTask {
    protected ViewModel2 model;
    protected List<ModelListener> listeners;

    public ModelTask(){
        listeners = new ArrayList<>();

    }
    @Override
    public void execute() {
        for (ModelListener i : listeners){
            i.onModel(model);
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice per execute.
     */
    public void addListener(ModelListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ModelListener listener) {
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }

    public void setModel(ViewModel2 model) {
        this.model = model;
    }
}
