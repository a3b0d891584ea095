package de.galronia.app.debug.compose

import kotlin.jvm.internal.Lambda
import sq.e_2

class DebugScreenItemsLambda3(
    private val nullLambda: DebugScreenItemsLambda1,
    private val items: e_2<*>,
) : Lambda<Nothing?>(1), kotlin.jvm.functions.Function1<Int, Nothing?> {
    override fun invoke(index: Int): Nothing? {
        // The element is read but discarded; the return value is always null.
        items[index]
        return null
    }
}
