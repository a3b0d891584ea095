package de.galronia.app.account

import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.model.AccountUiState
import org.junit.Test
import org.robolectric.annotation.Config

/** The Account screen shows the app's version label; its tap opens the debug menu. */
class AccountVersionLabelJobTest : StandInAppTest() {
    // tall enough that the whole account screen (a lazy list) is laid out at once
    @Test @Config(qualifiers = "w360dp-h3000dp")
    fun theVersionLabelOpensTheDebugMenu() {
        val controller = startApp()
        val activity = controller.get()
        activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_account
        val label = Screen.awaitValue {
            val account = activity.navHost!!.childFragmentManager.primaryNavigationFragment as? AccountFragment
            (account?.viewModel?.accountUiState?.value as? AccountUiState.Complete)?.versionLabel
        }
        activity.waitForText { label in it }
        activity.clickText(label)
        activity.waitForText { activity.navController!!.currentDestination!!.id == R.id.debugFragment }
        org.junit.Assert.assertEquals(R.id.debugFragment, activity.navController!!.currentDestination!!.id)
        controller.pause().stop().destroy()
    }
}
