/*
 * Keeps a synchronized, weak-keyed map from VelocityTracker to ContextHolder, and offers a direct
 * pass-through for reading velocity on one axis.
 */
package app.view.compat;

import android.view.VelocityTracker;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class VelocityTrackerCompat {
    public static final Map<VelocityTracker, ContextHolder> trackers;

    public static final class VelocityTrackerApi {
        public static float getAxisVelocity(VelocityTracker tracker, int axis) {
            return tracker.getAxisVelocity(axis);
        }
    }

    static {
        // Weak keys let a tracker and its entry go once nothing else refers to it. The
        // synchronized wrapper guards single calls, but iteration still needs a lock on the map.
        Map<VelocityTracker, ContextHolder> newSynchronizedMap = Collections.synchronizedMap(new WeakHashMap<>());
        trackers = newSynchronizedMap;
    }
}
