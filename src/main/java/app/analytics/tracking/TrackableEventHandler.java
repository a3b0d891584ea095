/*
 * Adds to Trackable a handler that takes each AnalyticsEvent passed to it and returns Kotlin's
 * Unit.
 */
package app.analytics.tracking;

import app.analytics.events.AnalyticsEvent;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface TrackableEventHandler extends Trackable {
    Unit handleEvent(@NotNull AnalyticsEvent event);
}
