/*
 * Declares two callbacks that map Long values to Long, one also given an Int type.
 */
package app.callbacks2

interface NestedFlingHandler {
    fun onPreFling(position: Long): Long

    fun onPostScroll(offset: Long, type: Int): Long
}
