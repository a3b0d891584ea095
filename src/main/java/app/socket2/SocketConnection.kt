/*
 * Socket session contract: open, collect events as a flow, close.
 */
package app.socket2

import de.galronia.app.data.zenvivel.datasource.socket.SocketEvent
import kotlinx.coroutines.flow.Flow

interface SocketConnection {

    fun open()

    fun observeMessages(): Flow<SocketEvent>

    fun close()

}
