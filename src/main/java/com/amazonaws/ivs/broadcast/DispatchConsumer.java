/*
 * Wraps a target so that one Consumer call reaches one of two methods, chosen by kind.
 */
package com.amazonaws.ivs.broadcast;

public final class DispatchConsumer implements Consumer {
    // Selects which call is made on the target.
    public final int kind;
    public final Object target;
    public DispatchConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                ((GLException) this.target).appendErrors((GLException) value);
                return;
            // Every kind except 0 takes this branch, so the target must be a HostInfoHelper and
            // the value a HardwareInfo, or a ClassCastException is thrown.
            default:
                HostInfoHelper.onGpuInfo((HostInfoHelper) this.target, (HardwareInfo) value);
                return;
        }
    }
}
