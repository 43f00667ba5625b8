/*
 * Keeps two listener lists and routes each kind of change to one or both of them. changeModel()
 * tells every ModelChangeListener and then every ModelListener. changeModelInLogic with a
 * ModelTask reaches only the ModelChangeListeners, through onLogicChanged. With a NotifyTask it
 * reaches only the ModelListeners, through onChangedInLogic. The single-listener changeModel
 * overloads push the current state to one listener whether or not it is registered, and they
 * ignore null. StateModel, WaterBoxModel and UICtrlStateModel store their new data first and then
 * call one of these notifiers.
 */
package com.obrinex.robot.robot.module.viewmodel.core;

import com.obrinex.robot.robot.module.task.NotifyTask;
import com.obrinex.robot.robot.module.uilogic.ModelTask;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Base observable model. Listeners are kept once each, by equals, and are notified in the order
 * they were added. It is also the ObservableModel that the uistate presenters observe, whose
 * ModelListeners are told after the ModelChangeListeners.
 */
public abstract class BaseVModel implements ViewModel2, ObservableModel, Serializable{
    protected LinkedList<ModelChangeListener> listeners = new LinkedList<>();
    protected LinkedList<ModelListener> modelListeners = new LinkedList<>();

    @Override
    public void addListener(ModelListener listener) {
        if (!modelListeners.contains(listener)) {
            modelListeners.add(listener);
        }
    }

    @Override
    public void changeModel(ModelListener listener) {
        if (listener != null) {
            listener.onChanged(this);
        }
    }

    @Override
    public void changeModelInLogic(NotifyTask task) {
        for (ModelListener i : modelListeners) {
            i.onChangedInLogic(this, task);
        }
    }

    @Override
    public void removeListener(ModelListener listener) {
        // Removes the one matching entry if present; a listener that was never added is a no-op.
        modelListeners.remove(listener);
    }

    @Override
    public void addListener(ModelChangeListener listener){
        if(!listeners.contains(listener)){
            listeners.add(listener);
        }
    }



    @Override
    public void changeModel(){
        // Callbacks must not add or remove listeners on this model, since the for-each over the
        // LinkedList would then throw ConcurrentModificationException.
        for (ModelChangeListener i : listeners) {
            i.onModelChanged(this);
        }
        for (ModelListener i : modelListeners) {
            i.onChanged(this);
        }
    }
    @Override
    public void changeModelInLogic(ModelTask task){
        for (ModelChangeListener i : listeners) {
            i.onLogicChanged(this,task);
        }

    }

    /**
     * Empties both lists, so no notifier reaches anyone until listeners are added again.
     */
    @Override
    public void clearListener(){
        listeners.clear();
        modelListeners.clear();
    }

    /**
     * Does nothing here; listeners stay registered unless clearListener is called.
     */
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
