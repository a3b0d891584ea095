package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.view.Surface;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A MixedImageDevice can be constructed to mix multiple images sources in to one output.
 * <p>
 * Sources are added with {@link #addSource(MixedImageDeviceSource)} and removed with
 * {@link #removeSource(MixedImageDeviceSource)}.
 * <p>
 * To scale or position your images, see {@link #transition(MixedImageDeviceSource, long, TypedLambda)}.
 */
@SuppressWarnings("unused")
public class MixedImageDevice extends CustomImageSource implements MixedDevice<MixedImageDeviceSource> {
    /**
     * Used as the tag of this device.
     */
    private final static String TAG = "MixedImageDevice";
    private final ArrayList<MixedImageDeviceSource> sources = new ArrayList<>();
    private final AtomicLong transactionId = new AtomicLong(0);
    /**
     * Callbacks keyed by transaction id. An entry exists only for a non-null callback and is
     * removed once it has run.
     */
    private final HashMap<Long, TypedLambda<Boolean>> completion = new HashMap<>();

    /**
     * Creates a new device.
     *
     * @param applicationContext The applications context
     * @param inputSurface       A surface to use as input to this device.
     * @param inputTexture       A surfaceTexture to use as input to this device.
     * @param handler            Handler passed on to the image source.
     * @param name               The name of the device.
     * @param nativeHandle       The native handle for this device
     */
    public MixedImageDevice(Context applicationContext,
                            Surface inputSurface,
                            SurfaceTexture inputTexture,
                            Handler handler,
                            String name,
                            long nativeHandle) {
        // The device's own image input comes from the given surface and texture.
        super(applicationContext, inputSurface, inputTexture, handler, name, nativeHandle, false);
    }

    /**
     * Runs and forgets the callback stored for this id. If no callback is stored, nothing happens,
     * so a callback runs at most once.
     */
    private void onComplete(long transactionId, boolean finished) {
        TypedLambda<Boolean> finalize = completion.get(transactionId);
        if (finalize != null) {
            finalize.op(finished);
            completion.remove(transactionId);
        }
    }

    /**
     * Called by a bound source when it gets a new device. The image variant also passes the
     * context to native, and the slot name ties the device to that source's configuration.
     */
    public void deviceBound(MixedImageDeviceSource source, Device.Descriptor descriptor) {
        nativeAddDevice(getHandle(), context, descriptor, source.slotName);
    }

    /**
     * Removes the device by descriptor only; the slot configuration stays until removeSource.
     */
    public void deviceUnbound(Device.Descriptor descriptor) {
        nativeRemoveDevice(getHandle(), descriptor);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public List<MixedImageDeviceSource> getSources() {
        // A snapshot copy that later source changes do not alter.
        ArrayList<MixedImageDeviceSource> list = new ArrayList<>(sources.size());
        int size = sources.size();
        for (int i = 0; i < size; i++) {
            list.add(Objects.requireNonNull(sources.get(i)));
        }
        return Collections.unmodifiableList(list);
    }

    public void transition(MixedImageDeviceSource source, long duration, TypedLambda<Boolean> onCompletion) {
        // Each call gets a distinct id starting at 0. The id is consumed even without a callback,
        // so native always gets one.
        long transactionId = this.transactionId.getAndIncrement();
        if (onCompletion != null) {
            completion.put(transactionId, onCompletion);
        }
        nativeTransition(getHandle(), source.configuration, source.slotName, duration, transactionId);
    }

    @Override
    public void addSource(@NonNull MixedImageDeviceSource source) {
        // Adding the same source twice does nothing and does not register a second slot.
        if (sources.contains(source)) {
            return;
        } else {
            sources.add(source);
        }
        // The configuration goes in before the device, because the device attaches to the slot
        // this creates. That slot's configuration is what transition later changes, for scale or
        // position.
        nativeAddConfig(getHandle(), source.configuration, source.slotName);
        if (source.device != null) {
            nativeAddDevice(getHandle(), context, source.device.getDescriptor(), source.slotName);
        }
        // After this call, the source's device and configuration changes are forwarded to this
        // mixer.
        source.mixerBound(this);
    }

    @Override
    public void removeSource(@NonNull MixedImageDeviceSource source) {
        if (!sources.remove(source)) {
            return;
        }
        // The reverse of addSource: the device is removed first, then the configuration.
        if (source.device != null) {
            nativeRemoveDevice(getHandle(), source.device.getDescriptor());
        }
        nativeRemoveConfig(getHandle(), source.slotName);
        source.mixerUnbound(this);
    }

    private native void nativeAddConfig(long handle, @NonNull MixedImageDeviceSourceConfiguration config, @NonNull String slot);
    private native void nativeAddDevice(long handle, @NonNull Context context, @NonNull Device.Descriptor device, @NonNull String slot);
    private native void nativeRemoveDevice(long handle, @NonNull Device.Descriptor device);
    private native void nativeRemoveConfig(long handle, @NonNull String slot);
    private native void nativeTransition(long handle, @NonNull MixedImageDeviceSourceConfiguration config, @NonNull String slot, long duration, long xid);
}
