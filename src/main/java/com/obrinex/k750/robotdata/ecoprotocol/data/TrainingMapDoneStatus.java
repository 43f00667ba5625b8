package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * The K750 robot's setTrainingMapDoneStatus body: the module SDK's (enable 1 marks the training map
 * as done), whose class this one is.
 */
public class TrainingMapDoneStatus extends com.obrinex.module_sdk.bean.robotbean.TrainingMapDoneStatus implements Serializable {
}
