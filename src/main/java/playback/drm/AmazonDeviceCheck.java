/*
 * Computes once, at class load, whether Build reports the listed manufacturer with model AFTM or
 * AFTB; every comparison is exact and case-sensitive, and any other device gets false.
 */
package playback.drm;

import device.DeviceFilter;

import android.os.Build;

public final class AmazonDeviceCheck implements DeviceFilter {
    public static final boolean isAmazonFireTv;

    static {
        boolean fireTv;
        if ("Amazon".equals(Build.MANUFACTURER)) {
            String model = Build.MODEL;
            if ("AFTM".equals(model) || "AFTB".equals(model)) {
                fireTv = true;
            } else {
                fireTv = false;
            }
        } else {
            fireTv = false;
        }
        isAmazonFireTv = fireTv;
    }
}
