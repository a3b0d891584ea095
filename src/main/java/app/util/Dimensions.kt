/*
 * Declares a read-only integer width and height pair for implementers.
 */
package app.util

interface Dimensions {
    val width: Int
    val height: Int
}
