/*
 * Builds clients through SaslClientFactoryImpl with an inline callback handler. It checks which
 * mechanism is chosen, the bytes PLAIN sends first, and the null answer when no offered mechanism
 * is supported.
 */
package com.mivano.de.measite.smack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.sasl.SaslClient;

/**
 * The factory gives a client of the first mechanism it supports, in the server's order; PLAIN
 * sends the account and password that its callback handler answers.
 */
public class SaslClientFactoryImplTest {

    @Test
    public void theFirstSupportedMechanismIsUsed() throws Exception {
        SaslClientFactoryImpl factory = new SaslClientFactoryImpl();
        // The lambda is the callback handler, and it answers the name and password callbacks the
        // PLAIN client asks for with robot7 and secret.
        SaslClient client = factory.createSaslClient(new String[]{"X-OAUTH2", "PLAIN", "DIGEST-MD5"}, null,
                "xmpp", "example.org", Collections.emptyMap(), callbacks -> {
                    for (javax.security.auth.callback.Callback c : callbacks) {
                        if (c instanceof NameCallback) {
                            ((NameCallback) c).setName("robot7");
                        } else if (c instanceof PasswordCallback) {
                            ((PasswordCallback) c).setPassword("secret".toCharArray());
                        }
                    }
                });

        assertEquals("PLAIN", client.getMechanismName());
        // The PLAIN initial response is an empty authorization identity, a NUL byte, the name,
        // another NUL and the password, encoded in UTF-8.
        assertArrayEquals("\0robot7\0secret".getBytes(StandardCharsets.UTF_8), client.evaluateChallenge(new byte[0]));
        // With only an unsupported mechanism offered, the factory must return null rather than a
        // client.
        assertNull(factory.createSaslClient(new String[]{"X-OAUTH2"}, null, "xmpp", "example.org",
                Collections.emptyMap(), callbacks -> { }));
    }
}
