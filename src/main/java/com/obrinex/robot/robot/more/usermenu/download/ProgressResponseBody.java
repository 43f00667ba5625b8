/*
 * Response body that delegates length and type to the wrapped response. It counts bytes as they
 * are read and posts a ProgressInfo to RxBus after every read.
 */
package com.obrinex.robot.robot.more.usermenu.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Response body that reports download progress
 */

public class ProgressResponseBody extends ResponseBody {
    Response delegate;

    public ProgressResponseBody(Response delegate) {
        this.delegate = delegate;
    }

    @Override
    public long contentLength() {
        return delegate.body().contentLength();
    }

    @Override
    public MediaType contentType() {
        return delegate.body().contentType();
    }

    @Override
    public BufferedSource source() {
        // Each call to source() starts a fresh counter at zero.
        return Okio.buffer(new ForwardingSource(delegate.body().source()) {
            long totalRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long read = super.read(sink, byteCount);
                // End of stream (-1) adds nothing but still posts, so the last sample repeats the
                // total. For example, reads of 8192, 4000 and -1 on a 12192-byte body post 8192,
                // 12192, 12192.
                totalRead += (read == -1) ? 0 : read;
                RxBus.getInstance().post(new ProgressInfo(contentLength(), totalRead));
                return read;
            }
        });
    }
}
