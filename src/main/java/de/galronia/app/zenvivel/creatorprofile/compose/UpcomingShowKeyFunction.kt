/*
 * Key function that yields null for any upcoming show.
 */
package de.galronia.app.zenvivel.creatorprofile.compose

import de.galronia.app.zenvivel.common.model.FeedShowUiModel

val UpcomingShowKeyFunction = { _: FeedShowUiModel.Upcoming -> null }
