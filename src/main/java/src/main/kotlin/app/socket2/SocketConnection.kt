package app.socket2

import kotlinx.coroutines.flow.Flow

/**
 * Messages from the session started by open arrive through observeMessages.
 */
interface SocketConnection {

    fun open()

    fun observeMessages(): Flow<String>

    fun close()

}
