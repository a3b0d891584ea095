/*
 * Runs MainActivity through the first-launch country pick and what follows it. The first test
 * checks the dialog's three options, that picking one closes the dialog, enables TalleVik and
 * persists the code, and that a relaunch does not ask again. The second test sends Account's
 * consent navigation event before, during and after the consent prompt that follows the pick, and
 * counts the dialogs shown. Every launch is recorded in opened and finished after the test; settle
 * lets the main looper run between steps.
 */
package de.galronia.app.countryselection

import android.app.AlertDialog
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.tallevik.TalleVik
import app.tallevik.TalleVikImpl
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.account.sendAccountEvent
import de.galronia.app.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A new install asks for the shop country over Home; the choice is stored and not asked again. */
class CountrySelectionJobTest : StandInAppTest() {
    private val opened = ArrayList<MainActivity>()

    @After fun tearDown() { opened.forEach { it.finish() } }

    /**
     * Five one-second idles let posted and delayed navigation and dialog work finish.
     */
    private fun settle() = repeat(5) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    private fun launch(): MainActivity = de.galronia.app.Screen.animationsOff().let { Robolectric.buildActivity(MainActivity::class.java).setup().get() }
        .also { opened += it; settle() }

    /**
     * Returns null when no CountrySelectionFragment is among the nav host's children; the tests
     * use that to see that the dialog has closed.
     */
    private fun MainActivity.countryDialog() =
        navHost!!.childFragmentManager.fragments.filterIsInstance<CountrySelectionFragment>().firstOrNull()

    @Test
    fun aNewInstallPicksItsCountryOnce() {
        val talleVik = GlobalContext.get().get<TalleVik>()
        // TalleVik reports disabled until a country is picked.
        assertFalse(talleVik.getEnabled())
        val activity = launch()
        assertEquals(R.id.countrySelectionDialogFragment, activity.navController!!.currentDestination!!.id)
        val list = activity.countryDialog()!!.requireView().findViewById<RecyclerView>(R.id.list_view)
        // Only rows the RecyclerView has laid out are child views; here that is all three options.
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Deutschland", "Österreich", "Schweiz"), rows.map { it.findViewById<TextView>(R.id.country_option_label).text.toString() })

        // Row index 1 is the Austrian option, so the stored code becomes AT.
        rows[1].performClick()
        settle()
        assertNull(activity.countryDialog())
        assertEquals(R.id.mainFragment, activity.navController!!.currentDestination!!.id)
        assertTrue(talleVik.getEnabled())
        assertEquals("AT", talleVik.getCode())
        // A new TalleVikImpl over the same preferences file reads the pick from storage rather
        // than from the instance Koin holds.
        val stored = TalleVikImpl(selection = RuntimeEnvironment.getApplication().getSharedPreferences("de.galronia_preferences", 0))
        assertEquals("AT" to true, stored.getCode() to stored.getEnabled())
        assertEquals("AT", GlobalContext.get().get<app.data.preferences.SettingsStore>().sessionId) // the API's locale header: de_AT

        // After the pick, a relaunch goes straight to the main fragment with no dialog.
        val next = launch()
        assertNull(next.countryDialog())
        assertEquals(R.id.mainFragment, next.navController!!.currentDestination!!.id)
    }

    /** The consent prompt follows the first pick, once (also while Account's Privacy settings asks for it); answered, that row opens it again.
     *  Also when that row was tapped before the pick (a show that fails, no country yet). */
    @Test
    fun theFirstPickBringsOneConsentPromptWhichThePrivacyRowOpensAgain() {
        val activity = launch()
        // This request comes before any country exists; it must not be lost, and it must not
        // produce a second prompt later.
        activity.sendAccountEvent(AccountUiEvent.Navigation.Consent)
        activity.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_home
        settle()
        // Row 0 is the German option.
        activity.countryDialog()!!.requireView().findViewById<RecyclerView>(R.id.list_view).getChildAt(0).performClick()
        // The prompt comes after the pick asynchronously, so the test waits on the condition
        // instead of a fixed number of idles.
        Screen.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        val prompt = ShadowAlertDialog.getLatestAlertDialog()!!
        // A further request while the prompt is showing must leave it as the only shown dialog.
        activity.sendAccountEvent(AccountUiEvent.Navigation.Consent)
        settle()
        assertEquals(listOf(prompt), ShadowDialog.getShownDialogs().filter { it.isShowing })

        // Answering with the negative button closes the prompt; the next request then opens a new
        // dialog instead of reusing the old one.
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        settle()
        activity.sendAccountEvent(AccountUiEvent.Navigation.Consent)
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() !== prompt && ShadowAlertDialog.getLatestAlertDialog().isShowing)
    }
}
