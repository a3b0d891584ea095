package app.ui

import android.content.Context
import app.factory.IndexedProvider

@Deprecated("Deprecated")
object AppContextHolder {
    /**
     * Null until something assigns it; readers must handle the unset case.
     */
    var appContext: Context? = null

    val lazyInstance = lazy(IndexedProvider(5))
}
