package app.persistence

/**
 * Index i, from 0 to 15, gives the uppercase hex digit for i.
 */
internal object HexDigits {
    val HEX_DIGITS: CharArray =
        "0123456789ABCDEF".toCharArray()
}
