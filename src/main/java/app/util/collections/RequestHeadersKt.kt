/*
 * Appends each Header to the builder, decoding its name and value as UTF-8.
 */
package app.util.collections

import okhttp3.Request
import okhttp3.internal.http2.Header

internal fun Request.Builder.addHeaders(vararg headers: Header) {
    headers.forEach { addHeader(it.name.utf8(), it.value.utf8()) }
}
