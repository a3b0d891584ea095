package app.domain.sync

import android.content.Context
import coil.imageLoader

/**
 * Cleans the app's disk cache (the image loader's); runs synchronously at start-up.
 */
class CleanDiskCacheUseCase(private val context: Context) {
    fun executeSync() = context.imageLoader.diskCache?.clear()
}
