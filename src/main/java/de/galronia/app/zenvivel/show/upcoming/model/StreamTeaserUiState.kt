/*
 * Describes what the teaser screen displays: loading, one of two error kinds, or a complete state
 * with teaser detail models and a swipe-up animation visibility flag. Complete writes equals and
 * hashCode by hand, so states with equal lists and flags compare equal.
 */
package de.galronia.app.zenvivel.show.upcoming.model

import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import kotlinx.collections.immutable.ImmutableList

sealed class StreamTeaserUiState {
    class Complete(
        val uiModels: ImmutableList<FeedShowUiModel.Upcoming.TeaserDetail>,
        val isSwipeUpAnimationViewVisible: Boolean
    ) : StreamTeaserUiState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Complete) return false
            if (uiModels != other.uiModels) return false
            return isSwipeUpAnimationViewVisible == other.isSwipeUpAnimationViewVisible
        }

        /**
         * Mixes the list hash and the flag hash with multiplier 31, which keeps it consistent with
         * equals.
         */
        override fun hashCode(): Int {
            var result = uiModels.hashCode()
            result = 31 * result + isSwipeUpAnimationViewVisible.hashCode()
            return result
        }

        override fun toString(): String {
            return "Complete(uiModels=$uiModels, isSwipeUpAnimationViewVisible=$isSwipeUpAnimationViewVisible)"
        }
    }

    /**
     * Nesting the errors lets a when handle them together through Error or separately per kind.
     */
    sealed class Error : StreamTeaserUiState() {
        data object Connection : Error()
        data object Unknown : Error()
    }

    data object Loading : StreamTeaserUiState()
}
