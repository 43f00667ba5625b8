/*
 * A SASL client factory that advertises three mechanisms. When asked for a client it walks the
 * caller's mechanism list in order and passes the first PLAIN, DIGEST-MD5 or EXTERNAL entry to the
 * platform's Sasl.createSaslClient as a one-element list, with every other argument unchanged.
 */
package com.mivano.de.measite.smack;

import java.util.Map;

import javax.security.auth.callback.CallbackHandler;
import javax.security.sasl.Sasl;
import javax.security.sasl.SaslClient;
import javax.security.sasl.SaslClientFactory;
import javax.security.sasl.SaslException;

public class SaslClientFactoryImpl implements SaslClientFactory {

    @Override
    public String[] getMechanismNames(Map<String, ?> props) {
        // The props argument is ignored, so the same three names are reported whatever properties
        // are asked for.
        return new String[]{"PLAIN", "DIGEST-MD5", "EXTERNAL"};
    }

    /**
     * Returns a client for the first supported mechanism in the given order, or null if none is supported.
     */
    @Override
    public SaslClient createSaslClient(String[] mechanisms, String authorizationId,
                                           String protocol, String serverName, Map<String, ?> props, CallbackHandler cbh)
            throws SaslException {

        // The caller's order decides: for {"EXTERNAL", "PLAIN"} the EXTERNAL branch is reached
        // first and wins, and matching is case-sensitive, so "plain" is skipped.
        for (String s : mechanisms) {
            if ("PLAIN".equals(s))
                return Sasl.createSaslClient(new String[]{s}, authorizationId, protocol, serverName, props, cbh);

            if ("DIGEST-MD5".equals(s))
                return Sasl.createSaslClient(new String[]{s}, authorizationId, protocol, serverName, props, cbh);

            if ("EXTERNAL".equals(s))
                return Sasl.createSaslClient(new String[]{s}, authorizationId, protocol, serverName, props, cbh);

        }
        return null;
    }
}
