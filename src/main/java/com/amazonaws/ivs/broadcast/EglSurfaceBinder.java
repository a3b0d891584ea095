/*
 * Acts as both a Consumer and a Supplier over one owner and argument: accept feeds them to
 * initGpuInfo, and get feeds them to createScreenSurfaceFor.
 */
package com.amazonaws.ivs.broadcast;

import android.content.Context;
import android.view.Surface;

public final class EglSurfaceBinder implements Supplier, Consumer {
    public final Object owner;
    public final Object argument;
    /**
     * One instance can serve only one role, because accept casts owner and argument to
     * HostInfoHelper and Context while get casts them to EGLManager and Surface.
     */
    public EglSurfaceBinder(Object owner, Object argument) {
        this.owner = owner;
        this.argument = argument;
    }
    public void accept(Object value) {
        HostInfoHelper.initGpuInfo((HostInfoHelper) this.owner, (Context) this.argument, (EGLManager) value);
    }
    public Object get() {
        return EGLManager.createScreenSurfaceFor((EGLManager) this.owner, (Surface) this.argument);
    }
}
