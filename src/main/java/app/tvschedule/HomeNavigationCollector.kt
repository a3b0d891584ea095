package app.tvschedule

import Ar.e_2
import androidx.navigation.NavDirections
import S3.c_2
import app.navigation.navigateWithDirections
import de.galronia.app.fragment.HomeFragment

/**
 * Each emitted value must be an NavDirections; anything else fails the cast with ClassCastException.
 */
class HomeNavigationCollector<T>(val fragment: HomeFragment) : e_2<T> {
    override suspend fun a(value: T) {
        value.run {
            c_2.a(fragment).navigateWithDirections(this as NavDirections)
        }
    }
}
