package com.amazonaws.ivs.broadcast;

import app.util.StringFormatter;

import androidx.annotation.NonNull;

/**
 * Provides the configuration for a MixedAudioDevice.
 */

@SuppressWarnings("unused")
public class MixedAudioDeviceConfiguration {
    /**
     * Defaults to stereo. Mono is the only other value setChannels accepts.
     */
    private int channels = 2;

    /**
     * @return The number of audio channels this device would output. Can be 1 or 2
     */
    public int getChannels() {
        return channels;
    }

    /**
     * Set the number of channels used when mixing.
     * @param channels The number of audio channels this device would output. Can be 1 or 2
     * @return The instance this method was called on
     * @throws IllegalArgumentException Thrown if the number of channels is out of the acceptable range
     */
    public @NonNull MixedAudioDeviceConfiguration setChannels(int channels) throws BroadcastException {
        // A value outside 1..2, for example 0 or 3, throws before the assignment, so the previous
        // count stays.
        if (channels > 2 || channels < 1) {
            throw new IllegalArgumentException(StringFormatter.f(channels, "Audio channels provided (", ") must be 1 or 2"));
        } else {
            this.channels = channels;
        }
        return this;
    }
}
