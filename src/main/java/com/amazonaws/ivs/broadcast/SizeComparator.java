/*
 * Orders Size values by passing each comparison to CameraSource.compareSizes.
 */
package com.amazonaws.ivs.broadcast;

import android.util.Size;

import java.util.Comparator;

public final class SizeComparator implements Comparator {
    public final int compare(Object first, Object second) {
        return CameraSource.compareSizes((Size) first, (Size) second);
    }
}
