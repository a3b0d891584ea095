/*
 * Key function that yields null for any recorded show.
 */
package de.galronia.app.zenvivel.creatorprofile.compose

import de.galronia.app.zenvivel.common.model.FeedShowUiModel

val RecordedShowKeyFunction = { _: FeedShowUiModel.Recorded -> null }
