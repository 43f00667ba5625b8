package com.mivano.de.measite.smack;

import com.mivano.novell.sasl.client.DigestMD5SaslClient;
import com.mivano.org.apache.harmony.javax.security.auth.callback.CallbackHandler;
import com.mivano.org.apache.harmony.javax.security.sasl.SaslException;
import com.mivano.org.apache.qpid.management.common.sasl.PlainSaslClient;

import java.util.Map;

import sasl.MechanismClient;
import sasl.MechanismClientFactory;

public class SaslClientFactoryImpl implements MechanismClientFactory {

    @Override
    public String[] getMechanisms(Map<String, ?> props) {
        return new String[]{"PLAIN", "DIGEST-MD5", "EXTERNAL"};
    }

    /**
     * Returns a client for the first supported mechanism in the given order, or null if none is supported.
     */
    @Override
    public MechanismClient createSaslClient(String[] mechanisms, String authorizationId,
                                           String protocol, String serverName, Map<String, ?> props, CallbackHandler cbh)
            throws SaslException {

        for (String s : mechanisms) {
            if ("PLAIN".equals(s))
                return new PlainSaslClient(authorizationId, cbh);

            if ("DIGEST-MD5".equals(s))
                return DigestMD5SaslClient.getClient(authorizationId, protocol, serverName, props, cbh);

            if ("EXTERNAL".equals(s))
                return com.mivano.novell.sasl.client.d_2.a(authorizationId, protocol, serverName, props, cbh);

        }
        return null;
    }
}
