/*
 * Exposes one Trackable through getSession, which by its annotation never returns null.
 */
package app.analytics.tracking;

import org.jetbrains.annotations.NotNull;

public interface TrackableProvider {
    @NotNull
    Trackable getSession();
}
