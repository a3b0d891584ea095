package app.listeners

import android.view.View
import androidx.fragment.app.Fragment
import de.galronia.app.account.CheckAccountStatusActivity
import de.galronia.app.checkout.old.BankAccountDialogFragment
import de.galronia.app.livemessage.LiveMessageSuccessDialogFragment
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.renrezo.RenreZoConfirmationStatusDialogFragment
import de.galronia.app.registration.RegisterAccountArgs
import de.galronia.app.registration.RegisterAccountFragment
import de.galronia.app.renrezo.RegisterForRenreZoDialogFragment

class OptionClickListener(
    val kind: Int,
    val target: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val controlView = (target as androidx.media3.ui.b_2.i_2).`this$0$`
                val player = controlView.H0
                if (player != null && player.q(29)) {
                    val parameters = controlView.H0.u()
                    controlView.H0.E(parameters.a().b(3).e().g().i().a())
                    controlView.I.dismiss()
                }
            }
            1 -> {
                S3.c_2.a(target as BankAccountDialogFragment).g()
            }
            2 -> {
                (target as RegisterForRenreZoDialogFragment).p1()
            }
            3 -> {
                val fragment: Fragment = target as ProductDetailFragment
                Jo.a_2.b(
                    zo.c_2.b(fragment),
                    le.u_2(
                        title = fragment.getString(2132018110),
                        content = fragment.getString(2132018109)
                    )
                )
            }
            4 -> {
                S3.c_2.a(target as RenreZoConfirmationStatusDialogFragment).g()
            }
            5 -> {
                target as RegisterAccountFragment
                target.g1().let { activity ->
                    when {
                        (target.args.value as RegisterAccountArgs).isFromAccount -> {
                            activity.setResult(626)
                            activity.finish()
                        }
                        (target.args.value as RegisterAccountArgs).isFromBasket -> {
                            val intent = CheckAccountStatusActivity.IntentFactory.createIntent(target.requireContext())
                            intent.putExtra("isFromBasket", true)
                            activity.startActivity(intent)
                            activity.finish()
                        }
                        else -> {
                            val intent = CheckAccountStatusActivity.IntentFactory.createIntent(target.requireContext())
                            activity.startActivity(intent)
                            activity.finish()
                        }
                    }
                }
            }
            else -> {
                (target as LiveMessageSuccessDialogFragment).r1(false, false)
            }
        }
    }
}
