/*
 * Implements the expiry update on a Room database. updateExpireOn hands a Callable to
 * CoroutinesRoom.execute with inTransaction set to true. The Callable then binds the key, app
 * version and expiry into the shared statement before issuing it.
 */
package app.cache2

import androidx.room.CoroutinesRoom
import com.urbanairship.cache.CacheDatabase_Impl
import java.util.concurrent.Callable

class CacheDaoImpl(val database: CacheDatabase_Impl) : CacheDao {

    // Shared statement binding key (1), app version (2) and expiry (3)
    private val statement = UpdateExpireOnStatement(database)

    override suspend fun updateExpireOn(key:String, appVersion:String, expireOn:Long): Unit = CoroutinesRoom.execute(database, true, object :Callable<Unit> {
            override fun call() {
                val _stmt = statement.a()
                if (key == null) {
                    _stmt.n(1)
                } else {
                    _stmt.l0(1, key)
                }
                if (appVersion == null) {
                    _stmt.n(2)
                } else {
                    _stmt.l0(2, appVersion)
                }
                _stmt.l(expireOn, 3)
                database.c()
                // The finally block runs database.r() and returns the statement through
                // statement.c even when the update throws, so both always follow database.c().
                try {
                    _stmt.t()
                    database.w()
                } finally {
                    database.r()
                    statement.c(_stmt)
                }
            }
        })
}
