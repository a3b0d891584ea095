/*
 * A mutable count box that ItemsBeforeEntryCounter returns; it starts at zero.
 */
package app.tracking.grid

class CountHolder(
    var count: Int = 0,
)
