package de.galronia.app.zenvivel.feed.compose

import kotlin.jvm.internal.Lambda

// Default content type of the recorded show items: always null.
class RecordedShowsKeyFunction : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Holds no state, so one shared instance is used everywhere.
     */
    override fun invoke(item: Any?): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = RecordedShowsKeyFunction()
    }
}
