/*
 * Models the shows a feed can display as a sealed hierarchy of upcoming, live and recorded
 * variants, all built on the shared fields of StreamingShowUiModel plus a follow state. Upcoming
 * splits into three variants that share a starting date, an optional date label, a playable flag
 * and a playback URL exposed through WithPlaybackUrl. isWatchable combines the variant type with
 * that playable flag. Preview and Live can produce copies whose follow state is switched to
 * Loading.
 */
package de.galronia.app.zenvivel.common.model

import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserCountdownUiModel
import de.galronia.app.zenvivel.show.upcoming.model.UpcomingStreamProductCarouselUiModel
import java.util.Date
import kotlinx.collections.immutable.ImmutableList

/**
 * isWatchable tests each type with `is` rather than an exhaustive when, so any new direct subtype
 * reports false until it is added there.
 */
sealed class FeedShowUiModel : StreamingShowUiModel() {
    // Live and recorded shows can always be watched, upcoming ones only once they are playable
    val isWatchable get() = this is Live || this is Recorded || (this is Upcoming && isPlayable)

    /**
     * Each variant must supply this, and only Creator gives it a default.
     */
    abstract val followUiState: FollowUiState

    /**
     * Implementing WithPlaybackUrl lets callers read the URL from any upcoming variant without
     * matching its exact subtype.
     */
    sealed class Upcoming : FeedShowUiModel(), WithPlaybackUrl {

        abstract val startingDate: Date

        /**
         * Nullable while startingDate is required, so a show can have a date but no label to show.
         */
        abstract val startingDateLabel: String?

        abstract val isPlayable: Boolean

        /**
         * Defaults followUiState to Hidden, so callers may leave it out.
         */
        data class Creator(
            override val id: String,
            override val afterShowCurtainUrl: String,
            override val previewImageUrl: String,
            override val firstFrame: String,
            override val profile: Profile,
            override val productSkus: ImmutableList<Long>,
            override val categories: ImmutableList<String>,
            override val followUiState: FollowUiState = FollowUiState.Hidden,
            override val playbackUrl: String,
            override val startingDateLabel: String?,
            override val startingDate: Date,
            override val isPlayable: Boolean,
        ) : Upcoming()

        data class Preview(
            override val id: String,
            override val afterShowCurtainUrl: String,
            override val previewImageUrl: String,
            override val firstFrame: String,
            override val profile: Profile,
            override val productSkus: ImmutableList<Long>,
            override val categories: ImmutableList<String>,
            override val followUiState: FollowUiState,
            override val startingDateLabel: String?,
            override val startingDate: Date,
            override val isPlayable: Boolean,
            override val playbackUrl: String,
            val startingDateLabelBackgroundColor: Int?,
            val upcomingStreamProductCarouselUiModel: UpcomingStreamProductCarouselUiModel,
            val streamTeaserCountdownUiModel: StreamTeaserCountdownUiModel,
            val isVoucherEnabled: Boolean,
        ) : Upcoming() {
            // The data class copy keeps every other field and replaces only followUiState; the
            // receiver is left unchanged.
            fun copyWithLoadingState(): Preview = copy(followUiState = FollowUiState.Loading)
        }

        /**
         * The preview images and product carousel are nullable, so "not provided" stays distinct
         * from an empty list.
         */
        data class TeaserDetail(
            override val id: String,
            override val afterShowCurtainUrl: String,
            override val previewImageUrl: String,
            override val firstFrame: String,
            override val profile: Profile,
            override val productSkus: ImmutableList<Long>,
            override val categories: ImmutableList<String>,
            override val playbackUrl: String,
            override val startingDateLabel: String?,
            override val startingDate: Date,
            override val isPlayable: Boolean,
            override val followUiState: FollowUiState,
            val streamPreviewImages: ImmutableList<String>?,
            val productCarouselUiModel: ImmutableList<ProductItemUiModel>?,
            val streamTeaserCountdownUiModel: StreamTeaserCountdownUiModel,
        ) : Upcoming()
    }

    /**
     * playbackUrl is declared here directly rather than through WithPlaybackUrl, so a
     * WithPlaybackUrl check does not match live shows.
     */
    data class Live(
        override val id: String,
        override val afterShowCurtainUrl: String,
        override val previewImageUrl: String,
        override val firstFrame: String,
        override val profile: Profile,
        override val productSkus: ImmutableList<Long>,
        override val categories: ImmutableList<String>,
        override val followUiState: FollowUiState,
        val playbackUrl: String,
        val startedAtDate: Date,
    ) : FeedShowUiModel() {
        fun copyWithLoadingState(): Live = copy(followUiState = FollowUiState.Loading)
    }

    /**
     * Has no playbackUrl field at all; this variant carries recordings and timeOffsets instead.
     */
    data class Recorded(
        override val id: String,
        override val afterShowCurtainUrl: String,
        override val previewImageUrl: String,
        override val firstFrame: String,
        override val profile: Profile,
        override val productSkus: ImmutableList<Long>,
        override val categories: ImmutableList<String>,
        override val followUiState: FollowUiState,
        val recordings: ImmutableList<Recording>,
        val timeOffsets: ImmutableList<TimeOffset>,
        val streamDateLabel: String?,
    ) : FeedShowUiModel()

    /**
     * Within this file, only Upcoming implements it, so it is satisfied by Creator, Preview and
     * TeaserDetail.
     */
    sealed interface WithPlaybackUrl {
        val playbackUrl: String
    }
}
