package com.obrinex.robot.robot.module.viewmodel.core;

import com.obrinex.robot.robot.module.uilogic.ModelTask;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Base observable model. Listeners are kept once each, by equals, and are notified in the order
 * they were added.
 */
public abstract class BaseVModel implements ViewModel2 ,Serializable{
    protected LinkedList<ModelChangeListener> listeners = new LinkedList<>();
    @Override
    public void addListener(ModelChangeListener listener){
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }



    @Override
    public void changeModel(){
        for (ModelChangeListener i : listeners) {
            i.onModelChanged(this);
        }
    }
    @Override
    public void changeModelInLogic(ModelTask task){
        for (ModelChangeListener i : listeners) {
            i.onLogicChanged(this,task);
        }

    }

    @Override
    public void clearListener(){
        listeners.clear();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void removeListener(ModelChangeListener listener){
        if(listeners.contains(listener)){
            listeners.remove(listener);
        }
    }

    @Override
    public void changeModel(ModelChangeListener listener){
        if(listener!=null){
            listener.onModelChanged(this);
        }
    }
}
