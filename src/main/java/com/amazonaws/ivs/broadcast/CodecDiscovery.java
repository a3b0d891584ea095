/*
 * Finds which video codecs can encode a target resolution and frame rate. gatherAvailableCodecs
 * always builds an H264 result, checks the platform codec list for an HEVC encoder that accepts
 * the target, and reports that check to analytics. Without such an encoder, the H264 result and an
 * H265 error go straight to the main thread. Otherwise the callback is stored under a random key
 * and native discovery starts; onAvailableCodecs later takes the callback by that key and posts
 * the native results. release frees the native object once and zeroes the handle.
 */
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Codec availability discovery class.
 */
public class CodecDiscovery implements Releasable {
    static {
        Platform.loadBroadcastLibrary();
    }

    /**
     * Both delivery paths post here, so callbacks run on the main thread whichever thread produced
     * the results.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Native object pointer; 0 means released, which gatherAvailableCodecs and release check
     * before making native calls.
     */
    private long handle = 0;
    /**
     * Pending callbacks by key. They are only touched from synchronized methods, so this object's
     * monitor guards them.
     */
    private final Map<String, TypedLambda<List<Result>>> callbacks = new HashMap<>();

    /**
     * Class containing the settings and any potential exception a codec test generated.
     */
    public static class Result {
        /** Codec name */
        @NonNull public String videoCodecName;
        /** Settings for this codec and {@link BroadcastConfiguration.Video} settings combination.
         * Use these settings to broadcast.
         * Will be null if exception is not null.
         */
        public BroadcastConfiguration.Video configuration;
        /** Configuration error
         * Will be null if configuration is not null.
         */
        public BroadcastException exception;

        public Result(@NonNull String videoCodecName, @NonNull BroadcastException exception) {
            this.videoCodecName = videoCodecName;
            this.exception = exception;
        }

        /**
         * Marks the configuration locked and takes the codec name from it; exception stays null
         * with this constructor.
         */
        public Result(@NonNull BroadcastConfiguration.Video configuration) {
            this.videoCodecName = configuration.getCodec().name;
            configuration.isLocked = true;
            this.configuration = configuration;
        }
    }

    public static class H265DiscoveryResult {
        boolean isSupported = false;
        String encoderName = null;
        String unsupportedReason = null;
    }

    /**
     * Returns at the first encoder whose HEVC or video/x265 type accepts the size and frame rate.
     * Each failed check overwrites unsupportedReason, so the last candidate's failure is the one
     * reported; the default reason stays when no HEVC encoder exists. Float sizes are truncated,
     * so 1280.7 x 720 at 30 fps tests (1280, 720, 30). The class lock also guards the lazily
     * filled cache.
     */
    @NonNull
    private static synchronized H265DiscoveryResult supportedH265CodecName(BroadcastConfiguration.Video config) {
        // The codec list is queried once and cached for the lifetime of the process
        if (cachedMediaCodecInfos == null) {
            MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
            cachedMediaCodecInfos = mediaCodecList.getCodecInfos();
        }
        H265DiscoveryResult r = new H265DiscoveryResult();
        r.unsupportedReason = "No H265 codecs found";
        for (MediaCodecInfo info : cachedMediaCodecInfos) {
            if (!info.isEncoder() || r.isSupported) {
                continue;
            }
            String[] types = info.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(MediaFormat.MIMETYPE_VIDEO_HEVC) || type.equalsIgnoreCase("video/x265")) {
                    MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(type);
                    if (capabilities == null) {
                        r.unsupportedReason = "MediaCodecInfo.getCapabilitiesForType returned null";
                        continue;
                    }

                    MediaCodecInfo.VideoCapabilities videoCapabilities = capabilities.getVideoCapabilities();
                    if (videoCapabilities == null) {
                        r.unsupportedReason = "MediaCodecInfo.CodecCapabilities.getVideoCapabilities returned null";
                        continue;
                    }

                    if (videoCapabilities.areSizeAndRateSupported((int) config.getSize().x, (int) config.getSize().y, config.getTargetFramerate())) {
                        r.isSupported = true;
                        r.encoderName = info.getName();
                        return r;
                    }

                    r.unsupportedReason = "MediaCodecInfo.VideoCapabilities.areSizeAndRateSupported returned false";
                }
            }
        }
        return r;
    }
    /**
     * General constructor.
     * @param context Activity context.
     */
    public CodecDiscovery(Context context) {
        // Sets up analytics before the native object is created, and that object receives the
        // application context rather than the one passed in.
        Analytics.setup(context);
        this.handle = instantiate(context.getApplicationContext());
    }

    /**
     * Logs if release was skipped, then releases. release does nothing once the handle is 0, so an
     * earlier release leaves this silent.
     */
    @Override
    public void finalize() throws Throwable {
        try {
            if (this.handle != 0) {
                Logging.e("CodecDiscovery not released, releasing from finalizer");
            }
            release();
        } finally {
            super.finalize();
        }
    }

    private static MediaCodecInfo[] cachedMediaCodecInfos;

    /**
     * Gather available codecs in background.

     * @param codecType type of codec to use for generating results
     * @param target is Video configuration with resolution, framerate and bitrate to be tested
     * @param onAvailableCodecs a callback to invoke with the result
     */
    @AmazonIVSBetaAPICodecDiscovery
    synchronized public void gatherAvailableCodecs(@NonNull String codecType,
                                                   @NonNull BroadcastConfiguration.Video target,
                                                   @NonNull TypedLambda<List<Result>> onAvailableCodecs) {
        // Starts from the standard landscape preset and replaces its video part with one built
        // from target and forced to H264. As a result, the H264 entry is always the first result.
        BroadcastConfiguration configuration = new BroadcastConfiguration(Presets.Configuration.STANDARD_LANDSCAPE);
        configuration.video = new BroadcastConfiguration.Video(target);
        configuration.video.setCodec(new VideoCodec("H264"));
        List<Result> results = new ArrayList<>();
        results.add(new Result(configuration.video));

        final var h265DiscoveryResult = supportedH265CodecName(configuration.video);
        Analytics.emitCodecDiscoveryResult(
                "CodecDiscovery",
                "H265",
                "mediacodec-report",
                h265DiscoveryResult.encoderName,
                (int) target.getSize().x,
                (int) target.getSize().y,
                target.getTargetFramerate(),
                target.getKeyframeInterval(),
                target.getInitialBitrate(),
                target.isUseBFrames(),
                h265DiscoveryResult.isSupported,
                h265DiscoveryResult.unsupportedReason
        );

        // Without a usable HEVC encoder, native discovery is skipped and both results are
        // delivered at once as an unmodifiable list.
        if (!h265DiscoveryResult.isSupported) {
            results.add(new Result("H265", new BroadcastException(
                    "CodecDiscovery",
                    ErrorType.ERROR_NOT_AVAILABLE,
                    0,
                    "H265 is not supported on this device",
                    false
            )));
            handler.post(() -> onAvailableCodecs.op(Collections.unmodifiableList(results)));
            return;
        }
        // This check comes after the HEVC path. A released instance still answers immediately when
        // HEVC is unsupported, but otherwise it only logs and never invokes the callback.
        if (handle == 0) {
            Logging.w("CodecDiscovery has been released, can't gather codecs");
            return;
        }

        // A fresh UUID per call keeps concurrent requests from overwriting each other's callback
        // in the map.
        String key = UUID.randomUUID().toString();
        callbacks.put(key, onAvailableCodecs);
        gatherCodecs(handle, codecType, configuration, h265DiscoveryResult.encoderName, key);
    }

    synchronized private void onAvailableCodecs(String key, Result[] result) {
        // Removing the entry means a second delivery with the same key only logs a warning.
        // Arrays.asList yields a fixed-size list backed by the array.
        TypedLambda<List<Result>> callback = callbacks.get(key);
        if (callback == null) {
            Logging.w("CodecDiscovery - Callback not found");
            return;
        }
        callbacks.remove(key);
        handler.post(() -> callback.op(Arrays.asList(result)));
    }

    @Override
    synchronized public void release() {
        if (handle == 0) {
            return;
        }
        // The handle is reset after the native release, so repeated calls and the finalizer do
        // nothing further.
        releaseImpl(this.handle);
        this.handle = 0;
    }

    private native void gatherCodecs(long handle, String codecType, BroadcastConfiguration config, String encoderName, String key);
    private native long instantiate(Context context);
    private native void releaseImpl(long handle);
}
