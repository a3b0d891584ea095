package navigation

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

/** A screen's navigation in its graph (used by the checkout's bank account screen). */
class Navigator(private val fragment: Fragment) {

    /** One step back, to the screen that opened this one. */
    fun goBack() {
        fragment.findNavController().navigateUp()
    }
}

fun Fragment.navigatorFor(): Navigator = Navigator(this)
