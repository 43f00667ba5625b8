package crypto.engine;

import org.bouncycastle.crypto.params.b_2;
import org.bouncycastle.util.Arrays;

/**
 * The byte data is cloned on the way in and out, so no caller shares the array. The key is not
 * copied.
 */
public class KeyMaterial
{
    private final b_2 key;
    private final byte[] data;

    public KeyMaterial(b_2 key, byte[] data)
    {
        this.key = key;
        this.data = Arrays.clone(data);
    }

    public b_2 getKey()
    {
        return key;
    }

    public byte[] getData()
    {
        return Arrays.clone(data);
    }
}
