// Stands in for the streaming live-status web socket (wss://websocket.core.example, read by
// app.socket2.SocketConnectionImpl): a minimal WebSocket server on the loopback address that
// confirms each connection, answers STREAM_STATUS and pushes a message whenever one of the
// stand-in's creator streams starts or ends. A connection that names a chat token (the
// Sec-WebSocket-Protocol header, as the live chat of com/ixbefen opens it; same address, see
// ChatUrlProvider's socketUrl) is a chat room's: its SEND_MESSAGE requests go to every client of
// the room as MESSAGE events, or back as an ERROR when the token may not send; a moderator's
// messages (sendToRoom: a voucher message, say) reach the room's clients the same way.
package stubs.backend

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import java.io.DataInputStream
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList

class LiveStatusSocket(private val shop: Shop) {
    private val server = ServerSocket(0, 50, InetAddress.getLoopbackAddress())
    private val clients = CopyOnWriteArrayList<OutputStream>()
    /** Chat clients: their output and the show whose room they joined. */
    private val chatClients = java.util.concurrent.ConcurrentHashMap<OutputStream, String>()
    /** The chat messages sent to the rooms, in order. */
    val chatMessages = CopyOnWriteArrayList<JsonObject>()
    @Volatile private var running = true
    private var lastStates: Map<String, String> = synchronized(shop) { shop.catalog.streamStates() }

    val url: String get() = "ws://127.0.0.1:${server.localPort}/"

    init {
        daemon("live-status-accept") { while (running) runCatching { server.accept() }.getOrNull()?.let { s -> daemon("live-status-client") { serve(s) } } }
        daemon("live-status-clock") {
            while (running) {
                Thread.sleep(1000)
                val now = synchronized(shop) { shop.catalog.streamStates() }
                now.forEach { (id, state) -> if (lastStates[id] != state) transition(id, state).forEach(::broadcast) }
                lastStates = now
            }
        }
    }

    fun stop() {
        running = false
        server.close()
        clients.forEach { runCatching { it.close() } }
    }

    /** Status messages for a stream that changed to [state]: STARTED when it goes live, ENDED and RECORDED when it is over. */
    private fun transition(id: String, state: String): List<JsonObject> = when (state) {
        "live" -> listOf("STARTED")
        "recorded" -> listOf("ENDED", "RECORDED")
        else -> listOf("SCHEDULED")
    }.map { obj("action" to "SHOW_STATUS", "info" to obj("status" to it, "show_id" to id)) }

    private fun broadcast(message: JsonObject) = clients.forEach { out -> runCatching { send(out, message.toString()) }.onFailure { clients.remove(out) } }

    private fun serve(socket: Socket) = socket.use {
        val input = DataInputStream(socket.getInputStream())
        val out = socket.getOutputStream()
        val headers = generateSequence { readLine(input) }.takeWhile { it.isNotEmpty() }.toList()
        val key = headers.firstOrNull { it.startsWith("Sec-WebSocket-Key:", ignoreCase = true) }?.substringAfter(':')?.trim()
        if (key == null) {
            out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".toByteArray())
            return
        }
        val accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        val token = headers.firstOrNull { it.startsWith("Sec-WebSocket-Protocol:", ignoreCase = true) }?.substringAfter(':')?.trim()
        val chat = token?.let { shop.chatTokens[it] }
        if (token != null && chat == null) {
            out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".toByteArray())
            return
        }
        val protocol = if (token != null) "Sec-WebSocket-Protocol: $token\r\n" else ""
        out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n$protocol\r\n".toByteArray())
        out.flush()
        if (chat != null) chatClients[out] = chat.first else {
            clients += out
            send(out, obj("type" to "CONNECTED").toString())
        }
        try {
            while (running) {
                val (opcode, payload) = readFrame(input) ?: break
                when (opcode) {
                    1 -> if (chat != null) onChatText(out, chat.first, chat.second, payload.toString(Charsets.UTF_8)) else onText(out, payload.toString(Charsets.UTF_8))
                    8 -> { synchronized(out) { frame(out, 8, payload) }; break }
                    9 -> synchronized(out) { frame(out, 10, payload) }
                }
            }
        } finally {
            clients.remove(out)
            chatClients.remove(out)
        }
    }

    private fun onText(out: OutputStream, text: String) {
        val action = runCatching { (Json.parseToJsonElement(text) as JsonObject).s("action") }.getOrNull()
        if (action == "STREAM_STATUS") {
            val states = synchronized(shop) { shop.catalog.streamStates() }
            // The current status of a show that is live already: UPDATED (the app replaces its show), not STARTED (a show going live).
            states.filterValues { it == "live" }.keys.forEach { send(out, obj("action" to "SHOW_STATUS", "info" to obj("status" to "UPDATED", "show_id" to it)).toString()) }
        } else {
            send(out, obj("type" to "ERROR", "detail" to "Unknown action $action").toString())
        }
    }

    /** A chat client's request: a message to its room, sent on to everyone in it (the sender too). */
    private fun onChatText(out: OutputStream, showId: String, canSend: Boolean, text: String) {
        val request = runCatching { Json.parseToJsonElement(text) as JsonObject }.getOrNull() ?: JsonObject(emptyMap())
        val requestId = request.s("id") ?: ""
        if (request.s("action") != "SEND_MESSAGE" || !canSend) {
            val reason = if (request.s("action") == "SEND_MESSAGE") 403 to "Forbidden: the token may not send messages" else 400 to "Unknown request"
            send(out, obj("Type" to "ERROR", "Id" to java.util.UUID.randomUUID().toString(), "RequestId" to requestId,
                "ErrorCode" to reason.first, "ErrorMessage" to reason.second).toString())
            return
        }
        sendToRoom(showId, request.s("content"), request.o("attributes"), requestId)
    }

    /**
     * A message to the room of [showId], as everyone in it receives it (a MESSAGE event). The chat's own
     * sends come here, and so does a moderator's: a voucher message is one whose attributes name the type
     * VOUCHER and the sender (sender_user_id, sender_username). With [eventName] it is the room's EVENT of that name
     * instead (JOIN: the sender joined the chat; FOLLOW: followed the creator). Gives the number of clients it reached.
     */
    fun sendToRoom(showId: String, content: String?, attributes: JsonObject?, requestId: String = "", eventName: String? = null): Int {
        val message = obj("Type" to (if (eventName == null) "MESSAGE" else "EVENT"), "Id" to java.util.UUID.randomUUID().toString(), "RequestId" to requestId,
            "Content" to content, "Attributes" to attributes, "SendTime" to java.time.Instant.now().toString())
            .let { if (eventName == null) it else it.with("EventName" to eventName) }
        chatMessages += message
        return chatClients.filterValues { it == showId }.keys.count { client -> runCatching { send(client, message.toString()) }.onFailure { chatClients.remove(client) }.isSuccess }
    }

    private fun send(out: OutputStream, text: String) = synchronized(out) { frame(out, 1, text.toByteArray(Charsets.UTF_8)) }

    private fun frame(out: OutputStream, opcode: Int, payload: ByteArray) {
        out.write(0x80 or opcode)
        when {
            payload.size < 126 -> out.write(payload.size)
            payload.size < 65536 -> { out.write(126); out.write(payload.size shr 8); out.write(payload.size and 0xff) }
            else -> { out.write(127); for (i in 7 downTo 0) out.write(((payload.size.toLong() shr (8 * i)) and 0xff).toInt()) }
        }
        out.write(payload)
        out.flush()
    }

    private fun readFrame(input: DataInputStream): Pair<Int, ByteArray>? {
        val b0 = input.read().takeIf { it >= 0 } ?: return null
        val b1 = input.read().takeIf { it >= 0 } ?: return null
        var len = (b1 and 0x7f).toLong()
        if (len == 126L) len = input.readUnsignedShort().toLong() else if (len == 127L) len = input.readLong()
        val mask = if (b1 and 0x80 != 0) ByteArray(4).also(input::readFully) else null
        val payload = ByteArray(len.toInt()).also(input::readFully)
        if (mask != null) for (i in payload.indices) payload[i] = (payload[i].toInt() xor mask[i % 4].toInt()).toByte()
        return (b0 and 0x0f) to payload
    }

    private fun readLine(input: DataInputStream): String? {
        val sb = StringBuilder()
        while (true) {
            val c = input.read()
            if (c < 0) return if (sb.isEmpty()) null else sb.toString()
            if (c == '\n'.code) return sb.toString().trimEnd('\r')
            sb.append(c.toChar())
        }
    }

    private fun daemon(name: String, body: () -> Unit) = Thread({ runCatching(body) }, name).apply { isDaemon = true; start() }
}
