/*
 * Holds one native broadcast session through the handle field and keeps the Java-side list of
 * devices attached to it. Public methods check that they run on the thread that built the session,
 * validate their input, then queue native attach and detach work on a single-thread executor, so
 * changes apply in call order. Results and callbacks are posted back to the main looper. The
 * attachedDevices list is guarded by the session's monitor, because the executor thread, the
 * orientation callback and API callers all reach it. Screen and system-audio capture are created
 * once a bound capture service connects, using state stored by createSystemCaptureSources.
 */
package com.amazonaws.ivs.broadcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.hardware.camera2.CameraManager;
import android.media.AudioDeviceCallback;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A subclass supplies releaseImpl and sets handle; initMixer copies the handle value current at
 * its call into the Mixer, so it must run after handle is set.
 */
@SuppressWarnings({"nullness", "JniMissingFunction"})
abstract class Session {
    // Used for native calls, notification setup, service binding and the released broadcast.
    final Context context;

    // Mutated by the executor thread and read by the orientation callback, so access goes through
    // synchronized methods or blocks on this; listAttachedDevices hands out copies only.
    @NonNull
    final ArrayList<Device> attachedDevices;

    // Readers copy this into a local before the null check, so a concurrent setListener(null)
    // cannot null it between the check and the call.
    SessionListener listener;
    // Zero means no native session; runRelease zeroes it before calling releaseImpl, so the native
    // session is released at most once.
    long handle = 0;
    // Set by release; submitToExecutor checks it both before queueing and when a task starts, so
    // work queued before release is skipped.
    boolean isReleased;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Kept so release can unregister them; both are nulled afterwards so a second unregister
    // cannot happen.
    CameraManager.AvailabilityCallback cameraDeviceCallback;
    AudioDeviceCallback audioDeviceCallback;

    // Turns device availability changes into listener events; Bluetooth microphones are also
    // reported to the Bluetooth helper before the listener hears about them.
    final DevicesChangedCallback devicesChangedCallback = new DevicesChangedCallback() {
        public void devicesAdded(Device.Descriptor[] descriptors) {
            for (Device.Descriptor descriptor : descriptors) {
                if (descriptor.position == Device.Descriptor.Position.BLUETOOTH &&
                        descriptor.type == Device.Descriptor.DeviceType.MICROPHONE) {
                    Bluetooth.onNewBluetoothDeviceDiscovered(context, descriptor);
                }

                SessionListener sessionListener = listener;
                if (sessionListener != null) sessionListener.onDeviceAdded(descriptor);
            }
        }

        public void devicesRemoved(Device.Descriptor[] descriptors) {
            for (Device.Descriptor descriptor : descriptors) {
                if (descriptor.position == Device.Descriptor.Position.BLUETOOTH &&
                        descriptor.type == Device.Descriptor.DeviceType.MICROPHONE) {
                    Bluetooth.onBluetoothDeviceDisconnected(context, descriptor);
                }

                SessionListener sessionListener = listener;
                if (sessionListener != null) sessionListener.onDeviceRemoved(descriptor);
            }
        }
    };

    // Keyed by descriptor urn; detachDevice uses it to release the custom source behind a detached
    // device.
    private final Map<String, Releasable> customSources = new HashMap<>();

    // The one worker thread runs queued tasks in FIFO order, which is what makes
    // detach-then-attach sequences in exchangeDevices and awaitDeviceChanges ordered.
    final ExecutorService executor;
    // ID of the constructing thread; checkCurrentThread accepts API calls only from this thread,
    // or optionally from the executor thread.
    final long targetThreadId;
    // Filled in by the thread factory, which runs lazily on the first submitted task, so it stays
    // 0 until then.
    long executorThreadId;
    private final OrientationManager orientationManager;

    // Set while the capture service is bound; unbindService uses a non-null value to decide
    // whether to unbind.
    ISystemCaptureService systemCaptureService;
    // Pending inputs for onServiceConnected, stored by createSystemCaptureSources; a second call
    // before connection overwrites them.
    Intent systemCapturePermissionGranted;
    Notification systemCaptureNotification;
    TypedLambda<List<Device>> onSystemCaptureServiceCreated;
    Mixer mixer;

    // Only onError must be implemented; the other callbacks default to doing nothing.
    public static abstract class SessionListener {
        public abstract void onError(@NonNull BroadcastException exception);

        public void onDeviceAdded(@NonNull Device.Descriptor descriptor) {
        }

        public void onDeviceRemoved(@NonNull Device.Descriptor descriptor) {
        }

        public void onAudioStats(double rms, double peak) {
        }

        public void onAnalyticsEvent(@NonNull String name, @NonNull String data) {
        }
    }

    // Receives the old handle after the field has already been zeroed by runRelease.
    public abstract void releaseImpl(long sessionHandle);

    // Must be called on the thread that will make later API calls, since its ID becomes
    // targetThreadId.
    public Session(@NonNull Context context, SessionListener listener) {
        this.context = context;
        this.listener = listener;
        attachedDevices = new ArrayList<>();
        // Holds the session monitor while iterating, so orientation updates cannot interleave with
        // list changes made in synchronized methods.
        orientationManager = new OrientationManager(context, (o) -> {
            synchronized (this) {
                float orientation = o.floatValue();

                for (Device device : attachedDevices) {
                    if (device instanceof ImageDevice) {
                        setHandsetRotation((ImageDevice) device, orientation);
                    }
                }
            }
        });

        targetThreadId = Thread.currentThread().getId();
        // The factory records the worker thread's ID so checkCurrentThread(true) can admit calls
        // coming from it.
        executor = Executors.newSingleThreadExecutor((runnable) -> {
            Thread thread = new Thread(runnable, "IVS-Session");
            executorThreadId = thread.getId();
            return thread;
        });
    }

    // Tears the session down in a fixed order: native detach of every device while the handle is
    // still nonzero, then one native release plus a session-released broadcast, then unbinding and
    // clearing the listener, and finally shutting down the executor.
    public static void runRelease(Session session) {
        Iterator<Device> devices = session.attachedDevices.iterator();
        while (devices.hasNext()) {
            Device device = devices.next();
            session.detachDeviceImpl(session.getHandle(), device);
            // Removing through the iterator empties the list without a
            // ConcurrentModificationException.
            devices.remove();
        }

        long handle = session.handle;
        if (handle != 0) {
            session.handle = 0;
            session.releaseImpl(handle);
            session.context.sendBroadcast(new Intent("com.amazonaws.ivs.broadcast.session.released"));
        }

        session.unbindService();
        // setListener applies checkCurrentThread(true), so this passes when run on the creating
        // thread or the executor thread.
        session.setListener(null);
        session.executor.shutdown();
    }

    public static Device.Descriptor[] listAvailableDevices(Context context) {
        return Device.listAvailableDevices(context);
    }

    // Native entry points take the handle explicitly; a null return from the nullable ones is
    // turned into a BroadcastException or a listener error by their callers.
    @Nullable
    private native Device createScreenCaptureSource(long sessionHandle, Context context, @NonNull MediaProjection mediaProjection);

    private native void setLogLevel(long handle, @NonNull String logLevel);

    private native AudioDevice createSystemAudioSource(long sessionHandle, Context context, @NonNull MediaProjection mediaProjection);

    private native Device createAudioInputSource(long handle);

    private native Device createImageInputSource(long handle, Context context);

    public native boolean isReady(long sessionHandle);

    @Nullable
    private native ImagePreviewSurfaceView getPreviewSurfaceView(long handle, Context context, int mode);

    @Nullable
    private native ImagePreviewView getPreviewTextureView(long handle, Context context, int textureWidth, int textureHeight, int mode);

    @Nullable
    private native String getSessionId(long handle);

    private native Device attachDeviceDescriptorImpl(long handle, Device.Descriptor descriptor, @NonNull Context context, boolean bluetoothAllowed);

    private native void attachDeviceImpl(long handle, Device device, @NonNull Context context, boolean bluetoothAllowed);

    private native void detachDeviceImpl(long handle, Device device);

    // Only devices that report willRotateOnConfigurationChanges take the handset rotation; the
    // rest keep their own rotation.
    public static void setHandsetRotation(@NonNull ImageDevice device, float deviceRotation) {
        if (device.willRotateOnConfigurationChanges()) {
            device.setRotation(deviceRotation);
        }
    }

    // The flag is checked twice because release can happen between queueing and running; a task
    // already running is not interrupted.
    private void submitToExecutor(Runnable runnable) {
        if (isReleased) return;
        executor.submit(() -> {
            if (isReleased) return;
            runnable.run();
        });
    }

    // Ignores null and does not check for duplicates; callers on the executor use
    // hasAttachedDevice first.
    public synchronized void addAttachedDevice(Device device) {
        if (device != null) {
            attachedDevices.add(device);
        }
    }

    // Precondition failures throw synchronously on the caller's thread, but the attach itself
    // happens later on the executor, so the device is not yet in the list when this returns.
    public void attachDevice(@NonNull final Device device) {
        checkCurrentThread();
        if (!device.isValid()) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR_INVALID_STATE, 0, "Device is not in a valid state", false);
        }

        if (!isReady(getHandle())) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR_INVALID_STATE, 0, "Not ready", false);
        }

        Logging.d(String.format(Locale.US, "Session: attachDevice(deviceId=%s)", device.getDescriptor().deviceId));
        submitToExecutor(() -> {
            // Checked on the executor rather than up front, because an earlier queued attach of
            // the same urn may not have run yet.
            if (hasAttachedDevice(device.getDescriptor())) {
                Logging.d(String.format(Locale.US, "Session: attachDevice(deviceId=%s) is already attached", device.getDescriptor().deviceId));
                return;
            }
            attachDeviceImpl(handle, device, context, true);
            addAttachedDevice(device);
            // Applied after attaching so a newly attached image device starts at the current
            // handset orientation.
            if (device instanceof ImageDevice) {
                setHandsetRotation((ImageDevice) device, (float) orientationManager.getCurrentOrientation());
            }
        });
    }

    // Attaches with Bluetooth allowed and no completion callback.
    public void attachDevice(@NonNull final Device.Descriptor deviceDescriptor) {
        attachDevice(deviceDescriptor, null);
    }

    public void attachDevice(@NonNull final Device.Descriptor deviceDescriptor, TypedLambda<Device> attach) {
        attachDevice(deviceDescriptor, true, attach);
    }

    // Native code builds the device from the descriptor on the executor; the callback is posted to
    // the main thread, while failure is reported through onError because the caller has already
    // returned.
    public void attachDevice(@NonNull final Device.Descriptor deviceDescriptor, boolean bluetoothAllowed, TypedLambda<Device> attach) {
        checkCurrentThread();
        if (!deviceDescriptor.isValid()) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR_INVALID_STATE, 0, "DeviceDescriptor is not in a valid state", false);
        }

        if (!isReady(getHandle())) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR_INVALID_STATE, 0, "Not ready", false);
        }

        Logging.d(String.format(Locale.US, "Session: attachDevice(deviceId=%s)", deviceDescriptor.deviceId));
        submitToExecutor(() -> {
            if (hasAttachedDevice(deviceDescriptor)) {
                Logging.d(String.format(Locale.US, "Session: attachDevice(deviceId=%s) is already attached", deviceDescriptor.deviceId));
                return;
            }
            Device device = attachDeviceDescriptorImpl(getHandle(), deviceDescriptor, context, bluetoothAllowed);
            if (device != null) {
                addAttachedDevice(device);
                // Bluetooth microphones are reported to the Bluetooth helper only once the native
                // attach has produced a device.
                if (deviceDescriptor.type == Device.Descriptor.DeviceType.MICROPHONE && deviceDescriptor.position == Device.Descriptor.Position.BLUETOOTH) {
                    Bluetooth.onBluetoothDeviceActivated(context, device);
                }
                if (device instanceof ImageDevice) {
                    setHandsetRotation((ImageDevice) device, (float) orientationManager.getCurrentOrientation());
                }
                if (attach != null) {
                    // Posted rather than called so the callback runs on the main looper, not on
                    // the executor thread.
                    mainHandler.post(() -> attach.op(device));
                }
            } else {
                String message = "Failed to attach device " + deviceDescriptor.deviceId;
                Logging.e(message);
                SessionListener sessionListener = listener;
                if (sessionListener != null) {
                    sessionListener.onError(new BroadcastException("BroadcastSession", ErrorType.ERROR, 0, message, false));
                }
            }
        });
    }

    // Delegates by descriptor, so the match is made by deviceId and type, not by object identity.
    public void detachDevice(@NonNull Device device) {
        checkCurrentThread();
        detachDevice(device.getDescriptor());
    }

    // The detach runs on the executor after any earlier queued attach, so detaching right after
    // attaching still finds the device.
    public void detachDevice(@NonNull Device.Descriptor deviceDescriptor) {
        checkCurrentThread();
        Logging.d(String.format(Locale.US, "Session: detachDevice(deviceId=%s)", deviceDescriptor.deviceId));

        submitToExecutor(() -> {
            synchronized (Session.this) {
                for (Device device : attachedDevices) {
                    Device.Descriptor attachedDescriptor = device.getDescriptor();
                    // Both deviceId and type must match; for example, a camera and a microphone
                    // sharing one deviceId are told apart by type.
                    if (!deviceDescriptor.deviceId.equals(attachedDescriptor.deviceId) || deviceDescriptor.type != attachedDescriptor.type) {
                        continue;
                    }

                    // Screen sources are invalidated before the native detach.
                    if (device instanceof ScreenSource) {
                        device.invalidate();
                    }

                    detachDeviceImpl(getHandle(), device);
                    attachedDevices.remove(device);

                    if (customSources.containsKey(device.getDescriptor().urn)) {
                        Releasable source = customSources.get(device.getDescriptor().urn);
                        if (source != null) {
                            source.release();
                        }
                    }
                    // Leaving right after removal avoids continuing a for-each over a list
                    // modified in the loop, which would throw on the next step.
                    break;
                }
            }
        });
    }

    // The executor runs the task only after every previously queued attach or detach, then posts
    // cb to the main thread, giving a barrier for pending device changes.
    public void awaitDeviceChanges(Runnable cb) {
        checkCurrentThread();
        if (isReleased) {
            Logging.w("Session: awaitDevice - session has already been released");
            return;
        }

        executor.submit(() -> mainHandler.post(cb));
    }

    public synchronized void checkCurrentThread() {
        checkCurrentThread(false);
    }

    // Accepts the creating thread, plus the executor thread when checkNonMainThread is true. On
    // any other thread, a set listener gets onError and the call returns normally, so the caller
    // goes on; with no listener the exception is thrown.
    public synchronized void checkCurrentThread(boolean checkNonMainThread) {
        long currentId = Thread.currentThread().getId();
        if (currentId != targetThreadId && (!checkNonMainThread || currentId != executorThreadId)) {
            BroadcastException exception = new BroadcastException("BroadcastSession", ErrorType.ERROR_WRONG_THREAD, 0, "Broadcast API called from a thread other than the one it was created on", true);
            SessionListener sessionListener = listener;
            if (sessionListener != null) {
                sessionListener.onError(exception);
                return;
            }
            throw exception;
        }
    }

    // Runs synchronously on the caller's thread, not the executor. The source is registered for
    // release on detach and added to attachedDevices directly, and a null native result is
    // reported as not ready.
    public AudioDevice createAudioInputSource(int channels, BroadcastConfiguration.AudioSampleRate sampleRate, AudioDevice.Format format) {
        checkCurrentThread();
        Logging.d(
                String.format(
                        Locale.US,
                        "Session: createAudioInputSource(channels=%d, sampleRate=%d, format=%s)",
                        channels,
                        sampleRate.value,
                        format
                )
        );
        CustomAudioSource source = (CustomAudioSource) createAudioInputSource(handle);
        if (source == null) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR_INVALID_STATE, 0, "Not ready", false);
        }

        synchronized (this) {
            customSources.put(source.getDescriptor().urn, source);
        }
        source.configure(channels, sampleRate, format);
        addAttachedDevice(source);

        return source;
    }

    // Unlike the audio variant, readiness is checked before the native call, and a null result is
    // a generic error.
    public SurfaceSource createImageInputSource() {
        checkCurrentThread();
        if (!isReady(getHandle())) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR_INVALID_STATE, 0, "Not ready", false);
        }

        Logging.d("Session: createImageInputSource");
        CustomImageSource surfaceSource = (CustomImageSource) createImageInputSource(handle, context);
        if (surfaceSource == null) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR, 0, "Failed to create image input source", false);
        }

        synchronized (this) {
            customSources.put(surfaceSource.getDescriptor().urn, surfaceSource);
        }
        addAttachedDevice(surfaceSource);

        return surfaceSource;
    }

    // On Android 8+ a high-importance channel is created first, because builders there need a
    // channel ID. The PendingIntent is immutable with request code 0, and the notification is
    // ongoing.
    public Notification.Builder createServiceNotificationBuilder(String channelId, String channelName, Intent appIntent) {
        checkCurrentThread();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, channelId)
                : new Notification.Builder(context);
        return builder
                .setSmallIcon(ResourceIds.drawable.ivs_broadcast_capture_notification_small)
                .setColor(Color.RED)
                .setOngoing(true)
                .setContentIntent(pendingIntent);
    }

    // Runs on the executor with no thread check. Below Android 10 the list stays empty, and
    // onReady is still posted to the main thread with whatever was created.
    public void createSystemAudioSource(
            android.media.projection.MediaProjection mediaProjection,
            TypedLambda<List<Device>> onReady
    ) {
        submitToExecutor(() -> {
            MediaProjection projection = new MediaProjection(mediaProjection);
            ArrayList<Device> sources = new ArrayList<>(1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AudioDevice audioSource = createSystemAudioSource(getHandle(), context, projection);
                if (audioSource != null) {
                    sources.add(audioSource);
                    addAttachedDevice(audioSource);
                }
            }
            // Releases the wrapper once the source has been created from it.
            projection.release();
            mainHandler.post(() -> {
                if (onReady != null) {
                    onReady.op(sources);
                }
            });
        });
    }

    // Only validates, stores its arguments and binds the service; sources are created in
    // onServiceConnected once the bind completes.
    public void createSystemCaptureSources(
            @NonNull Intent permissionResultToken,
            @NonNull Class<?> serviceClass,
            @Nullable Notification notification,
            @Nullable TypedLambda<List<Device>> onReady) {
        checkCurrentThread();
        // For Android 8+, notification is required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notification == null) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR_INVALID_PARAMETER, 0, "Notification required for Android 26 and higher", false);
        }

        if (!SystemCaptureService.class.isAssignableFrom(serviceClass)) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR_INVALID_PARAMETER, 0, "serviceClass must extend from SystemCaptureService", false);
        }

        systemCapturePermissionGranted = permissionResultToken;
        systemCaptureNotification = notification;
        onSystemCaptureServiceCreated = onReady;

        Intent intent = new Intent(context, serviceClass);
        // BIND_AUTO_CREATE starts the service if needed; BIND_IMPORTANT raises its priority while
        // bound.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE | Context.BIND_IMPORTANT);
    }

    // Swaps an attached device for a new one of the same type. The detach and attach are both
    // queued, so FIFO order runs the detach first, and the mixer binding of the old device is
    // reapplied to the new one on the main thread.
    public void exchangeDevices(
            @NonNull Device oldDevice,
            @NonNull Device.Descriptor newDevice,
            TypedLambda<Device> onExchanged
    ) {
        checkCurrentThread();
        if (oldDevice.getDescriptor().type != newDevice.type) {
            throw new BroadcastException("Session", ErrorType.ERROR_INVALID_PARAMETER, 0, "Device types must match", false);
        }

        if (!isReady(getHandle())) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR_INVALID_STATE, 0, "Not ready", false);
        }

        Logging.d(String.format(Locale.US, "Session: exchangeDevices(old=%s, new=%s)", oldDevice.getDescriptor().deviceId, newDevice.deviceId));
        for (Device device : listAttachedDevices()) {
            if (device.getDescriptor().urn.equals(oldDevice.getDescriptor().urn)) {
                // Read before detaching, while the old device is still attached, so it can be
                // reapplied after the swap.
                String binding = getMixer().getDeviceBinding(oldDevice);

                detachDevice(oldDevice);
                // Bluetooth is disallowed for the replacement device in an exchange.
                attachDevice(newDevice, false, (newDeviceCb) -> {
                    if (binding != null) {
                        getMixer().bind(newDeviceCb, binding);
                    }

                    if (onExchanged != null) {
                        onExchanged.op(newDeviceCb);
                    }
                });

                return;
            }
        }

        // Reached when no attached device shares the old device's urn.
        throw new BroadcastException("session", ErrorType.ERROR_INVALID_PARAMETER, 0, "Device not attached", false);
    }

    // Resolves the descriptor to the attached Device by urn; the Device overload then repeats the
    // type, readiness and attachment checks.
    public void exchangeDevices(
            @NonNull Device.Descriptor oldDevice,
            @NonNull Device.Descriptor newDevice,
            @Nullable TypedLambda<Device> onExchanged
    ) {
        checkCurrentThread();
        for (Device device : listAttachedDevices()) {
            if (device.getDescriptor().urn.equals(oldDevice.urn)) {
                exchangeDevices(device, newDevice, onExchanged);
                return;
            }
        }

        throw new BroadcastException("Session", ErrorType.ERROR_INVALID_PARAMETER, 0, "Device not attached", false);
    }

    public long getHandle() {
        return handle;
    }

    // Null until initMixer has run.
    @SuppressWarnings("WeakerAccess")
    public Mixer getMixer() {
        checkCurrentThread(true);
        return mixer;
    }

    public ImagePreviewSurfaceView getPreviewSurfaceView() {
        checkCurrentThread(true);
        return getPreviewSurfaceView(BroadcastConfiguration.AspectMode.FIT);
    }

    public ImagePreviewSurfaceView getPreviewSurfaceView(BroadcastConfiguration.AspectMode mode) {
        checkCurrentThread(true);
        ImagePreviewSurfaceView preview = getPreviewSurfaceView(handle, context, mode.value);
        if (preview == null) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR, 0, "Failed to get preview view", false);
        }
        return preview;
    }

    public ImagePreviewView getPreviewTextureView() {
        checkCurrentThread(true);
        return getPreviewTextureView(BroadcastConfiguration.AspectMode.FIT);
    }

    // Each side of the texture buffer is capped at 2048 pixels; a 1440x3120 display gives
    // 1440x2048.
    public ImagePreviewView getPreviewTextureView(BroadcastConfiguration.AspectMode mode) {
        checkCurrentThread(true);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        ImagePreviewView preview = getPreviewTextureView(handle, context,
                Math.min(displayMetrics.widthPixels, 2048), // limit to 2048x2048 buffer
                Math.min(displayMetrics.heightPixels, 2048),
                mode.value);
        if (preview == null) {
            throw new BroadcastException("BroadcastSession", ErrorType.ERROR, 0, "Failed to get preview view", false);
        }
        return preview;
    }

    public ImagePreviewView getPreviewView() {
        checkCurrentThread(true);
        return getPreviewView(BroadcastConfiguration.AspectMode.FIT);
    }

    // Same as getPreviewTextureView; the SurfaceView form is only reached through
    // getPreviewSurfaceView.
    public ImagePreviewView getPreviewView(BroadcastConfiguration.AspectMode mode) {
        checkCurrentThread(true);
        return getPreviewTextureView(mode);
    }

    @NonNull
    public String getSessionId() {
        checkCurrentThread();
        return getSessionId(getHandle());
    }

    // Matches by urn only, unlike detachDevice, which matches by deviceId and type.
    public synchronized boolean hasAttachedDevice(Device.Descriptor descriptor) {
        for (Device device : attachedDevices) {
            if (device.getDescriptor().urn.equals(descriptor.urn)) {
                return true;
            }
        }
        return false;
    }

    // Both listeners report to devicesChangedCallback through mainHandler; release unregisters
    // them.
    public void initDeviceCallbacks() {
        cameraDeviceCallback = CameraSource.registerDeviceListener(context, mainHandler, devicesChangedCallback);
        audioDeviceCallback = AudioSource.registerDeviceListener(context, mainHandler, devicesChangedCallback);
    }

    // The Mixer gets the current handle and this session's thread check.
    public void initMixer() {
        mixer = new Mixer(handle, this::checkCurrentThread);
    }

    public boolean isReady() {
        checkCurrentThread();
        return isReady(getHandle());
    }

    // Returns a snapshot, so callers may iterate while the executor changes the real list.
    public synchronized List<Device> listAttachedDevices() {
        checkCurrentThread(true);
        return new ArrayList<>(attachedDevices);
    }

    // Idempotent. The flag is set first so later submitToExecutor calls are dropped. The final
    // DispatchRunnable goes straight to the executor, since submitToExecutor would drop it now
    // that the flag is set, and it queues behind any running work. The mixer must already exist.
    public void release() {
        checkCurrentThread();
        if (isReleased) {
            return;
        }

        Logging.d("Session: release");
        isReleased = true;

        orientationManager.release();
        if (cameraDeviceCallback != null) {
            CameraSource.unregisterDeviceListener(context, cameraDeviceCallback);
            cameraDeviceCallback = null;
        }

        if (audioDeviceCallback != null) {
            AudioSource.unregisterDeviceListener(context, audioDeviceCallback);
            audioDeviceCallback = null;
        }

        mixer.release();
        executor.submit(new DispatchRunnable(1, this));
    }

    public void setListener(SessionListener listener) {
        checkCurrentThread(true);
        this.listener = listener;
    }

    // Lower-cased with Locale.US so the name sent to native code does not change with the device
    // locale.
    public void setLogLevel(BroadcastConfiguration.LogLevel level) {
        Logging.setLogLevel(level.systemLogLevel());
        setLogLevel(handle, level.toString().toLowerCase(Locale.US));
    }

    public void stopSystemCapture() {
        unbindService();
    }

    // Unbinds only after a connection has set systemCaptureService; a bind still in progress is
    // not undone here.
    public void unbindService() {
        if (systemCaptureService != null) {
            context.unbindService(serviceConnection);
            systemCaptureService = null;
        }
    }

    // Creates capture sources from the stored permission token once the bound service connects.
    final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            systemCaptureService = (ISystemCaptureService) service;
            // The service is prepared with the stored notification before the projection is built
            // from its context.
            systemCaptureService.prepare(Session.this, systemCaptureNotification);
            Context serviceContext = systemCaptureService.getContext();

            MediaProjection mediaProjection = new MediaProjection(systemCapturePermissionGranted, serviceContext);
            ArrayList<Device> sources = new ArrayList<>(1);
            // On failure an attached listener gets onError and creation goes on; with no listener
            // the exception is thrown.
            Device screenSource = createScreenCaptureSource(getHandle(), context, mediaProjection);
            if (screenSource != null) {
                sources.add(screenSource);
            } else {
                BroadcastException exception = new BroadcastException("BroadcastSession", ErrorType.ERROR, 0, "Failed to create screen capture source", false);
                SessionListener sessionListener = listener;
                if (sessionListener != null) {
                    sessionListener.onError(exception);
                } else {
                    throw exception;
                }
            }

            // System audio capture is attempted only on Android 10 and higher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AudioDevice audioSource = createSystemAudioSource(getHandle(), context, mediaProjection);
                if (audioSource != null) {
                    sources.add(audioSource);
                } else {
                    BroadcastException exception = new BroadcastException("BroadcastSession", ErrorType.ERROR, 0, "Failed to create audio capture source", false);
                    SessionListener sessionListener = listener;
                    if (sessionListener != null) {
                        sessionListener.onError(exception);
                    } else {
                        throw exception;
                    }
                }
            }

            // Sources join attachedDevices only after both attempts; they are not natively
            // attached here.
            for (Device device : sources) {
                addAttachedDevice(device);
            }

            // The callback runs directly, with no post, and receives only the sources that were
            // created.
            mediaProjection.release();
            TypedLambda<List<Device>> onCreated = onSystemCaptureServiceCreated;
            if (onCreated != null) {
                onCreated.op(sources);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // Clears stored state so a later connection cannot reuse a consumed token; the onReady
            // callback is kept.
            systemCaptureService = null;
            systemCapturePermissionGranted = null;
            systemCaptureNotification = null;
        }
    };
}
