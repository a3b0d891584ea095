package de.galronia.app.zenvivel.feed.compose

import kotlin.jvm.internal.Lambda

// Content type of the feed list item at the given index; the item is looked up, the type is always null.
class FeedListTypeFunction(
    @JvmField val keyFunction: FeedListKeyFunction,
    @JvmField val items: List<*>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(index: Any?): Any? {
        val position = (index as Number).toInt()
        // Reading items[position] still throws for an index out of range, even though null is
        // returned.
        items[position]
        return null
    }
}
