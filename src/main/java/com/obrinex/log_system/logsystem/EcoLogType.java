/*
 * Declares four log type constants, with no fields or behaviour.
 */
package com.obrinex.log_system.logsystem;

public enum EcoLogType {
    PROTOCOL,
    NET,
    FATAL,
    DEBUG
}
