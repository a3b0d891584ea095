/*
 * Launches the account status screen marked as coming from the basket and, when that screen
 * returns OK, hands back the input given at launch. The input is kept in payload by createIntent
 * and read back in parseResult, so a contract instance must be launched before its result is
 * parsed. Results come out as Success with that input, Canceled, or Error carrying a message.
 * RegistrationHelper sets this up for fragments and passes on only successful results.
 */
package app.account.status

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import app.extensions.bundleToString
import de.galronia.app.account.CheckAccountStatusActivity

class CheckAccountStatusContract<T> :
    ActivityResultContract<T, CheckAccountStatusContract.CheckAccountStatusResult<T>>() {

    /**
     * Set on each launch and never cleared; a later launch through the same contract replaces it.
     */
    private var payload: T? = null

    override fun createIntent(context: Context, input: T): Intent {
        val intent = CheckAccountStatusActivity.IntentFactory.createIntent(context).apply {
            putExtra("isFromBasket", true)
        }
        payload = input
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): CheckAccountStatusResult<T> {
        return when (resultCode) {
            Activity.RESULT_OK -> {
                val result = payload
                // A null input, for example one passed from Java, ends up here as Error instead of
                // Success.
                if (result == null) {
                    CheckAccountStatusResult.Error(
                        message = "Launching the contract allows Java nulls, therefore T & Any here won't ensure not nullables, " +
                                "avoid null information, use Unit instead!. That or information somehow got null!"
                    )
                } else CheckAccountStatusResult.Success(result)
            }

            Activity.RESULT_CANCELED -> CheckAccountStatusResult.Canceled
            else -> {
                // Any other result code becomes Error whose message is the intent and its extras
                // as text, or "No intent available" when the screen sent none.
                CheckAccountStatusResult.Error(
                    message = intent?.let { "$it ${it.extras?.bundleToString()}" } ?: "No intent available"
                )
            }
        }
    }

    sealed class CheckAccountStatusResult<out T> {
        data class Success<out T>(internal val information: T): CheckAccountStatusResult<T>()
        data object Canceled : CheckAccountStatusResult<Nothing>()
        data class Error(val throwable: Throwable? = null, val message: String? = null): CheckAccountStatusResult<Nothing>()
    }

    object RegistrationHelper {
        fun <T> registerLauncher(
            fragment: Fragment,
            onResult: (T) -> Unit
        ): ActivityResultLauncher<T> {
            // Callers only handle the result; errors and cancellation are ignored
            // Each registration gets its own contract, so launchers do not share a payload.
            return fragment.registerForActivityResult(CheckAccountStatusContract<T>()) { result ->
                if (result is CheckAccountStatusResult.Success) onResult(result.information)
            }
        }
    }
}
