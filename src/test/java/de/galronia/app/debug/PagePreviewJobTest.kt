/*
 * Logs in, opens the page preview from the Account tab and reads the date from the preview view
 * model's initial state. It then checks that the environment list shows master and develop, and
 * that pressing Preview opens DynamicContentFragment with that date in its arguments.
 */
package de.galronia.app.debug

import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.clickText
import de.galronia.app.account.finishLoggedIn
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.account.openAccountEntry
import de.galronia.app.account.startLoggedIn
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.dynamiccontent.fragment.DynamicContentPreviewFragment
import de.galronia.app.presentation.dynamicpreview.DashboardPreviewState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The Account tab's page preview event opens the preview with the content environments; "Preview" opens the home page at the chosen date. */
class PagePreviewJobTest : StandInAppTest() {
    @Test
    fun thePreviewListsTheEnvironmentsAndOpensTheHomePageAtItsDate() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        try {
            val activity = controller.get()
            val texts = activity.openAccountEntry(AccountUiEvent.Navigation.PreviewDynamicContentHomeScreen, "Preview")
            val navHost = activity.navHost!!.childFragmentManager
            val preview = navHost.primaryNavigationFragment as DynamicContentPreviewFragment
            // The cast requires the initial state to be a DashboardPreviewResult by the time
            // openAccountEntry has returned.
            val date = (preview.viewModel.initialState.value as DashboardPreviewState.DashboardPreviewResult).date
            // Entries are matched by suffix, so any label text before the environment name is
            // accepted.
            assertTrue(texts.toString(), texts.any { it.endsWith("master") } && texts.any { it.endsWith("develop") })
            activity.clickText("Preview")
            val page = Screen.awaitValue { navHost.primaryNavigationFragment as? DynamicContentFragment }
            // The date travels as epoch milliseconds in the dateMillis argument.
            assertEquals(date.time, page.requireArguments().getLong("dateMillis"))
        } finally {
            controller.finishLoggedIn()
        }
    }
}
