// Stand-in for the SVGA player (not served here): it cannot decode the SVGA format and reports each parse as failed.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {
    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    /** Parses an asset by name. */
    public void decodeFromAssets(String assetName, ParseCompletion callback) {
        fail(callback);
    }

    /** Parses a stream under a cache key. */
    public void decodeFromInputStream(InputStream in, String cacheKey, ParseCompletion callback, boolean closeStream) {
        if (closeStream && in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        fail(callback);
    }

    private void fail(ParseCompletion callback) {
        if (callback != null) {
            main.post(callback::onError);
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
