/*
 * Contract for registering and unregistering consumers that receive Configuration values.
 */
package app.callbacks4

import android.content.res.Configuration
import callback.ValueConsumer

interface ConfigurationChangedListener {
    fun addListener(listener: ValueConsumer<Configuration>)
    fun removeListener(listener: ValueConsumer<Configuration>)
}
