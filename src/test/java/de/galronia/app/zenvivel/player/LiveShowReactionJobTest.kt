package de.galronia.app.zenvivel.player

import app.data.preferences.SettingsStore
import app.di5.defaultDispatcher
import common.ElapsedTimer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState
import com.ixbefen.chat.corelib.ui.box.model.ChatReactionUiModel
import de.galronia.app.Screen
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.domain.tracking.streaming.usecase.TrackPlayerScreenUseCase
import de.galronia.app.domain.tracking.streaming.usecase.TrackStreamingPlayerEventUseCase
import de.galronia.app.zenvivel.player.manager.PlayerEventsTrackingManager
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import session.SessionRepository
import tracking.TrackingRepository

/** A customer's tap on the live player's reaction button sends the reaction to the show's chat room, whose echo floats up in the reaction box; the sent reaction is tracked. */
class LiveShowReactionJobTest : StreamPagePlayerTest() {
    @Test
    fun reactionButtonSendsTheReactionToTheShowsChatRoom() {
        val tracking = RecordingFake(TrackingRepository::class.java)
        val (main, _, started) = tapStreamPageShow(beforeTap = {
            loadKoinModules(module { factory { PlayerEventsTrackingManager(TrackStreamingPlayerEventUseCase(tracking.instance, get()), TrackPlayerScreenUseCase(get(), get(), get(), get()), ElapsedTimer(), defaultDispatcher()) } })
            // after the start's cross-tracking check: having found no session, it logs out
            Screen.await { GlobalContext.get().get<SettingsStore>().isActive }
            runBlocking { GlobalContext.get().get<SessionRepository>().login(Credentials("anna@example.org", "secret1")) }
        }, pick = liveShow)
        val player = Robolectric.buildActivity(LiveShowPlayerActivity::class.java, started).setup()
        val root = player.get().window.decorView
        Screen.await(60_000) { "Schreiben" in Screen.visibleText(root) && player.get().liveShowChatViewModel.isLoggedIn() }
        var button: SemanticsNode? = nodes(root).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Reaktion senden") == true }
        while (button != null && button.config.getOrNull(SemanticsActions.OnClick) == null) button = button.parent
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Sent over the chat socket (the reaction queue's next tick) to the show's room, as the customer's reaction.
        val sent = { stubs.backend.BackendStandIn.shared().socket.chatMessages.map { it.toString() } }
        Screen.await(60_000) { sent().any { "REACTION" in it } }
        val reaction = sent().first { "REACTION" in it }
        assertTrue(reaction, "\"❤️\"" in reaction && "\"sender_username\":\"Anna\"" in reaction && "\"show_id\":\"sh-1\"" in reaction)
        // The room's echo is the chat box's reaction once the chat's connectivity flow reports online (see reportOnline).
        val shown = { ((player.get().chatBoxViewModel.chatBoxUiStateFlow.value as? ChatBoxUiState.Chatting)?.chatReactionUiModel as? ChatReactionUiModel.WithText)?.content?.value }
        Screen.await(60_000) { reportOnline(player.get()); shown() != null }
        assertTrue(shown(), shown() == "❤️")
        val tracked = { tracking.called("trackStreamingEvents").any { it.second[1] == StreamingTrackingEventType.Player.Reaction } }
        Screen.await(60_000, tracked)
        assertTrue(tracking.calls.toString(), tracked())
        player.pause().stop().destroy()
        runBlocking { GlobalContext.get().get<SessionRepository>().logout() }
        main.pause().stop().destroy()
    }
}
