/*
 * Holds an EGL display, a config and a handle, so that applying the Function to an EGLContext
 * returns EGLManager.createTimedManager's result for that context.
 */
package com.amazonaws.ivs.broadcast;

import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;

public final class EglContextConfigFunction implements Function {
    public final EGLDisplay display;
    public final EGLConfig config;
    public final long handle;
    /**
     * The parameters come as handle, config, display, which is not the order of the fields.
     */
    public EglContextConfigFunction(long handle, EGLConfig config, EGLDisplay display) {
        this.display = display;
        this.config = config;
        this.handle = handle;
    }
    public final Object apply(Object value) {
        long handle = this.handle;
        EGLContext context = (EGLContext) value;
        return EGLManager.createTimedManager(handle, this.display, this.config, context);
    }
}
