package com.amazonaws.ivs.broadcast;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.AudioDeviceCallback;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Lists local cameras and microphones through a native handle, rescans when the platform reports a
 * device change, and tells listeners what was added or removed. Once release() sets handle to 0,
 * the factory methods return null and listLocalDevices returns an empty list.
 */
public class DeviceDiscovery implements Releasable {

    // STATIC

    // Native Binding Calls

    static {
        // Runs once, before any native method of this class can be called.
        Platform.loadBroadcastLibrary();
    }

    // Data Structures

    public interface OnDevicesChangedListener {
        /**
         * Event to receive that a Device has been removed from the list of detected devices.
         *
         * @param discovery The DeviceDiscovery object for which these devices have been removed.
         * @param devices   A collection of the devices that have been removed.
         */
        void onDevicesRemoved(@NonNull DeviceDiscovery discovery, @NonNull Collection<Device> devices);

        /**
         * Event to receive that a Device has been added to the list of detected devices.
         *
         * @param discovery The DeviceDiscovery object for which these devices have been added.
         * @param devices   A collection of the devices that have been added.
         */
        void onDevicesAdded(@NonNull DeviceDiscovery discovery, @NonNull Collection<Device> devices);
    }

    // Attributes

    private final Context context;
    /**
     * 0 means released. Every public entry point checks for 0 before touching native code.
     */
    private long handle = 0;
    private final OrientationManager orientationManager;

    AudioDeviceCallback audioDeviceCallback;
    CameraManager.AvailabilityCallback cameraDeviceCallback;

    /**
     * Read and replaced by detectDeviceChanges on the main looper. Neither list is synchronized.
     */
    private final ArrayList<Device> currentDeviceList;
    private final ArrayList<OnDevicesChangedListener> listenerList;
    private final Handler devicesChangedHandler;
    /**
     * One Runnable instance is reused so that removeCallbacks in postDetectDeviceChanges can
     * cancel a pending rescan.
     */
    private final Runnable devicesChangedRunnable = new TaskHolders.DevicesChangedTask(3, this);
    /**
     * Replaced on every listing and iterated by the orientation callback, so every access holds
     * imageDevicesLock.
     */
    private List<ImageDevice> imageDevices;
    private final Object imageDevicesLock = new Object();

    // Native Binding Calls

    private native Device[] listLocalDevicesImpl(
            Context context,
            boolean hasCameraPermission,
            boolean hasMicrophonePermission
    );

    private native Device createImageInputSource(
            Context context,
            float width,
            float height
    );

    private native Device createAudioInputSource();

    private native MixedAudioDevice createMixedAudioDevice(int channels);

    private native MixedImageDevice createMixedImageDevice(
            Context context,
            float width,
            float height,
            boolean enableTransparency,
            int targetFramerate
    );

    private native long instantiate(
            Context context
    );

    private native void releaseImpl(long handle);

    // Functions

    public DeviceDiscovery(@NonNull Context context) {
        this.context = context;
        Analytics.setup(context);
        // Device callbacks and rescans run on the main thread, whichever thread builds this
        // object.
        devicesChangedHandler = new Handler(Looper.getMainLooper());
        listenerList = new ArrayList<>();
        currentDeviceList = new ArrayList<>();

        synchronized (imageDevicesLock) {
            imageDevices = new ArrayList<>();
        }

        // Both events ignore the descriptors and only schedule a full rescan; detectDeviceChanges
        // computes the difference.
        DevicesChangedCallback devicesChangedCallback = new DevicesChangedCallback() {
            @Override
            public void devicesAdded(Device.Descriptor[] devices) {
                postDetectDeviceChanges();
            }

            @Override
            public void devicesRemoved(Device.Descriptor[] devices) {
                postDetectDeviceChanges();
            }
        };

        // Registration happens only on API 28 and above, but release() calls unregisterStageObject
        // on every API level.
        if (Build.VERSION.SDK_INT >= 28) {
            StageAudioManagerRegistrationBridge.registerStageObject(context, this);
        }
        // Must run before the listLocalDevices call below; while handle is 0 that call returns an
        // empty list.
        handle = instantiate(context);

        // Must be created before the first listLocalDevices call, which reads the current
        // orientation. Each change rotates every image device from the latest listing.
        orientationManager = new OrientationManager(context, orientation -> {
            synchronized (imageDevicesLock) {
                final float actualOrientation = orientation.floatValue();
                for (ImageDevice imageDevice : imageDevices) {
                    setHandsetRotation(imageDevice, actualOrientation);
                }
            }
        });

        // Register Devices List
        currentDeviceList.addAll(listLocalDevices());
        // Listeners are registered after the first snapshot, so the first rescan is compared
        // against it.
        audioDeviceCallback = AudioSource.registerDeviceListener(context, devicesChangedHandler, devicesChangedCallback);
        cameraDeviceCallback = CameraSource.registerDeviceListener(context, devicesChangedHandler, devicesChangedCallback);
    }

    // Entry point used by the devices-changed task to rescan the local devices.
    public static void runDetectDeviceChanges(DeviceDiscovery discovery) {
        discovery.detectDeviceChanges();
    }

    /**
     * Listeners are called in registration order.
     */
    private void callDevicesAddedListenerList(Collection<Device> addedDevices) {
        for (OnDevicesChangedListener listener : new ArrayList<>(listenerList)) {
            if (listenerList.contains(listener)) {
                listener.onDevicesAdded(this, addedDevices);
            }
        }
    }

    private void callDevicesRemovedListenerList(Collection<Device> removedDevices) {
        for (OnDevicesChangedListener listener : new ArrayList<>(listenerList)) {
            if (listenerList.contains(listener)) {
                listener.onDevicesRemoved(this, removedDevices);
            }
        }
    }

    /**
     * Devices that do not rotate on configuration changes keep their orientation.
     */
    static public void setHandsetRotation(@NonNull ImageDevice device, float rotation) {
        if (device.willRotateOnConfigurationChanges())
            device.setRotation(rotation);
    }

    /**
     * Compares devices by descriptor urn. Example: previous {A, B}, now {B, C} reports added [C]
     * and removed [A]. Added devices are reported before removed ones.
     */
    private void detectDeviceChanges() {
        Map<String, Device> previousDeviceMap = new HashMap<>();
        for (Device previousDevice : currentDeviceList) {
            previousDeviceMap.put(previousDevice.getDescriptor().urn, previousDevice);
        }

        List<Device> updatedDeviceList = listLocalDevices();
        Map<String, Device> updatedDeviceMap = new HashMap<>();
        for (Device updatedDevice : updatedDeviceList) {
            updatedDeviceMap.put(updatedDevice.getDescriptor().urn, updatedDevice);
        }

        List<Device> addedDevices = new ArrayList<>();
        for (Device updatedDevice : updatedDeviceList) {
            if (previousDeviceMap.get(updatedDevice.getDescriptor().urn) == null) {
                addedDevices.add(updatedDevice);
            }
        }

        List<Device> removedDevices = new ArrayList<>();
        for (Device previousDevice : currentDeviceList) {
            if (updatedDeviceMap.get(previousDevice.getDescriptor().urn) == null) {
                removedDevices.add(previousDevice);
            }
        }

        // Listeners are never called with an empty collection, and the lists they receive are
        // unmodifiable.
        if (!addedDevices.isEmpty()) {
            callDevicesAddedListenerList(Collections.unmodifiableList(addedDevices));
        }
        if (!removedDevices.isEmpty()) {
            callDevicesRemovedListenerList(Collections.unmodifiableList(removedDevices));
        }
        // Replaced even when nothing changed, so it always holds the Device objects from the
        // latest listing.
        currentDeviceList.clear();
        currentDeviceList.addAll(updatedDeviceList);
    }

    /**
     * Dropping any pending run before posting merges a burst of callbacks into one rescan.
     */
    private void postDetectDeviceChanges() {
        devicesChangedHandler.removeCallbacks(devicesChangedRunnable);
        devicesChangedHandler.post(devicesChangedRunnable);
    }

    /**
     * Registering a listener that is already in the list has no effect.
     */
    public void addOnDevicesChangedListener(@NonNull OnDevicesChangedListener deviceChangedListener) {
        if (!listenerList.contains(deviceChangedListener)) {
            listenerList.add(deviceChangedListener);
        }
    }

    /**
     * Creates a Device object representing a microphone.
     *
     * @param channels   Desired number of channels of the microphone.
     * @param sampleRate Desired samplerate of the microphone.
     * @param format     Desired format of the microphone.
     * @return A CustomAudioSource, or null if this DeviceDiscovery has been released.
     * @throws BroadcastException if the audio source could not be created
     */
    public CustomAudioSource createAudioInputSource(int channels, BroadcastConfiguration.AudioSampleRate sampleRate, AudioDevice.Format format) {
        if (handle == 0) {
            Logging.e("createAudioInputSource called after DeviceDiscovery has been released");
            return null;
        }

        Logging.d("DeviceDiscovery: createAudioInputSource(channels=" + channels + ", sampleRate=" + sampleRate.value + ", format=" + format + ")");

        // A null here throws ERROR_INVALID_STATE, so a null return from this method only ever
        // means the object was released.
        CustomAudioSource audioSource = (CustomAudioSource) createAudioInputSource();
        if (audioSource == null) {
            throw new BroadcastException("Device", ErrorType.ERROR_INVALID_STATE, 0, "Not ready", false);
        }
        audioSource.configure(channels, sampleRate, format);
        return audioSource;
    }

    /**
     * Creates an ImageDevice object that allows the client to manually feed in buffers to
     * broadcast a custom image instead of a camera preview.
     *
     * @param size Desired width and height of the feed.
     * @return A CustomImageSource, or null if this DeviceDiscovery has been released.
     */
    public CustomImageSource createImageInputSource(BroadcastConfiguration.Vec2 size) {
        if (handle == 0) {
            Logging.e("createImageInputSource called after DeviceDiscovery has been released");
            return null;
        }
        // Locale.US keeps '.' as the decimal separator in the log, whatever the device locale.
        Logging.d(String.format(Locale.US, "DeviceDiscovery: createImageInputSource(width=%f, height=%f)", size.x, size.y));

        CustomImageSource imageSource = (CustomImageSource) createImageInputSource(context, size.x, size.y);
        if (imageSource == null) {
            throw new BroadcastException("Device", ErrorType.ERROR, 0, "Failed to create image input source.", false);
        }
        return imageSource;
    }

    /**
     * Creates a MixedAudioDevice audio object that combines multiple audio sources.
     *
     * @param audioMixerConfiguration A descriptor of the audio mixer.
     * @return A MixedAudioDevice Object, or null if this DeviceDiscovery has been released.
     * @throws BroadcastException if the mixed audio device could not be created
     */
    public MixedAudioDevice createMixedAudioDevice(@NonNull MixedAudioDeviceConfiguration audioMixerConfiguration) {
        if (handle == 0) {
            Logging.e("createMixedAudioDevice called after DeviceDiscovery has been released");
            return null;
        }

        MixedAudioDevice mixedAudioDevice = createMixedAudioDevice(audioMixerConfiguration.getChannels());

        if (mixedAudioDevice == null) {
            throw new BroadcastException("DeviceDiscovery", ErrorType.ERROR_NOT_AVAILABLE, 0, "Unable to create mixed audio device. Check logcat logs for more details.", false);
        }

        return mixedAudioDevice;
    }

    /**
     * Creates a MixedImageDevice image object that combines an ordered list of video
     * sources.
     *
     * @param imageMixerConfiguration A descriptor of the image mixer.
     * @return A MixedImageDevice Object, or null if this DeviceDiscovery has been released.
     * @throws BroadcastException if the mixed image device could not be created
     */
    public MixedImageDevice createMixedImageDevice(@NonNull MixedImageDeviceConfiguration imageMixerConfiguration) {
        if (handle == 0) {
            Logging.e("createMixedImageDevice called after DeviceDiscovery has been released");
            return null;
        }

        MixedImageDevice mixedImageDevice = createMixedImageDevice(
                context,
                imageMixerConfiguration.getSize().x,
                imageMixerConfiguration.getSize().y,
                imageMixerConfiguration.isTransparencyEnabled(),
                imageMixerConfiguration.getTargetFramerate());

        if (mixedImageDevice == null) {
            throw new BroadcastException("DeviceDiscovery", ErrorType.ERROR_NOT_AVAILABLE, 0, "Unable to create mixed image device. Check logcat logs for more details.", false);
        }

        return mixedImageDevice;
    }

    /**
     * Only logs when release() was not called explicitly. release() returns early when handle is
     * 0, so calling it again is harmless.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            if (handle != 0) {
                Logging.e("DeviceDiscovery not released, releasing from finalizer");
            }
            release();
        } finally {
            super.finalize();
        }
    }

    /**
     * Enumerate currently connected local devices.
     * <p>
     * This method will return a snapshot of the state of local devices such as cameras and
     * microphones.
     *
     * @return An unmodifiable list of local Device objects
     */
    public List<Device> listLocalDevices() {
        if (handle == 0) {
            Logging.e("listLocalDevices called after DeviceDiscovery has been released");
            return new ArrayList<>();
        }
        // Permissions are checked on every call, so a permission granted after construction shows
        // up in the next listing.
        PackageManager manager = context.getPackageManager();
        boolean camera = (manager.checkPermission(Manifest.permission.CAMERA, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        boolean audio = (manager.checkPermission(Manifest.permission.RECORD_AUDIO, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        Device[] devices = listLocalDevicesImpl(context, camera, audio);
        synchronized (imageDevicesLock) {
            // Only devices from the latest listing get orientation updates. Each one is given the
            // current orientation right away instead of waiting for the next change.
            imageDevices = new ArrayList<>(devices.length);
            for (Device device : devices) {
                if (device instanceof ImageDevice) {
                    ImageDevice imageDevice = (ImageDevice) device;
                    imageDevices.add(imageDevice);

                    setHandsetRotation(imageDevice, (float) orientationManager.getCurrentOrientation());
                }
            }
        }
        // Wraps the native array without copying and blocks modification.
        return Collections.unmodifiableList(Arrays.asList(devices));
    }

    @Override
    synchronized public void release() {
        if (handle == 0) {
            return;
        }
        orientationManager.release();
        listenerList.clear();
        // Removes any queued rescan so that no rescan runs after release.
        devicesChangedHandler.removeCallbacksAndMessages(null);

        if (cameraDeviceCallback != null) {
            CameraSource.unregisterDeviceListener(context, cameraDeviceCallback);
            cameraDeviceCallback = null;
        }

        if (audioDeviceCallback != null) {
            AudioSource.unregisterDeviceListener(context, audioDeviceCallback);
            audioDeviceCallback = null;
        }

        StageAudioManagerRegistrationBridge.unregisterStageObject(context, this);
        // handle is zeroed only after native release, which makes later calls take the released
        // path.
        releaseImpl(handle);
        handle = 0;
    }

    /**
     * Removes a listener from the list of objects interested in these events.
     *
     * @param deviceChangedListener The listener to remove.
     */
    public void removeOnDevicesChangedListener(@NonNull OnDevicesChangedListener deviceChangedListener) {
        listenerList.remove(deviceChangedListener);
    }
}
