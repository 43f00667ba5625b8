/*
 * Unchecked exception that carries only a message, passed to RuntimeException.
 */
package com.obrinex.module_sdk.exception;

public class ModelNotInitException extends RuntimeException {

    public ModelNotInitException(String msg){
        super(msg);
    }

}
