/*
 * Contract for a component that consumes LiveTvTrackingEvent values through a suspending call.
 */
package app.tvtracking

interface LiveTvTrackingHandler {

  suspend fun handleEvent(event: de.galronia.app.domain.tvshow.model.LiveTvTrackingEvent)
}
