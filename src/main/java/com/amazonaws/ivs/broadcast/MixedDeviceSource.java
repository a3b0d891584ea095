package com.amazonaws.ivs.broadcast;

import androidx.annotation.NonNull;

/**
 * A source combines a device and a configuration associated with a MixedDevice.
 */
public interface MixedDeviceSource<DeviceType, ConfigurationType> {
    /**
     * Transitions the source to a new configuration.
     * @param configuration The next configuration that the source should transition to.
     * @param duration The time the transition should take.
     * @param onCompletion A lambda that will be called with a boolean which indicates success
     *                     or failure once the operation has completed.
     */
    void transitionToConfiguration(@NonNull ConfigurationType configuration, long duration, TypedLambda<Boolean> onCompletion);

    /**
     * @return An ID that uniquely identifies the source in a device. You can find the source that matches that id in {@link MixedDevice#getSources()}
     */
    String getID();

    /**
     * @return The current configuration of this source.
     */
    @NonNull
    ConfigurationType getConfiguration();

    /**
     * @return The current device of this source.
     */
    DeviceType getDevice();

    /**
     * Used to associate a new device with a source.
     * @param device The new device to associate with the source.
     */
    void setDevice(DeviceType device);
}
