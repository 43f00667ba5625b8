/*
 * Holds the scan screen's state as a ViewModel, so it outlives configuration changes. The workflow
 * step and the detected barcode are LiveData that observers can watch; setWorkflowState uses
 * setValue and so must run on the main thread.
 */
package com.google.mlkit.camera;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.mlkit.vision.barcode.common.Barcode;

/** The scan screen's state: whether the camera runs, the workflow step, the barcode found. */
public class WorkflowModel extends ViewModel {

    public enum WorkflowState {
        NOT_STARTED,
        DETECTING,
        SEARCHED
    }

    private final MutableLiveData<WorkflowState> workflowState = new MutableLiveData<>();
    private final MutableLiveData<Barcode> detectedBarcode = new MutableLiveData<>();
    /**
     * A plain flag, not LiveData, so changes to it are not observed and must be read with
     * isCameraLive.
     */
    private boolean cameraLive;

    public MutableLiveData<WorkflowState> getWorkflowState() {
        return workflowState;
    }

    public MutableLiveData<Barcode> getDetectedBarcode() {
        return detectedBarcode;
    }

    public void setWorkflowState(WorkflowState state) {
        workflowState.setValue(state);
    }

    public boolean isCameraLive() {
        return cameraLive;
    }

    public void markCameraLive() {
        cameraLive = true;
    }

    public void markCameraFrozen() {
        cameraLive = false;
    }
}
