/*
 * Effect a teaser stream can emit, asking for authorization for one show.
 */
package de.galronia.app.zenvivel.feed.upcomingstreams.model

sealed class TeaserStreamEffect {
    data class OnAuthorizationRequest(val showId: String) : TeaserStreamEffect()
}
