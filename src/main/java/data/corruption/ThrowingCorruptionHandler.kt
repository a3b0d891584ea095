package data.corruption

import androidx.datastore.core.CorruptionException
import storage.CorruptionHandler

/** A [CorruptionHandler] that falls back to throwing the exception. */
class ThrowingCorruptionHandler<T> : CorruptionHandler<T> {
    /**
     * Rethrows the same exception unchanged, so this handler never returns a value.
     */
    @Throws(CorruptionException::class)
    override fun handleCorruption(ex: CorruptionException): T {
        throw ex
    }
}
