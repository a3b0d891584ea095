/*
 * Contract for adding and removing consumers of Int values.
 */
package app.callbacks4

import callback.ValueConsumer

interface TrimMemoryListener {
    fun addListener(listener: ValueConsumer<Int>)
    fun removeListener(listener: ValueConsumer<Int>)
}
