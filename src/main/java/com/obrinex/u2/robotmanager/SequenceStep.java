/*
 * Base step for SerialStepQueue, which uses getTimeout's result as the step's id.
 */
package com.obrinex.u2.robotmanager;

public abstract class SequenceStep {

    abstract public int getTimeout();

}
