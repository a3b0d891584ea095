/*
 * A SurfaceSource whose release clears the handle at once and defers native cleanup to the media
 * handler thread, with the finalizer as a fallback for callers that never release.
 */
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

public class CustomImageSource extends SurfaceSource implements Releasable {
    public CustomImageSource(Context context, Surface externalTextureSurface, SurfaceTexture rgbaSurfaceTexture, Handler handler, String sourceName, long nativeDeviceHandle, boolean forAudioAndVideo) {
        super(context,
                externalTextureSurface,
                rgbaSurfaceTexture,
                handler,
                sourceName,
                nativeDeviceHandle,
                forAudioAndVideo);
    }

    @Override
    public void finalize() throws Throwable {
        try {
            if (this.handle != 0) {
                Logging.e("CustomImageSource not released, releasing from finalizer");
            }
            release();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void release() {
        synchronized (this) {
            if (this.handle != 0) {
                Logging.v("CustomImageSource release, posting to MediaHandlerThread");
                // Zeroed inside the lock before anything else, so a second release or the
                // finalizer's call skips this whole block.
                this.handle = 0;
                invalidate();
                setInputSurface(null, null);
                // the native release runs on the media handler thread
                postToMediaHandler( () -> {
                        // The urn is read when the task runs on the media thread, not when it is
                        // posted, and it is the only key the native release receives.
                        String urn = getDescriptor().urn;
                        Logging.v("CustomImageSource " + urn + " release, running on MediaHandlerThread");
                        releaseImpl(urn);
                    });
            }
        }

    }

    private native void releaseImpl(String urn);
}
