package phone

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens the dialer with a number (the customer service's, from an error text). Used by OrderSummaryFragment. */
class PhoneDialer {
    fun call(context: Context, phoneNumber: String) {
        context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.filter { it.isDigit() || it == '+' }))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
