/*
 * Supplies the remote timestamp pattern. Its trailing X accepts ISO offsets such as Z.
 */
package app.product.mapper

import app.data.date.DateFormatProvider

class RemoteDateFormatProvider : DateFormatProvider {
    override val pattern: String
        get() = "yyyy-MM-dd'T'HH:mm:ssX"
}
