/*
 * Shared keys: the intent extra holding the protocol kind, and the string status requests pass to
 * HttpObject.
 */
package com.obrinex.module.privacy_v1;

public class Constants2 {

    public static final String WEB_PROTOCOL_KIND_KEY = "web_protocol_kind";

    public static final String PROTOCOL_STATE_KEY = "CALCED_privacypolicystate";

}
