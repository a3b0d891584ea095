package com.amazonaws.ivs.broadcast;

import app.util.StringFormatter;

import androidx.annotation.NonNull;

/**
 * Provides the configuration for a MixedImageDevice.
 */

@SuppressWarnings("unused")
public class MixedImageDeviceConfiguration {
    @NonNull
    private BroadcastConfiguration.Vec2 size = new BroadcastConfiguration.Vec2(720f, 1280f);
    private boolean enableTransparency = false;
    /**
     * The default lies inside the 10..60 range that the setter enforces.
     */
    private int targetFramerate = 30;

    /**
     * @return The configured outputs size in pixels
     */
    @NonNull
    public BroadcastConfiguration.Vec2 getSize() {
        return size;
    }

    /**
     * @return The targeted framerate per second
     */
    public int getTargetFramerate() {
        return targetFramerate;
    }

    /**
     * @return True, if this configuration sets the mixer to use transparency.
     */
    public boolean isTransparencyEnabled() {
        return enableTransparency;
    }

    /**
     * Enables transparency blending.
     * @param enable true to enable transparent blending, false otherwise
     * @return The instance this method was called on
     */
    public @NonNull MixedImageDeviceConfiguration setEnableTransparency(boolean enable) {
        this.enableTransparency = enable;
        return this;
    }

    /**
     * Sets the size of the outputs image
     * @param size The output size in pixels
     * @return The instance this method was called on
     */
    public @NonNull MixedImageDeviceConfiguration setSize(BroadcastConfiguration.Vec2 size) {
        // The given reference is kept as is, with no range check, unlike the framerate setter.
        this.size = size;
        return this;
    }

    /**
     * Sets the outputs target framerate.
     * @param framerate target framerate, between 10 and 60
     * @return The instance this method was called on
     * @throws IllegalArgumentException Thrown if the framerate is out of the acceptable range
     */
    public @NonNull MixedImageDeviceConfiguration setTargetFramerate(int framerate) throws BroadcastException {
        // Both bounds are inclusive: 10 and 60 are accepted, while 9 or 61 throw and leave the
        // previous rate unchanged.
        if (framerate < 10 || framerate > 60) {
            throw new IllegalArgumentException(StringFormatter.f(framerate, "targetFramerate provided (", ") must be between 10 and 60"));
        } else {
            this.targetFramerate = framerate;
        }
        return this;
    }
}
