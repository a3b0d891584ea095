package app.util.collections

import cs.x_2
import js.b_2

/**
 * Adds the headers in argument order; with no arguments, nothing is added.
 */
internal fun x_2.a_2.addHeaders(vararg headers: b_2) {
    headers.forEach { a(it.a.t(), it.b.t()) }
}
