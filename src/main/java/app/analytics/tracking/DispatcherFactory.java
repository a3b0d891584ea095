/*
 * Declares one factory method that builds a CollectDispatcher from a tracking context and a
 * dispatch configuration, both required non-null.
 */
package app.analytics.tracking;

import com.tealium.collectdispatcher.CollectDispatcher;

import dispatch.DispatchConfig;

import org.jetbrains.annotations.NotNull;

public interface DispatcherFactory {
    @NotNull
    CollectDispatcher createDispatcher(@NotNull TrackingContext context, @NotNull DispatchConfig config);
}
