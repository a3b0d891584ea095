/*
 * Routes each click to one action chosen by the integer kind, casting the single untyped target to
 * whatever that kind expects. The pairing of kind and target is never checked when the listener is
 * built, so a mismatch only surfaces as a ClassCastException when the view is clicked. Kinds 0 and
 * 4 also read the clicked view itself.
 */
package app.listeners

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.usercentrics.sdk.ui.components.UCToggle
import de.galronia.app.checkout.old.BankAccountInformationFragment
import de.galronia.app.livetv.LiveTvFragment
import de.galronia.app.login.LoginFragment
import de.galronia.app.resetpassword.ResetPasswordDialogFragment

class ToggleClickListener(
    val kind: Int,
    val target: Any?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as ButtonAnimations).let { animations ->
                animations.prepare()
                // A null view throws here; only the two listed ids start an animation, and any
                // other id just runs prepare.
                if (v!!.id == 2131362332) {
                    animations.firstAnimation.start()
                } else if (v.id == 2131362331) {
                    animations.secondAnimation.start()
                }
            }

            1 -> S3.c_2.a(target as BankAccountInformationFragment).f(2131362141, false)
            2 -> (target as UCToggle).toggle()
            3 -> (target as ResetPasswordDialogFragment).p1()
            4 -> (target as LiveTvFragment).let { liveTvFragment: LiveTvFragment ->
                when (v!!.alpha) {
                    // Only a fully opaque view acts: with currentItem 3 the pager smooth-scrolls
                    // to 2, while any other alpha, or a missing binding or pager, does nothing.
                    1f -> liveTvFragment.binding?.viewPager?.let { myFragmentViewPager: ViewPager2 ->
                        myFragmentViewPager.c(myFragmentViewPager.currentItem - 1, true)
                    }
                }
            }
            else -> {
                (target as LoginFragment).getViewModel().dispatch(de.galronia.app.presentation.login.LoginIntent.TrackForgotPassword)
                // The forgot-password tracking intent is dispatched before this navigation call
                // runs.
                Jo.a_2.a(S3.c_2.a(target), 2131361931)
            }
        }
    }
}
