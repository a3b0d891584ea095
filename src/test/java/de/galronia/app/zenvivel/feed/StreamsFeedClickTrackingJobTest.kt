package de.galronia.app.zenvivel.feed

import androidx.lifecycle.lifecycleScope
import app.tracking2.ScreenTrackingInfo
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.creatorsuggestions.CreatorTrackingUseCase
import de.galronia.app.domain.tracking.creatorsuggestions.model.CreatorTrackingEvent
import de.galronia.app.domain.tracking.screen.TrackScreenUseCase
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventInformation
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingEventUseCase
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent.ClickEvent
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import app.tracking9.TrackingItemSetAndRange
import kotlinx.collections.immutable.persistentSetOf
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.dsl.module
import tracking.TrackingRepository
import de.galronia.app.account.clickText
import de.galronia.app.account.waitForText

/** The Stream page tracks a follow button's click, the upcoming shows seen and a creator's tap; the teaser it opens is tracked as a screen. */
class StreamsFeedClickTrackingJobTest : StandInAppTest() {
    @Test
    fun followClickUpcomingShowsSeenCreatorTapAndTeaserScreenAreTracked() {
        // The show events fail to send: the page logs that and goes on.
        val tracking = RecordingFake(TrackingRepository::class.java, failures = mapOf("trackStreamingEvents" to IllegalStateException("offline")))
        GlobalContext.get().loadModules(listOf(module {
            factory { TrackStreamingEventUseCase(tracking.instance) }
            factory { CreatorTrackingUseCase(tracking.instance) }
            factory { TrackScreenUseCase(tracking.instance, get(), get()) }
        }), allowOverride = true)
        val (controller, home) = de.galronia.app.home.openHomePage(HomeTabType.Stream.position)
        val page = home as StreamsFeedFragment
        val sections = Screen.awaitValue { (page.viewModel.uiState.value as? StreamsFeedUiState.Complete)?.uiModels?.takeIf { m -> m.any { it is StreamsFeedItemUiModel.CreatorSlider } } }
        val click = StreamsFeedFragment::class.java.declaredMethods.first { it.name == "handleClickEvent" }.apply { isAccessible = true }
        // The cards are not laid out under Robolectric: their events go to the page's click handler.
        click.invoke(page, ClickEvent.FollowButtonClicked(sections.firstNotNullOf { it as? StreamsFeedItemUiModel.LiveShow }.show), page.lifecycleScope, null)
        val follow = Screen.awaitValue { tracking.called("trackStreamingEvents").firstOrNull { it.second[1] is StreamingTrackingEventType.ShowList.CreatorFollowClick } }
        val shown = (follow.second[0] as List<*>).single() as StreamingTrackingEventInformation.ShowList
        assertEquals("Live" to "sh-1", (follow.second[1] as StreamingTrackingEventType.ShowList.CreatorFollowClick).moduleName to shown.show.id)

        val upcoming = sections.firstNotNullOf { it as? StreamsFeedItemUiModel.UpcomingShowsCarouselItems }.shows.first()
        // The upcoming row's report of the shows it shows (the row is not laid out either) tracks them as seen.
        StreamsFeedFragment::class.java.getDeclaredMethod("handleVisibleItemsEvent", StreamsFeedUiEvent.VisibleItemsEvent::class.java).apply { isAccessible = true }
            .invoke(page, StreamsFeedUiEvent.VisibleItemsEvent.UpcomingFeedVisibleItemsChanged(TrackingItemSetAndRange(persistentSetOf(upcoming as FeedShowUiModel.Upcoming.Preview), 0..0)))
        // the live show's card can be tracked as seen too, and first: the view of the row's show
        val seen = Screen.awaitValue { tracking.called("trackStreamingEvents").filter { (it.second[0] as List<*>).any { i -> (i as? StreamingTrackingEventInformation.ShowList)?.show?.id == upcoming.id } }
            .firstNotNullOfOrNull { it.second[1] as? StreamingTrackingEventType.ShowList.ElementView } }
        assertEquals(1 to "Demnächst", seen.itemCount to seen.moduleName)
        click.invoke(page, ClickEvent.UpcomingShowClicked(upcoming, 0), page.lifecycleScope, null)
        Screen.awaitValue { tracking.called("trackScreen").firstOrNull { (it.second[0] as ScreenTrackingInfo).screen == de.galronia.app.domain.tracking.screen.Screen.TeaserStream } }
        // The teaser's follow click too (its show events fail the same way).
        controller.get().waitForText { "Follow" in it }
        controller.get().clickText("Follow")
        Screen.await { tracking.called("trackStreamingEvents").count { it.second[1] is StreamingTrackingEventType.ShowList.CreatorFollowClick } == 2 }
        assertEquals(2, tracking.called("trackStreamingEvents").count { it.second[1] is StreamingTrackingEventType.ShowList.CreatorFollowClick })

        val creator = sections.firstNotNullOf { it as? StreamsFeedItemUiModel.CreatorSlider }.creatorSliderUiModel.first()
        click.invoke(page, ClickEvent.CreatorClicked(creator), page.lifecycleScope, null)
        val tap = Screen.awaitValue { tracking.called("trackEvent").firstNotNullOfOrNull { it.second[0] as? CreatorTrackingEvent.CreatorListClickEvent } }
        assertEquals(creator.id to 2, tap.creatorTrackingInfo.id to tap.itemsCount)
    }
}
