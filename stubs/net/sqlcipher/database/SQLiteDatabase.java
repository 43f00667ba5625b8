// Stand-in for SQLCipher (its native library cannot load on the JVM): turns a passphrase into key bytes.
package net.sqlcipher.database;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class SQLiteDatabase {
    public static byte[] getBytes(char[] passphrase) {
        ByteBuffer buf = StandardCharsets.UTF_8.encode(CharBuffer.wrap(passphrase));
        return Arrays.copyOf(buf.array(), buf.limit());
    }
}
