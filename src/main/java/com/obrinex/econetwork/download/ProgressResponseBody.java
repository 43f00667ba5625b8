package com.obrinex.econetwork.download;

import com.obrinex.common_utils.utils.rxbus.EventBus;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * The field holds the whole Response. Length, type and bytes all come from body.body().
 */
public class ProgressResponseBody extends ResponseBody {

    Response body;


    public ProgressResponseBody(Response body){
        this.body = body;
    }

    @Override
    public long contentLength() {

        return body.body().contentLength();
    }

    @Override
    public MediaType contentType() {
        return body.body().contentType();
    }

    @Override
    public BufferedSource source() {

        // Posts the running byte count on the event bus as the body is read
        return Okio.buffer(new ForwardingSource(body.body().source()) {
            // The counter is per source, so each source() call starts again from 0.
            long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long readCount = super.read(sink, byteCount);
                // The end-of-stream read returns -1 and adds nothing, so the last event repeats
                // the full count. Total is -1 when the length is unknown.
                bytesRead += readCount==-1? 0: readCount;
                EventBus.getInstance().post(new DownloadProgress(contentLength(), bytesRead));
                return readCount;
            }
        });
    }
}
