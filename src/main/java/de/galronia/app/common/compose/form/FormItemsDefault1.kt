package de.galronia.app.common.compose.form

import kotlin.jvm.internal.Lambda

/**
 * Returns null for every form item.
 */
object FormItemsDefault1 : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * The argument is ignored, so the result is null for any input.
     */
    override fun invoke(param: Any?): Any? = null
}
