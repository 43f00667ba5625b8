/*
 * Serializable record of an available update, with public fields and force starting as false.
 */
package com.obrinex.module.ota_info_v1.pojo;

import java.io.Serializable;

public class NewVersionInfo implements Serializable {
    public boolean force = false; // 强制升级
    public String version; // 版本号
    public String changeLog; // 升级日志
}
