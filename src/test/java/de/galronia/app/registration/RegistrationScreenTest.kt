/*
 * Runs the registration screens end to end on Robolectric activities. register() opens
 * MainActivity on the Account tab and builds the CheckAccountStatusActivity it started for result.
 * check() submits an identifier on the e-mail sheet, and filledForm() goes on to the registration
 * form and enters salutation and names. Each test then presses a button and polls with idle until
 * a destination, a text or a result appears, and checks BackendStandIn.shared()'s outbox, the
 * session or the returned result. Every controller built along the way is collected in opened and
 * torn down after each test.
 */
package de.galronia.app.registration

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.startApp
import de.galronia.app.search.result.node
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.AccountEventHandler
import de.galronia.app.account.AccountFragment
import de.galronia.app.account.CheckAccountStatusActivity
import de.galronia.app.account.CheckAccountStatusFragment
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.login.LoginFragment
import de.galronia.app.main.MainActivity
import de.galronia.app.model.CustomerIdentifierNavArgs
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.registration.model.RegisterAccountUiState
import androidx.navigation.fragment.NavHostFragment
import app.account.AccountService
import de.galronia.app.domain.account.model.Account
import de.galronia.app.domain.common.model.Email
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import com.google.android.material.textfield.TextInputLayout
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubs.backend.BackendStandIn
import java.util.concurrent.TimeUnit

/**
 * Through the screens: the Account tab's "register" starts the account check
 * (CheckAccountStatusActivity for MainActivity's result); a new e-mail leads to the registration form,
 * which creates the account on the backend stand-in and shows "waiting for e-mail"; a known one
 * returns to the Account tab's login with the e-mail filled in; an e-mail that has an account by the time
 * the form is sent shows the account without a password.
 */
class RegistrationScreenTest : StandInAppTest() {
    /**
     * Holds every controller built by register or loginInTheCheck, so that tearDown can destroy
     * it.
     */
    private val opened = mutableListOf<ActivityController<*>>()
    /**
     * Holds the intent register() took from MainActivity.
     * aKnownEmailReturnsToTheLoginWithItFilledIn hands it back through receiveResult, so
     * register() must run before that.
     */
    private lateinit var started: android.content.Intent

    @After fun tearDown() {
        // runCatching lets the remaining controllers be torn down when one of them throws, for
        // example because it is already destroyed.
        opened.forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * Runs up to 2500 rounds of 20 ms of looper time plus a 20 ms sleep. It returns silently if
     * the condition never holds, and the following assertions then report the failure.
     */
    private fun idle(done: () -> Boolean) {
        repeat(2500) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** MainActivity on the Account tab, "register" pressed: the account check it started for its result. */
    private fun register(): Pair<MainActivity, CheckAccountStatusActivity> {
        val main = startApp().also { opened += it }.get()
        main.navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_account
        idle { main.navHost!!.childFragmentManager.primaryNavigationFragment is AccountFragment }
        AccountEventHandler(main.navHost!!.childFragmentManager.primaryNavigationFragment as AccountFragment)(AccountUiEvent.Navigation.Register)
        started = shadowOf(main).nextStartedActivityForResult.intent
        // Fails early if Register started any other activity.
        assertEquals(CheckAccountStatusActivity::class.java.name, started.component!!.className)
        val check = Robolectric.buildActivity(CheckAccountStatusActivity::class.java, started).setup().also { opened += it }.get()
        return main to check
    }

    /**
     * Looks up the nav host fragment again on every use, so a recreated host is still found.
     */
    private val CheckAccountStatusActivity.navHost get() = supportFragmentManager.findFragmentById(R.id.check_account_nav_host) as NavHostFragment

    /** The sheet with [identifier] typed in and "next" pressed. */
    private fun CheckAccountStatusActivity.check(identifier: String) {
        // Waits for the sheet's binding, which stays null until the fragment's view exists.
        idle { navHost.childFragmentManager.fragments.any { it is CheckAccountStatusFragment && it.binding != null } }
        val sheet = navHost.childFragmentManager.fragments.filterIsInstance<CheckAccountStatusFragment>().single().binding!!
        sheet.inputField.setText(identifier)
        // The submit button is only enabled once the typed text has been taken in.
        idle { sheet.submitButton.isEnabled }
        sheet.submitButton.performClick()
    }

    /** The registration form of the new [email], filled in: salutation and names, "create" enabled. */
    private fun CheckAccountStatusActivity.filledForm(email: String): RegisterAccountFragment {
        check(email)
        // Both the destination and the view are awaited, because the destination changes before
        // the fragment's view is created.
        idle { navHost.navController.currentDestination?.id == R.id.registerAccountFragment && navHost.childFragmentManager.primaryNavigationFragment?.view != null }

        // typed one field after the other, as on the screen (each edit is taken in before the next)
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as RegisterAccountFragment
        val form = fragment.requireView()
        // Waits until the view model's current edit satisfies done, and a null edit counts as not
        // yet.
        fun typed(done: (RegisterAccountUiState.Edit) -> Boolean) = idle { fragment.viewModel.currentEdit?.let(done) == true }
        // The form's edit must already hold the e-mail from the sheet before any field is typed.
        typed { it.email == email }
        form.findViewById<View>(R.id.radioButton_salutationMr).performClick()
        typed { it.salutation == Salutation.MR }
        form.findViewById<EditText>(R.id.edit_text_first_name).setText("Nils")
        typed { it.firstName == "Nils" }
        form.findViewById<EditText>(R.id.edit_text_last_name).setText("Berg")
        // The create button is only expected to be enabled once the last name is in as well.
        typed { it.lastName == "Berg" && it.isCreateButtonEnabled }
        return fragment
    }

    @Test
    fun aNewEmailLeadsThroughTheFormToWaitingForTheEmail() {
        val (_, check) = register()
        // nanoTime keeps the address unknown to the shared backend, so the sheet leads to the
        // form.
        val email = "neu${System.nanoTime()}@example.org"
        val fragment = check.filledForm(email)
        val nav = check.navHost.navController
        val create = fragment.requireView().findViewById<View>(R.id.register_submit_button)
        assertTrue(create.isEnabled)
        // The outbox size before sending, so that only the mail caused by this registration is
        // looked at below.
        val mailed = BackendStandIn.shared().shop.outbox.size
        create.performClick()
        idle { nav.currentDestination?.id == R.id.registrationWaitingForEmailFragment && email in Screen.visibleText(check.window.decorView) }

        // The message carries the form's UI state and the latest toast, to explain a wrong
        // destination.
        assertEquals("${fragment.viewModel.uiStateFlow.value} ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", R.id.registrationWaitingForEmailFragment, nav.currentDestination?.id)
        assertTrue(Screen.visibleText(check.window.decorView).toString(), email in Screen.visibleText(check.window.decorView))
        // Exactly one mail must have been added since, and its kind prints with quotes, which trim
        // removes.
        assertEquals("SET_PASSWORD", BackendStandIn.shared().shop.outbox.drop(mailed).single()["kind"].toString().trim('"'))
    }

    @Test
    fun anEmptyFirstNameAndAShortLastNameShowTheirErrors() {
        val (_, check) = register()
        val form = check.filledForm("neu${System.nanoTime()}@example.org").requireView()
        fun error(id: Int) = form.findViewById<TextInputLayout>(id).error?.toString()
        // Clearing the first name after it was filled makes its field show an error.
        form.findViewById<EditText>(R.id.edit_text_first_name).setText("")
        idle { error(R.id.input_layout_first_name) != null }
        // A two-letter last name is enough to get its error.
        form.findViewById<EditText>(R.id.edit_text_last_name).setText("Be")
        idle { error(R.id.input_layout_last_name) != null }
        assertEquals(check.getString(R.string.register_name_error), error(R.id.input_layout_first_name))
        assertEquals(check.getString(R.string.register_last_name_error), error(R.id.input_layout_last_name))
        // With either error present, the create button stays disabled.
        assertFalse(form.findViewById<View>(R.id.register_submit_button).isEnabled)
    }

    @Test
    fun theTickedNewsletterCheckboxGoesWithTheAccountToWaitingForTheEmail() {
        val (_, check) = register()
        val fragment = check.filledForm("neu${System.nanoTime()}@example.org")
        val label = fragment.getString(R.string.set_password_checkbox_text)
        // The checkbox is found among the Compose semantics nodes by a text equal to the label
        // string.
        val box = node(fragment.requireView()) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }!!
        // The text node itself need not be clickable, so the walk goes up its parents to the first
        // node with an OnClick action and invokes that action directly.
        generateSequence(box) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        // Waiting for the opt-in to reach the edit keeps the submit from sending the account
        // without it.
        idle { fragment.viewModel.currentEdit?.account?.isNewsletterOptIn == true }
        fragment.requireView().findViewById<View>(R.id.register_submit_button).performClick()
        // Returns null until the waiting screen is the primary navigation fragment.
        fun waiting() = check.navHost.childFragmentManager.primaryNavigationFragment as? RegistrationWaitingForEmailFragment
        idle { waiting() != null }
        // The opt-in reaches the waiting screen through its arguments.
        assertTrue(waiting()!!.requireArguments().getBoolean("isNewsletterOptIn"))
    }

    @Test
    fun anEmailThatGotAnAccountMeanwhileLeadsToTheAccountWithoutPassword() {
        val (_, check) = register()
        val email = "neu${System.nanoTime()}@example.org"
        val form = check.filledForm(email).requireView()
        // The account is created through AccountService only after the form is filled, so the
        // sheet's check still saw a new e-mail and only the submit meets the existing account.
        runBlocking { GlobalContext.get().get<AccountService>().createAccount(Account(Email(email), Salutation.MRS, "Lena", "Wolf", false)) }
        form.findViewById<View>(R.id.register_submit_button).performClick()
        // Waits for both the destination and the e-mail on screen.
        idle { check.navHost.navController.currentDestination?.id == R.id.accountWithoutConfirmationFragment && email in Screen.visibleText(check.window.decorView) }
        assertEquals(R.id.accountWithoutConfirmationFragment, check.navHost.navController.currentDestination?.id)
        assertTrue(Screen.visibleText(check.window.decorView).toString(), email in Screen.visibleText(check.window.decorView))
    }

    @Test
    fun aKnownEmailReturnsToTheLoginWithItFilledIn() {
        val (main, check) = register()
        // The sheet finishes with a result for this e-mail instead of moving on to the form.
        check.check("anna@example.org")
        // isFinishing becomes true once the activity has called finish after setting its result.
        idle { check.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(check).resultCode)

        // Robolectric does not pass results between activities, so the result is handed to
        // MainActivity by hand together with the original intent.
        shadowOf(main).receiveResult(started, shadowOf(check).resultCode, shadowOf(check).resultIntent)
        idle { main.navHost!!.childFragmentManager.primaryNavigationFragment is LoginFragment }
        val login = main.navHost!!.childFragmentManager.primaryNavigationFragment as LoginFragment
        // The identifier travels in the login's customerIdentifierNavArgs argument.
        assertEquals("anna@example.org", login.requireArguments().getParcelable<CustomerIdentifierNavArgs>("customerIdentifierNavArgs")!!.identifier)
    }

    /** The account check opened by [intent] (not the account tab's), a known e-mail typed in: the check and its login's view. */
    private fun loginInTheCheck(intent: android.content.Intent): Pair<CheckAccountStatusActivity, View> {
        Screen.animationsOff()
        val check = Robolectric.buildActivity(CheckAccountStatusActivity::class.java, intent).setup().also { opened += it }.get()
        check.check("anna@example.org")
        // Opened this way, the check does not finish but moves to its own login, whose view is
        // awaited.
        idle { (check.navHost.childFragmentManager.primaryNavigationFragment as? LoginFragment)?.view != null }
        assertEquals(R.id.loginFragment, check.navHost.navController.currentDestination?.id)
        return check to check.navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
    }

    /** Opened by a player or a guest's follow (not the account tab), a known e-mail logs in in the check itself, which ends with RESULT_OK. */
    @Test
    fun aKnownEmailFromAPlayerLogsInThere() {
        // The intent comes from CheckAccountStatusContract rather than from the Account tab.
        val (check, login) = loginInTheCheck(app.account.status.CheckAccountStatusContract<Unit>().createIntent(org.robolectric.RuntimeEnvironment.getApplication(), Unit))
        login.findViewById<TextInputLayout>(R.id.input_password).editText!!.setText("secret1")
        // "log in" is taken once the form holds the e-mail and the password
        idle { login.findViewById<View>(R.id.primary_button).performClick(); check.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(check).resultCode)
        // A session in SessionRepository shows that the login took effect.
        org.junit.Assert.assertNotNull(runBlocking { GlobalContext.get().get<session.SessionRepository>().getSession() })
    }

    /** Opened on its own (as the account without a password's back does), the check's login greets the known
     *  customer, and its "register" leads back to the e-mail sheet (for a new e-mail). */
    @Test
    fun theCheckLoginsRegisterLeadsBackToTheEmailSheet() {
        // Built with the activity's own IntentFactory, without a calling activity.
        val (check, login) = loginInTheCheck(CheckAccountStatusActivity.IntentFactory.createIntent(org.robolectric.RuntimeEnvironment.getApplication()))
        // The title is the one shown for a prefilled identifier.
        assertEquals(check.getString(R.string.login_prefilled_identifier_title), login.findViewById<android.widget.TextView>(R.id.title_text).text.toString())
        // The footer text is the login's register link.
        login.findViewById<View>(R.id.footer_text).performClick()
        // Waits until the nav controller is back on the e-mail sheet.
        idle { check.navHost.navController.currentDestination?.id == R.id.checkAccountStatusFragment }
        assertEquals(R.id.checkAccountStatusFragment, check.navHost.navController.currentDestination?.id)
    }
}
