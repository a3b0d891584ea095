/*
 * Pairs an optional image device with a configuration under a random slot name and tracks, weakly,
 * the mixers it has been added to. MixedImageDevice calls mixerBound and mixerUnbound from
 * addSource and removeSource; after that, setDevice moves every bound mixer from the old device's
 * descriptor to the new one, and transitionToConfiguration records the target configuration and
 * forwards the transition to each bound mixer. Because the set has weak keys, a mixer nobody else
 * references leaves it on its own.
 */
package com.amazonaws.ivs.broadcast;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * MixedImageDeviceSource generally pairs a {@link ImageDevice} with a {@link MixedImageDeviceSourceConfiguration} and then adds itself to a
 * {@link MixedImageDevice}.
 */
@SuppressWarnings("unused")
public class MixedImageDeviceSource implements MixedDeviceSource<ImageDevice, MixedImageDeviceSourceConfiguration> {
    @NonNull
    final String slotName;
    @NonNull
    private final Set<MixedImageDevice> boundMixers;
    @NonNull
    MixedImageDeviceSourceConfiguration configuration;
    ImageDevice device;

    public MixedImageDeviceSource(@NonNull MixedImageDeviceSourceConfiguration configuration, ImageDevice device) {
        // The UUID string is the slot key the mixers use for this source and the value getID
        // returns.
        this.slotName = UUID.randomUUID().toString();
        this.boundMixers = Collections.newSetFromMap(new WeakHashMap<>());
        this.configuration = configuration;
        this.device = device;
    }

    /** {@inheritDoc} */
    @Override
    public String getID() {
        return slotName;
    }

    public synchronized void mixerBound(@NonNull MixedImageDevice mixer) {
        boundMixers.add(mixer);
    }

    public synchronized void mixerUnbound(@NonNull MixedImageDevice mixer) {
        boundMixers.remove(mixer);
    }

    @NonNull
    @Override
    public MixedImageDeviceSourceConfiguration getConfiguration() {
        return configuration;
    }

    /** {@inheritDoc} */
    @Override
    public ImageDevice getDevice() {
        return device;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void setDevice(ImageDevice device) {
        String deviceClassName = "com.amazonaws.ivs.broadcast.ParticipantImageSource";
        // The comparison is on the exact runtime class name, so subclasses pass; a refused device
        // leaves the current one attached.
        if (device != null && device.getClass().getName().equals(deviceClassName)) {
            Logging.e("ParticipantImageSource is not supported by MixedImageDeviceSource");
            return;
        }
        // An unsupported device is refused before the old one is detached from the bound mixers.
        if (this.device != null) {
            for (MixedImageDevice mixer : boundMixers) {
                mixer.deviceUnbound(this.device.getDescriptor());
            }
        }
        this.device = device;
        if (device != null) {
            for (MixedImageDevice mixer : boundMixers) {
                mixer.deviceBound(this, this.device.getDescriptor());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void transitionToConfiguration(@NonNull MixedImageDeviceSourceConfiguration configuration, long duration, TypedLambda<Boolean> onCompletion) {
        // Assigned before the loop because MixedImageDevice.transition sends source.configuration
        // to the native side.
        this.configuration = configuration;
        for (MixedImageDevice mixer : boundMixers) {
            // The callback is handed to every bound mixer, so it runs once per mixer, or never if
            // none is bound.
            mixer.transition(this, duration, onCompletion);
        }
    }
}
