package com.amazonaws.ivs.broadcast;

import android.content.Context;

import java.util.ArrayList;

/**
 * The presets available for configuring the broadcast SDK.
 */
public abstract class Presets {

    /**
     * The presets for configuring the broadcast SDK.
     */
    public static final class Configuration {
        /**
         * Standard portrait broadcast configuration setup.
         */
        public static final BroadcastConfiguration STANDARD_PORTRAIT = new BroadcastConfiguration();

        /**
         * Apply the basic portrait configuration.
         *
         * @param config The current configuration of the broadcast SDK
         * @return Base configuration for the broadcast SDK
         */
        public static BroadcastConfiguration applyBasicPortrait(BroadcastConfiguration config) {
            // Changes config in place and returns the same instance rather than a copy.
            return setBasicPortraitVideo(config);
        }

        /**
         * Standard landscape broadcast configuration setup.
         */
        public static final BroadcastConfiguration STANDARD_LANDSCAPE =
                STANDARD_PORTRAIT.changing(Configuration::rotateVideoSize);

        /**
         * Basic landscape broadcast configuration setup.
         */
        public static final BroadcastConfiguration BASIC_LANDSCAPE =
                BroadcastConfiguration.with(Configuration::setBasicLandscapeVideo);

        /**
         * Apply the basic landscape configuration.
         *
         * @param config The current configuration of the broadcast SDK
         * @return Base configuration for the broadcast SDK
         */
        public static BroadcastConfiguration applyBasicLandscape(BroadcastConfiguration config) {
            return setBasicLandscapeVideo(config);
        }


        /**
         * Basic portrait broadcast configuration setup.
         */
        public static final BroadcastConfiguration BASIC_PORTRAIT =
                BroadcastConfiguration.with(Configuration::setBasicPortraitVideo);
        /**
         * Gaming broadcast configuration setup with optimal and recommended settings for game broadcasting.
         *
         * <ul>
         *  <li>Video Bitrate: Initial(2.1 Mbps) / Min(900 kbps) / Max(6 Mbps)</li>
         *  <li>Video Frame: 1280x720</li>
         *  <li>Video Frame Rate: 30 fps</li>
         *  <li>Audio Bitrate: 128 kbps</li>
         *  </ul>
         */
        public static final BroadcastConfiguration GAMING_LANDSCAPE =
                BroadcastConfiguration.with(Configuration::setGamingLandscapeConfig);

        /**
         * Apply the gaming landscape configuration.
         *
         * @param config The current configuration of the broadcast SDK
         * @return Base configuration for the broadcast SDK
         */
        public static BroadcastConfiguration applyGamingLandscape(BroadcastConfiguration config) {
            return setGamingLandscapeConfig(config);
        }

        /**
         * Apply the gaming portrait configuration.
         */
        public static BroadcastConfiguration applyGamingPortrait(BroadcastConfiguration config) {
            return setGamingPortraitConfig(config);
        }

        /**
         * Gaming portrait broadcast configuration setup.
         */
        public static final BroadcastConfiguration GAMING_PORTRAIT =
                BroadcastConfiguration.with(Configuration::setGamingPortraitConfig);

        /**
         * Apply the gamming slot to the specified broadcast configuration and target slot.
         *
         * @param config The broadcast configuration.
         * @param targetSlot The target slot.
         * @return The configured slot.
         */
        public static BroadcastConfiguration.Mixer.Slot applyGameSlot(BroadcastConfiguration config, BroadcastConfiguration.Mixer.Slot targetSlot) {
            return setGameSlot(config, targetSlot);
        }
        private static BroadcastConfiguration.Mixer.Slot setGameSlot(
                BroadcastConfiguration config,
                BroadcastConfiguration.Mixer.Slot slot) {
            // The game slot fills the whole canvas, so it copies the video size as it is at this
            // moment; set the size on config first. It asks for system audio and the screen as its
            // inputs.
            slot.setSize(config.video.getSize());
            slot.setAspect(BroadcastConfiguration.AspectMode.FILL);
            slot.setName("game");
            slot.setPreferredAudioInput(Device.Descriptor.DeviceType.SYSTEM_AUDIO);
            slot.setPreferredVideoInput(Device.Descriptor.DeviceType.SCREEN);
            return slot;
        }

        /**
         * Apply the camera inset configuration.
         *
         * The camera view is an overlay view over the game view.
         *
         * @param config The current configuration of the broadcast SDK
         * @param targetSlot The broadcast slot
         * @return The configured slot
         */
        public static BroadcastConfiguration.Mixer.Slot applyCameraInset(BroadcastConfiguration config, BroadcastConfiguration.Mixer.Slot targetSlot) {
            return setCameraInsetSlot(config, targetSlot);
        }

        /**
         * Apply the camera inset configuration used by the gaming portrait preset.
         *
         *     @param config The current configuration of the broadcast SDK
         *     @param targetSlot The broadcast slot
         *     @return The configured slot
         */
        public static BroadcastConfiguration.Mixer.Slot applyCameraInsetAlt(BroadcastConfiguration config, BroadcastConfiguration.Mixer.Slot targetSlot) {
            return setCameraInsetSlotAlt(config, targetSlot);
        }

        /**
         * Swap the width and height of the video size configuration.
         *
         * @return The configuration with the swapped video size
         */
        public static BroadcastConfiguration swapVideoSize(BroadcastConfiguration config) {
            return rotateVideoSize(config);
        }
        /**
         * Also used to build STANDARD_LANDSCAPE from STANDARD_PORTRAIT, so STANDARD_PORTRAIT must
         * stay declared above that field, since static fields initialize in textual order.
         */
        private static BroadcastConfiguration rotateVideoSize(BroadcastConfiguration config) {
            // Both arguments read the old size before setSize runs, so the swap needs no
            // temporary; 854x480 becomes 480x854. The float components are cast to int, so a
            // fractional size is truncated.
            config.video.setSize((int)config.video.getSize().y, (int)config.video.getSize().x);
            return config;
        }
        /**
         * Sets only bitrate, B-frames and size; minimum bitrate, frame rate, audio and slots keep
         * whatever config already had. The size is the basic landscape size with its axes swapped.
         */
        private static BroadcastConfiguration setBasicPortraitVideo(BroadcastConfiguration config) {
            config.video.setInitialBitrate(1200000);
            config.video.setMaxBitrate(1500000);
            config.video.setUseBFrames(false);
            config.video.setSize(new BroadcastConfiguration.Vec2(480f, 854f));
            return config;
        }
        private static BroadcastConfiguration setBasicLandscapeVideo(BroadcastConfiguration config) {
            config.video.setInitialBitrate(1200000);
            config.video.setMaxBitrate(1500000);
            config.video.setUseBFrames(false);
            config.video.setSize(new BroadcastConfiguration.Vec2(854f, 480f));
            return config;
        }
        /**
         * The video size is set before the slots are built because both slot builders read
         * config.video.getSize(): the game slot copies it and the camera inset is offset from it.
         * The new array replaces any slots config already had, leaving exactly two, game then
         * camera.
         */
        private static BroadcastConfiguration setGamingLandscapeConfig(BroadcastConfiguration config) {
            config.video.setInitialBitrate(2_100_000);
            config.video.setMaxBitrate(6_000_000);
            config.video.setMinBitrate(900_000);
            config.video.setSize(new BroadcastConfiguration.Vec2(1280f, 720f));
            config.video.setTargetFramerate(30);
            config.audio.setBitrate(128_000);

            // The inline game slot sets the same values as setGameSlot; a change to the game
            // layout has to be made in both places.
            config.mixer.slots = new BroadcastConfiguration.Mixer.Slot[]{
                            BroadcastConfiguration.Mixer.Slot.with(slot -> {
                                slot.setSize(config.video.getSize());
                                slot.setAspect(BroadcastConfiguration.AspectMode.FILL);
                                slot.setName("game");
                                slot.setPreferredAudioInput(Device.Descriptor.DeviceType.SYSTEM_AUDIO);
                                slot.setPreferredVideoInput(Device.Descriptor.DeviceType.SCREEN);
                                return slot;
                            }),
                            BroadcastConfiguration.Mixer.Slot.with(slot -> setCameraInsetSlot(config, slot)),
                    };
            return config;
        }
        private static BroadcastConfiguration.Mixer.Slot setCameraInsetSlot(
                BroadcastConfiguration config,
                BroadcastConfiguration.Mixer.Slot slot) {
            slot.setSize(new BroadcastConfiguration.Vec2(200f, 150f));
            // Anchors the inset from the bottom-right corner of the current video size. For
            // 1280x720 it lands at (980, 520), so the 200x150 box ends at (1180, 670), 100 px from
            // the right and 50 px from the bottom; for 720x1280 it lands at (420, 1080). The inset
            // follows whatever size config holds when this runs.
            slot.setPosition(new BroadcastConfiguration.Vec2(
                    config.video.getSize().x - 300f,
                    config.video.getSize().y - 200f));
            slot.setAspect(BroadcastConfiguration.AspectMode.FILL);
            slot.setPreferredAudioInput(Device.Descriptor.DeviceType.MICROPHONE);
            slot.setPreferredVideoInput(Device.Descriptor.DeviceType.CAMERA);
            // A zIndex of 10 keeps the camera above the game slot, which sets none.
            slot.setzIndex(10);
            slot.setName("camera");
            return slot;
        }
        /**
         * Sets the same values as setCameraInsetSlot. The gaming portrait preset uses this one, so
         * editing it leaves the landscape inset as it is.
         */
        private static BroadcastConfiguration.Mixer.Slot setCameraInsetSlotAlt(
                BroadcastConfiguration config,
                BroadcastConfiguration.Mixer.Slot slot) {
            slot.setSize(new BroadcastConfiguration.Vec2(200f, 150f));
            slot.setPosition(new BroadcastConfiguration.Vec2(
                    config.video.getSize().x - 300f,
                    config.video.getSize().y - 200f));
            slot.setAspect(BroadcastConfiguration.AspectMode.FILL);
            slot.setPreferredAudioInput(Device.Descriptor.DeviceType.MICROPHONE);
            slot.setPreferredVideoInput(Device.Descriptor.DeviceType.CAMERA);
            slot.setzIndex(10);
            slot.setName("camera");
            return slot;
        }
        /**
         * Same values as the landscape gaming preset with width and height swapped to 720x1280;
         * its slots come from setGameSlot and setCameraInsetSlotAlt.
         */
        private static BroadcastConfiguration setGamingPortraitConfig(BroadcastConfiguration config) {
            config.video.setInitialBitrate(2_100_000);
            config.video.setMaxBitrate(6_000_000);
            config.video.setMinBitrate(900_000);
            config.video.setSize(new BroadcastConfiguration.Vec2(720f, 1280f));
            config.video.setTargetFramerate(30);
            config.audio.setBitrate(128000);

            config.mixer.slots = new BroadcastConfiguration.Mixer.Slot[]{
                    BroadcastConfiguration.Mixer.Slot.with(slot -> setGameSlot(config, slot)),
                    BroadcastConfiguration.Mixer.Slot.with(slot -> setCameraInsetSlotAlt(config, slot)),
            };
            return config;
        }
    }

    /**
     * The available devices used with broadcast.
     */
    public static final class Devices {

        /**
         * Returns the default microphone of the device, if there is one.
         * @param context An instance of Application Context
         * @return The default microphone, or an empty array
         */
        public static Device.Descriptor[] MICROPHONE(Context context) {
            // Only the first default microphone is returned, so the array has zero or one entry;
            // it is empty, never null, when none is found.
            final Device.Descriptor[] devices = Device.listAvailableDevices(context);
            for (final Device.Descriptor device : devices) {
                if (device.type == Device.Descriptor.DeviceType.MICROPHONE &&
                    device.isDefault) {
                    return new Device.Descriptor[] {device};
                }
            }
            return new Device.Descriptor[] {};
        }

        /**
         * Returns the first device in back position and the default microphone.
         * @param context An instance of Application Context
         * @return The first device in back position and the default microphone, where found
         */
        public static Device.Descriptor[] BACK_CAMERA(Context context) {
            // The first device at the back position is taken whatever its type. Entries keep the
            // order they have in the device listing, so the camera is not always first; the array
            // holds at most two.
            ArrayList<Device.Descriptor> result = new ArrayList<>();
            final Device.Descriptor[] devices = Device.listAvailableDevices(context);
            boolean backCameraFound = false;
            boolean microphoneFound = false;
            for (final Device.Descriptor device : devices) {
                if (device.position == Device.Descriptor.Position.BACK &&
                    !backCameraFound) {
                    result.add(device);
                    backCameraFound = true;
                }
                if (device.type == Device.Descriptor.DeviceType.MICROPHONE &&
                    device.isDefault &&
                    !microphoneFound) {
                    result.add(device);
                    microphoneFound = true;
                }
            }

            return result.toArray(new Device.Descriptor[0]);
        }

        /**
         * Returns the first device in front position and the default microphone.
         * @param context An instance of Application Context
         * @return The first device in front position and the default microphone, where found
         */
        public static Device.Descriptor[] FRONT_CAMERA(Context context) {
            // Same as BACK_CAMERA but matching the front position.
            ArrayList<Device.Descriptor> result = new ArrayList<>();
            final Device.Descriptor[] devices = Device.listAvailableDevices(context);
            boolean frontCameraFound = false;
            boolean microphoneFound = false;
            for (final Device.Descriptor device : devices) {
                if (device.position == Device.Descriptor.Position.FRONT &&
                        !frontCameraFound) {
                    result.add(device);
                    frontCameraFound = true;
                }
                if (device.type == Device.Descriptor.DeviceType.MICROPHONE &&
                        device.isDefault &&
                        !microphoneFound) {
                    result.add(device);
                    microphoneFound = true;
                }
            }

            return result.toArray(new Device.Descriptor[0]);
        }
    }
}
