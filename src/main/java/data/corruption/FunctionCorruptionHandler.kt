package data.corruption

import androidx.datastore.core.CorruptionException
import java.io.IOException
import storage.CorruptionHandler

/** A [CorruptionHandler] that calls [produceNewData] to produce replacement data on failure. */
class FunctionCorruptionHandler<T>(
    @JvmField val produceNewData: (CorruptionException) -> T,
) : CorruptionHandler<T> {
    /**
     * The value from produceNewData is returned as-is, and anything it throws reaches the caller.
     */
    @Throws(IOException::class)
    override fun handleCorruption(ex: CorruptionException): T {
        return produceNewData(ex)
    }
}
