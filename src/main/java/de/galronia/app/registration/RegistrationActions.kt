package de.galronia.app.registration

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import de.galronia.app.login.LoginOrigin

/**
 * The clicks and inputs the registration screens send to their view models. Used by
 * RegisterAccountFragment, RegistrationWaitingForEmailFragment, RegisterAccountComposeRoot.
 */
sealed interface GeneralNavigationActions {
    data object Back : GeneralNavigationActions
}

sealed interface NavigateTo {
    data object TermsOfPrivacyPolicy : NavigateTo

    /** The login, with the registered identifier filled in. */
    data class CustomerLogin(val identifier: String?) : NavigateTo
}

sealed interface RegisterAccountUiAction {
    data class InputFocusChange(val hasFocus: Boolean) : RegisterAccountUiAction
    data class EmailFocusChanged(val hasFocus: Boolean) : RegisterAccountUiAction
    data class FieldChanged(val field: RegisterAccountField, val text: String) : RegisterAccountUiAction
}

/** The form fields the Compose part of the form edits. */
enum class RegisterAccountField { EMAIL }

/**
 * Carries out a registration screen's navigation click: back leaves the screen (the account check
 * when it is the last), the login returns the identifier to the app's login (CheckAccountStatusContract's
 * RESULT_OK), the form's privacy policy link opens the privacy page.
 */
internal fun Fragment.onRegistrationNavigation(action: Any) {
    when (action) {
        is NavigateTo.CustomerLogin -> {
            requireActivity().setResult(Activity.RESULT_OK, Intent()
                .putExtra("extra_account_identifier", action.identifier)
                .putExtra("extra_login_origin", LoginOrigin.ACCOUNT))
            requireActivity().finish()
        }
        NavigateTo.TermsOfPrivacyPolicy -> findNavController().navigate(de.galronia.app.R.id.action_registerAccountFragment_to_dynamicContentFragment)
        GeneralNavigationActions.Back -> if (!findNavController().popBackStack()) requireActivity().finish()
        else -> Unit
    }
}
