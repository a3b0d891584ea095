/*
 * Holds an EGL display, a shared context and a handle, so that applying the Function to an
 * EGLConfig returns EGLManager.createGles3Manager's result for that config.
 */
package com.amazonaws.ivs.broadcast;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

public final class EglConfigContextFunction implements Function {
    public final EGLDisplay display;
    public final EGLContext context;
    public final long handle;
    public EglConfigContextFunction(EGLContext context, long handle, EGLDisplay display) {
        this.display = display;
        this.context = context;
        this.handle = handle;
    }
    public final Object apply(Object value) {
        long handle = this.handle;
        // An input that is not an EGLConfig throws ClassCastException.
        EGLConfig config = (EGLConfig) value;
        return EGLManager.createGles3Manager(handle, this.display, config, this.context);
    }
}
