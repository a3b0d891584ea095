/*
 * Launches CheckoutActivity with no input and turns the result code and intent it finishes with
 * into a CheckoutResult. RESULT_OK with a NavigationTabPosition stored under "navigation_tab"
 * gives Success carrying that tab. RESULT_CANCELED gives Canceled. Any other outcome gives Error,
 * including OK with no intent or no tab.
 */
package app.ui.callbacks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.activity.result.contract.ActivityResultContract
import annotations.Serializer
import de.galronia.app.activity.CheckoutActivity
import de.galronia.app.main.MainActivity

@Serializer
class CheckoutContract : ActivityResultContract<Unit, CheckoutContract.CheckoutResult>() {
    override fun createIntent(context: Context, input: Unit) = Intent(context, CheckoutActivity::class.java)
    override fun parseResult(resultCode: Int, intent: Intent?) = when (resultCode) {
        Activity.RESULT_OK -> {
            if (intent != null) {
                // On API levels above 33 the typed overload is used. Otherwise the untyped call is
                // used with a safe cast, so a value of another type also ends as null.
                val extraKey = if (Build.VERSION.SDK_INT > 33) {
                    intent.getSerializableExtra(
                        "navigation_tab",
                        MainActivity.NavigationTabPosition::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(
                        "navigation_tab"
                    ) as? MainActivity.NavigationTabPosition
                }
                if (extraKey == null) {
                    CheckoutResult.Error
                } else {
                    CheckoutResult.Success(extraKey)
                }
            } else {
                CheckoutResult.Error
            }
        }

        Activity.RESULT_CANCELED -> CheckoutResult.Canceled
        else -> CheckoutResult.Error
    }

    /**
     * Callers switch over these three cases exhaustively, since the class is sealed.
     */
    sealed class CheckoutResult {
        data class Success(val navigationTabPosition: MainActivity.NavigationTabPosition) : CheckoutResult()
        data object Canceled : CheckoutResult()
        data object Error : CheckoutResult()
    }
}
