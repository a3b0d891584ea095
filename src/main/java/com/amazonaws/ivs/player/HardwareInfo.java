/*
 * Reads GPU details (renderer, vendor, GL version and extension list) through an EGL offscreen
 * surface, and reads CPU core count and total memory from the Android runtime. create asks the
 * supplied EGLManager for an offscreen surface and builds an instance only if that succeeds, so an
 * instance always starts with a surface. Each GPU query runs inside eglManager.currentCall with
 * that surface. release frees only the surface; the EGLManager stays with the caller, which
 * releases it afterwards, as HostInfoHelper does.
 */
package com.amazonaws.ivs.player;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES30;

import java.util.Arrays;

class HardwareInfo implements Releasable {
    EGLManager eglManager;
    EGLSurface surface;
    private final Context context;

    private HardwareInfo(Context context, EGLManager eglManager, EGLSurface surface) {
        this.context = context;
        this.eglManager = eglManager;
        this.surface = surface;
    }

    public static Result<EGLException, HardwareInfo> create(Context context, EGLManager eglManager) {
        return eglManager.createEGLOffscreenSurface().flatMap(surface -> Result.value(new HardwareInfo(context, eglManager, surface)));
    }

    /**
     * Splits the space-separated extension string and sorts it, e.g. "GL_B GL_A" becomes ["GL_A",
     * "GL_B"]; an empty string gives an empty array rather than a one-element array holding "".
     */
    public String[] getGPUExtensions() {
        String extensions = eglManager.currentCall(this::queryGPUExtensions, surface);
        if (!extensions.isEmpty()) {
            var sorted = extensions.split(" ");
            Arrays.sort(sorted);
            return sorted;
        }
        return new String[0];
    }

    public String getGPURenderer() {
        return eglManager.currentCall(() -> eglManager.getString(GLES30.GL_RENDERER), surface);
    }

    public String getGPUVendor() {
         return eglManager.currentCall(this::queryGPUVendor, surface);
    }

    public String getGlVersion() {
        return eglManager.currentCall(() -> eglManager.getString(GLES30.GL_VERSION), surface);
    }

    public long getTotalCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * Total memory in bytes, as reported in ActivityManager.MemoryInfo.totalMem.
     */
    public long getTotalMemory() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    private String queryGPUExtensions() {
        return eglManager.getString(GLES30.GL_EXTENSIONS);
    }

    private String queryGPUVendor() {
        return eglManager.getString(GLES30.GL_VENDOR);
    }

    @Override
    public void release() {
        eglManager.releaseSurface(surface);
        // The field is reset to EGL_NO_SURFACE so it no longer holds the freed surface.
        surface = EGL14.EGL_NO_SURFACE;
    }
}
