package app.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elnolor.ngiot.local.bean.BeanPskAuth;
import com.elnolor.ngiot.techbase.bean.ClientId;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A local-link payload sealed with the pre-shared key and signed into the Authorization header, as
 * one end sends it, opens on the other end; a wrong signature, a late timestamp or another key do not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PskAuthUtilsTest {
    private static final String SESSION = "0123456789abcdef";
    private static final String PSK = "pre-shared-key-1";
    private static final ClientId CLIENT = new ClientId("did1", "mid1", "res1");

    @Test
    public void sealedPayloadOpensOnlyWithItsSignatureAndKey() throws Exception {
        byte[] plain = "{\"cmd\":\"clean\"}".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = PskAuthUtils.encodeWithIv(plain, PSK, SESSION).getDate();
        String ts = String.valueOf(System.currentTimeMillis());
        String auth = PskAuthUtils.buildAuthHeaders(SESSION, PSK, sealed, CLIENT, ts, true)
            .get(PskAuthUtils.AUTHORIZATION_HEADER);

        BeanPskAuth ok = PskAuthUtils.verifyPsk(SESSION, PSK, ts, auth, CLIENT, sealed, true, 60);
        assertTrue(ok.isAuthSuccess());
        assertArrayEquals(plain, ok.getDate());

        assertFalse(PskAuthUtils.verifyPsk(SESSION, PSK, ts, auth + "x", CLIENT, sealed, true, 60).isAuthSuccess());
        String old = String.valueOf(System.currentTimeMillis() - 120_000);
        assertFalse(PskAuthUtils.verifyPsk(SESSION, PSK, old, auth, CLIENT, sealed, true, 60).isAuthSuccess());
        // Under another key the signature differs, so the payload is not opened.
        assertFalse(PskAuthUtils.verifyPsk(SESSION, "other-key", ts, auth, CLIENT, sealed, true, 60).isAuthSuccess());
        // Keys are padded with zeros to 16 bytes: a short key and its padded form are one key.
        assertArrayEquals(AesCrypto.encrypt(plain, "abc", SESSION), AesCrypto.encrypt(plain, "abc0000000000000", SESSION));
    }
}
