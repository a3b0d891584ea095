/*
 * Reads the entry at the given index, then returns null, so an index outside items throws
 * IndexOutOfBoundsException.
 */
package de.galronia.app.debug.compose

import kotlin.jvm.internal.Lambda

class DebugScreenItemsLambda3(
    private val nullLambda: DebugScreenItemsLambda1,
    private val items: List<*>,
) : Lambda<Nothing?>(1), kotlin.jvm.functions.Function1<Int, Nothing?> {
    override fun invoke(index: Int): Nothing? {
        items[index]
        return null
    }
}
