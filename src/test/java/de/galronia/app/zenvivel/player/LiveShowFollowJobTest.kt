package de.galronia.app.zenvivel.player

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.WindowManagerGlobal
import app.di5.defaultDispatcher
import common.ElapsedTimer
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.domain.tracking.streaming.usecase.TrackPlayerScreenUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingPlayerEventUseCase
import de.galronia.app.zenvivel.common.follow.viewmodel.FollowStateViewModel
import de.galronia.app.zenvivel.feed.model.UserInformation
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.manager.PlayerEventsTrackingManager
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import session.SessionRepository
import tracking.TrackingRepository
import java.util.concurrent.TimeUnit

/** A customer's tap on the live player's "Folgen" follows the show's creator: the header turns to "Entfolgen", the follow that ran is tracked,
 * and the notifications sheet (ContinueCancelSheet) asks about the creator under its "Einstellungen" header. */
class LiveShowFollowJobTest : StreamPagePlayerTest() {
    @Test
    @Config(qualifiers = "h2400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun headersFollowFollowsTheCreatorAndIsTracked() {
        val tracking = RecordingFake(TrackingRepository::class.java)
        val (main, _, started) = tapStreamPageShow(beforeTap = {
            loadKoinModules(module { factory { PlayerEventsTrackingManager(TrackStreamingPlayerEventUseCase(tracking.instance, get()), TrackPlayerScreenUseCase(get(), get(), get(), get()), ElapsedTimer(), defaultDispatcher()) } })
            runBlocking { GlobalContext.get().get<SessionRepository>().login(Credentials("anna@example.org", "secret1")) }
        }, pick = liveShow)
        val player = Robolectric.buildActivity(LiveShowPlayerActivity::class.java, started).setup()
        val root = player.get().window.decorView
        // A guest sees "Folgen" too, and the follow view model drops a tap until it has the customer's details (its own, after the chat's login):
        // once it has them, the header hides the button until the customer's state is in.
        val customer = FollowStateViewModel::class.java.getDeclaredField("userInformationFlow").apply { isAccessible = true }
        Screen.await(60_000) { "Folgen" in Screen.visibleText(root) && player.get().liveShowChatViewModel.isLoggedIn() &&
            (customer.get(player.get().streamerFollowViewModel) as StateFlow<*>).value is UserInformation.Loaded }
        var button: SemanticsNode? = nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Folgen" } == true }
        while (button != null && button.config.getOrNull(SemanticsActions.OnClick) == null) button = button.parent
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The clock stepped: the notification sheet the follow opens (no picture-in-picture here) asks for a frame after each frame.
        val followed = { "Entfolgen" in Screen.visibleText(root) && tracking.called("trackStreamingEvents").any { it.second[1] == StreamingTrackingEventType.Player.CreatorFollow("Stream Player Top") } }
        val until = System.currentTimeMillis() + 60_000
        while (!followed() && System.currentTimeMillis() < until) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        assertTrue(Screen.visibleText(root).toString() + tracking.calls, followed())
        val activity = player.get()
        val sheet = { WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }.flatMap(Screen::visibleText) }
        val asked = listOf(R.string.streamer_notifications_settings, R.string.streamer_notifications_continue).map(activity::getString) +
            activity.getString(R.string.streamer_notifications_question, activity.showPlayerViewModel.profileUiFlow.value!!.creatorName)
        while (!sheet().containsAll(asked) && System.currentTimeMillis() < until) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        assertTrue(sheet().toString(), sheet().containsAll(asked))
        player.pause().stop().destroy()
        runBlocking { GlobalContext.get().get<SessionRepository>().logout() }
        main.pause().stop().destroy()
    }
}
