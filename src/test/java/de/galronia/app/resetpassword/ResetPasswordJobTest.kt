package de.galronia.app.resetpassword

import android.content.Intent
import android.net.Uri
import android.view.View
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import session.SessionRepository
import stubs.backend.BackendStandIn
import java.util.concurrent.TimeUnit

/**
 * The reset password mail's link opens the running app's reset sheet (MainViewModel's pending
 * destination, ResetPasswordNavigationHandler) over the Account tab; the new password, typed twice,
 * goes with the link's token to the backend stand-in, which logs the customer in.
 */
class ResetPasswordJobTest : StandInAppTest() {
    private fun idle(done: () -> Boolean) {
        repeat(2500) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
    }

    /** Opens the reset mail's link with [token] in the running app; the sheet's form, once the start is through. */
    private fun openLink(token: String): Triple<org.robolectric.android.controller.ActivityController<MainActivity>, () -> ResetPasswordDialogFragment?, databinding.FragmentResetPasswordBinding> {
        Screen.animationsOff()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/password?entry=reset-password&token=$token"))
            .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val activity = controller.get()
        val sheet = { activity.navHost!!.childFragmentManager.fragments.filterIsInstance<ResetPasswordDialogFragment>().firstOrNull() }
        idle { sheet()?.binding != null }
        assertEquals(R.id.bottom_bar_account, activity.navigationBinding.navigationView.selectedItemId)
        // The start's FetchCrossTrackingTokenIfNeededUseCase logs out a session it reads as missing (check,
        // then act); the set-password session must not land in between, so the start goes first.
        idle { GlobalContext.get().get<app.domain.consent.ConsentManager>().hasAnsweredConsent() }
        return Triple(controller, sheet, sheet()!!.binding!!)
    }

    /** Types [password] twice and saves; the status snippet that follows. */
    private fun save(sheet: () -> ResetPasswordDialogFragment?, form: databinding.FragmentResetPasswordBinding, password: String) {
        form.editTextPassword.setText(password)
        idle { sheet()!!.viewModel.uiState !is de.galronia.app.resetpassword.model.ResetPasswordUiState.Initial }
        form.editTextPasswordConfirmation.setText(password)
        idle { sheet()!!.viewModel.uiState is de.galronia.app.resetpassword.model.ResetPasswordUiState.ValidPassword && form.button.isEnabled }
        form.button.performClick()
        idle { form.snippetOperationStatus.root.visibility == View.VISIBLE }
    }

    @Test
    fun theMailLinkOpensTheSheetWhichSetsTheNewPassword() {
        val koin = GlobalContext.get()
        koin.get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        val shop = BackendStandIn.shared().shop
        runBlocking { koin.get<SessionRepository>().requestPasswordReset(AccountIdentifier.parse("ben@example.org")!!) }
        val token = shop.outbox.last { it["kind"].toString().trim('"') == "RESET_PASSWORD" }["token"].toString().trim('"')

        val (controller, sheet, form) = openLink(token)
        save(sheet, form, "Neues2026x")

        assertEquals(controller.get().getString(R.string.check_your_inbox_title), form.snippetOperationStatus.title.text.toString())
        // the stand-in took the token: the customer is logged in with the new password
        assertNotNull(runBlocking { koin.get<SessionRepository>().getSession() })
        controller.pause().stop().destroy()
    }

    /** A link whose token the shop no longer knows (already used): the sheet says the link is invalid. */
    @Test
    fun anUnknownTokenShowsTheInvalidLinkMessage() {
        GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        val (controller, sheet, form) = openLink("used-before")
        save(sheet, form, "Neues2026x")

        assertEquals(controller.get().getString(R.string.message_invalid_token), form.snippetOperationStatus.message.text.toString())
        controller.pause().stop().destroy()
    }
}
