/*
 * Contract for suspend fetch and clear operations, each returning an untyped result.
 */
package sync

import app.format.SharedDiConsumer

@SharedDiConsumer
interface SyncWorker {

    suspend fun fetch(): Any

    suspend fun clear(): Any
}
