/*
 * Serializable record of an available version and its change log; force defaults to false.
 */
package com.obrinex.module.ota_info_v1.iot;

import java.io.Serializable;

public class NewVersionInfo implements Serializable {
    public String changeLog;

    public String version;

    public boolean force = false;
}
