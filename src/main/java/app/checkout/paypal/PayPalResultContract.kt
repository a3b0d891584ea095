/*
 * Activity result contract that opens PayPalWebViewActivity with the order amount as an extra and
 * turns the activity's result into a PaymentResult.
 */
package app.checkout.paypal

import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import de.galronia.app.checkout.old.paypal.PayPalWebViewActivity

class PayPalResultContract : ActivityResultContract<Double, PayPalResultContract.PaymentResult>() {

    override fun createIntent(
        context: Context,
        orderAmount: Double,
    ): Intent {
        return Intent(context, PayPalWebViewActivity::class.java).apply {
            putExtra("order_amount", orderAmount)
        }
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?,
    ): PaymentResult {
        // A cancelled result maps to Cancelled. RESULT_OK gives Success only when a non-null token
        // extra is present, so an OK result with no intent or no token counts as Failed, as does
        // any other code.
        return when (resultCode) {
            RESULT_CANCELED -> PaymentResult.Cancelled
            RESULT_OK ->
                intent?.getStringExtra("token")?.let {
                    PaymentResult.Success(it)
                } ?: PaymentResult.Failed
            else -> PaymentResult.Failed
        }
    }

    /**
     * The sealed set lets a when over the result cover every case without an else branch.
     */
    sealed class PaymentResult {
        data class Success(val token: String) : PaymentResult()
        object Cancelled : PaymentResult()
        object Failed : PaymentResult()
    }
}
