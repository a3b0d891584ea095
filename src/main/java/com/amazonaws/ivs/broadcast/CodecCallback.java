/*
 * Forwards MediaCodec buffer-available events to native code, tagged with a handle; error and
 * format-change events do nothing.
 */
package com.amazonaws.ivs.broadcast;

import android.media.MediaCodec;
import android.media.MediaFormat;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
class CodecCallback extends MediaCodec.Callback {
    private long handle;

    public CodecCallback(long handle) {
        this.handle = handle;
    }

    /**
     * Both buffer callbacks are synchronized with release, so a forward in progress finishes
     * before the handle is cleared. Any later event passes 0 as the handle.
     */
    @Override
    synchronized public void onInputBufferAvailable(@NonNull MediaCodec codec, int index) {
        inputBufferAvailable(handle, index);
    }

    @Override
    synchronized public void onOutputBufferAvailable(@NonNull MediaCodec codec, int index, @NonNull MediaCodec.BufferInfo info) {
        outputBufferAvailable(handle, index, info);
    }

    @Override
    public void onError(@NonNull MediaCodec codec, @NonNull MediaCodec.CodecException e) {
    }

    @Override
    public void onOutputFormatChanged(@NonNull MediaCodec codec, @NonNull MediaFormat format) {
    }

    private native void inputBufferAvailable(long handle, int index);
    private native void outputBufferAvailable(long handle, int index, MediaCodec.BufferInfo info);

    /**
     * Clears the handle but leaves the callback attached to the codec, so events that arrive
     * afterwards still forward, with handle 0.
     */
    synchronized public void release() {
        handle = 0;
    }
}
