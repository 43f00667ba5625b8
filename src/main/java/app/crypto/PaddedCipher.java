package app.crypto;

import java.security.SecureRandom;

import org.bouncycastle.cert.crmf.g;
import org.bouncycastle.crypto.digests.u_2;
import org.bouncycastle.crypto.generators.A_2;
import org.bouncycastle.crypto.params.e0_2;
import org.bouncycastle.crypto.q_2;

/**
 * Pads data to a fixed length: a random seed, the data, a zero delimiter and random non-zero
 * filler, where everything after the seed is masked with bytes generated from the seed.
 */
public class PaddedCipher implements g {
    private SecureRandom random;
    private int blockSize;
    private q_2 cipher = new u_2();

    public PaddedCipher(int blockSize) {
        this(blockSize, null);
    }

    public PaddedCipher(int blockSize, SecureRandom random) {
        this.blockSize = blockSize;
        this.random = random;
    }

    @Override
    public byte[] a(byte[] in) {
        // Layout is the seed of cipher.g() bytes, the input, one zero byte, then non-zero filler.
        // Input longer than blockSize - cipher.g() - 1 bytes throws an IndexOutOfBoundsException.
        byte[] block = new byte[blockSize];
        byte[] seed = new byte[this.cipher.g()];
        byte[] mask = new byte[(blockSize - this.cipher.g())];

        if (random == null) {
            random = new SecureRandom();
        }

        random.nextBytes(seed);
        A_2 mGen = new A_2(cipher);
        mGen.a(new e0_2(seed));
        mGen.c(mask, 0, mask.length);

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
    public byte[] b(byte[] in) {
        byte[] block = new byte[cipher.g()];
        byte[] mask = new byte[(blockSize - cipher.g())];

        System.arraycopy(in, 0, block, 0, block.length);

        A_2 mGen = new A_2(cipher);
        mGen.a(new e0_2(block));

        mGen.c(mask, 0, mask.length);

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
