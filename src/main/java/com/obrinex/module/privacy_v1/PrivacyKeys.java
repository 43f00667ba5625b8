/*
 * Shared keys: the protocol kind intent extra and the protocol status request key.
 */
package com.obrinex.module.privacy_v1;

public class PrivacyKeys {
    public static final String WEB_PROTOCOL_KIND_KEY = "web_protocol_kind";

    public static final String PRIVACY_STATE_KEY = "CALCED_privacypolicystate";
}
