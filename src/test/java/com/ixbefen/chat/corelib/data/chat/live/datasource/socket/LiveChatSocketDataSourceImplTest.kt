/*
 * Runs the real live chat socket data source against a fake chat API and a minimal web socket
 * server on loopback. It covers connecting with a chat token, exchanging messages, batching
 * reactions and recovering from a failed connect. The data source takes its socket URL from the
 * URL store, which points at the server's port, and takes its token from FakeChatApi; the server
 * records the token it receives in the Sec-WebSocket-Protocol header as protocol. Tests push
 * frames into outgoing and poll the client's decoded frames from received.
 */
package com.ixbefen.chat.corelib.data.chat.live.datasource.socket

import app.chat.api.ChatApi
import app.chat.error.ErrorMapper
import app.chat.error.HttpErrorMapper
import com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue.JoinAndFollowEnqueueImpl
import com.ixbefen.chat.corelib.data.chat.live.datasource.socket.enqueue.ReactionEnqueueImpl
import com.ixbefen.chat.corelib.data.chat.live.model.ChatMessageResponseType
import com.ixbefen.chat.corelib.data.chat.live.model.ChatRoomIdResponse
import com.ixbefen.chat.corelib.data.chat.live.model.ChatTokenRequest
import com.ixbefen.chat.corelib.data.chat.live.model.ChatTokenResponse
import com.ixbefen.chat.corelib.data.chat.live.model.JoinChatRoomEventBody
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatSocketState
import com.ixbefen.chat.corelib.data.chat.live.model.SendChatMessageRequest
import com.ixbefen.chat.corelib.data.chat.recorded.model.RecordedChatMessagesResponse
import java.io.InputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import mappers.ChatTokenMapper
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import urlconfig.UrlConfigurationDataStore

/** The chat token, the chat room and the web socket of a live show, against in-process servers. */
@RunWith(RobolectricTestRunner::class)
class LiveChatSocketDataSourceImplTest {

    /** A one-connection web socket server on the loopback interface (RFC 6455, text frames only). */
    private class ChatSocketServer {
        /**
         * Port 0 picks a free port; the backlog is 1 because one client connects per test.
         */
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        /**
         * Decoded text payloads from the client, which the test takes with poll.
         */
        val received = LinkedBlockingQueue<String>()
        /**
         * Strings queued here are framed and written to the client by the writer thread.
         */
        val outgoing = LinkedBlockingQueue<String>()
        /**
         * Volatile because the accept thread writes it and the test thread reads it.
         */
        @Volatile var protocol: String? = null

        init {
            thread(isDaemon = true) {
                // Blocks until the data source opens its socket; only one connection is ever
                // accepted.
                val socket = server.accept()
                val input = socket.getInputStream()
                val output = socket.getOutputStream()
                val head = StringBuilder()
                // Reads the upgrade request one byte at a time up to the blank line, so no byte of
                // the first frame is taken into the header.
                while (!head.endsWith("\r\n\r\n")) head.append(input.read().toChar())
                // Drops the request line and keys the headers by lowercase name, since HTTP header
                // names are case-insensitive.
                val headers = head.lines().drop(1).filter { ':' in it }
                    .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
                protocol = headers["sec-websocket-protocol"]
                // Sec-WebSocket-Accept is the Base64 of the SHA-1 of the client key followed by
                // the fixed GUID defined by RFC 6455; a client that checks the handshake refuses
                // any other value.
                val accept = Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("SHA-1")
                        .digest((headers["sec-websocket-key"] + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray())
                )
                // Echoes the requested subprotocol, which carries the chat token, back in the 101
                // response.
                output.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n" +
                    "Sec-WebSocket-Accept: $accept\r\nSec-WebSocket-Protocol: $protocol\r\n\r\n").toByteArray())
                output.flush()
                // A separate writer thread lets frames be pushed while this thread blocks reading
                // client frames.
                thread(isDaemon = true) {
                    while (true) {
                        // take blocks until the test queues a message.
                        val bytes = outgoing.take().toByteArray()
                        synchronized(output) {
                            // 0x81 is FIN plus the text opcode, so each message is one
                            // unfragmented text frame; server frames go unmasked.
                            output.write(0x81)
                            // Lengths below 126 fit the seven-bit field, while 126 announces a
                            // two-byte big-endian length, for up to 65535 bytes. For example, a
                            // 300-byte payload writes 126, then 1, then 44.
                            if (bytes.size < 126) output.write(bytes.size) else {
                                output.write(126); output.write(bytes.size shr 8); output.write(bytes.size and 0xff)
                            }
                            output.write(bytes); output.flush()
                        }
                    }
                }
                while (true) {
                    // -1 means the client closed the stream.
                    val first = input.read()
                    if (first < 0) break
                    val opcode = first and 0x0f
                    // The top bit is the mask flag, which clients set; masking it off leaves the
                    // length code.
                    var length = input.read() and 0x7f
                    if (length == 126) length = (input.read() shl 8) or input.read()
                    // Client frames carry a four-byte masking key, and payload byte i is XORed
                    // with key byte i mod 4.
                    val mask = input.readN(4)
                    val payload = input.readN(length).mapIndexed { i, b -> (b.toInt() xor mask[i % 4].toInt()).toByte() }
                    // Opcode 8 is a close frame and ends the reading; other non-text frames are
                    // read and dropped.
                    if (opcode == 0x8) break
                    if (opcode == 0x1) received.add(String(payload.toByteArray()))
                }
            }
        }

        /**
         * read may return fewer bytes than asked for, so it loops until n bytes are filled.
         */
        private fun InputStream.readN(n: Int) = ByteArray(n).also { var off = 0; while (off < n) off += read(it, off, n - off) }
    }

    private class FakeChatApi : ChatApi {
        /**
         * Each token request paired with the id token it came with, in call order.
         */
        val tokenRequests = mutableListOf<Pair<String?, ChatTokenRequest>>()
        override suspend fun createChatToken(idToken: String?, request: ChatTokenRequest): ChatTokenResponse {
            tokenRequests += idToken to request
            // The token value embeds the user id so the test can see it arrive as the socket
            // protocol.
            return ChatTokenResponse("2026-01-01T12:00:00Z", "tok-${request.userId}", "2026-01-01T11:00:00Z", listOf("SEND_MESSAGE"))
        }
        /**
         * Counts down on each call: while it is above zero, getChatRoomId throws an IOException.
         * With 1, the first call throws and the second succeeds.
         */
        var roomIdFailures = 0
        override suspend fun getChatRoomId(showId: String): ChatRoomIdResponse {
            if (roomIdFailures-- > 0) throw java.io.IOException("No connection")
            return ChatRoomIdResponse("arn:room:$showId", showId)
        }
        override suspend fun getLiveChatMessages(showId: String): RecordedChatMessagesResponse = error("not used")
        override suspend fun joinChatRoom(showId: String, joinChatRoomEventBody: JoinChatRoomEventBody) = Unit
    }

    private val server = ChatSocketServer()
    private val api = FakeChatApi()
    private val d = Dispatchers.Default
    /**
     * The API provider lambda returns the same fake every time.
     */
    private val dataSource = LiveChatSocketDataSourceImpl(
        { api },
        Json { encodeDefaults = true; ignoreUnknownKeys = true; isLenient = true },
        object : UrlConfigurationDataStore {
            override fun getBaseApiUrl() = flowOf(null)
            override fun getSocketUrl() = flowOf("ws://localhost:${server.server.localPort}/")
            override suspend fun setBaseApiUrl(baseApiUrl: String) = Unit
            override suspend fun setSocketUrl(socketUrl: String) = Unit
        },
        ChatTokenMapper(d),
        ErrorMapper(HttpErrorMapper(d), d),
        OkHttpClient(),
        Dispatchers.IO,
        ReactionEnqueueImpl(),
        JoinAndFollowEnqueueImpl(),
    )

    private fun awaitState(predicate: (LiveChatSocketState) -> Boolean) =
        runBlocking { withTimeout(60_000) { dataSource.getConnectionState().first(predicate) } }

    /**
     * Disconnects after every test, whether it passed or failed.
     */
    @After
    fun tearDown() = runBlocking { dataSource.disconnect() }

    @Test
    fun connectsWithAChatTokenThenReceivesAndSendsMessages() {
        runBlocking { dataSource.connect("show-1", "u-1", "id-token") }
        // The id token is sent as a Bearer value, and the token request names the room id from
        // getChatRoomId together with the user id.
        assertEquals("Bearer id-token" to ChatTokenRequest("arn:room:show-1", "u-1"), api.tokenRequests.single())
        awaitState { it == LiveChatSocketState.Connected(isSendMessageCapable = true) }
        // The chat token reaches the server as the requested web socket subprotocol.
        assertEquals("tok-u-1", server.protocol)

        // Incoming JSON uses capitalised keys; the data source's Json is lenient and ignores
        // unknown keys.
        server.outgoing.add("""{"Type":"MESSAGE","Id":"m-1","Content":"Hallo","Attributes":{"sender_user_id":"u-2","sender_username":"Mia"}}""")
        val received = awaitState { it is LiveChatSocketState.MessageReceived } as LiveChatSocketState.MessageReceived
        assertEquals("Mia" to "Hallo", received.receivedLiveChatMessageResponse.senderUsername to received.receivedLiveChatMessageResponse.content)

        runBlocking {
            dataSource.sendMessage(SendChatMessageRequest(content = "Hi", userId = "u-1", username = "Ben", showId = "show-1", type = ChatMessageResponseType.MESSAGE))
        }
        // Waits up to 60 s for the client's frame.
        val sent = server.received.poll(60, TimeUnit.SECONDS)
        // Outgoing JSON uses lowercase keys, and the sender name travels as a sender_username
        // attribute.
        assertTrue(sent, sent.contains("\"content\":\"Hi\"") && sent.contains("\"sender_username\":\"Ben\""))
    }

    @Test
    fun reactionsArriveAsOneMessageWithTheirSummedCount() {
        // No id token is given here; the fake still answers with a token.
        runBlocking { dataSource.connect("show-2", "u-1", null) }
        awaitState { it is LiveChatSocketState.Connected }
        // Three reactions with count 2 each, queued back to back.
        repeat(3) {
            server.outgoing.add("""{"Type":"MESSAGE","Id":"r-$it","Content":"❤","Attributes":{"type":"REACTION","count":"2"}}""")
        }
        // The three are expected to merge into one message with count "6" (3 × 2); first skips any
        // earlier states.
        val reaction = awaitState {
            it is LiveChatSocketState.MessageReceived && it.receivedLiveChatMessageResponse.count == "6"
        } as LiveChatSocketState.MessageReceived
        assertEquals("❤", reaction.receivedLiveChatMessageResponse.content)
    }

    @Test
    fun aFailedConnectLeavesTheChatDisconnectedSoTheNextConnectOpensTheSocket() {
        // Makes the first getChatRoomId call throw, so the first connect fails.
        api.roomIdFailures = 1
        // runCatching swallows the exception that runBlocking rethrows.
        runCatching { runBlocking { dataSource.connect("show-3", "u-1", null) } }
        // The failed connect must leave the state Disconnected, so the next connect actually opens
        // the socket.
        assertEquals(LiveChatSocketState.Disconnected, dataSource.getConnectionState().value)
        runBlocking { dataSource.connect("show-3", "u-1", null) }
        awaitState { it is LiveChatSocketState.Connected }
    }
}
