/*
 * Acts as the Java side of a native audio capture object, identified by the long given to the
 * constructor, and reports start, stop, raw PCM and error events back through the static native
 * callbacks. start computes capture parameters on the caller's thread and posts startRunnable,
 * which creates and starts an AudioRecord and then launches readRunnable, which reposts itself
 * after each read. stop cancels pending reads and posts stopRunnable. All three runnables run on
 * one handler thread, in the order they were posted.
 */
package com.aliyun.iotx.linkvisual.media.audio.in;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import audioutil.AudioChannels;

import com.aliyun.alink.linksdk.tools.b;
import com.aliyun.iotx.linkvisual.media.audio.AudioParams;

import java.nio.ByteBuffer;

/**
 * LVAudioRecorder 音频输入的 Java 层代理.
 */
public class LVAudioRecorder {
    // 错误码: 初始化录音失败
    public static final int ERR_INIT_RECORD = -1;
    // 错误码: 启动录音失败
    public static final int ERR_START_RECORD = -2;
    // 错误码: 读取录音数据失败
    public static final int ERR_READ_BUFFER = -3;
    public static final String TAG = "LVAudioRecord";
    public AudioParams audioParams;
    /**
     * Read size in bytes, used both as the AudioRecord buffer size and as the length of each read;
     * set by start.
     */
    public int bufferSize;
    public ByteBuffer buffer;

    public long nativeContext;

    public AudioRecord audioRecord;
    public HandlerThread recorderThread;
    public Handler handler;

    /**
     * Holds IDLE or STARTED; the runnables change it through setState so the native side hears of
     * each transition.
     */
    public AudioRecorderState state = AudioRecorderState.IDLE;

    public final Runnable startRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // A start while already STARTED is ignored, so only one AudioRecord is in use at a
                // time.
                if (state != AudioRecorderState.IDLE) {
                    b.t(TAG, "ignore start recorder due to not idle.");
                    return;
                }

                b.b(TAG, "sampleRate: " + audioParams.getSampleRate()
                        + ", channelConf:" + AudioChannels.toInChannelConfig(
                        audioParams.getChannelCount())
                        + ", audioEncoding:" + audioParams.getAudioEncoding()
                        + ", readBufferSize:" + bufferSize);

                audioRecord = new AudioRecord(
                        // 优先使用 VOICE_COMMUNICATION 而不是 MIC 来提供录音支持
                        MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                        audioParams.getSampleRate(),
                        AudioChannels.toInChannelConfig(audioParams.getChannelCount()),
                        audioParams.getAudioEncoding(),
                        bufferSize
                );

                b.b(TAG, "startRecording...");

                audioRecord.startRecording();
                // startRecording can leave the record not recording without throwing; then the
                // error is reported, the record released, and state stays IDLE.
                if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                    native_on_recorder_error(nativeContext, ERR_START_RECORD, "Recorder start failed.");
                    audioRecord.release();
                    audioRecord = null;
                    return;
                }

                setState(LVAudioRecorder.this, AudioRecorderState.STARTED);

                handler.post(readRunnable);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                native_on_recorder_error(nativeContext, ERR_INIT_RECORD, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                if (audioRecord != null) {
                    audioRecord.release();
                    audioRecord = null;
                }
                native_on_recorder_error(nativeContext, ERR_START_RECORD, "Recorder start failed.");
            }
        }
    };

    public final Runnable readRunnable = new Runnable() {
        @Override
        public void run() {
            if (state != AudioRecorderState.STARTED) {
                b.t(TAG, "ignore read recorder due to not started.");
                return;
            }

            // Reads up to bufferSize bytes into the direct buffer; length is the number of bytes
            // read.
            int length = audioRecord.read(buffer, bufferSize);
            if (length >= 0) {
                // PCM is forwarded only when the buffer exposes a backing array; the offset passed
                // is arrayOffset plus position.
                if (buffer.hasArray()) {
                    native_on_recorder_raw_pcm(nativeContext, buffer.array(),
                            length, buffer.arrayOffset() + buffer.position());
                }
                // Reposting itself keeps the read loop going while letting stopRunnable and other
                // posted tasks run between reads.
                handler.post(readRunnable);
            } else {
                // A negative result ends the loop without reposting; state remains STARTED until
                // stop runs.
                native_on_recorder_error(nativeContext, ERR_READ_BUFFER, "Read buffer return " + length);
            }
        }
    };

    public final Runnable stopRunnable = new Runnable() {
        @Override
        public void run() {
            if (state != AudioRecorderState.STARTED) {
                b.t(TAG, "ignore stop recorder due to not started.");
                return;
            }

            // Removes a read that a running readRunnable reposted after stop had already cleared
            // the queue.
            handler.removeCallbacks(readRunnable);

            if (audioRecord != null) {
                audioRecord.release();
            }

            setState(LVAudioRecorder.this, AudioRecorderState.IDLE);
        }
    };

    /**
     * Notifies native only on IDLE-to-STARTED (start) and STARTED-to-IDLE (stop); setting the
     * current state again returns early, so no duplicate notification is sent.
     */
    public static void setState(LVAudioRecorder recorder, AudioRecorderState state) {
        if (recorder.state == state) {
            return;
        }

        if (recorder.state == AudioRecorderState.IDLE && state == AudioRecorderState.STARTED) {
            native_on_recorder_start(recorder.nativeContext);
        }

        if (recorder.state == AudioRecorderState.STARTED && state == AudioRecorderState.IDLE) {
            native_on_recorder_stop(recorder.nativeContext);
        }

        recorder.state = state;
    }

    /**
     * LVAudioRecorder constructor.
     *
     * @param id native 层录音对象标识
     */
    public LVAudioRecorder(long id) {
        nativeContext = id;

        recorderThread = new HandlerThread("LVAudioRecorderThread", Process.THREAD_PRIORITY_URGENT_AUDIO);
        recorderThread.start();
        handler = new Handler(recorderThread.getLooper());
    }

    /**
     * 开始录音 (异步调用).
     *
     * @param sampleRate 采样率
     * @param channel    声道数
     * @param sampleSize 采样大小
     */
    public void start(int sampleRate, int channel, int sampleSize) {
        // sampleSize 8 selects 8-bit PCM; any other value, including 16, selects 16-bit.
        audioParams = new AudioParams(sampleRate, channel, (sampleSize == 8
                ? AudioFormat.ENCODING_PCM_8BIT : AudioFormat.ENCODING_PCM_16BIT), 0);

        bufferSize = AudioRecord.getMinBufferSize(
                audioParams.getSampleRate(),
                AudioChannels.toInChannelConfig(audioParams.getChannelCount()),
                audioParams.getAudioEncoding()
        );

        b.b(TAG, "minBufferSize=" + bufferSize);
        // At 16000 Hz the unit is 16000/100*2 = 320 bytes; a minimum of 1280 is kept, while 1000
        // becomes 160*4*2 = 1280 bytes, which is 40 ms. A negative error result from
        // getMinBufferSize also fails this test and is replaced.
        if (bufferSize % (audioParams.getSampleRate() / 100 * 2) != 0) {
            // 最小缓冲不是 10 毫秒 16 位单声道数据的整数倍时, 改用其 4 倍大小
            bufferSize = audioParams.getSampleRate() / 100 * 4 * 2;
        }
        buffer = ByteBuffer.allocateDirect(bufferSize);

        handler.post(startRunnable);
    }

    /**
     * 停止录音 (异步调用).
     */
    public void stop() {
        // Cancels queued reads first so that stopRunnable runs next instead of after another
        // blocking read.
        handler.removeCallbacks(readRunnable);
        handler.post(stopRunnable);
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // Runs when the object is collected, stopping the recorder thread and releasing any record
        // still held.
        handler.removeCallbacks(readRunnable);
        recorderThread.quit();

        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    public static native int native_on_recorder_start(long id);

    public static native int native_on_recorder_stop(long id);

    public static native int native_on_recorder_error(long id, int errCode, String msg);

    public static native int native_on_recorder_raw_pcm(long id, byte[] data, int length, int offset);
}
