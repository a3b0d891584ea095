package app.util.collections

import ct.x_2
import retrofit2.HttpException

/**
 * Decodes as UTF-8 regardless of any charset the response declares.
 */
internal fun x_2<*>.peekErrorBody(): String? = c?.d()?.peek()?.K0(Charsets.UTF_8)

internal fun x_2<*>.throwIfNotSuccessful(): Unit {
    if (!a.H) throw HttpException(this)
}
