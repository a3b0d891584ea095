/*
 * Turns an upcoming show, its optional product list and the viewer's following state into the
 * teaser detail UI model for the feed. The base mapper drives the work through mapItem, which
 * unpacks the bundled input and passes it to toStreamShowUiModel. That method copies the show
 * fields and calls base helpers for the label, profile and playability. It also calls three
 * private helpers for the follow state, the product carousel and the countdown. Follow and product
 * failures are logged and replaced by defaults, but a countdown failure is logged and rethrown, so
 * the whole item fails.
 */
package de.galronia.app.zenvivel.show.upcoming.mapper

import upcoming.mapper.CountdownMapper
import de.galronia.app.common.mapper.CommonProductInformationProviderToProductItemUiModelMapper
import de.galronia.app.common.product.model.ProductItemUiModel
import de.galronia.app.domain.product.model.Product
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.mapper.AbstractStreamingShowUiModelMapper
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserCountdownUiModel
import kotlinx.coroutines.CoroutineDispatcher
import follow.FollowingStateToFollowUiStateMapper
import kotlinx.collections.immutable.toImmutableList
import logging.Logger2
import app.streaming.mapping.RecordingUiMapper
import app.streaming.mapping.RelativeTimeMapper
import app.streaming.mapping.ShowProfileMapper
import app.streaming.mapping.StartsSoonMapper
import app.streaming.mapping.TimeOffsetUiMapper
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.ensureActive

/**
 * The first five mappers and the dispatcher go only to the base class; the last three are kept as
 * fields for the private helpers below.
 */
class UpcomingShowAndFollowingStateToTeaserStreamUiModelMapper(
    dateToShowStartingDateLabelMapper: RelativeTimeMapper,
    recordingToStreamingShowUiModelRecordingMapper: RecordingUiMapper,
    timeOffsetToRecordedStreamingShowUiModelTimeOffsetMapper: TimeOffsetUiMapper,
    showToStreamingShowUiModelProfileMapper: ShowProfileMapper,
    dateToIsShowPlayableMapper: StartsSoonMapper,
    private val productToProductUiModelMapper: CommonProductInformationProviderToProductItemUiModelMapper,
    private val upcomingShowStartingInfoToStreamCountdownUiModelMapper: CountdownMapper,
    private val followingStateToFollowUiStateMapper: FollowingStateToFollowUiStateMapper,
    defaultDispatcher: CoroutineDispatcher,
) : AbstractStreamingShowUiModelMapper<
    UpcomingShowAndFollowingStateToTeaserStreamUiModelMapper.UpcomingWithShowAndFollowingState,
    FeedShowUiModel.Upcoming.TeaserDetail,
    >(
    dateToShowStartingDateLabelMapper = dateToShowStartingDateLabelMapper,
    recordingToStreamingShowUiModelRecordingMapper = recordingToStreamingShowUiModelRecordingMapper,
    timeOffsetToRecordedStreamingShowUiModelTimeOffsetMapper = timeOffsetToRecordedStreamingShowUiModelTimeOffsetMapper,
    showToStreamingShowUiModelProfileMapper = showToStreamingShowUiModelProfileMapper,
    dateToIsShowPlayableMapper = dateToIsShowPlayableMapper,
    defaultDispatcher = defaultDispatcher,
) {

    override suspend fun mapItem(
        item: UpcomingWithShowAndFollowingState,
    ): FeedShowUiModel.Upcoming.TeaserDetail = toStreamShowUiModel(
        upcoming = item.upcomingShow,
        products = item.products,
        followingState = item.followingState,
    )

    /**
     * Bundles the three inputs into the single item type the base mapper works on; a null products
     * list leaves the carousel null rather than empty.
     */
    data class UpcomingWithShowAndFollowingState(
        val upcomingShow: Show.Upcoming,
        val products: List<Product>?,
        val followingState: FollowingState,
    )

    private suspend fun toFollowUiState(followingState: FollowingState) = try {
        followingStateToFollowUiStateMapper.map(followingState)
    } catch (throwable: Throwable) {
        // If the coroutine has been cancelled, ensureActive rethrows here. Any other throwable,
        // including a cancellation raised elsewhere while this job is still active, is logged and
        // replaced by the Hidden fallback.
        if (throwable is CancellationException) coroutineContext.ensureActive()
        Logger2.e(
            throwable,
            "Could not map $followingState to  ${FollowUiState::class.simpleName}",
        )
        FollowUiState.Hidden
    }

    /**
     * The label is the same starting-date label shown on the teaser, passed unchanged into the
     * countdown input.
     */
    private suspend fun toStreamCountdownUiModelUiModel(
        upcomingShow: Show.Upcoming,
        label: String?,
    ) =
        try {
            upcomingShowStartingInfoToStreamCountdownUiModelMapper.map(
                CountdownMapper.UpcomingShowStartingInfo(
                    startDate = upcomingShow.startingDate,
                    startIn = upcomingShow.startingDate.time.toDuration(DurationUnit.MILLISECONDS),
                    startDateTimeLabel = label,
                ),
            )
        } catch (throwable: Throwable) {
            if (throwable is CancellationException) coroutineContext.ensureActive()
            Logger2.e(
                throwable,
                "Could not map $upcomingShow to " +
                    " ${StreamTeaserCountdownUiModel::class.simpleName}",
            )
            // Unlike the follow and product helpers, this one has no fallback: the error is
            // rethrown after logging, so no teaser is built without a countdown.
            throw throwable
        }

    private suspend fun toUpcomingStreamProductCarouselUiModels(
        products: List<Product>,
    ) = try {
        productToProductUiModelMapper.mapValid(products, null)
    } catch (throwable: Throwable) {
        if (throwable is CancellationException) coroutineContext.ensureActive()
        Logger2.e(
            throwable,
            "Could not map $products to  ${ProductItemUiModel::class.simpleName}",
        )
        // On failure the carousel becomes an empty list and shows no products; a null product list
        // from upstream never reaches this helper and yields a null carousel instead.
        emptyList()
    }

    private suspend fun toStreamShowUiModel(
        upcoming: Show.Upcoming,
        products: List<Product>?,
        followingState: FollowingState,
    ): FeedShowUiModel.Upcoming.TeaserDetail {
        // Computed once so that the teaser field and the countdown share the same label, which may
        // be null.
        val startingDateLabel = toStartingDateLabelOrNull(upcoming.startingDate)

        // Arguments are evaluated in the order written, so the follow, product and countdown
        // helpers run in turn. The countdown runs last, and its rethrown error discards the work
        // already done. Missing image URLs become empty strings, and streamPreviewImages is always
        // null for this model.
        return FeedShowUiModel.Upcoming.TeaserDetail(
            id = upcoming.id,
            previewImageUrl = upcoming.previewImageUrl.orEmpty(),
            firstFrame = upcoming.firstFrame.orEmpty(),
            afterShowCurtainUrl = upcoming.afterShowCurtainUrl.orEmpty(),
            profile = getProfile(upcoming),
            productSkus = upcoming.productSkus.toImmutableList(),
            categories = upcoming.categories.toImmutableList(),
            playbackUrl = upcoming.playbackUrl,
            startingDateLabel = startingDateLabel,
            startingDate = upcoming.startingDate,
            followUiState = toFollowUiState(followingState),
            isPlayable = isWithinPlayableTime(upcoming.startingDate),
            streamPreviewImages = null,
            productCarouselUiModel = products?.let { toUpcomingStreamProductCarouselUiModels(it) }
                ?.toImmutableList(),
            streamTeaserCountdownUiModel = toStreamCountdownUiModelUiModel(upcoming, startingDateLabel),
        )
    }
}
