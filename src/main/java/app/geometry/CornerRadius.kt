/*
 * Treats a Long as a packed corner radius, with x in the high 32 bits and y in the low 32. Equal
 * halves print as circular, and differing halves print as elliptical.
 */
package app.geometry

fun isSameRadius(this_: Long, other: Long): Boolean = this_ == other

fun cornerRadiusToString(this_: Long): String {
    val x = Float.fromBits((this_ shr 32).toInt())
    val y = Float.fromBits((this_ and 0xFFFFFFFFL).toInt())
    return if (x == y) {
        "CornerRadius.circular(${FloatFormat.formatFloat(x)})"
    } else {
        "CornerRadius.elliptical(${FloatFormat.formatFloat(x)}, ${FloatFormat.formatFloat(y)})"
    }
}
