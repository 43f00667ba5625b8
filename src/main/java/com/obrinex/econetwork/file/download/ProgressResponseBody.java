/*
 * Wraps a response body so that each read posts a ProgressEvent with the content length and the
 * running byte count on the shared EventBus.
 */
package com.obrinex.econetwork.file.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import com.obrinex.common_utils.utils.rxbus.EventBus;

/**
 * 带下载进度上报的响应体
 *
 */

public class ProgressResponseBody extends ResponseBody {

    Response response;

    public ProgressResponseBody(Response response) {
        this.response = response;
    }

    @Override
    public long contentLength() {
        return response.body().contentLength();
    }

    @Override
    public MediaType contentType() {
        return response.body().contentType();
    }

    @Override
    public BufferedSource source() {
        // Each source() call builds a new counting source that starts at zero.
        return Okio.buffer(new ForwardingSource(response.body().source()) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // End of stream (-1) adds 0 but still posts a final event: reads of 8192, 1808, -1
                // on 10,000 bytes post 8192, 10000, 10000. The total is -1 when the length is
                // unknown.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                EventBus.getDefault().post(new ProgressEvent(contentLength(), totalBytesRead));
                return bytesRead;
            }
        });
    }
}
