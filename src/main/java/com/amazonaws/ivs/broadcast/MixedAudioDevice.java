/*
 * Mixes several audio sources into one output by keeping a Java list of MixedAudioDeviceSource
 * objects and mirroring each change into the native mixer behind getHandle(). addSource registers
 * a source's configuration under its slot name, then its device if it has one, then marks the
 * source as bound, after which the source's setDevice and transitionToConfiguration call back into
 * deviceBound, deviceUnbound and transition here. removeSource undoes those steps in reverse
 * order, and transition tags each request with a fresh transaction id whose optional callback
 * waits in a map for onComplete.
 */
package com.amazonaws.ivs.broadcast;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A MixedAudioDevice device can be constructed to mix multiple audio sources in to one output.
 * <p>
 * Sources are added with {@link #addSource(MixedAudioDeviceSource)} and removed with
 * {@link #removeSource(MixedAudioDeviceSource)}.
 */
@SuppressWarnings("unused")
public class MixedAudioDevice extends CustomAudioSource implements MixedDevice<MixedAudioDeviceSource> {
    private final static String TAG = "MixedAudioDevice";
    private final ArrayList<MixedAudioDeviceSource> sources = new ArrayList<>();
    private final AtomicLong transactionId = new AtomicLong(0);
    /**
     * Callbacks waiting for a transition to finish, keyed by transaction id; an entry exists only
     * if a callback was given and lives until onComplete runs it.
     */
    private final HashMap<Long, TypedLambda<Boolean>> completion = new HashMap<>();

    /**
     * Constructs a new MixedAudioDevice device with the given name and native handle.
     */
    public MixedAudioDevice(String name, long nativeHandle) {
        super(name, nativeHandle);
    }

    private void onComplete(long transactionId, boolean finished) {
        // Looks up the callback that transition stored under this id, runs it with the result,
        // then drops it; an id with no callback, or one already completed, is ignored.
        TypedLambda<Boolean> finalize = completion.get(transactionId);
        if (finalize != null) {
            finalize.op(finished);
            completion.remove(transactionId);
        }
    }

    /**
     * Append a buffer of data into the Input Buffer
     *
     * Note: This method is not supported on a MixedAudioDevice and always throws.
     */
    @Override
    public synchronized int appendBuffer(ByteBuffer data, long presentationTime, long timestampNs) {
        // Output comes only from the bound sources, so every direct append fails with a
        // not-supported error.
        throw new BroadcastException(TAG, ErrorType.ERROR_NOT_SUPPORTED, 0, "appendBuffer is not supported on MixedAudioDevices", false);
    }

    public void deviceBound(MixedAudioDeviceSource source, Device.Descriptor descriptor) {
        // Reached from a bound source's setDevice: the new device is attached under that source's
        // slot name, next to the configuration addSource registered there.
        nativeAddDevice(getHandle(), descriptor, source.slotName);
    }

    public void deviceUnbound(Device.Descriptor descriptor) {
        nativeRemoveDevice(getHandle(), descriptor);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public List<MixedAudioDeviceSource> getSources() {
        ArrayList<MixedAudioDeviceSource> list = new ArrayList<>(sources.size());
        int size = sources.size();
        for (int i = 0; i < size; i++) {
            list.add(Objects.requireNonNull(sources.get(i)));
        }
        // The copy is read-only and detached, so later addSource or removeSource calls do not
        // change a list already returned.
        return Collections.unmodifiableList(list);
    }

    public void transition(@NonNull MixedAudioDeviceSource source, long duration, TypedLambda<Boolean> onCompletion) {
        // An id is taken even when no callback is given; the native call reads
        // source.configuration, which transitionToConfiguration has already replaced with the
        // target.
        long transactionId = this.transactionId.getAndIncrement();
        if (onCompletion != null) {
            completion.put(transactionId, onCompletion);
        }
        nativeTransition(getHandle(), source.configuration, source.slotName, duration, transactionId);
    }

    @Override
    public void addSource(@NonNull MixedAudioDeviceSource source) {
        // A source already in the list is ignored, so its slot is never registered twice.
        if (sources.contains(source)) {
            return;
        } else {
            sources.add(source);
        }
        nativeAddConfig(getHandle(), source.configuration, source.slotName);
        if (source.device != null) {
            nativeAddDevice(getHandle(), source.device.getDescriptor(), source.slotName);
        }
        source.mixerBound(this);
    }

    @Override
    public void removeSource(@NonNull MixedAudioDeviceSource source) {
        // Removing a source that was never added, or was already removed, leaves the native mixer
        // untouched.
        if (!sources.remove(source)) {
            return;
        }
        if (source.device != null) {
            nativeRemoveDevice(getHandle(), source.device.getDescriptor());
        }
        nativeRemoveConfig(getHandle(), source.slotName);
        source.mixerUnbound(this);
    }

    private native void nativeAddConfig(long handle, @NonNull MixedAudioDeviceSourceConfiguration config, @NonNull String slot);
    private native void nativeAddDevice(long handle, @NonNull Device.Descriptor device, @NonNull String slot);
    private native void nativeRemoveDevice(long handle, @NonNull Device.Descriptor device);
    private native void nativeRemoveConfig(long handle, @NonNull String slot);
    private native void nativeTransition(long handle, @NonNull MixedAudioDeviceSourceConfiguration source, @NonNull String slot, long duration, long transactionId);
}
