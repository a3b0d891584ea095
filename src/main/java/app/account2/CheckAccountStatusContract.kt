/*
 * Launches the account status check screen, marked as opened from the account area, and turns what
 * it returns into one of four result cases. Only RESULT_OK with an intent that carries an account
 * identifier becomes AlreadyRegistered. Code 626 and RESULT_CANCELED map to their own cases, and
 * any other outcome becomes Error.
 */
package app.account2

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import de.galronia.app.account.CheckAccountStatusActivity
import de.galronia.app.domain.account.model.AccountIdentifier
import de.galronia.app.login.LoginOrigin

internal class CheckAccountStatusContract :
    ActivityResultContract<Unit, CheckAccountStatusContract.CheckAccountStatusResult>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return CheckAccountStatusActivity.IntentFactory.createIntent(context).apply {
            // The "isFromAccount" flag travels as an extra to the launched activity.
            putExtra("isFromAccount", true)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CheckAccountStatusResult {
        return when (resultCode) {
            // A null intent under RESULT_OK falls through to the trailing elvis and gives Error.
            Activity.RESULT_OK -> intent?.let {
                // The return inside the let exits parseResult with Error when the identifier extra
                // is missing, so AlreadyRegistered is never built without one.
                val accountIdentifier =
                    it.getStringExtra("extra_account_identifier")
                        ?.let(AccountIdentifier.Companion::parse)
                        ?: return CheckAccountStatusResult.Error

                // The origin is read as a Serializable extra and cast directly to LoginOrigin.
                val loginOrigin = it.getSerializableExtra("extra_login_origin") as LoginOrigin

                CheckAccountStatusResult.AlreadyRegistered(
                    accountIdentifier = accountIdentifier,
                    loginOrigin = loginOrigin
                )
            } ?: CheckAccountStatusResult.Error
            // Custom result code for changing the e-mail from the registration
            626 -> CheckAccountStatusResult.ChangeEmailFromRegistration
            Activity.RESULT_CANCELED -> CheckAccountStatusResult.Canceled
            else -> CheckAccountStatusResult.Error
        }
    }

    /**
     * Callers switch on these cases; only AlreadyRegistered carries data.
     */
    sealed class CheckAccountStatusResult {
        data object Error : CheckAccountStatusResult() {
            override fun toString() = "Error"
        }

        data object ChangeEmailFromRegistration : CheckAccountStatusResult() {
            override fun toString() = "ChangeEmailFromRegistration"
        }

        data object Canceled : CheckAccountStatusResult() {
            override fun toString() = "Canceled"
        }

        data class AlreadyRegistered(
            val accountIdentifier: AccountIdentifier,
            val loginOrigin: LoginOrigin
        ) : CheckAccountStatusResult()
    }

}
