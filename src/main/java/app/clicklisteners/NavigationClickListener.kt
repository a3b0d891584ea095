/*
 * Handles clicks by branching on the integer kind, then casting the stored target to the type each
 * branch expects. Each branch forwards the click to that target's handler, view model, or
 * activity. Kind 4 finishes the current activity and then starts the account status check, and any
 * other kind above 4 closes the fullscreen player.
 */
package app.clicklisteners

import android.view.View
import com.usercentrics.sdk.ui.components.cookie.UCCookiesView
import de.galronia.app.account.AccountWithoutConfirmationFragment
import de.galronia.app.account.CheckAccountStatusActivity
import de.galronia.app.activity.PlayerFullscreenActivity
import de.galronia.app.basket.BasketFragment
import de.galronia.app.renrezo.RegisterForRenreZoDialogFragment

class NavigationClickListener(val kind: Int, val target: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        val target1 = target
        when (kind) {
            0 -> {
                target1 as IconClickHandler
                target1.handleClick()
            }

            1 -> {
                target1 as BasketFragment
                target1.viewModel.onButtonClicked()
            }

            2 -> {
                target1 as RegisterForRenreZoDialogFragment
                target1.onActionButtonClicked()
            }

            3 -> {
                target1 as UCCookiesView
                target1.r()
            }

            4 -> {
                target1 as AccountWithoutConfirmationFragment
                val activity = target1.g1()
                // The activity still starts the next screen after finish, because finish only
                // schedules its own closing.
                activity.finish()
                // requireContext throws IllegalStateException if the fragment is not attached.
                val context = target1.requireContext()
                activity.startActivity(CheckAccountStatusActivity.IntentFactory.createIntent(context))
            }

            else -> {
                target1 as PlayerFullscreenActivity
                target1.finish()
            }
        }
    }
}
