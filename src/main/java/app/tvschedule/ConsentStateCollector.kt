/*
 * Relays each emitted value to HomeFragment.onConsentStateChanged, but only once Usercentrics
 * reports it is ready; the not-ready callback does nothing.
 */
package app.tvschedule

import com.usercentrics.sdk.Usercentrics
import de.galronia.app.fragment.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

class ConsentStateCollector<T>(private val fragment: HomeFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as Boolean
        Usercentrics.isReady(
            { fragment.onConsentStateChanged() },
            { }
        )
    }
}
