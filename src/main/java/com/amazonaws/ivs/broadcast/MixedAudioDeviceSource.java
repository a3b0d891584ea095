/*
 * Pairs an optional audio device with a configuration under a random slot name and tracks the
 * mixers it has been added to, so later changes reach all of them. Mixers call mixerBound and
 * mixerUnbound from their addSource and removeSource; setDevice detaches the old device from every
 * bound mixer and attaches the new one, and transitionToConfiguration stores the new configuration
 * and asks each bound mixer to move to it. The mixer set holds its members weakly, so a mixer that
 * is otherwise unreachable drops out without being unbound.
 */
package com.amazonaws.ivs.broadcast;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * MixedAudioDeviceSource generally pairs an {@link AudioDevice} with a {@link MixedAudioDeviceSourceConfiguration} and then adds itself to a
 * {@link MixedAudioDevice}.
 */
@SuppressWarnings("unused")
public class MixedAudioDeviceSource implements MixedDeviceSource<AudioDevice, MixedAudioDeviceSourceConfiguration> {
    @NonNull
    final String slotName;
    @NonNull
    private final Set<MixedAudioDevice> boundMixers;
    @NonNull
    MixedAudioDeviceSourceConfiguration configuration;
    com.amazonaws.ivs.broadcast.AudioDevice device;

    public MixedAudioDeviceSource(@NonNull MixedAudioDeviceSourceConfiguration configuration, com.amazonaws.ivs.broadcast.AudioDevice device) {
        // A random UUID gives each source a slot name that mixers use as the key for its
        // configuration and device, and that getID returns.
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

    public synchronized void mixerBound(@NonNull MixedAudioDevice mixer) {
        boundMixers.add(mixer);
    }

    public synchronized void mixerUnbound(@NonNull MixedAudioDevice mixer) {
        boundMixers.remove(mixer);
    }

    /** {@inheritDoc} */
    @NonNull
    @Override
    public MixedAudioDeviceSourceConfiguration getConfiguration() {
        return configuration;
    }

    /** {@inheritDoc} */
    @Override
    public AudioDevice getDevice() {
        return device;
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void setDevice(com.amazonaws.ivs.broadcast.AudioDevice device) {
        String deviceClassName = "com.amazonaws.ivs.broadcast.ParticipantAudioSource";
        // Only this exact runtime class name is refused, not subclasses of it; the current device
        // and mixers are left as they were.
        if (device != null && device.getClass().getName().equals(deviceClassName)) {
            Logging.e("ParticipantAudioSource is not supported by MixedImageDeviceSource");
            return;
        }
        // An unsupported device is refused before the old one is detached from the bound mixers.
        if (this.device != null) {
            for (MixedAudioDevice mixer : boundMixers) {
                mixer.deviceUnbound(this.device.getDescriptor());
            }
        }
        this.device = device;
        if (device != null) {
            for (MixedAudioDevice mixer : boundMixers) {
                mixer.deviceBound(this, this.device.getDescriptor());
            }
        }
    }

    /** {@inheritDoc} */
    @Override
    public synchronized void transitionToConfiguration(@NonNull MixedAudioDeviceSourceConfiguration configuration, long duration, TypedLambda<Boolean> onCompletion) {
        // Stored first because each mixer's transition reads source.configuration.
        this.configuration = configuration;
        // With no bound mixers the callback never runs; with several, the same callback is
        // registered with each and can run once per mixer.
        for (MixedAudioDevice mixer : boundMixers) {
            mixer.transition(this, duration, onCompletion);
        }
    }
}
