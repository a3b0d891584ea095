/*
 * Reacts to each Boolean value by setting or clearing a Lottie drawable on the stream tab in
 * HomeFragment's header. True gives the tab the drawable with an infinite repeat count, and false
 * removes the tab drawable. Nothing happens while the view is unbound or the tab is missing.
 */
package app.tvschedule

import Ar.e_2
import com.airbnb.lottie.LottieDrawable
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.home.model.HomeTabType

class TabIconAnimator<T>(
    private val fragment: HomeFragment,
    private val animation: LottieDrawable
) : e_2<T> {
    override suspend fun a(value: T) {
        val shouldAnimate = value as Boolean
        // Values that arrive while the fragment has no binding are dropped.
        val binding = fragment.binding ?: return
        binding.header.tabLayout.getTabAt(HomeTabType.Stream.STREAM_POSITION)?.let { tab ->
            if (shouldAnimate) {
                animation.apply {
                    // Both sides shrink by 15 from the intrinsic size. For example, a 60×60
                    // drawable gets bounds 0,0 to 45,45.
                    setBounds(0, 0,
                        animation.intrinsicWidth - 15,
                        animation.intrinsicHeight - 15
                    )
                    repeatCount = LottieDrawable.INFINITE
                    l()
                }
                HomeFragment.setTabDrawable(tab, animation)
            } else {
                HomeFragment.setTabDrawable(tab, null)
            }
        }
    }
}
