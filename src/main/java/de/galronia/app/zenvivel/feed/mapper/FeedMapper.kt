/*
 * Turns each domain show, together with its following state and an optional map of product and
 * voucher data for upcoming shows, into the matching feed UI model. mapItem picks one builder per
 * show kind; each builder copies the shared fields, replaces missing URLs with empty strings and
 * fills the rest through small helpers around the injected mappers. Most helpers log a failure and
 * return a fallback (Hidden, null or an empty carousel), so one bad sub-mapping does not drop the
 * whole show. The countdown helper rethrows instead, so its failure aborts the upcoming show.
 * Every helper first lets coroutine cancellation escape through ensureActive.
 */
package de.galronia.app.zenvivel.feed.mapper

import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.feed.model.ProductsAndIsVoucherEnabled
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.show.upcoming.mapper.ProductListToUpcomingStreamProductCarouselUiModelMapper
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserCountdownUiModel
import de.galronia.app.zenvivel.show.upcoming.model.UpcomingStreamProductCarouselUiModel
import kotlinx.coroutines.CoroutineDispatcher
import follow.FollowingStateToFollowUiStateMapper
import kotlinx.collections.immutable.toImmutableList
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.ensureActive
import logging.Logger2
import app.ui.mapper.RelativeDateMapper
import kotlinx.collections.immutable.persistentListOf
import app.streaming.mapping.RecordingUiMapper
import app.streaming.mapping.RelativeTimeMapper
import app.streaming.mapping.ShowProfileMapper
import app.streaming.mapping.StartsSoonMapper
import app.streaming.mapping.TimeOffsetUiMapper
import upcoming.mapper.CountdownMapper
import upcoming.mapper.DateColorMapper

/**
 * The first five mappers and the dispatcher are only handed to the base class; the remaining
 * mappers are kept as properties for the follow state and the upcoming-show helpers below.
 */
class FeedMapper(
    dateToShowStartingDateLabelMapper: @JvmSuppressWildcards RelativeTimeMapper,
    recordingToStreamingShowUiModelRecordingMapper: @JvmSuppressWildcards RecordingUiMapper,
    timeOffsetToRecordedStreamingShowUiModelTimeOffsetMapper: @JvmSuppressWildcards TimeOffsetUiMapper,
    showToStreamingShowUiModelProfileMapper: @JvmSuppressWildcards ShowProfileMapper,
    dateToIsShowPlayableMapper: @JvmSuppressWildcards StartsSoonMapper,
    val recordedShowStartedAtDateToStreamPlaybackLabelMapper: @JvmSuppressWildcards RelativeDateMapper,
    val productListToUpcomingStreamProductCarouselUiModelMapper: @JvmSuppressWildcards ProductListToUpcomingStreamProductCarouselUiModelMapper,
    val upcomingShowStartingInfoToStreamCountdownUiModelMapper: @JvmSuppressWildcards CountdownMapper,
    val dateToShowStartingDateLabelBackgroundColorMapper: @JvmSuppressWildcards DateColorMapper,
    val followingStateToFollowUiStateMapper: @JvmSuppressWildcards FollowingStateToFollowUiStateMapper,
    defaultDispatcher: CoroutineDispatcher,
) : AbstractStreamingShowUiModelMapper<FeedMapper.ShowAndUpcomingShowInfoAndFollowingState, FeedShowUiModel>(
    dateToShowStartingDateLabelMapper,
    recordingToStreamingShowUiModelRecordingMapper,
    timeOffsetToRecordedStreamingShowUiModelTimeOffsetMapper,
    showToStreamingShowUiModelProfileMapper,
    dateToIsShowPlayableMapper,
    defaultDispatcher,
) {

    /**
     * The when has no else branch, so a new Show subtype needs a branch here. A null product map
     * becomes an empty map, so an upcoming show then gets the empty-carousel fallback and
     * isVoucherEnabled false.
     */
    override suspend fun mapItem(item: ShowAndUpcomingShowInfoAndFollowingState): FeedShowUiModel = with(item) {
        when (streamShow) {
            is Show.Live -> toLiveStreamShowUiModel(streamShow, followingState)
            is Show.Recorded -> toRecordedStreamShowUiModel(streamShow, followingState)
            is Show.Upcoming -> toUpcomingStreamShowUiModel(streamShow, productsAndIsVoucherEnabledByUpcomingShow.orEmpty(), followingState)
        }
    }

    suspend fun toFollowUiStateOrDefault(
        followingState: FollowingState,
    ) = try {
        // Catching Throwable also catches Errors, so any failure of the follow mapper ends in the
        // Hidden fallback below.
        followingStateToFollowUiStateMapper.map(followingState)
    } catch (e: Throwable) {
        // A cancelled coroutine must not be turned into a fallback value
        if (e is CancellationException) coroutineContext.ensureActive()
        // Hidden is the fallback for any other failure, including a CancellationException thrown
        // while the coroutine is still active, because ensureActive only throws once the job is
        // cancelled.
        Logger2.e(e, "Couldn't map from FollowingState $followingState to followUiState")
        FollowUiState.Hidden
    }

    suspend fun toStreamCountdownUiModel(
        show: Show.Upcoming,
        startingDateLabel: String?,
    ): StreamTeaserCountdownUiModel = try {
        // The starting date goes in twice: as the Date and as its epoch milliseconds turned into a
        // Duration, e.g. a time of 1_000 becomes 1000.milliseconds.
        upcomingShowStartingInfoToStreamCountdownUiModelMapper.map(
            CountdownMapper.UpcomingShowStartingInfo(
                show.startingDate,
                show.startingDate.time.milliseconds,
                startingDateLabel,
            ),
        )
    } catch (e: Throwable) {
        if (e is CancellationException) coroutineContext.ensureActive()
        Logger2.e(e, "Could not map $show to  ${StreamTeaserCountdownUiModel::class.simpleName}")
        // Unlike the sibling helpers, this rethrows, so a countdown failure propagates out of
        // toUpcomingStreamShowUiModel and mapItem after being logged.
        throw e
    }

    suspend fun toStreamDateLabelBackgroundColor(
        date: Date,
    ): Int? = try {
        // A null result means the label gets no background color.
        dateToShowStartingDateLabelBackgroundColorMapper.map(date)
    } catch (e: Throwable) {
        if (e is CancellationException) coroutineContext.ensureActive()
        Logger2.e(e, "Could not map $date to stream date label background color.")
        null
    }

    suspend fun toStreamDateLabelOrNull(
        date: Date,
    ): String? = try {
        // Recorded shows pass their startedAtDate here; on failure the stream date label is null.
        recordedShowStartedAtDateToStreamPlaybackLabelMapper.map(date)
    } catch (e: Throwable) {
        if (e is CancellationException) coroutineContext.ensureActive()
        Logger2.e(e, "Could not map $date to stream date label.")
        null
    }

    suspend fun toLiveStreamShowUiModel(
        show: Show.Live,
        followingState: FollowingState,
    ): FeedShowUiModel.Live {
        // Live shows pass playbackUrl and startedAtDate through unchanged; only the follow state
        // goes through a fallback helper.
        return FeedShowUiModel.Live(
            id = show.id,
            afterShowCurtainUrl = show.afterShowCurtainUrl.orEmpty(),
            previewImageUrl = show.previewImageUrl.orEmpty(),
            firstFrame = show.firstFrame.orEmpty(),
            profile = getProfile(show),
            productSkus = show.productSkus.toImmutableList(),
            categories = show.categories.toImmutableList(),
            followUiState = toFollowUiStateOrDefault(followingState),
            playbackUrl = show.playbackUrl,
            startedAtDate = show.startedAtDate,
        )
    }

    suspend fun toRecordedStreamShowUiModel(
        show: Show.Recorded,
        followingState: FollowingState,
    ): FeedShowUiModel.Recorded {
        // Recordings and time offsets are mapped one by one in their original order, so empty
        // domain lists give empty UI lists.
        return FeedShowUiModel.Recorded(
            id = show.id,
            afterShowCurtainUrl = show.afterShowCurtainUrl.orEmpty(),
            previewImageUrl = show.previewImageUrl.orEmpty(),
            firstFrame = show.firstFrame.orEmpty(),
            profile = getProfile(show),
            productSkus = show.productSkus.toImmutableList(),
            categories = show.categories.toImmutableList(),
            recordings = show.recordings.map { toUiRecording(it) }.toImmutableList(),
            timeOffsets = show.timeOffsets.map { toUiTimeOffset(it) }.toImmutableList(),
            followUiState = toFollowUiStateOrDefault(followingState),
            streamDateLabel = toStreamDateLabelOrNull(show.startedAtDate),
        )
    }

    suspend fun toUpcomingStreamShowUiModel(
        show: Show.Upcoming,
        productsAndVoucherByUpcomingShow: Map<Show.Upcoming, ProductsAndIsVoucherEnabled>,
        followingState: FollowingState,
    ): FeedShowUiModel.Upcoming.Preview {
        // The label is computed once and reused for both startingDateLabel and the countdown, so
        // both show the same text.
        val startingDateLabel = toStartingDateLabelOrNull(show.startingDate)
        // The lookup uses the show itself as the key, so it depends on Show.Upcoming equality; a
        // missing entry yields null here.
        val productsAndIsVoucherEnabled = productsAndVoucherByUpcomingShow[show]
        return FeedShowUiModel.Upcoming.Preview(
            id = show.id,
            afterShowCurtainUrl = show.afterShowCurtainUrl.orEmpty(),
            previewImageUrl = show.previewImageUrl.orEmpty(),
            firstFrame = show.firstFrame.orEmpty(),
            profile = getProfile(show),
            productSkus = show.productSkus.toImmutableList(),
            categories = show.categories.toImmutableList(),
            playbackUrl = show.playbackUrl,
            startingDate = show.startingDate,
            followUiState = toFollowUiStateOrDefault(followingState),
            isPlayable = isWithinPlayableTime(show.startingDate),
            startingDateLabel = startingDateLabel,
            upcomingStreamProductCarouselUiModel = toUpcomingStreamProductCarouselUiModels(productsAndIsVoucherEnabled?.products),
            streamTeaserCountdownUiModel = toStreamCountdownUiModel(show, startingDateLabel),
            startingDateLabelBackgroundColor = toStreamDateLabelBackgroundColor(show.startingDate),
            isVoucherEnabled = productsAndIsVoucherEnabled?.isVoucherEnabled ?: false,
        )
    }

    /**
     * Receives null when the show has no product entry. requireNotNull then throws
     * IllegalArgumentException, which is caught, logged as an error and replaced by the empty
     * carousel.
     */
    suspend fun toUpcomingStreamProductCarouselUiModels(
        products: List<Product>?,
    ): UpcomingStreamProductCarouselUiModel = try {
        productListToUpcomingStreamProductCarouselUiModelMapper.map(
            requireNotNull(products),
        )
    } catch (e: Throwable) {
        if (e is CancellationException) coroutineContext.ensureActive()
        Logger2.e(
            e,
            "Could not map $products to  ${UpcomingStreamProductCarouselUiModel::class.simpleName}",
        )
        // The fallback carousel has no additional-products count and an empty list of product
        // models.
        UpcomingStreamProductCarouselUiModel(
            additionalProductsCount = null,
            upcomingStreamProductUiModels = persistentListOf(),
        )
    }

    /**
     * Input for mapItem. The product and voucher map is only read for upcoming shows and may be
     * null.
     */
    data class ShowAndUpcomingShowInfoAndFollowingState(
        val streamShow: Show,
        val productsAndIsVoucherEnabledByUpcomingShow: Map<Show.Upcoming, ProductsAndIsVoucherEnabled>?,
        val followingState: FollowingState,
    )
}
