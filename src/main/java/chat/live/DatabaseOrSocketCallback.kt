package chat.live

import androidx.room.RoomDatabase
import androidx.room.j_2
import com.ixbefen.chat.corelib.data.chat.live.datasource.socket.LiveChatWebSocketListener
import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatSocketState
import kotlin.jvm.internal.Ref
import sqlite.SqlExecutor

// Two small callbacks merged into one class; [kind] picks which one runs.
class DatabaseOrSocketCallback private constructor(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val extra: Any,
    @JvmField val input: Any,
) : () -> Any {

    /**
     * Kind 1 stores the manager as target, the configuration as extra and the file name as input,
     * in the order the else branch casts them.
     */
    constructor(manager: j_2, configuration: androidx.room.b_2.a_2, fileName: String) :
        this(1, manager, configuration, fileName)

    /**
     * Every kind other than 0 takes the connection branch. Kind 0 returns Unit; the other branch
     * returns the opened connection.
     */
    override fun invoke(): Any = when (kind) {
        0 -> {
            val openedFlag = target as Ref.BooleanRef
            val listener = input as LiveChatWebSocketListener
            val sessionFlag = extra as Ref.BooleanRef
            // The opened flag is set even when no connected state is published.
            openedFlag.element = true
            if (sessionFlag.element) {
                val dataSource = listener.dataSource
                dataSource.socketState.value = LiveChatSocketState.Connected(dataSource.connectionInfo)
            }
            Unit
        }
        else -> {
            val manager = target as j_2
            val configuration = extra as androidx.room.b_2.a_2
            val fileName = input as String
            // b is true only while the setup call below runs, so finding it set means this open
            // was reached from inside that call, and it throws instead of recursing.
            if (manager.b) {
                throw IllegalStateException("Recursive database initialization detected. Did you try to use the database instance during initialization? Maybe in one of the callbacks?")
            }
            val connection = configuration.a.a(fileName)
            if (!manager.a) {
                try {
                    manager.b = true
                    androidx.room.b_2.a(manager, connection)
                } finally {
                    manager.b = false
                }
            } else {
                // Write-ahead logging is paired with synchronous NORMAL; every other journal mode
                // gets FULL.
                if (manager.d().g == RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING) {
                    SqlExecutor.execute(connection, "PRAGMA synchronous = NORMAL")
                } else {
                    SqlExecutor.execute(connection, "PRAGMA synchronous = FULL")
                }
                androidx.room.b_2.b(connection)
                manager.d.d(connection)
            }
            connection
        }
    }

    /**
     * The order is swapped on purpose: the session flag goes into extra and the listener into
     * input, matching the casts in the kind 0 branch.
     */
    constructor(openedFlag: Ref.BooleanRef, listener: LiveChatWebSocketListener, sessionFlag: Ref.BooleanRef) :
        this(0, openedFlag, sessionFlag, listener)
}
