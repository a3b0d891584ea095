package de.galronia.app.zenvivel.player

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.lifecycleScope
import de.galronia.app.HseApplication
import de.galronia.app.Screen
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.home.openHomePage
import de.galronia.app.main.MainActivity
import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import de.galronia.app.zenvivel.feed.StreamsFeedFragment
import de.galronia.app.zenvivel.feed.StreamsFeedViewModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.TimeUnit

/** The show players' job tests: the app under HseApplication against the backend stand-in, Koin stopped after each. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
abstract class StreamPagePlayerTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { stubs.backend.BackendStandIn.start() }
    }

    @After fun tearDown() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        stopKoin()
    }
}

/** The feed's first recorded show. */
internal val firstRecordedShow = { items: List<StreamsFeedItemUiModel> ->
    (items.firstOrNull { it is StreamsFeedItemUiModel.RecordedShows } as? StreamsFeedItemUiModel.RecordedShows)?.shows?.firstOrNull()
}

/** The feed's live show. */
internal val liveShow = { items: List<StreamsFeedItemUiModel> -> (items.firstOrNull { it is StreamsFeedItemUiModel.LiveShow } as? StreamsFeedItemUiModel.LiveShow)?.show }

/**
 * Reports [activity]'s network validated (call it again until the chat shows what is awaited): the live chat shows the
 * room's messages once its connectivity flow reports online, and Robolectric's network has no internet capability
 * and tells no callback of it.
 */
internal fun reportOnline(activity: Activity) {
    val connectivity = activity.getSystemService(ConnectivityManager::class.java)
    val validated = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
}

/**
 * The show players' start, as the app does it: Home's Stream page, [beforeTap], then a tap on the feed's show
 * that [pick] finds. The pager's page has no height under Robolectric, so the card is not laid out:
 * its click goes to the page's click handler the card calls. Gives the main activity, the show and
 * the intent of the player the tap started.
 */
internal fun <S : FeedShowUiModel> tapStreamPageShow(
    beforeTap: () -> Unit = {},
    pick: (List<StreamsFeedItemUiModel>) -> S?,
): Triple<ActivityController<MainActivity>, S, Intent> {
    val (controller, page) = openHomePage(HomeTabType.Stream.position)
    beforeTap()
    val feed = page as StreamsFeedFragment
    val viewModel = (StreamsFeedFragment::class.java.getDeclaredField("streamsViewModel\$delegate")
        .apply { isAccessible = true }.get(feed) as Lazy<*>).value as StreamsFeedViewModel
    var show: S? = null
    Screen.await(60_000) { show = (viewModel.uiState.value as? StreamsFeedUiState.Complete)?.uiModels?.let(pick); show != null }
    StreamsFeedFragment::class.java.declaredMethods.first { it.name == "handleClickEvent" }.apply { isAccessible = true }
        .invoke(feed, StreamsFeedUiEvent.ClickEvent.ShowClicked(show!!), feed.lifecycleScope, null)
    var started: Intent? = null
    Screen.await(60_000) { started = shadowOf(controller.get().application).nextStartedActivity; started != null }
    return Triple(controller, show!!, started!!)
}
