package app.tvschedule

import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.navigation.navigateWithDirections
import de.galronia.app.fragment.HomeFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Each emitted value must be an NavDirections; anything else fails the cast with ClassCastException.
 */
class HomeNavigationCollector<T>(val fragment: HomeFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value.run {
            fragment.findNavController().navigateWithDirections(this as NavDirections)
        }
    }
}
