package de.galronia.app.zenvivel.feed.compose

import kotlin.jvm.internal.Lambda

// Content type of the recorded show item at the given index; the item is looked up, the type is always null.
class RecordedShowsTypeFunction(
    @JvmField val keyFunction: RecordedShowsKeyFunction,
    @JvmField val items: List<*>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(index: Any?): Any? {
        val position = (index as Number).toInt()
        // Kept for the bounds check: an index outside items throws rather than returning null.
        items[position]
        return null
    }
}
