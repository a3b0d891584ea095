/*
 * Forwards SurfaceView surface lifecycle events to native code, identifying the native preview by
 * a long handle. SurfaceHolderCallback receives holder events and sends them through the static
 * dispatch methods. The handle is read at each call, so once release() sets it to 0, any later
 * event carries 0. Detaching from the window reports a still-held surface as destroyed before
 * reporting the detach itself.
 */
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

public class ImagePreviewSurfaceView extends SurfaceView {
    // This preview facility acts as a proxy to the actual preview.
    private long                  handle;
    /**
     * Tracks the last Surface so that surfaceChanged can tell a new Surface apart from a resize of
     * the current one.
     */
    private final SurfaceHolderCallback surfaceHolderCallback = new SurfaceHolderCallback();

    static public long getHandle(ImagePreviewSurfaceView v) {
        return v.handle;
    }

    static public void dispatchSurfaceCreatedOrChanged(
            ImagePreviewSurfaceView v,
            long handle,
            Surface surface,
            boolean newSurface,
            int width,
            int height ) {

        v.surfaceCreatedOrChangedImpl(handle, surface, newSurface, width, height);
    }

    static public void dispatchSurfaceDestroyed(
            ImagePreviewSurfaceView v,
            long handle ) {

        v.surfaceDestroyedImpl(handle);
    }

    public ImagePreviewSurfaceView(Context context, long handle) {
        super(context);
        this.handle = handle;
        getHolder().addCallback(surfaceHolderCallback);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A surface still tracked at detach time is reported destroyed first, so native code sees
        // the destroy before the detach.
        if(surfaceHolderCallback.mLastSurface != null) {
            surfaceHolderCallback.surfaceDestroyed(getHolder());
        }
        surfaceDetachedImpl(handle);
    }

    /**
     * Stops further holder callbacks; events that were already dispatched are not undone.
     */
    public synchronized void release() {
        handle = 0;
        getHolder().removeCallback(surfaceHolderCallback);
    }

    @Override
    public void setLayerPaint( Paint paint ) {
        // Null is accepted, but any real paint throws after the superclass has already stored it.
        super.setLayerPaint(paint);
        if(paint != null)
            throw new IllegalStateException(
                    "SurfaceView does not support setLayerPaint, please obtain a TextureView using getPreviewTextureView");
    }

    public  void setMirrored(boolean mirrored) {
        setMirroredImpl(handle,mirrored);
    }

    private native void setMirroredImpl(long handle, boolean value);

    private native void surfaceCreatedOrChangedImpl(long handle, Surface surface, boolean newSurface, int width, int height);
    private native void surfaceDestroyedImpl(long handle);
    private native void surfaceDetachedImpl(long handle);

    public final class SurfaceHolderCallback implements SurfaceHolder.Callback {
        Surface mLastSurface;

        @Override
        public void surfaceChanged( @NonNull SurfaceHolder holder, int format, int width, int height ) {
            Surface surface = holder.getSurface();
            // Compares by identity: surfaceCreated followed by surfaceChanged with the same
            // Surface passes false, while a different Surface passes true.
            boolean changed = (mLastSurface != surface);
            mLastSurface = surface;
            ImagePreviewSurfaceView.dispatchSurfaceCreatedOrChanged(
                    ImagePreviewSurfaceView.this, getHandle(ImagePreviewSurfaceView.this), surface, changed, width, height );
        }

        @Override
        public void surfaceCreated( @NonNull SurfaceHolder holder ) {
            Surface surface = holder.getSurface();
            mLastSurface = surface;
            // The frame rect starts at the origin, so its right and bottom give the width and
            // height.
            Rect rect = holder.getSurfaceFrame();
            ImagePreviewSurfaceView.dispatchSurfaceCreatedOrChanged(
                    ImagePreviewSurfaceView.this, getHandle(ImagePreviewSurfaceView.this), surface, true, rect.right, rect.bottom );

        }

        @Override
        public void surfaceDestroyed( @NonNull SurfaceHolder holder ) {
            // Cleared first so that onDetachedFromWindow will not report the same surface
            // destroyed a second time.
            mLastSurface = null;
            ImagePreviewSurfaceView.dispatchSurfaceDestroyed( ImagePreviewSurfaceView.this, getHandle(ImagePreviewSurfaceView.this));
        }
    }
}
