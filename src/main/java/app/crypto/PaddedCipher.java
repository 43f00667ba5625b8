package app.crypto;

import java.security.SecureRandom;

import org.bouncycastle.cert.crmf.EncryptedValuePadder;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.generators.MGF1BytesGenerator;
import org.bouncycastle.crypto.params.MGFParameters;
import org.bouncycastle.crypto.Digest;

/**
 * Pads data to a fixed length: a random seed, the data, a zero delimiter and random non-zero
 * filler, where everything after the seed is masked with bytes generated from the seed.
 */
public class PaddedCipher implements EncryptedValuePadder {
    private SecureRandom random;
    private int blockSize;
    private Digest cipher = new SHA1Digest();

    public PaddedCipher(int blockSize) {
        this(blockSize, null);
    }

    public PaddedCipher(int blockSize, SecureRandom random) {
        this.blockSize = blockSize;
        this.random = random;
    }

    @Override
    public byte[] getPaddedData(byte[] in) {
        // Layout is the seed of cipher.getDigestSize() bytes, the input, one zero byte, then non-zero filler.
        // Input longer than blockSize - cipher.getDigestSize() - 1 bytes throws an IndexOutOfBoundsException.
        byte[] block = new byte[blockSize];
        byte[] seed = new byte[this.cipher.getDigestSize()];
        byte[] mask = new byte[(blockSize - this.cipher.getDigestSize())];

        if (random == null) {
            random = new SecureRandom();
        }

        random.nextBytes(seed);
        MGF1BytesGenerator mGen = new MGF1BytesGenerator(cipher);
        mGen.init(new MGFParameters(seed));
        mGen.generateBytes(mask, 0, mask.length);

        // the seed goes first, followed by the input
        System.arraycopy(seed, 0, block, 0, seed.length);
        System.arraycopy(in, 0, block, seed.length, in.length);

        // Example: blockSize 10, seed 4 and input 3 give seed at 0-3, input at 4-6, zero at 7 and
        // filler at 8-9.
        int idx = seed.length + in.length + 1;
        // fill the rest with random non-zero bytes, leaving a zero delimiter after the input
        while (idx++ != blockSize) {
            // Filler is in 1..255 and never zero, so b() finds the real delimiter.
            int i = random.nextInt(255) + 1;
            block[idx - 1] = (byte) i;
        }

        for (int i = 0; i != mask.length; i++) {
            block[seed.length + i] ^= mask[i];
        }

        return block;
    }

    @Override
    public byte[] getUnpaddedData(byte[] in) {
        byte[] block = new byte[cipher.getDigestSize()];
        byte[] mask = new byte[(blockSize - cipher.getDigestSize())];

        System.arraycopy(in, 0, block, 0, block.length);

        MGF1BytesGenerator mGen = new MGF1BytesGenerator(cipher);
        mGen.init(new MGFParameters(block));

        mGen.generateBytes(mask, 0, mask.length);

        // Unmasks in place, so the caller's array is changed.
        for (int i = 0; i != mask.length; i++) {
            in[i + block.length] ^= mask[i];
        }

        int start;

        // search backwards for the zero delimiter
        for (start = in.length - 1; start != block.length; start--) {
            if (in[start] == 0) {
                break;
            }
        }

        if (start == block.length) {
            throw new IllegalStateException("bad padding in encoding");
        }

        byte[] key = new byte[start - block.length];
        System.arraycopy(in, block.length, key, 0, key.length);

        return key;
    }
}
