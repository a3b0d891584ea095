package app.nav.api

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import java.util.ArrayDeque
import java.util.Deque

/**
 * The navigation of an activity whose layout holds its NavHostFragment as the default (primary)
 * navigation host, used by CheckoutActivity: the back stack's top destination and Up.
 */
class NavController(private val activity: FragmentActivity) {

    private val navController: androidx.navigation.NavController?
        get() = (activity.supportFragmentManager.primaryNavigationFragment as? NavHostFragment)?.navController

    /** The destinations on the back stack, the one shown on top (peek); empty before the host has a graph. */
    val stack: Deque<Entry>
        get() = ArrayDeque<Entry>().also { stack ->
            navController?.currentBackStack?.value?.forEach { entry ->
                // graphs are no screens
                if (entry.destination !is androidx.navigation.NavGraph) stack.push(Entry(entry.destination))
            }
        }

    /** Goes one step up; false when there is nothing to go up to. */
    fun navigateUp(): Boolean = navController?.navigateUp() ?: false

    class Entry(val info: NavDestination)
}
