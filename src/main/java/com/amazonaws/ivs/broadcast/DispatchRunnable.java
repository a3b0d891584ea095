/*
 * Lets a target be run as a Runnable, with kind choosing between a posted BackgroundDetector$1
 * task and a Session release.
 */
package com.amazonaws.ivs.broadcast;

public final class DispatchRunnable implements Runnable {
    // Selects which call is made on the target.
    public final int kind;
    public final Object target;
    public DispatchRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
    public final void run() {
        switch (this.kind) {
            case 0:
                BackgroundDetector$1.runPosted((BackgroundDetector$1) this.target);
                return;
            // Every kind except 0 treats the target as a Session; any other type throws
            // ClassCastException.
            default:
                Session.runRelease((Session) this.target);
                return;
        }
    }
}
