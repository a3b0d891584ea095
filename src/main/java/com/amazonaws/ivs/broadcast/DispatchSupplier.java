/*
 * Turns one of two lookups into a Supplier, chosen by kind: 0 passes the EGLDisplay target to
 * EGLManager.displayOf, and any other kind passes a HardwareInfo target to queryGlVersion.
 */
package com.amazonaws.ivs.broadcast;

import android.opengl.EGLDisplay;

public final class DispatchSupplier implements Supplier {
    // Selects which call is made on the target.
    public final int kind;
    public final Object target;
    public DispatchSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    public final Object get() {
        switch (this.kind) {
            case 0:
                return EGLManager.displayOf((EGLDisplay) this.target);
            default:
                return HardwareInfo.queryGlVersion((HardwareInfo) this.target);
        }
    }
}
