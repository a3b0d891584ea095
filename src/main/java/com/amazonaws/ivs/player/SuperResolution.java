/*
 * Controls an experimental GPU upscaling feature built around a VideoFrameTransformer and a native
 * handle created in the constructor. Because it is Experimental, it starts disabled.
 * overrideWith(Experiments) can enable it and pick a transformer stage, and
 * overrideWith(JSONObject) can then keep or clear that from config. init sets the platform that
 * getCriteriaForFeature needs, and only from stage INITIALIZE onward does it build the EGL
 * manager, hardware info and transformer; getTransformer hands the transformer out only in stage
 * RUN. release frees these in reverse order of creation, then the native handle.
 */
package com.amazonaws.ivs.player;

import android.content.Context;

import com.amazonaws.ivs.player.json.Json;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class SuperResolution extends IVSFeature<SuperResolution.Config> implements Experimental, Releasable {
    /**
     * Stages compare by declaration order, so compareTo(INITIALIZE) >= 0 holds for INITIALIZE and
     * RUN only.
     */
    public static enum TransformerExperimentState {
        OFF(0), INITIALIZE(1), RUN(2);

        private int value;

        TransformerExperimentState(int value) {
            this.value = value;
        }
    }

    public static class Config extends IVSFeature.IVSConfig<Config> {
        @Json(required = true)
        public boolean enabled = false;
    }

    private Platform platform = null;
    private EGLManager eglManager = null;
    private HardwareInfo hardwareInfo = null;
    private VideoFrameTransformer upscaleRefiner = null;
    TransformerExperimentState videoTransformerExperimentState = TransformerExperimentState.OFF;

    public SuperResolution() {
        super("super_resolution", new Config());
        nativeHandle = Init();
    }

    @Override
    public JSONObject getCriteriaForFeature() throws JSONException {
        // platform is set only by init, so calling this before init fails on a null platform.
        Map<String, String> deviceProperties = platform.getDeviceProperties();
        JSONObject criteria = new JSONObject();
        criteria.put("deviceManufacturer", deviceProperties.get("device_manufacturer"));
        criteria.put("deviceModel", deviceProperties.get("device_model"));
        criteria.put("deviceOsVersion", deviceProperties.get("device_os_version"));
        return criteria;
    }

    @Override
    public Experiments.Experiment getDescription() {
        return Experiments.Experiment.SUPER_RESOLUTION;
    }


    public VideoFrameTransformer getTransformer() {
        if (videoTransformerExperimentState.equals(TransformerExperimentState.RUN)) {
            return upscaleRefiner;
        } else {
            return null;
        }
    }

    public boolean init(Context context, Platform platform) {
        this.platform = platform;

        if (videoTransformerExperimentState.compareTo(TransformerExperimentState.INITIALIZE) >= 0) {
            Result<EGLException, EGLManager> managerResult = EGLManager.create();
            if (managerResult.isError()) {
                reportError(managerResult.getError());
                return false;
            }
            // Each object created stays in its field even if a later step fails, so release() can
            // still free it.
            this.eglManager = managerResult.getValue();
            Result<EGLException, HardwareInfo> infoResult = HardwareInfo.create(context, eglManager);
            if (infoResult.isError()) {
                reportError(infoResult.getError());
                return false;
            }
            this.hardwareInfo = infoResult.getValue();
            upscaleRefiner = new VideoFrameTransformer(this::getSuperResPayload, this::reportAnalyticsEvent);
            // In stage INITIALIZE the transformer is still set up here, but getTransformer
            // withholds it. The result is true only when every setup step succeeds and the feature
            // is enabled.
            if (!upscaleRefiner.init(eglManager, hardwareInfo)) {
                return false;
            }
            if (!isEnabled) {
                return false;
            }
            return true;
        }

        return false;
    }

    @Override
    public void overrideWith(Experiments experiments) throws JSONException {
        var experimentGroup = experiments.getAssignedGroup(getDescription());
            // Only the "treatment" group turns the feature on; any other group leaves isEnabled as
            // it was.
            if ("treatment".equals(experimentGroup)) {
                isEnabled = true;
            }

            // Separate experiment for the feature's helper components.
            experimentGroup = experiments.getAssignedGroup(new VideoFrameTransformer(this::getSuperResPayload, this::reportAnalyticsEvent).getDescription());
            // A transformer is built above just to read its experiment description. AB-1 selects
            // INITIALIZE and AB-2 selects RUN; other groups leave the stage unchanged.
            if ("AB-1".equals(experimentGroup)) {
                videoTransformerExperimentState = TransformerExperimentState.INITIALIZE;
            } else if ("AB-2".equals(experimentGroup)) {
                videoTransformerExperimentState = TransformerExperimentState.RUN;
            }
    }

    @Override
    public void release() {
        // Releases run in the reverse of the creation order used in init: transformer, hardware
        // info surface, then EGL manager.
        if (upscaleRefiner != null) {
            upscaleRefiner.release();
        }

        if (hardwareInfo != null) {
            hardwareInfo.release();
        }

        if (eglManager != null) {
            eglManager.release();
        }

        Release(nativeHandle);
        // Zeroing the handle keeps getNativeHandle from returning the released value.
        this.nativeHandle = 0;
    }

    @Override
    public void overrideWith(JSONObject payloadJson) throws JSONException {
        // The payload applies only when the feature is already enabled, so config can keep or turn
        // off the feature but never turn it on; the experiments override has to run first for the
        // payload to have any effect.
        if (isEnabled && payloadJson != null) {
            config.updateWithJson(payloadJson);
            isEnabled = config.asImpl().enabled;
        }
    }

    @Override
    public void reportError(RuntimeException exception) {
        // GL and EGL errors become analytics events instead of reaching the error listener: one
        // event per entry in a GLException's error list, or one per EGLException. Other exceptions
        // go to the base class.
        if (exception instanceof GLException) {
            var glException = (GLException)exception;
            for (var error : glException.errors) {
                reportAnalyticsEvent(GPUAnalyticsEvent.createErrorEvent(hardwareInfo, error));
            }
        } else if (exception instanceof EGLException) {
            var eglException = (EGLException)exception;
            reportAnalyticsEvent(GPUAnalyticsEvent.createErrorEvent(hardwareInfo, eglException));
        } else {
            super.reportError(exception);
        }
    }

    private native long Init();
    private native void Release(long handle);
    private native String getSuperResPayload(long handle, String attributes);
}
