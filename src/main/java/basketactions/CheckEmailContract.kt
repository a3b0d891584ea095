package basketactions

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Asks a guest for the e-mail address before checkout: opens the account check screen
 * (CheckAccountStatusActivity) and reports true when it finishes with RESULT_OK. Written from its
 * caller (BasketFragment).
 */
class CheckEmailContract : ActivityResultContract<Unit?, Boolean>() {

    override fun createIntent(context: Context, input: Unit?): Intent =
        Intent().setClassName(context, "de.galronia.app.account.CheckAccountStatusActivity")

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
