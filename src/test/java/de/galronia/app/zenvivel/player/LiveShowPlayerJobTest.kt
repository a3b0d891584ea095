package de.galronia.app.zenvivel.player

import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixbefen.chat.corelib.ui.box.model.ChatBoxUiState
import com.ixbefen.chat.corelib.ui.box.model.ChatMessageUiModel
import app.data.preferences.SettingsStore
import de.galronia.app.Screen
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.main.MainActivity
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.chat.model.ChatSuggestionsUiState
import de.galronia.app.zenvivel.player.chat.viewmodel.LiveShowChatViewModel
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import app.greeting.GreetingFactory
import app.session.holder.SessionRepositoryHolder
import mapper.CreatorNameMapper
import kotlinx.coroutines.Dispatchers
import org.robolectric.RuntimeEnvironment
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent
import de.galronia.app.zenvivel.player.model.StreamingShowProductItemsUiState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import session.SessionRepository
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The legal text of the stand-in's show voucher. */
private const val LEGAL_TEXT = "Gültig ab 30 € Bestellwert, einmal je Kunde."

/** A live show's tap on Home's Stream page opens the live player: title, live chat (with the follow suggestion), the product drawer's button, the voucher's legal text (from the drawer and from a moderator's voucher message in the chat); a customer's chat message reaches the show's chat room. */
class LiveShowPlayerJobTest : StreamPagePlayerTest() {
    @Test
    fun liveShowTapOpensTheLivePlayerWithTitleChatAndProductDrawer() {
        val views = { stubs.backend.BackendStandIn.shared().shop.statsOf("sh-1")[1] }
        val viewsBefore = views()
        val (main, player) = openLiveShow(loggedIn = false)
        val root = player.get().window.decorView
        // The seed's chat of the live show (all of it due: the show started ten minutes ago).
        Screen.await(60_000) { Screen.visibleText(root).let { "Hallo Lena!" in it && "Produkte (1)" in it } }
        assertTrue(Screen.visibleText(root).toString(), Screen.visibleText(root).containsAll(listOf("Pfannen-Special live", "Geht die Pfanne auch auf Induktion?")))
        // The show's product, behind the product drawer's button.
        assertTrue(Screen.visibleText(root).toString(), "Produkte (1)" in Screen.visibleText(root))
        // Minimized (its collapse button, a product's or the creator's tap), the player floats: the system lets only an activity that declares it.
        assertTrue(player.get().packageManager.getActivityInfo(player.get().componentName, 0).supportsPictureInPicture())
        // Played, the live show counts a view in the shop's stream statistics (hbs/views).
        Screen.await(60_000) { views() > viewsBefore }
        assertEquals(viewsBefore + 1, views())
        player.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    @Test
    fun customersChatMessageReachesTheShowsChatRoom() {
        val (main, player) = openLiveShow(loggedIn = true)
        val root = player.get().window.decorView
        // "Schreiben" asks a guest to log in: wait until the chat knows the customer.
        Screen.await(60_000) { "Schreiben" in Screen.visibleText(root) && player.get().liveShowChatViewModel.isLoggedIn() }
        click(root, "Schreiben")
        Screen.await(60_000) { "Nachricht schreiben" in Screen.visibleText(root) }
        val input = nodes(root).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        input.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Ist die Pfanne spülmaschinenfest?"))
        ShadowLooper.idleMainLooper()
        nodes(root).first { it.config.getOrNull(SemanticsActions.OnImeAction) != null }
            .config[SemanticsActions.OnImeAction].action!!.invoke()
        // Sent over the chat socket to the show's room, as the customer.
        val sent = { stubs.backend.BackendStandIn.shared().socket.chatMessages.map { it.toString() } }
        Screen.await(60_000) { sent().any { "Ist die Pfanne spülmaschinenfest?" in it } }
        val message = sent().first { "Ist die Pfanne spülmaschinenfest?" in it }
        assertTrue(message, "\"sender_username\":\"Anna\"" in message && "\"show_id\":\"sh-1\"" in message)
        // The room's echo shows in the live chat box once the chat's connectivity flow reports online.
        Screen.await(60_000) {
            reportOnline(player.get())
            Screen.visibleText(root).any { "Ist die Pfanne spülmaschinenfest?" in it }
        }
        assertTrue(Screen.visibleText(root).toString(), Screen.visibleText(root).any { "Ist die Pfanne spülmaschinenfest?" in it })
        player.pause().stop().destroy()
        runBlocking { GlobalContext.get().get<SessionRepository>().logout() }
        main.pause().stop().destroy()
    }

    @Test
    fun greetingSuggestionTapSendsTheGreeting() {
        val (main, player) = openLiveShow(loggedIn = true)
        val root = player.get().window.decorView
        // "Schreiben" asks a guest to log in: wait until the chat knows the customer.
        Screen.await(60_000) { "Schreiben" in Screen.visibleText(root) && player.get().liveShowChatViewModel.isLoggedIn() }
        // The greetings come once the show has played 20 seconds (the player's clock runs on).
        Screen.await(60_000) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); "Hallo!" in Screen.visibleText(root) }
        assertTrue(Screen.visibleText(root).toString(), Screen.visibleText(root).containsAll(listOf("Guten Morgen!", "Hi!", "Hallo!")))
        click(root, "Hallo!")
        val sent = { stubs.backend.BackendStandIn.shared().socket.chatMessages.map { it.toString() } }
        Screen.await(60_000) { sent().any { "\"Hallo!\"" in it } }
        assertTrue(sent().toString(), sent().any { "\"Hallo!\"" in it && "\"sender_username\":\"Anna\"" in it })
        assertTrue(Screen.visibleText(root).toString(), "Guten Morgen!" !in Screen.visibleText(root))
        player.pause().stop().destroy()
        runBlocking { GlobalContext.get().get<SessionRepository>().logout() }
        main.pause().stop().destroy()
    }

    /** A live show already fetched when the chat's view model is built on the main thread: its greetings still come 20 s on. */
    @Test
    fun greetingSuggestionsComeForAShowFetchedBeforeTheChat() {
        val koin = GlobalContext.get()
        val provider = ShowFlowProvider(koin.get())
        runBlocking { provider.fetchShow("sh-1") }
        val context = RuntimeEnvironment.getApplication()
        val chat = LiveShowChatViewModel(provider, koin.get(), GreetingFactory(context), koin.get(), koin.get(),
            SessionRepositoryHolder(koin.get()), CreatorNameMapper(context, Dispatchers.Default))
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        assertTrue(chat.chatSuggestions.value.toString(), chat.chatSuggestions.value is ChatSuggestionsUiState.Visible)
    }

    /** Once the live chat has its messages, the chat box draws them: no zero alpha fades them out. */
    @Test
    fun loadedChatMessagesAreDrawn() {
        val (main, player) = openLiveShow(loggedIn = false)
        val root = player.get().window.decorView
        Screen.await(60_000) { "Hallo Lena!" in Screen.visibleText(root) }
        val message = nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Hallo Lena!" } == true }
        val hiding = generateSequence(message.layoutInfo) { it.parentInfo }.flatMap { it.getModifierInfo() }
            .map { it.modifier.toString() }.filter { "alpha=0.0" in it }.toList()
        assertTrue(hiding.toString(), hiding.isEmpty())
        player.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    /** Three minutes into the show, a guest (who follows no creator) is suggested the show's creator in the chat; the suggestion's close removes it. */
    @Test
    fun followSuggestionShowsInTheChatAndItsCloseRemovesIt() {
        val (main, player) = openLiveShow(loggedIn = false)
        val root = player.get().window.decorView
        Screen.await(60_000) { Screen.visibleText(root).containsAll(listOf("Hallo Lena!", "Folgen")) }
        val shown = { Screen.visibleText(root).any { "Zum Profil" in it } }
        ShadowLooper.idleMainLooper()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3))
        // It comes last in the chat box, after the seed's three messages: the chat is scrolled to it.
        awaitInSteps { (player.get().chatBoxViewModel.chatBoxUiStateFlow.value as? ChatBoxUiState.Chatting)?.chatMessages?.any { it is ChatMessageUiModel.Custom } == true }
        // The list takes the new item a frame after the state: scrolled to it once it is composed.
        awaitInSteps { runCatching { nodes(root).first { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null }.config[SemanticsActions.ScrollToIndex].action!!.invoke(3) }.isSuccess }
        awaitInSteps(shown)
        assertTrue(Screen.visibleText(root).toString(), shown())
        var close: SemanticsNode? = nodes(root).first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Ausblenden") == true }
        while (close != null && close.config.getOrNull(SemanticsActions.OnClick) == null) close = close.parent
        close!!.config[SemanticsActions.OnClick].action!!.invoke()
        awaitInSteps { !shown() }
        assertFalse(shown())
        player.pause().stop().destroy()
        main.pause().stop().destroy()
    }

    /** The live show's voucher (remote config switches it on): the product drawer's voucher details open its legal text in a sheet, the sheet's close hides it. */
    @Test
    @Config(qualifiers = "h2400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun voucherLegalInfoOpensAndClosesItsSheet() = withVoucherShow { activity ->
        val shown = { roots().any { LEGAL_TEXT in Screen.visibleText(it) } }
        // The product drawer shows the voucher; its details link opens the legal text.
        click(activity.window.decorView, "Produkte (1)")
        awaitInSteps { roots().any { "Details" in Screen.visibleText(it) } }
        click(roots().first { "Details" in Screen.visibleText(it) }, "Details")
        awaitInSteps(shown)
        assertTrue(shown())
        activity.onUiEvent(StreamShowPlayerUiEvent.Voucher.LegalBottomSheet.Close)
        awaitInSteps { !shown() }
        assertFalse(shown())
    }

    /** A moderator's voucher message to the show's room shows in the chat box (the show's voucher on) with the voucher's code: its details open the voucher's legal text. */
    @Test
    @Config(qualifiers = "h2400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun moderatorsVoucherMessageShowsInTheChatAndOpensTheLegalText() = withVoucherShow { activity ->
        val root = activity.window.decorView
        val voucher = stubs.backend.obj("type" to "VOUCHER", "sender_user_id" to "moderator-1", "sender_username" to "Moderation")
        var nextSend = 0L
        // Sent once the chat is in the room (again every 5 s until it shows: a send before the chat box listens is
        // not replayed); shown once the chat's connectivity flow reports online (see reportOnline).
        awaitInSteps {
            reportOnline(activity)
            if (System.currentTimeMillis() >= nextSend && stubs.backend.BackendStandIn.shared().socket.sendToRoom("sh-1", "WILLKOMMEN10", voucher) > 0) {
                nextSend = System.currentTimeMillis() + 5_000
            }
            "Details" in Screen.visibleText(root)
        }
        assertTrue("WILLKOMMEN10" in Screen.visibleText(root))
        click(root, "Details")
        val shown = { roots().any { LEGAL_TEXT in Screen.visibleText(it) } }
        awaitInSteps(shown)
        assertTrue(shown())
    }

    /**
     * Runs [steps] in the live show opened by a guest with the show's voucher switched on (remote config), once the
     * stand-in has validated the show's voucher WILLKOMMEN10 for its product; closes both screens after.
     */
    private fun withVoucherShow(steps: (LiveShowPlayerActivity) -> Unit) {
        FirebaseRemoteConfig.RemoteTemplate.publish(mapOf("is_live_stream_voucher_enabled" to "true"))
        try {
            val (main, player) = openLiveShow(loggedIn = false)
            val activity = player.get()
            Screen.await(60_000) { activity.showPlayerViewModel.streamingShowProductItemsUiStateFlow.value is StreamingShowProductItemsUiState.Complete.WithVoucher }
            steps(activity)
            player.pause().stop().destroy()
            main.pause().stop().destroy()
        } finally {
            FirebaseRemoteConfig.RemoteTemplate.publish(emptyMap())
        }
    }

    /** Every window's root view (the player's and its sheets'). */
    private fun roots() = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }

    /** Taps the stand-in's live show on the Stream page and starts the player the tap asks for. */
    private fun openLiveShow(loggedIn: Boolean): Pair<ActivityController<MainActivity>, ActivityController<LiveShowPlayerActivity>> {
        val (controller, _, started) = tapStreamPageShow(beforeTap = {
            // after the start's cross-tracking check: having found no session, it logs out
            if (loggedIn) Screen.await { GlobalContext.get().get<SettingsStore>().isActive }
            if (loggedIn) runBlocking { GlobalContext.get().get<SessionRepository>().login(Credentials("anna@example.org", "secret1")) }
        }, pick = liveShow)
        assertEquals(LiveShowPlayerActivity::class.java.name, started.component!!.className)
        return controller to Robolectric.buildActivity(LiveShowPlayerActivity::class.java, started).setup()
    }

    /** Waits up to 60 s for [condition], the clock stepped 100 ms at a time: an open sheet's popup asks for a frame after each frame, so the main looper never idles. */
    private fun awaitInSteps(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }


    /** Clicks the Compose element showing [text] (the node itself or the clickable that holds it). */
    private fun click(root: View, text: String) {
        var node: SemanticsNode? = nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        ShadowLooper.idleMainLooper()
    }
}

/** The Compose semantics nodes under [root], laid out first (also LiveChatFollowsNewMessagesJobTest). */
internal fun nodes(root: View): List<SemanticsNode> {
    Screen.visibleText(root)
    val out = mutableListOf<SemanticsNode>()
    fun walk(v: View) {
        if (v is AndroidComposeView) {
            fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
            node(v.semanticsOwner.unmergedRootSemanticsNode)
        }
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}
