/*
 * Exposes a one-element set of classes holding only InputStream.
 */
package app.network.content

import java.io.InputStream
import kotlin.reflect.KClass

object ReadableTypes {
    val READABLE_TYPE_KEYS: Set<KClass<*>> = setOf(
        InputStream::class,
    )
}
