package app.tracking11

import de.galronia.app.domain.tracking.interaction.model.InteractionTrackingEvent

public interface InteractionTracker {
    /**
     * This is a suspending call, so callers need a coroutine to report an event.
     */
    public suspend fun trackEvent(event: InteractionTrackingEvent)
}
