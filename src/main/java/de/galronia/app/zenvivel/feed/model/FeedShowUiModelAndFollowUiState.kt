/*
 * Declares two field-less variants, Upcoming and Live, each tied to its FeedShowUiModel subtype
 * through the type parameter. Equality depends on the variant alone: any two Upcoming instances
 * are equal, as are any two Live ones, while an Upcoming never equals a Live.
 */
package de.galronia.app.zenvivel.feed.model

import de.galronia.app.zenvivel.common.model.FeedShowUiModel

sealed class FeedShowUiModelAndFollowUiState<UiModel : FeedShowUiModel> {
    class Upcoming protected constructor() : FeedShowUiModelAndFollowUiState<FeedShowUiModel.Upcoming>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Upcoming
        }

        // Carries no fields, so hashing is not supported
        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String = "Upcoming(feedShowUiModel=null, followUiState=null)"
    }

    class Live protected constructor() : FeedShowUiModelAndFollowUiState<FeedShowUiModel.Live>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Live
        }

        // Carries no fields, so hashing is not supported
        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String = "Live(feedShowUiModel=null, followUiState=null)"
    }
}
