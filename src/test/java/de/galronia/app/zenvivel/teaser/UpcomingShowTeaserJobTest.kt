package de.galronia.app.zenvivel.teaser

import android.app.Activity
import app.data.preferences.SettingsStore
import androidx.lifecycle.lifecycleScope
import de.galronia.app.Screen
import de.galronia.app.account.CheckAccountStatusActivity
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.clickText
import de.galronia.app.account.waitForText
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.main.MainActivity
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.StreamsFeedFragment
import de.galronia.app.zenvivel.feed.StreamsFeedViewModel
import de.galronia.app.zenvivel.feed.model.UserInformation
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import de.galronia.app.zenvivel.show.upcoming.TeaserStreamFragment
import de.galronia.app.zenvivel.show.upcoming.UpcomingShowTeaserViewModel
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserEvent
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import session.SessionRepository
import java.util.concurrent.TimeUnit

/** An upcoming show's tap on Home's Stream page opens its teaser, where its creator is followed. */
class UpcomingShowTeaserJobTest : StandInAppTest() {
    private lateinit var controller: ActivityController<MainActivity>

    @After fun tearDown() {
        runBlocking { GlobalContext.get().get<SessionRepository>().logout() }
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }

    /** Opens Home's Stream page; the page and its view model. */
    private fun openStreamPage(): Pair<StreamsFeedFragment, StreamsFeedViewModel> {
        val (started, page) = de.galronia.app.home.openHomePage(HomeTabType.Stream.position)
        controller = started
        val feed = page as StreamsFeedFragment
        return feed to (StreamsFeedFragment::class.java.getDeclaredField("streamsViewModel\$delegate")
            .apply { isAccessible = true }.get(feed) as Lazy<*>).value as StreamsFeedViewModel
    }

    /** The page's first show of the [section] kind, once the feed holds one. */
    private fun StreamsFeedViewModel.firstShow(section: (StreamsFeedItemUiModel) -> List<FeedShowUiModel>?): FeedShowUiModel {
        var show: FeedShowUiModel? = null
        Screen.await(60_000) {
            show = (uiState.value as? StreamsFeedUiState.Complete)?.uiModels?.firstNotNullOfOrNull { section(it)?.firstOrNull() }
            show != null
        }
        return show!!
    }

    // The pager's page has no height under Robolectric, so the cards are not laid out: their click events
    // go to the page's click handler the cards call (the sheet is unused here).
    private fun StreamsFeedFragment.click(event: StreamsFeedUiEvent.ClickEvent) {
        StreamsFeedFragment::class.java.declaredMethods.first { it.name == "handleClickEvent" }.apply { isAccessible = true }
            .invoke(this, event, lifecycleScope, null)
    }

    /** Opens the Stream page, taps its first upcoming show and returns the show and the teaser that opens. */
    private fun openTeaser(): Pair<FeedShowUiModel, TeaserStreamFragment> {
        val (feed, viewModel) = openStreamPage()
        val upcoming = viewModel.firstShow { (it as? StreamsFeedItemUiModel.UpcomingShowsCarouselItems)?.shows }
        feed.click(StreamsFeedUiEvent.ClickEvent.UpcomingShowClicked(upcoming, 0))
        var teaser: TeaserStreamFragment? = null
        Screen.await(60_000) { teaser = controller.get().navHost!!.childFragmentManager.fragments.lastOrNull() as? TeaserStreamFragment; teaser != null }
        return upcoming to teaser!!
    }

    /** Logs in once the start's cross-tracking check is done: the check, having found no session, logs out. */
    private fun loginAfterStart(user: String, password: String) {
        Screen.await { GlobalContext.get().get<SettingsStore>().isActive }
        runBlocking { GlobalContext.get().get<SessionRepository>().login(Credentials(user, password)) }
    }

    private fun TeaserStreamFragment.teaserShow() =
        (upcomingShowTeaserViewModel.teaserState.value as? StreamTeaserUiState.Complete)?.uiModels?.firstOrNull()

    @Test
    fun upcomingShowOpensItsTeaserWhereTheLoggedInCustomerFollowsItsCreator() {
        runBlocking { GlobalContext.get().get<SessionRepository>().login(Credentials("anna@example.org", "secret1")) }
        val (upcoming, teaser) = openTeaser()
        val activity = controller.get()

        Screen.await(60_000) { teaser.teaserShow() != null }
        val show = teaser.teaserShow()!!
        assertEquals(upcoming.id, show.id)
        val texts = activity.waitForText { it.contains(upcoming.profile.showTitle) && it.contains("Follow") }
        assertTrue(texts.toString(), texts.containsAll(listOf(upcoming.profile.showTitle, upcoming.profile.creatorName, show.startingDateLabel!!, "Follow")))

        // The customer's details load with the teaser.
        Screen.await(60_000) { teaser.upcomingShowTeaserViewModel.userInformation.value is UserInformation.Loaded }
        activity.clickText("Follow")
        val followed = activity.waitForText { "Following" in it }
        assertTrue(followed.toString(), "Following" in followed)
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
    }

    /** When the teaser's countdown ends (its event) before the shop starts the show, the live player's curtain counts down the time left. */
    @Test
    fun livePlayerOfAShowNotStartedYetCountsDownItsTime() {
        val (_, teaser) = openTeaser()
        Screen.await(60_000) { teaser.teaserShow() != null }
        TeaserStreamFragment::class.java.getDeclaredMethod("handleEvent", StreamTeaserEvent::class.java).apply { isAccessible = true }
            .invoke(teaser, StreamTeaserEvent.OnLiveTeaserStreamClick(teaser.teaserShow()!!))
        val intent = Screen.awaitValue { shadowOf(controller.get()).nextStartedActivity?.takeIf { it.component?.className == LiveShowPlayerActivity::class.java.name } }
        val player = Robolectric.buildActivity(LiveShowPlayerActivity::class.java, intent).setup()
        // the seed's show starts three hours after the stand-in
        val countdown = Regex("2 h \\d+ min \\d+ s")
        val texts = { Screen.visibleText(player.get().window.decorView) }
        Screen.await(60_000) { texts().any(countdown::matches) }
        assertTrue(texts().toString(), texts().any(countdown::matches))
        player.pause().stop().destroy()
    }

    /** A follow asked for while the teaser still loads (a new view model after the account check) is ignored, not a crash. */
    @Test
    fun followAskedForWhileTheTeaserLoadsIsIgnored() {
        openStreamPage()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        val crashes = mutableListOf<Throwable>()
        thread.uncaughtExceptionHandler = Thread.UncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val viewModel = GlobalContext.get().get<UpcomingShowTeaserViewModel>()
            assertEquals(StreamTeaserUiState.Loading, viewModel.teaserState.value)
            viewModel.followByShowId("sh-2")
            ShadowLooper.idleMainLooper()
        } finally {
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    /** A logged-out follow goes through the account check; once the customer is in, the creator is followed. */
    @Test
    fun loggedOutFollowGoesThroughTheAccountCheckAndThenFollows() {
        val (_, teaser) = openTeaser()
        val activity = controller.get()
        activity.waitForText { "Follow" in it }

        activity.clickText("Follow")
        var check: android.content.Intent? = null
        Screen.await(60_000) { check = shadowOf(activity).nextStartedActivityForResult?.intent; check != null }
        assertEquals(CheckAccountStatusActivity::class.java.name, check!!.component!!.className)
        assertEquals(FollowUiState.Unfollowed, teaser.teaserShow()!!.followUiState)

        // The account check ends with the customer logged in (another customer than above, who follows no one yet).
        loginAfterStart("ben@example.org", "secret2")
        shadowOf(activity).receiveResult(check, Activity.RESULT_OK, null)
        val followed = activity.waitForText { "Following" in it }
        assertTrue(followed.toString(), "Following" in followed)
    }

    /** The Stream page's follow, logged out, goes through the account check in the same way (here for the live show's creator). */
    @Test
    fun streamPageFollowWhileLoggedOutGoesThroughTheAccountCheckAndThenFollows() {
        val (feed, viewModel) = openStreamPage()
        val live = viewModel.firstShow { (it as? StreamsFeedItemUiModel.LiveShow)?.let { item -> listOf(item.show) } }
        feed.click(StreamsFeedUiEvent.ClickEvent.FollowButtonClicked(live))
        var check: android.content.Intent? = null
        Screen.await(60_000) { check = shadowOf(controller.get()).nextStartedActivityForResult?.intent; check != null }
        assertEquals(CheckAccountStatusActivity::class.java.name, check!!.component!!.className)

        loginAfterStart("anna@example.org", "secret1")
        shadowOf(controller.get()).receiveResult(check, Activity.RESULT_OK, null)
        Screen.await(60_000) {
            (viewModel.uiState.value as? StreamsFeedUiState.Complete)?.uiModels?.filterIsInstance<StreamsFeedItemUiModel.LiveShow>()
                ?.firstOrNull()?.show?.followUiState == FollowUiState.Following
        }
        assertEquals(FollowUiState.Following, (viewModel.uiState.value as StreamsFeedUiState.Complete).uiModels
            .filterIsInstance<StreamsFeedItemUiModel.LiveShow>().first().show.followUiState)
    }
}
