package de.galronia.app.zenvivel.creatorslider.compose

import kotlin.jvm.internal.Lambda

// Content type of the creator slider item at the given index; the item is looked up, the type is always null.
class CreatorSliderTypeFunction(
    @JvmField val keyFunction: CreatorSliderKeyFunction,
    @JvmField val items: List<*>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(index: Any?): Any? {
        val position = (index as Number).toInt()
        // The lookup is kept for its bounds check, so an index outside items throws before null is
        // returned.
        items[position]
        return null
    }
}
