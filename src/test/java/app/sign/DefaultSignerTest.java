package app.sign;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The signer through SignConfig: HMAC-SHA1 with the app secret by default, MD5 on request, lower-case hex. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DefaultSignerTest {
    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    @Test
    public void signsWithTheConfiguredSecretAndAlgorithm() throws Exception {
        SignConfig.getInstance().setAppSecret("s3cret");
        SignConfig.getInstance().setSigner(new DefaultSigner());
        Signer signer = new DelegatingSigner();

        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("s3cret".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        String hmac = hex(mac.doFinal("a=1&b=2".getBytes(StandardCharsets.UTF_8)));
        assertEquals(hmac, signer.sign("a=1&b=2", null));
        assertEquals(hmac, signer.sign("a=1&b=2", "HmacSHA1"));

        String md5 = hex(MessageDigest.getInstance("MD5").digest("a=1&b=2".getBytes(StandardCharsets.UTF_8)));
        assertEquals(md5, signer.sign("a=1&b=2", "MD5"));
    }
}
