/*
 * A Consumer that deletes the GL shader with the given Integer name, and a Builder that applies
 * the basic landscape preset.
 */
package com.amazonaws.ivs.broadcast;

import android.opengl.GLES20;

public final class ShaderDeleter implements Consumer, Builder {
    public final void accept(Object value) {
        GLES20.glDeleteShader(((Integer) value).intValue());
    }
    public Object op(Object value) {
        return Presets.Configuration.applyBasicLandscape((BroadcastConfiguration) value);
    }
}
