package de.galronia.app.zenvivel.creatorslider.compose

import keys.CreatorSliderItemKey
import kotlin.jvm.internal.Lambda

// Resolves the key of the creator slider item at the given index.
class CreatorSliderItemContentLookup(
    @JvmField val itemContent: CreatorSliderItemKey,
    @JvmField val items: List<*>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(index: Any?): Any? {
        // The index arrives boxed; a non-Number throws ClassCastException, and a position outside
        // items throws IndexOutOfBoundsException.
        val position = (index as Number).toInt()
        val item = items[position]
        return itemContent.invoke(item)
    }
}
