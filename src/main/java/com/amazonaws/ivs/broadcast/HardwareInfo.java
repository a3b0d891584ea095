/*
 * Reads GPU and device facts: GL strings through an EGLManager and an offscreen EGL surface that
 * it creates, the core count from the runtime, and total memory from ActivityManager. create
 * builds the surface first and then wraps it. release frees only the surface, so the caller still
 * owns the EGLManager and must release it.
 */
package com.amazonaws.ivs.broadcast;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.opengl.GLES20;

import java.util.Arrays;

class HardwareInfo implements Releasable {

    private final Context context;


    /**
     * Calls getString directly, without currentCall, so a GL context must already be current on
     * this thread.
     */
    public static String queryGPURenderer(HardwareInfo hardwareInfo) {
        return hardwareInfo.eglManager.getString(GLES20.GL_RENDERER);
    }

    private HardwareInfo(Context context, EGLManager manager, EGLSurface surface) {
        this.context = context;
        this.eglManager = manager;
        this.surface = surface;
    }

    EGLSurface surface;
    EGLManager eglManager;

    public static Result<EGLException,HardwareInfo> create(Context context , EGLManager eglManager) {
        // A failure to create the surface passes through flatMap as the EGLException.
        return eglManager.createEGLOffscreenSurface().flatMap(s -> Result.value(new HardwareInfo(context, eglManager, s)));
    }

    public static String queryGlVersion(HardwareInfo hardwareInfo) {
        return hardwareInfo.eglManager.getString(GLES20.GL_VERSION);
    }

    public String[] getGPUExtensions() {
        String extensions = eglManager.currentCall(()->this.eglManager.getString(GLES20.GL_EXTENSIONS), surface);
        // Splitting an empty string would yield one empty element, so this case is handled here
        // and returns an empty array.
        if (extensions.isEmpty()) {
            return new String[0];
        }
        String[] retVal = extensions.split(" ");
        // Sorting alphabetically gives callers a stable order.
        Arrays.sort(retVal);
        return retVal;
    }

    public String getGPURenderer() {
        return eglManager.currentCall(()-> eglManager.getString(GLES20.GL_RENDERER),surface);
    }

    public String getGPUVendor() {
        return eglManager.currentCall(()-> eglManager.getString(GLES20.GL_VENDOR),surface);
    }

    public String getGlVersion() {
        return eglManager.currentCall(()-> eglManager.getString(GLES20.GL_VERSION),surface);
    }

    public long getTotalCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public long getTotalMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Total memory in bytes.
        return info.totalMem;
    }


    @Override
    public void release() {
        eglManager.releaseSurface(surface);
        surface = EGL14.EGL_NO_SURFACE;
    }
}
