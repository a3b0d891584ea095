/*
 * While enabled, handles back presses by selecting the main activity's Home tab instead of the
 * default back behaviour.
 */
package ui

import androidx.activity.OnBackPressedCallback
import de.galronia.app.main.MainActivity

class HomeTabBackCallback(
    private val activity: MainActivity,
    enabled: Boolean
) : OnBackPressedCallback(enabled) {

    override fun handleOnBackPressed() {
        activity.selectNavigationTab(MainActivity.NavigationTabPosition.Home)
    }
}
