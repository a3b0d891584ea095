package de.galronia.app.setpassword

import de.galronia.app.account.StandInAppTest
import android.content.Intent
import android.net.Uri
import android.view.View
import de.galronia.app.HseApplication
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.main.MainActivity
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import session.SessionRepository
import stubs.backend.BackendStandIn

/**
 * The activation mail's link of a new (light) account opens the running app's set-password sheet
 * (MainViewModel's pending destination, ResetPasswordNavigationHandler); the first password goes with
 * the link's token to the backend stand-in, which logs the customer in.
 */
class SetFirstPasswordJobTest : StandInAppTest() {

    @Test
    fun theActivationLinkOpensTheSheetWhichSetsTheFirstPassword() {
        val koin = GlobalContext.get()
        // The selected country is set before the account request and the activity start.
        koin.get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
        val stand = BackendStandIn.shared()
        OkHttpClient().newCall(Request.Builder().url(stand.baseUrl + "cs/user/light-account")
            .post("""{"email":"carla@example.org","salutation":"MRS","first_name":"Carla","last_name":"Neu"}""".toRequestBody("application/json".toMediaType())).build())
            .execute().close()
        // The newest SET_PASSWORD mail in the outbox; its values print with their JSON quotes,
        // which trim removes.
        val token = stand.shop.outbox.last { it["kind"].toString().trim('"') == "SET_PASSWORD" }["token"].toString().trim('"')

        Screen.animationsOff()
        // Explicit class, so the link goes to MainActivity without resolving intent filters.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shop.example/password?entry=set-password&type=activation&token=$token"))
            .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        // setup runs create, start and resume, so the link is handled as in a launched app.
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val activity = controller.get()
        // Looked up anew on each call: null until navigation has put the sheet into the nav host.
        fun sheet() = activity.navHost!!.childFragmentManager.fragments.filterIsInstance<SetNewPasswordDialogFragment>().firstOrNull()
        // The binding exists only once the sheet's view is created.
        Screen.await(60_000) { sheet()?.binding != null }
        assertEquals(R.id.bottom_bar_account, activity.navigationBinding.navigationView.selectedItemId)

        val form = sheet()!!.binding!!
        form.editTextPassword.setText("Erstes2026x")
        // The button enables only after the typed password passes validation.
        Screen.await(60_000) { form.button.isEnabled }
        form.button.performClick()
        // The status snippet turning visible marks the end of the request.
        Screen.await(60_000) { form.snippetOperationStatus.root.visibility == View.VISIBLE }

        assertEquals(activity.getString(R.string.change_password_success_text), form.snippetOperationStatus.title.text.toString())
        // the stand-in took the token: the new customer is logged in with the first password
        assertNotNull(runBlocking { koin.get<SessionRepository>().getSession() })
        // Tears the activity down through its lifecycle so the next test starts clean.
        controller.pause().stop().destroy()
    }
}
