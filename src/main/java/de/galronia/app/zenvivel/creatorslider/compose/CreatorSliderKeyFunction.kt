package de.galronia.app.zenvivel.creatorslider.compose

import kotlin.jvm.internal.Lambda

// Default content type of the creator slider items: always null.
class CreatorSliderKeyFunction : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(item: Any?): Any? {
        return null
    }

    /**
     * One shared instance serves every list, since this function keeps no state.
     */
    companion object {
        @JvmField
        val INSTANCE = CreatorSliderKeyFunction()
    }
}
