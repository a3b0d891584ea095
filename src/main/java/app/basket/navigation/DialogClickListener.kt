/*
 * Handles clicks for several screens by branching on the integer kind, then casting the stored
 * target to the type that branch expects. If the kind and target do not match, the click fails
 * with a ClassCastException. Any kind other than 0 to 6 goes to the login action. Kind 6 builds an
 * email intent, runs it under runCatching, and closes the dialog whatever the outcome.
 */
package app.basket.navigation

import android.content.Intent
import android.net.Uri
import android.view.View
import app.messages.showMessage
import app.navhost.findNavController
import app.navigation.navigateToId
import com.usercentrics.sdk.models.settings.PredefinedUIHtmlLinkType
import com.usercentrics.sdk.ui.components.cards.UCCard
import de.galronia.app.R
import de.galronia.app.account.CheckAccountStatusFragment
import de.galronia.app.basket.BasketFragment
import de.galronia.app.dynamiccontent.fragment.DynamicContentPreviewFragment
import de.galronia.app.fragment.TvScheduleFragment
import de.galronia.app.login.LoginFragment
import de.galronia.app.presentation.dynamicpreview.DynamicPreviewIntent
import de.galronia.app.presentation.login.LoginIntent
import de.galronia.app.rating.RateAppDialog
import de.galronia.app.rating.RateAppDialogViewModel

/**
 * Each instance pairs one kind with one target, and every branch casts without checking, so the
 * two must match when the listener is created.
 */
class DialogClickListener(val kind: Int, val target: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A bare "target as T" statement smart-casts this local value for the lines after it in
        // the same branch.
        val target = target
        when (kind) {
            0 -> {
                target as BasketFragment
                // The nav controller is found from the basket fragment, which then opens its error
                // dialog.
                navigateToId(findNavController(target), R.id.action_basketFragment_to_basketErrorDialogFragment)
            }

            5 -> {
                (target as CheckAccountStatusFragment).g1().finish()
            }

            2 -> {
                val card = target as UCCard
                // Flip the card state and report the new value
                card.F = !card.F
                card.G.invoke(card.F)
            }

            1 -> {
                target as DynamicContentPreviewFragment
                target.viewModel
                        .dispatch(DynamicPreviewIntent.NavigateToPreviewIntent)
            }

            4 -> {
                (target as TvScheduleFragment).viewModel.onSecondaryActionClicked()
            }

            3 -> {
                val viewModel = target as com.usercentrics.sdk.ui.firstLayer.b_2
                viewModel.a(PredefinedUIHtmlLinkType.DENY_ALL_LINK)
            }

            6 -> {
                val target = target as RateAppDialog
                // ACTION_SENDTO together with a mailto URI targets only apps that handle mailto
                // links.
                val intent = Intent(Intent.ACTION_SENDTO)
                // Puts the two resource strings into the template as the recipient and the
                // subject, giving a string shaped like mailto:A?subject=B.
                val format = String.format(
                    "mailto:%s?subject=%s",
                    *arrayOf(
                        target.x0(2132018155),
                        target.x0(2132018156),
                    ),
                )
                intent.data = Uri.parse(format)
                // Both calls run inside runCatching, so an exception from either one shows the
                // message below and does not propagate out of the click.
                runCatching {
                    (target.viewModel.value as RateAppDialogViewModel).onFeedbackMailRequested()
                    target.o1(intent)
                }.apply {
                    if (isFailure) {
                        showMessage(2132018158, target)
                    }
                }
                // This is outside the runCatching, so the dialog closes after both success and
                // failure.
                target.closeDialog()
            }

            else -> {
                (target as LoginFragment).viewModel.dispatch(LoginIntent.ActionClicked)
            }
        }
    }
}
