/*
 * Shows a given SurfaceTexture in a TextureView and forwards size changes and destruction to
 * native code by handle. The constructor detaches the SurfaceTexture from its current GL context
 * so that the TextureView can attach it to its own. After release() the handle is 0, and any later
 * callbacks pass 0.
 */
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import androidx.annotation.NonNull;

public class ImagePreviewView extends TextureView {
    private long handle;

    static public long getHandle(ImagePreviewView v) {
        return v.handle;
    }

    static public void dispatchSurfaceTextureDestroyed(ImagePreviewView m,
        long mHandle) {
        m.surfaceTextureDestroyedImpl(mHandle);
    }

    private native void surfaceTextureDestroyedImpl(long handle);

    static public void dispatchSurfaceTextureSizeChanged(ImagePreviewView m,
        long handle,
        int width,
        int height) {
        m.surfaceTextureSizeChangedImpl(handle,width,height);
    }

    private native void surfaceTextureSizeChangedImpl(long handle,int width,int height);

    final TextureView.SurfaceTextureListener surfaceTextureListener =
        new TextureView.SurfaceTextureListener() {
            // Availability and per-frame updates are not forwarded to native code.
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture mSurfaceTexture, int width, int height) {

            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture mSurface, int width, int height) {
                ImagePreviewView.dispatchSurfaceTextureSizeChanged(ImagePreviewView.this,getHandle(ImagePreviewView.this),width,height);
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture mSurface) {
                ImagePreviewView.dispatchSurfaceTextureDestroyed(ImagePreviewView.this,getHandle(ImagePreviewView.this));
                // Returning false tells TextureView not to release the SurfaceTexture, which
                // leaves its release to the owner.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {

            }
        };


    public ImagePreviewView(Context context, SurfaceTexture surface,long handle) {
        super(context);
        this.handle = handle;
        // A SurfaceTexture can be attached to only one GL context at a time, and TextureView
        // attaches it itself.
        surface.detachFromGLContext();
        setSurfaceTexture(surface);
        setSurfaceTextureListener(surfaceTextureListener);
    }

    public synchronized void release() {
        handle = 0;
    }

    public void setMirrored(boolean mirrored) {
        setMirroredImpl(handle,mirrored);
    }

    private native void setMirroredImpl(long handle, boolean value);
}
