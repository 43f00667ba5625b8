package crypto.engine;

import org.bouncycastle.crypto.params.b_2;

/**
 * Produces key material from a key, with separate private and public paths.
 */
public interface KeyGenerator
{
    public KeyMaterial generatePrivate(b_2 key);

    public KeyMaterial generatePublic(b_2 key);
}
