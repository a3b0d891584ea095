/*
 * A one-argument function that ignores its argument and always returns null.
 */
package de.galronia.app.debug.compose

import kotlin.jvm.internal.Lambda

object DebugScreenItemsLambda1 : Lambda<Nothing?>(1), kotlin.jvm.functions.Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
