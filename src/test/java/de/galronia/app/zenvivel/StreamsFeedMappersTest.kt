package de.galronia.app.zenvivel

import app.streaming.mapping.RecordingUiMapper
import app.streaming.mapping.RelativeTimeMapper
import app.streaming.mapping.ShowProfileMapper
import app.streaming.mapping.StartsSoonMapper
import app.streaming.mapping.TimeOffsetUiMapper
import app.tallevik.TalleVikImpl
import app.tracking.product2.ProductTrackingStore
import app.ui.mapper.RelativeDateMapper
import de.galronia.app.R
import de.galronia.app.domain.zenvivel.common.follow.model.FollowingState
import de.galronia.app.domain.zenvivel.feed.model.ProductsAndIsVoucherEnabled
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.mapper.FeedMapper
import de.galronia.app.zenvivel.feed.mapper.StreamsFeedMapper2
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.show.upcoming.mapper.ProductListToUpcomingStreamProductCarouselUiModelMapper
import follow.FollowingStateToFollowUiStateMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendStandIn
import upcoming.mapper.CountdownMapper
import upcoming.mapper.DateColorMapper
import upcoming.mapper.ProductToStreamItemMapper

/** The stand-in's shows as the feed's show models (FeedMapper) and sections (StreamsFeedMapper2). */
@RunWith(RobolectricTestRunner::class)
class StreamsFeedMappersTest {
    private val standIn = BackendStandIn.startNew()
    private val repositories = StandInRepositories(standIn)
    /**
     * Starting Koin here in a field initializer is paired with `stopKoin()` in the teardown, so no
     * Koin context outlives its test.
     */
    private val products = de.galronia.app.data.startAppKoin().get<ProductTrackingStore>()
    /**
     * Unconfined runs each mapper's coroutine work in the calling thread until it first suspends,
     * so the mapped results are available inside `runBlocking` without another dispatcher.
     */
    private val d = Dispatchers.Unconfined
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Every sub-mapper and FeedMapper itself share the one dispatcher `d`, and the arguments go in
     * FeedMapper's positional order.
     */
    private val feedMapper = FeedMapper(
        RelativeTimeMapper(context, d), RecordingUiMapper(d), TimeOffsetUiMapper(d), ShowProfileMapper(d), StartsSoonMapper(d),
        RelativeDateMapper(context, d), ProductListToUpcomingStreamProductCarouselUiModelMapper(ProductToStreamItemMapper(d), d),
        CountdownMapper(context, d), DateColorMapper(context, d), FollowingStateToFollowUiStateMapper(d), d,
    )

    @After
    fun stop() {
        stopKoin()
        standIn.stop()
    }

    /**
     * `first()` takes only the first emission and then cancels the collection; if nothing arrives
     * within 60,000 ms, `withTimeout` fails the test.
     */
    private fun feed() = runBlocking { withTimeout(60_000) { repositories.shows.getFollowViewModel().first() } }

    @Test
    fun eachShowBecomesTheModelOfItsKindWithTheCreatorsFollowState() = runBlocking {
        val feed = feed()
        // Live shows need no upcoming-products map, so null is passed; the Following state should
        // come out as FollowUiState.Following on the model.
        val live = feedMapper.map(FeedMapper.ShowAndUpcomingShowInfoAndFollowingState(feed.liveShows.single(), null, FollowingState.Following))
        assertTrue(live is FeedShowUiModel.Live)
        assertEquals("sh-1", live.id)
        assertEquals(FollowUiState.Following, live.followUiState)
        assertEquals("Kochen mit Lena", live.profile.creatorName)

        // Hidden is passed through so the test can check that a recorded show carries its follow
        // state as well.
        val recorded = feedMapper.map(FeedMapper.ShowAndUpcomingShowInfoAndFollowingState(feed.recordedShows.single(), null, FollowingState.Hidden))
        assertTrue(recorded is FeedShowUiModel.Recorded)
        assertEquals(FollowUiState.Hidden, recorded.followUiState)
    }

    @Test
    fun anUpcomingShowShowsTwoOfItsProductsAndCountsTheRest() = runBlocking {
        val upcoming = feed().upcomingShows.single()
        // Four SKUs are loaded from the product store at the base URL. Asserting a size of 4 makes
        // sure every product exists before the carousel counts are checked.
        val shopProducts = products.getProductsBySkus(TalleVikImpl().getBaseUrl(), listOf(417530001L, 502210001L, 611870001L, 733100001L))
        assertEquals(4, shopProducts.size)

        // The map is keyed by the upcoming show itself, which is how the mapper finds its
        // products. The cast throws if the mapper picked another Upcoming subtype.
        val withProducts = feedMapper.map(FeedMapper.ShowAndUpcomingShowInfoAndFollowingState(
            upcoming, mapOf(upcoming to ProductsAndIsVoucherEnabled(shopProducts, isVoucherEnabled = true)), FollowingState.Unfollowed,
        )) as FeedShowUiModel.Upcoming.Preview
        // Of the 4 products the carousel keeps 2 as items and reports the other 4 − 2 = 2 as the
        // string "2".
        assertEquals(2, withProducts.upcomingStreamProductCarouselUiModel.upcomingStreamProductUiModels.size)
        assertEquals("2", withProducts.upcomingStreamProductCarouselUiModel.additionalProductsCount)
        assertTrue(withProducts.isVoucherEnabled)

        // A show missing from the products map gets an empty carousel and no voucher.
        val without = feedMapper.map(FeedMapper.ShowAndUpcomingShowInfoAndFollowingState(upcoming, emptyMap(), FollowingState.Unfollowed))
            as FeedShowUiModel.Upcoming.Preview
        // An empty map leads to the same result as a missing entry: no items, a null count and no
        // voucher.
        assertTrue(without.upcomingStreamProductCarouselUiModel.upcomingStreamProductUiModels.isEmpty())
        assertNull(without.upcomingStreamProductCarouselUiModel.additionalProductsCount)
        assertFalse(without.isVoucherEnabled)
    }

    @Test
    fun liveShowsLeadTheFeedAndOnlyTheFirstCarriesTheHeading() = runBlocking {
        val feed = feed()
        val live = feedMapper.map(FeedMapper.ShowAndUpcomingShowInfoAndFollowingState(feed.liveShows.single(), null, FollowingState.Unfollowed)) as FeedShowUiModel.Live
        val recorded = feedMapper.map(FeedMapper.ShowAndUpcomingShowInfoAndFollowingState(feed.recordedShows.single(), null, FollowingState.Unfollowed)) as FeedShowUiModel.Recorded
        // The six lists are passed by position. The first holds the live models, here two of them,
        // the second with its id changed to "sh-9". The third holds the recorded models, and the
        // rest are empty.
        val sections = StreamsFeedMapper2(d).map(StreamsFeedMapper2.StreamsFeedUiModels(
            listOf(live, live.copy(id = "sh-9")), emptyList(), listOf(recorded), emptyList(), emptyList(), arrayListOf(),
        ))
        // Both live models become LiveShow sections in order; only the first gets the heading
        // resource, and the second gets null.
        assertEquals(listOf(R.string.home_screen_feed_live_heading, null), sections.filterIsInstance<StreamsFeedItemUiModel.LiveShow>().map { it.titleResId })
        // The recorded models are gathered into one RecordedShows section, which ends up last,
        // after the live sections.
        assertEquals(listOf(recorded), (sections.last() as StreamsFeedItemUiModel.RecordedShows).shows)

        // Without live or upcoming shows the recorded shows come first; no shows, no sections.
        val recordedOnly = StreamsFeedMapper2(d).map(StreamsFeedMapper2.StreamsFeedUiModels(emptyList(), emptyList(), listOf(recorded), emptyList(), emptyList(), arrayListOf()))
        // With only recorded models given, the RecordedShows section becomes the first section.
        assertTrue(recordedOnly.first() is StreamsFeedItemUiModel.RecordedShows)
        // All six lists empty gives an empty section list, not a section with no shows.
        assertTrue(StreamsFeedMapper2(d).map(StreamsFeedMapper2.StreamsFeedUiModels(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), arrayListOf())).isEmpty())
    }
}
