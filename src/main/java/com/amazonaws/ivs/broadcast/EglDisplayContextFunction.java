/*
 * Holds a display, a config and a handle, so that applying the Function to an EGLContext returns
 * EGLManager.createTimed's result.
 */
package com.amazonaws.ivs.broadcast;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

public final class EglDisplayContextFunction implements Function {
    public final long handle;
    public final EGLDisplay display;
    public final EGLConfig config;
    public EglDisplayContextFunction(long handle, EGLConfig config, EGLDisplay display) {
        this.handle = handle;
        this.display = display;
        this.config = config;
    }
    public final Object apply(Object value) {
        EGLConfig config = this.config;
        // The input is cast to EGLContext, so any other type throws ClassCastException.
        return EGLManager.createTimed(this.handle, this.display, config, (EGLContext) value);
    }
}
