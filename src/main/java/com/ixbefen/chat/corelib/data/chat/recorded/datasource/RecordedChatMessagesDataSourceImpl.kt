/*
 * Replays a recorded show's chat in step with playback, keeping one room per show id that holds
 * fetched messages and a playback cursor. connect sets the cursor and starts a loop that ticks
 * once a second. On each resumed tick, under the room's mutex, it publishes stored messages up to
 * one second past the cursor, moves the cursor there, and fetches another page once the stored
 * range ends before it. Fetched times have the recording offsets removed before storing. A
 * response without a last-message instant stops the loop. Errors set an Error state, and a
 * not-found error disconnects the room, clearing it and dropping it from the list.
 */
package com.ixbefen.chat.corelib.data.chat.recorded.datasource

import chat.api.RecordedChatMessagesApi
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse.RecordedMessageResponse
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesStrategy
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatSocketState
import com.ixbefen.chat.corelib.domain.chat.model.OffsetDuration
import com.ixbefen.chat.corelib.domain.chat.model.RecordedShowInformation
import com.ixbefen.chat.corelib.domain.common.error.Error
import app.chat.error.ErrorMapper
import logging.Logger
import recordedchat.RecordedChatMessagesDataSource
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.minus
import kotlinx.datetime.plus
import kotlin.time.Duration.Companion.seconds
import java.util.concurrent.CancellationException

/**
 * The API is obtained through the accessor on every request rather than being held once.
 */
class RecordedChatMessagesDataSourceImpl(
    private val recordedChatServiceAccessor: () -> RecordedChatMessagesApi,
    private val throwableToErrorMapper: ErrorMapper,
) : RecordedChatMessagesDataSource {

    /**
     * Looked up by linear search on showId; only getOrCreateSession adds rooms, and only
     * disconnect removes them.
     */
    private val sessions = ArrayList<RecordedChatRoomBase.RecordedChatRoom>()

    /**
     * Fetches the messages after [instant] (on the room's first fetch also those before it) and
     * stores them for publishing.
     * */
    private suspend fun fetchNewMessages(
        room: RecordedChatRoomBase.RecordedChatRoom,
        instant: Instant,
    ) {
        // Only connect sets this and disconnect clears it; it is thrown before the try below, so
        // it never becomes an Error state.
        val recordedShowInformation = room.recordedShowInformation ?: throw IllegalArgumentException("Tried to fetch new messages without having a ${RecordedShowInformation::class.simpleName}")
        try {
            val currentUpcomingResponse = (recordedChatServiceAccessor.invoke() as RecordedChatMessagesApi).getRecordedChatMessages(
                recordedShowInformation.showId,
                instant,
            )
            // A later fetch starts at the end of the stored range: the messages before it are
            // stored or published already.
            val currentPreviousResponse = if (room.lastMessageInstant != null) null else (recordedChatServiceAccessor.invoke() as RecordedChatMessagesApi).getRecordedChatMessages(
                recordedShowInformation.showId,
                instant,
                strategy = RecordedChatMessagesStrategy.BEFORE,
            )
            // Only the upcoming response's metadata decides whether anything is stored; the
            // previous page is merged in only alongside it.
            applyResponse(currentUpcomingResponse, room, currentPreviousResponse?.messages.orEmpty())
        } catch (e: CancellationException) {
            // Cancellation from disconnect or a reconnect ends the fetch quietly instead of
            // reaching handleError and setting an Error state.
            return
        } catch (throwable: Throwable) {
            Logger.e(throwable, "Couldn't fetch new messages!")
            // handleError may call disconnect while the caller still holds the room mutex;
            // disconnect checks for that.
            handleError(throwable, room)
        }
    }

    /**
     * Runs one tick. With the cursor at 100 s and the last stored message at 100.5 s, messages up
     * to 101 s go out and the cursor moves to 101 s; since 100.5 s is before 101 s, the next page
     * is fetched from 100.5 s.
     */
    internal suspend fun publishAndFetchNewMessages(
        room: RecordedChatRoomBase.RecordedChatRoom,
    ) {
        // disconnect clears the cursor, so a tick that starts after it throws here, before the
        // mutex is taken.
        val lastInitialInstant = room.lastInitialInstant ?: throw IllegalArgumentException("Cannot publish new messages with a null lastInitialInstant!")
        val newLastInitialInstant = lastInitialInstant.plus(overlapWindow)

        // Holding the mutex keeps one tick's publishing, fetching and storing from interleaving
        // with disconnect clearing the store.
        room.storedMessagesMutex.withLock {
            publishMessages(room, newLastInitialInstant)

            room.lastInitialInstant = newLastInitialInstant
            val lastMessageInstant = room.lastMessageInstant
            when {
                // The first fetch after connect starts at the cursor as it was before this tick's
                // advance.
                lastMessageInstant == null -> fetchNewMessages(room, lastInitialInstant)
                // If the stored range already reaches the new cursor, nothing is fetched this
                // tick.
                lastMessageInstant < newLastInitialInstant -> fetchNewMessages(room, lastMessageInstant)
            }
        }
    }

    /**
     * Removes every stored message at or before instant and emits them as one MessagesPublished
     * state, even when the list is empty; failures are only logged.
     */
    private fun publishMessages(room: RecordedChatRoomBase.RecordedChatRoom, instant: Instant) {
        try {
            val messagesToEmit = room.storedMessages
                .filter { it.receivedTimeInstant in Instant.DISTANT_PAST..instant }

            room.storedMessages.removeAll(messagesToEmit)

            room.socketState.value = RecordedChatSocketState.MessagesPublished(messagesToEmit)
        } catch (throwable: Throwable) {
            Logger.e(throwable, "Couldn't publishMessages!")
        }
    }

    /**
     * A response whose metadata has a last-message instant is stored, and that instant becomes the
     * room's next fetch point; one without it stops the publishing loop.
     */
    private suspend fun applyResponse(
        response: RecordedChatMessagesResponse,
        room: RecordedChatRoomBase.RecordedChatRoom,
        messages: List<RecordedMessageResponse>,
    ) {
        if (response.metaData.lastMessageInstant != null) {
            // Both the upcoming page and the page before the instant (first fetch only) are stored,
            // so earlier messages go out on the next tick. They are mapped in time order, as the window
            // cursor below only moves forward.
            val combinedMessages = (response.messages + messages.toMutableList()).sortedBy { it.receivedTimeInstant }
            val recordedShowInformation = room.recordedShowInformation
            val recordingOffsets = recordedShowInformation?.recordingOffsets
            val recordingStartedAtInstant = recordedShowInformation?.recordingStartedAtInstant
            // With no offsets or no recording start, message times are kept unchanged.
            val adjustedMessages = if (recordingOffsets.isNullOrEmpty() || recordingStartedAtInstant == null) {
                combinedMessages
            } else {
                // Shifts each message back by the recording offsets that lie before it.
                val sortedOffsets = recordingOffsets.sortedBy { it.relativeStartTimeInSeconds }
                // The list is non-empty here. accumulateOffsetInSeconds is a running total, and
                // each window lies in received time, starting at its relative start shifted by the
                // totals before it.
                val firstOffset = sortedOffsets[0]
                val msInSecond = 1000.0
                val firstOffsetStart = (firstOffset.relativeStartTimeInSeconds + 0.0) * msInSecond
                val firstOffsetDuration = (firstOffset.accumulateOffsetInSeconds - 0.0) * msInSecond
                var currentOffsetDuration = buildOffsetDuration(
                    recordingStartedAtInstant,
                    firstOffsetStart,
                    firstOffsetDuration,
                )
                var previousAccumulateOffsetInSeconds = 0.0
                var currentOffsetIndex = initialIndex

                // With recording start T and offsets (10 s, total 5) and (30 s, total 8), the
                // windows are T+10..T+15 and T+35..T+38. A message at T+12 maps to T+10, T+20 to
                // T+15, T+36 to T+30 and T+40 to T+32.
                combinedMessages.map {
                    // Skips every window that ends before the message; because messages are
                    // sorted, the index never has to move back.
                    while (it.receivedTimeInstant > currentOffsetDuration.endInstant) {
                        previousAccumulateOffsetInSeconds = sortedOffsets[currentOffsetIndex].accumulateOffsetInSeconds
                        // Past the last window the full total applies, and the window stays the
                        // last one.
                        if (currentOffsetIndex == sortedOffsets.lastIndex) {
                            break
                        }
                        currentOffsetIndex++
                        val currentOffset = sortedOffsets[currentOffsetIndex]
                        val currentRelativeStartTimeInMs =
                            (currentOffset.relativeStartTimeInSeconds + previousAccumulateOffsetInSeconds) * msInSecond
                        val currentAccumulateOffsetInMs =
                            (currentOffset.accumulateOffsetInSeconds - previousAccumulateOffsetInSeconds) * msInSecond
                        currentOffsetDuration = buildOffsetDuration(
                            recordingStartedAtInstant,
                            currentRelativeStartTimeInMs,
                            currentAccumulateOffsetInMs,
                        )
                    }
                    // Windows already passed are removed in full.
                    val durationsYetToBePassed = previousAccumulateOffsetInSeconds * msInSecond

                    // Inside the current window only the part elapsed so far is removed, so
                    // messages within it collapse onto its start.
                    val currentInstantInMs = (currentOffsetIndex != sortedOffsets.size &&
                        it.receivedTimeInstant <= currentOffsetDuration.endInstant &&
                        currentOffsetDuration.startInstant <= it.receivedTimeInstant).let { shouldTakeIntoAccountOffset ->
                        if (shouldTakeIntoAccountOffset) {
                            (it.receivedTimeInstant - currentOffsetDuration.startInstant).inWholeMilliseconds
                        } else {
                            0L
                        }
                    }

                    val offsetInMs = (durationsYetToBePassed + currentInstantInMs).toLong()
                    val adjustedTimestamp = it.receivedTimeInstant.minus(offsetInMs, DateTimeUnit.MILLISECOND)

                    it.copy(receivedTimeInstant = adjustedTimestamp)
                }
            }
            room.storedMessages.addAll(adjustedMessages)
            // The next fetch starts from here, as chosen in publishAndFetchNewMessages.
            room.lastMessageInstant = response.metaData.lastMessageInstant
        } else {
            // A missing last-message instant is taken as the end of the messages; cancelling the
            // job ends the loop and runs its completion handler.
            room.publishMessagesJob?.cancelAndJoin()
        }
    }

    /**
     * Builds a window that starts startInMs after the recording start and lasts durationInMs;
     * fractional milliseconds are truncated by toLong.
     */
    private fun buildOffsetDuration(
        recordingStartedAtInstant: Instant,
        startInMs: Double,
        durationInMs: Double,
    ) = recordingStartedAtInstant.plus(startInMs.toLong(), DateTimeUnit.MILLISECOND).let { start ->
        OffsetDuration(
            startInstant = start,
            endInstant = start.plus((durationInMs).toLong(), DateTimeUnit.MILLISECOND),
        )
    }

    override suspend fun connect(recordedShowInformation: RecordedShowInformation) {
        val room = getOrCreateSession(recordedShowInformation.showId)

        // Loading is set here and by disconnect and is replaced only by the first publish or an
        // error, so a second connect before the first tick throws IllegalArgumentException.
        require(room.socketState.value != RecordedChatSocketState.Loading) { "Cannot connect on ${room.socketState.value}}" }
        room.socketState.value = RecordedChatSocketState.Loading

        room.lastInitialInstant = recordedShowInformation.currentRelativeTimeInstant
        room.recordedShowInformation = recordedShowInformation

        // The old loop is stopped before the store is cleared, so it can't add messages for the
        // old position afterwards.
        room.publishMessagesJob?.cancelAndJoin()
        room.publishMessagesJob = null
        // A reconnect (a seek) starts afresh at the new time: lines fetched for the old position go.
        room.storedMessages.clear()
        room.lastMessageInstant = null

        // Exceptions escaping the loop go to this empty handler instead of the default one; the
        // completion handler registered below still runs.
        val job = CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, _ -> }) {
            while (isActive) {
                delay(
                    overlapWindow,
                )

                // While paused the loop keeps ticking but neither publishes nor moves the cursor,
                // so the playback position holds.
                if (room.isRepeatingJobResumed) {
                    publishAndFetchNewMessages(room)
                }
            }
        }
        job.invokeOnCompletion(SocketDisconnectHandler(room))

        room.publishMessagesJob = job
    }

    /**
     * Unknown show ids are ignored; the loop reads this flag on each tick.
     */
    override fun pause(showId: String) {
        sessions.firstOrNull { it.showId == showId }?.isRepeatingJobResumed = false
    }

    /**
     * Creates an empty room when none exists, so callers can collect before connect, which then
     * reuses this same flow.
     */
    override fun getMessages(showId: String): MutableStateFlow<RecordedChatSocketState> =
        getOrCreateSession(showId).socketState

    override fun resume(showId: String) {
        sessions.firstOrNull { it.showId == showId }?.isRepeatingJobResumed = true
    }

    override suspend fun disconnect(showId: String) {
        val room = sessions
            .firstOrNull { it.showId == showId } ?: return

        val mutex = room.storedMessagesMutex

        room.socketState.value = RecordedChatSocketState.Loading

        room.lastInitialInstant = null
        room.lastMessageInstant = null
        room.recordedShowInformation = null

        // The Mutex isn't reentrant. When disconnect comes from handleError during a tick, that
        // tick holds the lock and withLock would suspend forever, so the store is cleared
        // directly.
        when {
            mutex.isLocked -> room.storedMessages.clear()
            else -> mutex.withLock { room.storedMessages.clear() }
        }

        room.socketState.value = RecordedChatSocketState.Disconnected

        room.publishMessagesJob?.cancelAndJoin()

        // Once the room is removed, a later getMessages or connect creates a new room with a new
        // flow.
        sessions.remove(room)
    }

    /**
     * Synchronized so that concurrent callers for one show id get the same room.
     */
    @Synchronized
    private fun getOrCreateSession(showId: String): RecordedChatRoomBase.RecordedChatRoom = sessions.firstOrNull {
        it.showId == showId
    } ?: RecordedChatRoomBase.RecordedChatRoom(showId = showId)
        .also { sessions.add(it) }

    private suspend fun handleError(error: Throwable, room: RecordedChatRoomBase.RecordedChatRoom) {
        val domainError = error.toError()

        room.socketState.value = RecordedChatSocketState.Error(domainError)

        // Only not-found ends the session; after other errors the loop keeps running and the next
        // tick fetches again.
        if (domainError is Error.Http.ResourceNotFound) {
            disconnect(room.showId)
        }
    }

    /**
     * If the mapper itself throws, it falls back to Error.Unknown carrying this throwable's
     * message.
     */
    private suspend fun Throwable.toError(): Error = try {
        throwableToErrorMapper.map(this)
    } catch (throwable: Throwable) {
        Logger.e(throwable, "Couldn't map Throwable $this into a domain Error")
        Error.Unknown(message, this)
    }

    private companion object {
        const val initialIndex = 0
        /**
         * Used both as the tick period and as the cursor step, so the cursor moves one second per
         * tick.
         */
        val overlapWindow = 1.seconds
    }
}
