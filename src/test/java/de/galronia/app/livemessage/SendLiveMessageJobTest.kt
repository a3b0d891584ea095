package de.galronia.app.livemessage

import com.google.android.material.textfield.TextInputLayout
import de.galronia.app.R
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.finishLoggedIn
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.account.openAccountEntry
import de.galronia.app.account.startLoggedIn
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.home.model.HomeTabType
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import de.galronia.app.Screen
import de.galronia.app.Screen.awaitValue
import de.galronia.app.presentation.livemessage.LiveMessageState
import org.junit.Test
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStandIn

/**
 * The Account tab's "Contact" opens the live message sheet; its message reaches the studio, then live TV shows.
 * The sheet has its own window; the activity's shows the Account tab's top ("Contact" lies below the fold, never composed).
 */
class SendLiveMessageJobTest : StandInAppTest() {

    @Test
    fun contactSendsALiveMessageToTheStudio() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        val activity = controller.get()
        activity.openAccountEntry(AccountUiEvent.Navigation.LiveMessage(), activity.getString(R.string.account_orders))
        val sheet = awaitValue { activity.navHost!!.childFragmentManager.fragments.filterIsInstance<SendLiveMessageDialogFragment>().firstOrNull()?.view }
        assertEquals(R.id.liveMessageFragment, activity.navController!!.currentDestination!!.id)
        val sent = BackendStandIn.shared().shop.liveMessages
        val before = sent.size

        sheet.findViewById<TextInputLayout>(R.id.nicknameInput).editText!!.setText("Anna")
        sheet.findViewById<TextInputLayout>(R.id.messageInput).editText!!.setText("Liebe Grüße ins Studio!")
        sheet.findViewById<android.view.View>(R.id.submitButton).performClick()
        val message = awaitValue { synchronized(sent) { sent.drop(before).firstOrNull() } }
        // The stored values print with surrounding quotes, which trim('"') removes before
        // comparing.
        assertEquals("Anna", message["name"]?.toString()?.trim('"'))
        assertEquals("Liebe Grüße ins Studio!", message["message"]?.toString()?.trim('"'))
        // sent: the sheet closes onto Home's Live TV page
        val home = awaitValue { activity.navHost!!.childFragmentManager.primaryNavigationFragment as? HomeFragment }
        // takeIf turns any page other than Live TV into null, so awaitValue keeps polling until
        // the pager reaches that position.
        awaitValue { home.view?.findViewById<ViewPager2>(R.id.viewPager)?.currentItem?.takeIf { it == HomeTabType.LiveTv.Main.position } }
        assertEquals(R.id.bottom_bar_home, activity.navigationBinding.navigationView.selectedItemId)
        controller.finishLoggedIn()
    }

    @Test
    fun blankFieldsSendNothingAndARefusedMessageKeepsTheSheetWithANotice() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        val activity = controller.get()
        activity.openAccountEntry(AccountUiEvent.Navigation.LiveMessage(), activity.getString(R.string.account_orders))
        val dialog = awaitValue { activity.navHost!!.childFragmentManager.fragments.filterIsInstance<SendLiveMessageDialogFragment>().firstOrNull()?.takeIf { it.view != null } }
        val sheet = dialog.requireView()
        val submit = sheet.findViewById<android.view.View>(R.id.submitButton)

        // a blank nickname: nothing is sent
        sheet.findViewById<TextInputLayout>(R.id.nicknameInput).editText!!.setText("  ")
        sheet.findViewById<TextInputLayout>(R.id.messageInput).editText!!.setText("Hallo")
        submit.performClick()
        ShadowLooper.idleMainLooper()
        // The main looper was drained after the click, so any state change the click caused is
        // visible here; the state is expected to stay Sent.
        assertEquals(LiveMessageState.Sent, dialog.viewModel.getCurrentState())

        // the studio refuses a message of more than 500 characters: the sheet stays, with a notice, ready to send again
        sheet.findViewById<TextInputLayout>(R.id.nicknameInput).editText!!.setText("Anna")
        sheet.findViewById<TextInputLayout>(R.id.messageInput).editText!!.setText("x".repeat(501))
        submit.performClick()
        awaitValue { dialog.viewModel.getCurrentState() as? LiveMessageState.Error }
        val notice = activity.getString(R.string.hs24_error)
        // sheet.rootView widens the search from the form to the sheet's whole window, where the
        // notice is shown.
        awaitValue { Screen.visibleText(sheet.rootView).takeIf { notice in it } }
        // An enabled submit button shows the sheet is ready to send again.
        assertTrue(submit.isEnabled)
        // The destination is still the live message sheet, so the refusal did not close it.
        assertEquals(R.id.liveMessageFragment, activity.navController!!.currentDestination!!.id)
        controller.finishLoggedIn()
    }
}
