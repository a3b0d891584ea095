/*
 * Builds a payload-carrying Trackable from a given tracking context.
 */
package app.analytics.tracking;

import org.jetbrains.annotations.NotNull;

public interface TrackableFactory {
    @NotNull
    TrackableWithPayload create(@NotNull TrackingContext context);
}
