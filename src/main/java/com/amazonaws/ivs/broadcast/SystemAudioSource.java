/*
 * Captures the audio other apps play through a MediaProjection and passes it to appendBuffer with
 * this source's handle. The constructor builds a 48 kHz stereo float AudioRecord, reports that
 * format, then starts the recorder and a reader thread that loops under runningLock. invalidate
 * clears the flag under the same lock, waits for the thread, then releases the recorder and the
 * projection.
 */
package com.amazonaws.ivs.broadcast;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioPlaybackCaptureConfiguration;
import android.media.AudioRecord;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

class SystemAudioSource extends AudioSource {
    private final Thread recordThread;
    private AudioRecord record;
    /**
     * Timestamp sent with each buffer, in microseconds given BufferTime's 1000000 factor; after
     * start only the reader thread changes it.
     */
    private long pts;
    private boolean running;
    private MediaProjection projection;
    private final ReentrantLock runningLock;
    private static final int SampleRate = 48000;
    private static final int ChannelCount = 2;
    private static final int SampleCount = 960;
    /**
     * 960 * 1000000 / 48000 = 20000, so each read moves pts forward by 20 ms.
     */
    private static final long BufferTime = (SampleCount * 1000000) / SampleRate;
    private static final int BufferCount = 3;
    /**
     * Bytes per read: 960 frames * 32 bits * 2 channels / 8 = 7680.
     */
    private static final int BufferSize = SampleCount * Float.SIZE * ChannelCount / Byte.SIZE;

    public SystemAudioSource(MediaProjection aProjection, String descriptorID, long handle) {
        super(descriptorID, handle);

        Runnable recordTask = new Runnable() {
            @Override
            public void run() {
                int bufferNumber = 0;
                // Reading an AudioRecord into a ByteBuffer needs direct buffers, so three are
                // allocated once and reused in turn.
                ByteBuffer[] buffers = new ByteBuffer[BufferCount];
                for (int i = 0; i < BufferCount; ++i) {
                    buffers[i] = ByteBuffer.allocateDirect(BufferSize);
                }

                while (true) {
                    try {
                        // The lock is held across the blocking read, so setRunning(false) has to
                        // wait until the current read returns.
                        runningLock.lock();
                        if (!running) {
                            break;
                        }

                        int size = record.read(buffers[bufferNumber], BufferSize, AudioRecord.READ_BLOCKING);

                        if (size > 0) {
                            appendBuffer(SystemAudioSource.this.handle, buffers[bufferNumber], size, pts);
                        } else if (size == AudioRecord.ERROR_DEAD_OBJECT) {
                            Logging.d("AudioRecord object has completed");
                            break;
                        } else {
                            // Zero and the other error codes are only logged; the loop goes on and
                            // pts still advances.
                            Logging.e("Audio error " + size);
                        }
                        // Cycles through the buffers as 0, 1, 2, 0 and so on.
                        bufferNumber = (bufferNumber + 1) % buffers.length;

                        pts += BufferTime;
                    } finally {
                        runningLock.unlock();
                    }
                }
            }
        };

        // The thread is created here but started only in startRecording, after record and
        // runningLock exist, because the task reads both.
        recordThread = new Thread(recordTask, "AudioRecorder Thread");

        pts = 0;
        // Fairness lets a waiting setRunning(false) get the lock before the reader locks it again
        // at the top of its next loop.
        runningLock = new ReentrantLock(true);
        projection = aProjection.retain();

        android.media.projection.MediaProjection mediaProjection = aProjection.getProjection();
        // Only playback with media, game or unknown usage is captured.
        AudioPlaybackCaptureConfiguration configuration = new AudioPlaybackCaptureConfiguration.Builder(mediaProjection)
                .addMatchingUsage(AudioAttributes.USAGE_MEDIA)
                .addMatchingUsage(AudioAttributes.USAGE_GAME)
                .addMatchingUsage(AudioAttributes.USAGE_UNKNOWN)
                .build();

        AudioFormat format = new AudioFormat.Builder()
                .setEncoding(AudioFormat.ENCODING_PCM_FLOAT)
                .setSampleRate(SampleRate)
                .setChannelMask(AudioFormat.CHANNEL_IN_STEREO)
                .build();

        record = new AudioRecord.Builder()
                .setAudioPlaybackCaptureConfig(configuration)
                .setBufferSizeInBytes(BufferSize)
                .setAudioFormat(format)
                .build();

        setConfiguration(handle, ChannelCount, SampleRate, AudioDevice.Format.FLOAT32.ordinal());
        startRecording();
    }

    private void setRunning(boolean isRunning) {
        runningLock.lock();
        running = isRunning;
        runningLock.unlock();
    }

    // Start recording and launch a thread to read from the recorded buffer.
    private void startRecording() {
        // running is set before the thread starts, because its first check would otherwise see
        // false and exit at once.
        record.startRecording();
        setRunning(true);
        recordThread.start();
    }

    @Override
    public Descriptor getDescriptor() {
        Descriptor descriptor = super.getDescriptor();
        descriptor.type = Descriptor.DeviceType.SYSTEM_AUDIO;
        descriptor.friendlyName = "System Audio Source";
        return descriptor;
    }

    @Override
    public void invalidate() {
        setRunning(false);
        try {
            if (recordThread.isAlive()) {
                // Waits no more than 1000 ms for the reader to finish its current read and exit.
                recordThread.join(1000);
            }
        } catch (Exception e) {
            Logging.e(e.toString());
        }

        if (record != null) {
            record.stop();
            record.release();
            record = null;
        }

        if (projection != null) {
            projection.release();
            projection = null;
        }

        super.invalidate();
    }
}
