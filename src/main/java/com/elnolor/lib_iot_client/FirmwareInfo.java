/*
 * Serializable holder for a firmware update's change log text.
 */
package com.elnolor.lib_iot_client;

import java.io.Serializable;

public class FirmwareInfo implements Serializable {
    public String changeLog;//更新内容
}
