/*
 * Replays a recorded show's chat through the real recorded chat repository, its data source and
 * its reducer, against FakeRecordedChatApi, which pages the stored messages by time. Each test
 * builds a repository, connects it to show-7 at a playback position, waits on observeChatState for
 * the expected number of messages and then closes the room. Playback positions are instants
 * counted from the recording start; recording offsets shift the messages that follow a pause, and
 * a failing API becomes an error state.
 */
package com.ixbefen.chat.corelib.data.chat.recorded

import app.chat.error.ErrorMapper
import app.chat.error.HttpErrorMapper
import app.chat.mapper.ReactionMapper
import app.chat.mapper.RecordedMessageMapper
import chat.api.RecordedChatMessagesApi
import com.ixbefen.chat.corelib.data.chat.recorded.datasource.RecordedChatMessagesDataSourceImpl
import com.ixbefen.chat.corelib.data.chat.recorded.mapper.RecordedChatSocketStateAndCurrentMessagesToChatStateReducer
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse.RecordedMessageResponse
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesStrategy
import com.ixbefen.chat.corelib.domain.chat.model.ChatMessage
import com.ixbefen.chat.corelib.domain.chat.model.ChatState
import com.ixbefen.chat.corelib.domain.chat.model.RecordedShowInformation
import com.ixbefen.chat.corelib.domain.chat.model.RecordingOffsets
import com.ixbefen.chat.corelib.domain.chat.usecase.ConnectRecordedChatUseCase
import com.ixbefen.chat.corelib.domain.common.error.Error
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.datetime.Instant
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Response
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/** The replayed chat of a recorded show, fed by an in-process chat-messages API. */
@RunWith(RobolectricTestRunner::class)
class RecordedChatRepositoryImplTest {

    /**
     * All message and playback times are offsets from this instant.
     */
    private val start = Instant.parse("2026-01-01T10:00:00Z")

    /**
     * Sent 5 s, 10.5 s and 30 s after the start.
     */
    private val messages = listOf(
        recordedMessage("1", "Guten Morgen!", start + 5.seconds),
        recordedMessage("2", "Tolle Farbe", start + 10.seconds + 500.milliseconds),
        recordedMessage("3", "Gibt es das in M?", start + 30.seconds),
    )

    /**
     * Builds a fresh repository so each test replays against its own API.
     */
    private fun repository(api: RecordedChatMessagesApi): RecordedChatRepositoryImpl {
        val d = Dispatchers.Default
        val errorMapper = ErrorMapper(HttpErrorMapper(d), d)
        return RecordedChatRepositoryImpl(
            RecordedChatMessagesDataSourceImpl({ api }, errorMapper),
            RecordedChatSocketStateAndCurrentMessagesToChatStateReducer(RecordedMessageMapper(d), ReactionMapper(d), errorMapper, d),
            errorMapper,
            d,
        )
    }

    /**
     * Playback sits 10 s into the recording, with no pauses.
     */
    private val show = RecordedShowInformation(
        showId = "show-7",
        currentRelativeTimeInstant = start + 10.seconds,
        recordingStartedAtInstant = start,
        recordingOffsets = null,
    )

    @Test
    fun messagesUpToThePlaybackTimeAreReplayed() = runBlocking {
        val repository = repository(FakeRecordedChatApi(messages))
        ConnectRecordedChatUseCase(repository)(show)
        val state = withTimeout(60_000) {
            // Waits until two messages are replayed: the one at 5 s, and the one at 10.5 s once
            // playback moves past it. The one at 30 s is still ahead.
            repository.observeChatState("show-7").first { it.chatMessages.size == 2 }
        }
        // Sorted so the check does not depend on the order in which the state lists them.
        val texts = state.chatMessages.map { (it as ChatMessage.Plain).content }.sorted()
        assertEquals(listOf("Guten Morgen!", "Tolle Farbe"), texts)
        repository.closeRoom("show-7")
    }

    @Test
    fun messagesAfterARecordingBreakAreShiftedBackByTheBreak() = runBlocking {
        // The recording paused 5 s after its start for 10 s: a message sent 20 s after the start
        // plays 10 s into the recording, one sent 40 s after the start plays at 30 s.
        val api = FakeRecordedChatApi(listOf(
            recordedMessage("a", "vor der Pause", start + 3.seconds),
            recordedMessage("b", "nach der Pause", start + 20.seconds),
            recordedMessage("c", "viel später", start + 40.seconds),
        ))
        val shifted = repository(api)
        // Offset (5.0, 10.0) is the break described above. At 11 s of playback, a plays at 3 s and
        // b at 10 s, both reached, while c at 30 s is not.
        shifted.connect(show.copy(currentRelativeTimeInstant = start + 11.seconds, recordingOffsets = listOf(RecordingOffsets(5.0, 10.0))))
        val state = withTimeout(60_000) { shifted.observeChatState("show-7").first { it.chatMessages.size == 2 } }
        assertEquals(listOf("nach der Pause", "vor der Pause"), state.chatMessages.map { (it as ChatMessage.Plain).content }.sorted())
        shifted.closeRoom("show-7")
    }

    @Test
    fun messagesBeforeTheFetchTimeKeepTheirTimeWhenLaterOnesPassABreak() = runBlocking {
        // Fetched at 11 s: the page after holds a message past the break (5 s to 15 s), the page before one from before it.
        val api = FakeRecordedChatApi(listOf(
            recordedMessage("a", "vor der Pause", start + 3.seconds),
            recordedMessage("b", "nach der Pause", start + 20.seconds),
        ))
        val shifted = repository(api)
        // With the break and a fetch at 11 s, the fake's BEFORE page holds a (3 s) and its AFTER
        // page holds b (20 s).
        shifted.connect(show.copy(currentRelativeTimeInstant = start + 11.seconds, recordingOffsets = listOf(RecordingOffsets(5.0, 10.0))))
        val state = withTimeout(60_000) { shifted.observeChatState("show-7").first { it.chatMessages.size == 2 } }
        val times = state.chatMessages.associate { (it as ChatMessage.Plain).content to it.timestamp }
        // a keeps 3 s because it lies before the fetch time, while b moves from 20 s to 10 s by
        // the 10 s break.
        assertEquals(mapOf("vor der Pause" to start + 3.seconds, "nach der Pause" to start + 10.seconds), times)
        shifted.closeRoom("show-7")
    }

    @Test
    fun aLaterFetchDoesNotReplayTheMessagesBeforeIt() = runBlocking {
        // Fetched at 10 s, then again at 12.5 s, the end of the stored range, once playback passes it.
        val repository = repository(FakeRecordedChatApi(listOf(
            recordedMessage("1", "Guten Morgen!", start + 5.seconds),
            recordedMessage("2", "Tolle Farbe", start + 11.seconds + 500.milliseconds),
            recordedMessage("3", "Gibt es das in M?", start + 12.seconds + 500.milliseconds),
        )))
        repository.connect(show)
        // Waits until the messages at 5 s, 11.5 s and 12.5 s have been replayed; >= lets
        // duplicates show up too.
        withTimeout(60_000) { repository.observeChatState("show-7").first { it.chatMessages.size >= 3 } }
        // Leaves 2 s for any later fetch to land before counting.
        delay(2.seconds)
        val texts = repository.observeChatState("show-7").value.chatMessages.map { (it as ChatMessage.Plain).content }
        // A second fetch at 12.5 s would get the 5 s message again in its BEFORE page; it must
        // still appear only once.
        assertEquals(1, texts.count { it == "Guten Morgen!" })
        repository.closeRoom("show-7")
    }

    @Test
    fun aServerErrorBecomesAnErrorStateOfTheRoom() = runBlocking {
        // failWith makes every call throw an HttpException with status 503.
        val repository = repository(FakeRecordedChatApi(messages, failWith = 503))
        repository.connect(show)
        val state = withTimeout(60_000) {
            repository.observeChatState("show-7").first { it is ChatState.Error }
        } as ChatState.Error
        // A 503 is expected to map to Error.Http.Server.
        assertEquals(Error.Http.Server, state.error)
        repository.closeRoom("show-7")
    }
}

/** A recorded chat message [text] of viewer [id], received at [at]. */
internal fun recordedMessage(id: String, text: String, at: Instant) = RecordedMessageResponse(
    content = text,
    messageId = id,
    receivedTimeInstant = at,
    attributes = RecordedMessageResponse.Attributes(senderUserId = "u-$id", senderUsername = "Zuschauer $id"),
)

/** The recorded messages [all] of one show; the server answers the page after or before the asked time (or fails with [failWith]). */
internal class FakeRecordedChatApi(private val all: List<RecordedMessageResponse>, private val failWith: Int? = null) : RecordedChatMessagesApi {
    // BEFORE returns the messages strictly before time, and any other strategy returns those at or
    // after it.
    override suspend fun getRecordedChatMessages(
        showId: String, time: Instant, strategy: RecordedChatMessagesStrategy, size: Int?,
    ): RecordedChatMessagesResponse {
        // Throws before any paging, so every call fails while failWith is set; the error body is
        // empty.
        failWith?.let { throw HttpException(Response.error<Any>(it, "".toResponseBody())) }
        val page = if (strategy == RecordedChatMessagesStrategy.BEFORE) all.filter { it.receivedTimeInstant < time }
        else all.filter { it.receivedTimeInstant >= time }
        return RecordedChatMessagesResponse(
            roomId = "arn:$showId",
            metaData = RecordedChatMessagesResponse.MetaData(time, lastMessageInstant = page.lastOrNull()?.receivedTimeInstant),
            messages = page,
        )
    }
}
