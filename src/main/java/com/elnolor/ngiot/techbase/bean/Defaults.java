/*
 * Shared constants: a version string and UTF-8 as the charset.
 */
package com.elnolor.ngiot.techbase.bean;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public interface Defaults {
    String VERSION = "v2.1.0";
    Charset CHARSET = StandardCharsets.UTF_8;
}
