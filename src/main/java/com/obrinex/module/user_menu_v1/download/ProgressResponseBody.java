/*
 * Response body that takes its length and type from the original body and counts bytes as the
 * caller reads them, posting a ProgressEvent with the running total on RxBus after every read.
 */
package com.obrinex.module.user_menu_v1.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {
    Response originalResponse;
    public ProgressResponseBody(Response originalResponse) {
        this.originalResponse = originalResponse;
    }
    @Override
    public long contentLength() {
        return originalResponse.body().contentLength();
    }
    @Override
    public MediaType contentType() {
        return originalResponse.body().contentType();
    }
    @Override
    public BufferedSource source() {
        return Okio.buffer(new ForwardingSource(originalResponse.body().source()) {
            // Running total for this source only, so each call to source() starts a new count at
            // zero.
            long bytesRead = 0;
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesCount = super.read(sink, byteCount);
                // End of stream (-1) adds nothing, so the final read posts the last total again.
                // The total is contentLength(), which is -1 when the length is unknown.
                bytesRead += bytesCount == -1 ? 0 : bytesCount;
                //通过RxBus发布进度事件
                RxBus.getInstance().post(new ProgressEvent(contentLength(), bytesRead));
                return bytesCount;
            }
        });
    }
}
