package de.galronia.app.zenvivel.feed.compose

import kotlin.jvm.internal.Lambda

// Default content type of the feed list items: always null.
class FeedListKeyFunction : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(item: Any?): Any? {
        return null
    }

    /**
     * Stateless, so a single shared instance serves every call.
     */
    companion object {
        @JvmField
        val INSTANCE = FeedListKeyFunction()
    }
}
