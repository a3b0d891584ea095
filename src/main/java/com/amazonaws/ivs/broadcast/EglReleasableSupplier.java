/*
 * Turns one of two calls into a Supplier, chosen by kind: 0 creates an offscreen surface for an
 * EGLManager target, and any other kind queries a HardwareInfo target's GPU renderer.
 */
package com.amazonaws.ivs.broadcast;

public final class EglReleasableSupplier implements Supplier {
    // Selects which call is made on the target.
    public final int kind;
    public final Releasable target;
    public EglReleasableSupplier(Releasable target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    public final Object get() {
        switch (this.kind) {
            case 0:
                return EGLManager.createOffscreenSurfaceFor((EGLManager) this.target);
            default:
                return HardwareInfo.queryGPURenderer((HardwareInfo) this.target);
        }
    }
}
