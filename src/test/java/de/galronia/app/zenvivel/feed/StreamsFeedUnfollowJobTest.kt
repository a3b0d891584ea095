package de.galronia.app.zenvivel.feed

import androidx.lifecycle.lifecycleScope
import app.data.preferences.SettingsStore
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.home.model.HomeTabType
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.feed.model.StreamsFeedItemUiModel
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiEvent.ClickEvent
import de.galronia.app.zenvivel.feed.model.StreamsFeedUiState
import de.galronia.app.zenvivel.feed.model.UserInformation
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.koin.core.context.GlobalContext
import session.SessionRepository
import stubs.backend.BackendStandIn

/**
 * A creator followed and unfollowed again on the Stream page: the live show's card shows each at once, the unfollow
 * also once the session's access token has expired (the follow calls send it as Authorization).
 */
class StreamsFeedUnfollowJobTest : StandInAppTest() {
    @Test
    fun anUnfollowOnTheStreamPageShowsAtOnce() {
        val (controller, home) = de.galronia.app.home.openHomePage(HomeTabType.Stream.position)
        Screen.await { GlobalContext.get().get<SettingsStore>().isActive }
        // The login's token lasts 3 s, so it has expired by the unfollow; the tokens refreshed from it last as usual.
        val shop = BackendStandIn.shared().shop
        val tokenTtl = shop.accessTokenTtlMillis
        shop.accessTokenTtlMillis = 3_000
        runBlocking { GlobalContext.get().get<SessionRepository>().login(Credentials("anna@example.org", "secret1")) }
        shop.accessTokenTtlMillis = tokenTtl
        val page = home as StreamsFeedFragment
        Screen.await { page.viewModel.userInformationFlow.value is UserInformation.Loaded }
        val liveShow = { state: FollowUiState ->
            (page.viewModel.uiState.value as? StreamsFeedUiState.Complete)?.uiModels
                ?.firstNotNullOfOrNull { it as? StreamsFeedItemUiModel.LiveShow }?.show?.takeIf { it.followUiState == state }
        }
        // The cards are not laid out under Robolectric: their follow button's click goes to the page's click handler.
        val click = StreamsFeedFragment::class.java.declaredMethods.first { it.name == "handleClickEvent" }.apply { isAccessible = true }
        click.invoke(page, ClickEvent.FollowButtonClicked(Screen.awaitValue { liveShow(FollowUiState.Unfollowed) }), page.lifecycleScope, null)
        val following = Screen.awaitValue { liveShow(FollowUiState.Following) }
        Thread.sleep(3_100)
        click.invoke(page, ClickEvent.FollowButtonClicked(following), page.lifecycleScope, null)
        Screen.awaitValue { liveShow(FollowUiState.Unfollowed) }
        controller.pause().stop().destroy()
    }
}
