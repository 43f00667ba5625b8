/*
 * Holds one flag, IsSend, which starts false like any Java boolean field.
 */
package com.elnolor.lib_iot_client.entity_private;

public class SendCtlAction {
    public boolean IsSend;
}
