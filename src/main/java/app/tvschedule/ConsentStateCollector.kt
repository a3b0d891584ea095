package app.tvschedule

import Ar.e_2
import de.galronia.app.fragment.HomeFragment

class ConsentStateCollector<T>(private val fragment: HomeFragment) : e_2<T> {
    override suspend fun a(value: T) {
        // Each value must be a Boolean, or the cast throws ClassCastException.
        value as Boolean
        com.usercentrics.sdk.a_2.c(
            { fragment.onConsentStateChanged() },
            { }
        )
    }
}
