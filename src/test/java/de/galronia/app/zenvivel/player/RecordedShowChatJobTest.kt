/*
 * Builds a RecordedShowChatViewModel over a show-flow provider whose repository is a proxy
 * answering with one fixed recorded show, and a session proxy whose session flow emits null. Chat
 * events are collected on Dispatchers.Main, so they arrive only while the main looper is idled,
 * which awaitEvents does. Fetching the show must yield ConnectChat.Recorded with the show id, the
 * recording's start time and the show's offset pair. A seek to 90 s must then yield
 * ChangeRecordedChatRoomPosition with those same values and 90u.
 */
package de.galronia.app.zenvivel.player

import app.domain.zenvivel.SocialLiveShowRepository
import app.session.flow.SessionFlowHolder
import app.session.holder.SessionRepositoryHolderContract
import com.ixbefen.chat.corelib.domain.chat.model.RecordingOffsets
import com.ixbefen.chat.corelib.ui.box.viewmodel.ChatBoxViewModel.ChatEvent
import de.galronia.app.domain.zenvivel.common.model.Recording
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import de.galronia.app.domain.zenvivel.player.usecase.GetAndCacheStreamingShowUseCase
import de.galronia.app.zenvivel.player.chat.viewmodel.RecordedShowChatViewModel
import de.galronia.app.zenvivel.player.model.RecordedShowChatEvent
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import mapper.RecordingOffsetsMapper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import session.SessionRepository
import java.lang.reflect.Proxy
import java.util.Date

/** The recorded show player drives the replayed chat: connect at the recording start, then seek. */
@RunWith(RobolectricTestRunner::class)
class RecordedShowChatJobTest {

    /**
     * Its one recording's start string and its one time offset (300.0, 60.0) are what the expected
     * chat events repeat.
     */
    private val show = Show.Recorded(
        id = "show-9", showTitle = "Glanzstücke", afterShowCurtainUrl = null, previewImageUrl = null, firstFrame = null,
        creator = Creator("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51", "Mia", null, null), productSkus = emptySet(), categories = emptyList(),
        startingDate = Date(0), livePreviewVideo = null,
        recordings = listOf(Recording("https://media/show-9.m3u8", null, 3_600, "2026-01-01T10:00:00Z", "2026-01-01T11:00:00Z")),
        timeOffsets = listOf(Show.Recorded.TimeOffset(startFromInSeconds = 300.0, offsetInSeconds = 60.0)),
        startedAtDate = Date(0), endedAtDate = Date(0), duration = 3_600.0,
    )

    /** Only the calls the player makes for a recorded show answer; the rest are not used here. */
    private inline fun <reified T> only(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> T::class.java.simpleName
                else -> answer(method.name)
            }
        } as T

    /**
     * getStreamingShow gives the fixed show whatever its arguments; any other method gives Unit.
     */
    private val repository = only<SocialLiveShowRepository> { if (it == "getStreamingShow") show else Unit }
    /**
     * Any method other than sessionFlow answers null.
     */
    private val sessions = only<SessionRepository> { if (it == "sessionFlow") flowOf(null) else null }

    @Test
    fun recordedShowConnectsTheChatAtItsStartAndSeeksWithThePlayer() = runBlocking {
        // The same provider goes to the view model, and fetchShow below feeds it the show.
        val provider = ShowFlowProvider(GetAndCacheStreamingShowUseCase(repository))
        // The offsets mapper runs on Dispatchers.Default, so events can come after the looper is
        // first idled, hence the polling waits.
        val viewModel = RecordedShowChatViewModel(
            provider,
            SessionFlowHolder(object : SessionRepositoryHolderContract { override val sessionRepository = sessions }),
            RecordingOffsetsMapper(Dispatchers.Default),
        )
        val events = mutableListOf<ChatEvent?>()
        // A scope of its own, outside runBlocking, so it is cancelled by hand at the end.
        val screen = CoroutineScope(Dispatchers.Main).apply { launch { viewModel.chatEventState.collect { events += it } } }
        provider.fetchShow("show-9")
        // Mirrors the show's one time offset, start 300.0 and offset 60.0.
        val offsets = listOf(RecordingOffsets(300.0, 60.0))
        awaitEvents(events, 1)
        // Should the wait run out, events[0] fails with an index error rather than a hang.
        assertEquals(ChatEvent.ConnectChat.Recorded("show-9", "2026-01-01T10:00:00Z", offsets), events[0])

        // The seek's 90f seconds must come out as the unsigned position 90u.
        viewModel.onNewRecordedShowChatEvent(RecordedShowChatEvent.SeekToPosition(90f))
        awaitEvents(events, 2)
        assertEquals(ChatEvent.ChangeRecordedChatRoomPosition("show-9", "2026-01-01T10:00:00Z", offsets, 90u), events[1])
        // Stops the collection on Main, which would otherwise run on after the test.
        screen.cancel()
    }

    /**
     * Runs up to 2000 rounds of idling the main looper and sleeping 20 ms while fewer than count
     * events have arrived. Once the count is reached, the remaining rounds do nothing. It returns
     * without failing on a timeout, so the caller's indexing and assertions report a missing
     * event.
     */
    private fun awaitEvents(events: List<ChatEvent?>, count: Int) {
        repeat(2000) { if (events.size < count) { ShadowLooper.idleMainLooper(); Thread.sleep(20) } }
    }
}
