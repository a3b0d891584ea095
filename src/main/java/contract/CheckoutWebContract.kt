package contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContract

/**
 * Opens a checkout page (terms, privacy) in the browser; the result tells whether the page was
 * closed normally. Used by OrderSummaryFragment.
 */
class CheckoutWebContract : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent = Intent(Intent.ACTION_VIEW, Uri.parse(input))

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
