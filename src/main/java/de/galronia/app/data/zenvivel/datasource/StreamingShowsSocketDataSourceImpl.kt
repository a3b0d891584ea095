/*
 * Maintains one streaming-shows socket and republishes its decoded update messages to collectors.
 * Callers only set a "wanted" flag through connect and disconnect, and a combined flow of that
 * flag, device connectivity and the open state decides when the socket is opened or closed. A
 * second collector handles socket events: it decodes text frames, marks the socket open on a
 * Connected message and clears state on failure or closure. Reconnects are capped at five retries,
 * each waiting longer than the one before.
 */
package de.galronia.app.data.zenvivel.datasource

import app.featureflag.BooleanFlowSource
import de.galronia.app.data.zenvivel.datasource.dto.StreamingShowsMessage
import de.galronia.app.data.zenvivel.datasource.socket.SocketEvent
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import logging.Logger
import app.socket2.SocketConnection
import app.socket.ConnectionUpdateExceptionHandler
import app.socket.MessageExceptionHandler
import app.socket.SocketActionExceptionHandler
import app.socket.SocketEventExceptionHandler
import streamingsocket.StreamingShowsSocketDataSource

class StreamingShowsSocketDataSourceImpl(
    private val json: Json,
    private val streamingShowsSocketHandler: SocketConnection,
    ioDispatcher: CoroutineDispatcher,
    connectivityDataSource: BooleanFlowSource,
) : StreamingShowsSocketDataSource {
    /**
     * With no replay or buffer, updates emitted while nobody collects are dropped, and emit
     * suspends until every current collector takes the value.
     */
    private val messageFlow = MutableSharedFlow<StreamingShowsMessage>()
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling the collectors and sibling
     * launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)

    /**
     * Multiplies the reconnect delay; it starts at 1 and goes back to 1 on each Connected message.
     */
    private var reconnectAttempts = 1
    private val shouldConnect = MutableStateFlow(false)
    private val socketOpen = MutableStateFlow(false)

    // Opens the socket when it is wanted and the device is online, closes it when it is no longer wanted
    private val actionSharedFlow = combine(shouldConnect, connectivityDataSource.observeEnabled, socketOpen) { wantsConnection, isOnline, isOpen ->
        when {
            wantsConnection && isOnline && !isOpen -> ConnectionAction.Connect
            // While offline, both branches fail and the result is null, so nothing happens until
            // connectivity returns.
            !wantsConnection && isOnline && isOpen -> ConnectionAction.Disconnect
            else -> null
        }
    }.shareIn(scope, SharingStarted.WhileSubscribed(STOP_TIMEOUT), replay = 1)

    private val socketEventFlow = streamingShowsSocketHandler.observeMessages()

    init {
        scope.launch(SocketActionExceptionHandler(CoroutineExceptionHandler.Key)) {
            actionSharedFlow.collect { action ->
                when (action) {
                    ConnectionAction.Connect -> streamingShowsSocketHandler.open()
                    ConnectionAction.Disconnect -> streamingShowsSocketHandler.close()
                    null -> Unit
                }
            }
        }

        scope.launch(SocketEventExceptionHandler(CoroutineExceptionHandler.Key)) {
            socketEventFlow.collect {
                when (it) {
                    SocketEvent.OnFailure -> {
                        // Read before clearing, because clearSocketConnectionStates resets
                        // shouldConnect to false.
                        val wantsConnection = shouldConnect.value
                        scope.launch(ConnectionUpdateExceptionHandler(CoroutineExceptionHandler.Key)) { clearSocketConnectionStates() }
                        if (wantsConnection) reconnectWithinLimit()
                    }
                    is SocketEvent.OnNewMessage -> scope.launch(MessageExceptionHandler(CoroutineExceptionHandler.Key)) { onNewMessage(it.text) }
                    is SocketEvent.OnSocketClosed -> {
                        scope.launch(ConnectionUpdateExceptionHandler(CoroutineExceptionHandler.Key)) { clearSocketConnectionStates() }

                        // 1000 is the normal WebSocket closure code, anything else triggers a reconnect
                        if (it.code != 1000) reconnectWithinLimit()
                    }
                }
            }
        }
    }

    private fun reconnectWithinLimit() {
        // The check runs before the increment, so calls made while the counter is 1 to 5 retry,
        // giving five retries, and the sixth call only logs. Each retry raises the counter first,
        // so the first retry waits 2 × 10 s = 20 s and the fifth waits 60 s.
        if (reconnectAttempts > 5) {
            Logger.error("Failed to reconnect to Streaming Show Socket")
        } else {
            reconnectAttempts++
            scope.launch {
                reconnectSocket()
            }
        }
    }

    private suspend fun clearSocketConnectionStates() {
        socketOpen.value = false
        shouldConnect.value = false
    }

    private suspend fun reconnectSocket() {
        delay(RECONNECT_DELAY * reconnectAttempts)
        // connect only raises shouldConnect; the combined flow then emits Connect if the device is
        // online and the socket is not marked open.
        connect()
    }

    private suspend fun onNewMessage(message: String) {
        when (val streamingShowsMessage = try {
            json.decodeFromString(StreamingShowsMessage.serializer(), message)
        } catch (cause: Throwable) {
            // ensureActive throws only if this coroutine was really cancelled; any other failure,
            // including a foreign CancellationException, is logged and the frame is dropped as
            // null.
            if (cause is CancellationException) coroutineContext.ensureActive()
            Logger.exception(cause, "Couldn't convert into ${StreamingShowsMessage::class.simpleName}")

            null
        }) {
            is StreamingShowsMessage.Connected -> {
                reconnectAttempts = 1
                // The socket counts as open only once the server sends Connected, not when open()
                // returns.
                socketOpen.value = true
            }
            is StreamingShowsMessage.Update -> messageFlow.emit(streamingShowsMessage)
            null -> Unit
        }
    }

    override fun getSocket(): SharedFlow<StreamingShowsMessage> {
        // Collectors get a read-only view, so only this class can emit.
        return messageFlow.asSharedFlow()
    }

    override suspend fun connect() {
        shouldConnect.value = true
    }

    override suspend fun disconnect() {
        shouldConnect.value = false
    }

    companion object {
        /**
         * Kept as milliseconds in a Long, so reconnectSocket can multiply it by the attempt count.
         */
        private val RECONNECT_DELAY = 10.seconds.inWholeMilliseconds
        private val STOP_TIMEOUT = 5.seconds.inWholeMilliseconds
    }
}
