package com.obrinex.log_system.logsystem;

/** The log server's answer to an upload; nothing reads its fields. */
public class UploadResponse {
}
