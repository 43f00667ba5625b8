package com.obrinex.utils.convert;

import java.io.Closeable;
import java.io.IOException;

/** Closing streams. */
public class StreamUtils {

    /** Closes the stream, ignoring null and any error on close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}
