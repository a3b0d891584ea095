/*
 * Tests an EGLDisplay by returning the boolean from EGLManager.initializeDisplay.
 */
package com.amazonaws.ivs.broadcast;

import android.opengl.EGLDisplay;

public final class EglDisplayPredicate implements Predicate {
    public final boolean test(Object value) {
        return EGLManager.initializeDisplay((EGLDisplay) value);
    }
}
