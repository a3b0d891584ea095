package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An {@link ImageDevice} that receives its graphics through a {@link android.graphics.SurfaceTexture}.
 * <p>
 * The SurfaceTexture provides a callback indicating when a new frame is ready for
 * update. This callback will be executed in the {@code inputSurfaceHandler}.
 */
public class SurfaceSource extends ImageDevice {
    /**
     * 100 ms, so a stalled surface repeats its last frame 10 times per second.
     */
    private final static int REPEAT_DELAY_MS = 1000 / 10;
    private final Runnable repeatRunnable;
    protected Context context;
    private ImageDevice.FrameCallback frameCallback;
    private final Handler mainHandler;
    private final Handler inputSurfaceHandler;
    private Surface inputSurface;
    private SurfaceTexture inputSurfaceTexture;

    private final AtomicBoolean isFirstFrame = new AtomicBoolean(false);

    // Handle of the native counterpart.
    protected long handle;
    private boolean valid;
    protected boolean shouldRotateOnConfigurationChanges;
    private final Device.Descriptor descriptor;
    private static final AtomicInteger userDeviceIndex = new AtomicInteger(0);
    private final String tag;

    private native void setHandsetRotation(long handle, float rotation);

    private native void surfaceUpdated(long handle, boolean isFirstFrame);

    private native void surfaceRepeated(long handle);

    private native void setFrameCallbackActiveHint(long handle, boolean hint);

    private native void setBufferSize(long handle, int width, int height);

    /**
     * Returns an instance of ImagePreviewSurfaceTarget for displaying a preview of the SurfaceSource.
     * Must be called from the UI thread.
     *
     * @param context The context of the calling application
     * @param fitMode Specifies how the preview should scale.
     * @return ImagePreviewSurfaceTarget object
     */
    private native ImagePreviewSurfaceTarget getPreviewSurfaceTarget(long handle, Context context, int fitMode);

    /**
     * Returns an instance of ImagePreviewSurfaceView for displaying a preview of the SurfaceSource.
     * Must be called from the UI thread.
     *
     * @param context The context of the calling application
     * @param fitMode Specifies how the preview should scale.
     * @return ImagePreviewSurfaceView object
     */
    private native ImagePreviewSurfaceView getPreviewSurfaceView(long handle, Context context, int fitMode);

    /**
     * Returns an instance of ImagePreviewView for displaying a preview of the SurfaceSource.
     *
     * @param context The context of the calling application
     * @return ImagePreviewView object
     */
    private native ImagePreviewView getPreviewTextureView(long handle, Context context, int width, int height, int fitMode);

    @Override
    public void setOnFrameCallback(ImageDevice.FrameCallback callback) {
        synchronized (this) {
            frameCallback = callback;
            // The native side is told whether a callback is set, under the same lock as the field,
            // so the two agree.
            setFrameCallbackActiveHint(handle, callback != null);
        }
    }

    @Override
    public ImagePreviewView getPreviewTextureView(BroadcastConfiguration.AspectMode aspectMode) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logging.w("Calling getPreviewTextureView off the main thread.");
        }
        final var displayMetrics = context.getResources().getDisplayMetrics();
        // Each preview dimension is capped at 2048 px; a 1440x3200 display gives a 1440x2048
        // preview.
        final var w = Math.min(displayMetrics.widthPixels, 2048);
        final var h = Math.min(displayMetrics.heightPixels, 2048);
        final var p = getPreviewTextureView(handle, context, w, h, aspectMode.value);
        // A null from the native side becomes a BroadcastException rather than being returned.
        if (p != null) {
            return p;
        }
        throw new BroadcastException("SurfaceSource", ErrorType.ERROR, 0, "Failed to get preview view", false);
    }

    @Override
    public ImagePreviewSurfaceView getPreviewSurfaceView(BroadcastConfiguration.AspectMode aspectMode) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logging.w("Calling getPreviewSurfaceView off the main thread.");
        }
        final var p = getPreviewSurfaceView(handle, context, aspectMode.value);
        if (p != null) {
            return p;
        }
        throw new BroadcastException("SurfaceSource", ErrorType.ERROR, 0, "Failed to get preview view", false);
    }

    @Override
    public ImagePreviewSurfaceTarget getPreviewSurfaceTarget(BroadcastConfiguration.AspectMode aspectMode) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Logging.w("Calling getPreviewSurfaceView off the main thread.");
        }
        final var p = getPreviewSurfaceTarget(handle, context, aspectMode.value);
        if (p != null) {
            return p;
        }
        throw new BroadcastException("SurfaceSource", ErrorType.ERROR, 0, "Failed to get preview view", false);
    }

    private void onFrame(float rotation, float timestamp, ImageFrameMessage[] planes) {
        mainHandler.post(() -> {
            // The callback is read under the lock when the post runs on the main thread, so a
            // callback cleared or an invalidate() in between drops that frame. The planes are
            // copied into an unmodifiable list; a null plane throws NullPointerException on the
            // main thread.
            synchronized (SurfaceSource.this) {
                if (frameCallback != null) {
                    final int length = planes.length;
                    final List<ImageFrameMessage> messages = new ArrayList<>(length);
                    for (final var m : planes) {
                        messages.add(Objects.requireNonNull(m));
                    }
                    final List<ImageFrameMessage> unmodifiableImmutable = Collections.unmodifiableList(messages);
                    frameCallback.onFrame(new ImageDeviceFrame(rotation, timestamp, unmodifiableImmutable));
                }
            }
        });
    }

    /**
     * Repeats the last sample and schedules the next repeat.
     */
    private void repeatLastSample() {
        synchronized (this) {
            // Once invalid, the chain ends here: no native repeat and no reschedule.
            if (!valid) {
                return;
            }
        }

        surfaceRepeated(handle);

        // Each repeat schedules the next, so repeats go on every 100 ms until a frame resets the
        // timer, the texture is replaced, or the source becomes invalid.
        if (repeatRunnable != null) {
            inputSurfaceHandler.postDelayed(repeatRunnable, REPEAT_DELAY_MS);
        }
    }

    /**
     * Sets the input surface of the source, causing it to be rebound.
     */
    public void setInputSurface(Surface surface, SurfaceTexture surfaceTexture) {
        synchronized (this) {
            inputSurface = surface;
            // Passing the texture already in use only updates inputSurface. Otherwise the old
            // listener is detached and any pending repeat cancelled before switching, so the old
            // texture no longer drives this source.
            if (inputSurfaceTexture != surfaceTexture) {
                if (inputSurfaceTexture != null) {
                    inputSurfaceTexture.setOnFrameAvailableListener(null);
                }
                if (repeatRunnable != null) {
                    inputSurfaceHandler.removeCallbacks(repeatRunnable);
                }
                inputSurfaceTexture = surfaceTexture;
                isFirstFrame.set(true);
                if (inputSurfaceTexture != null) {
                    inputSurfaceTexture.setOnFrameAvailableListener((texture) -> {
                        synchronized (this) {
                            // Drops frames once the source is invalid, and drops callbacks from a
                            // texture that has since been replaced, since the listener captured
                            // the texture it was registered on.
                            if (!valid || surfaceTexture != texture) {
                                return;
                            }
                        }
                        // getAndSet lets only the first frame after a texture change report true.
                        boolean isFirstFrameCopy = isFirstFrame.getAndSet(false);
                        surfaceUpdated(handle, isFirstFrameCopy);
                        if (repeatRunnable != null) {
                            // Each new frame restarts the repeat timer, so the last sample is
                            // repeated only after a gap of at least 100 ms without frames.
                            inputSurfaceHandler.removeCallbacks(repeatRunnable);
                            inputSurfaceHandler.postDelayed(repeatRunnable, REPEAT_DELAY_MS);
                        }
                    }, inputSurfaceHandler);
                }
            }
        }
    }

    public synchronized void setSize(int width, int height) {
        // Needs a texture to have been set; with a null texture this throws NullPointerException.
        inputSurfaceTexture.setDefaultBufferSize(width, height);
        setBufferSize(getHandle(), width, height);
    }

    /**
     * @param context        context used for the main looper and the previews
     * @param surface        surface the frames are drawn to
     * @param surfaceTexture surface texture receiving the frames
     * @param handler        handler on which frame availability is reported
     * @param nativeHandle   handle of the native counterpart
     * @param repeat         whether the last sample is repeated while no new frame arrives
     */
    public SurfaceSource(@NonNull Context context, Surface surface,
                            SurfaceTexture surfaceTexture,
                            @NonNull Handler handler, String tag, long nativeHandle,
                            boolean repeat) {
        this.handle = nativeHandle;
        this.context = context;
        this.tag = tag;
        valid = true;
        shouldRotateOnConfigurationChanges = false;
        this.descriptor = generateDescriptor();
        this.mainHandler = new Handler(context.getMainLooper());
        inputSurfaceHandler = handler;
        // repeatRunnable is final and setInputSurface below reads it, so it must be assigned
        // before that call or the listener would see null and never schedule repeats.
        if (repeat) {
            repeatRunnable = () -> {
                repeatLastSample();
            };
        } else {
            repeatRunnable = null;
        }
        setInputSurface(surface, surfaceTexture);
    }

    private Device.Descriptor generateDescriptor() {
        final var streamType = new Device.Descriptor.StreamType[]{Device.Descriptor.StreamType.IMAGE};
        final var descriptor = new Device.Descriptor();
        // The counter is shared by all instances and offset by 999, so the first source gets
        // deviceId "999" and urn "surface:999", the next "1000".
        final int index = userDeviceIndex.getAndIncrement() + 999;
        descriptor.deviceId = Integer.toString(index);
        descriptor.urn = "surface:" + index;
        descriptor.streams = streamType;
        descriptor.position = Device.Descriptor.Position.UNKNOWN;
        descriptor.friendlyName = "Surface Source";
        descriptor.type = Device.Descriptor.DeviceType.USER_IMAGE;
        return descriptor;
    }

    @Override
    public boolean isValid() {
        synchronized (this) {
            return valid;
        }
    }

    @Override
    public String getTag() {
        return tag;
    }

    /**
     * Marks this {@link SurfaceSource} as invalid and drops the frame callback.
     * Frame updates and repeats arriving afterwards are ignored.
     */
    @Override
    public void invalidate() {
        synchronized (this) {
            // Pending repeats are not cancelled; the next one sees valid false and stops the
            // chain.
            valid = false;
            frameCallback = null;
        }
    }

    @Override
    public void open() throws Exception {
        // nop
    }

    @Override
    public Device.Descriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public synchronized boolean willRotateOnConfigurationChanges() {
        return shouldRotateOnConfigurationChanges;
    }

    @Override
    public synchronized void rotateOnConfigurationChanges(boolean rotateOnConfigurationChanges) {
        this.shouldRotateOnConfigurationChanges = rotateOnConfigurationChanges;
    }

    @Override
    public long getHandle() {
        return handle;
    }

    @Override
    public synchronized void setRotation(float rotation) {
        setHandsetRotation(getHandle(), rotation);
    }

    /**
     * @return the {@link Surface} the frames are drawn to
     */
    public synchronized Surface getInputSurface() {
        return inputSurface;
    }

    public void postToMediaHandler(Runnable runnable) {
        // Runs on the same handler as frame updates and repeats, so it is ordered with them.
        inputSurfaceHandler.post(runnable);
    }
}
