/*
 * Runs one of four screen actions when a receives a value, chosen by actionKind and applied to
 * target. Kind 0 navigates from an order summary and ignores the value, kind 1 navigates from the
 * search tab with directions from the value, kind 2 moves the TV schedule pager to the given
 * channel, and any other kind hands update information to the main activity. Each branch casts
 * target and value to the types it expects, so a mismatch throws ClassCastException out of a.
 */
package app.ui.callbacks

import app.navigation.navigateWithDirections
import de.galronia.app.checkout.old.OrderSummaryFragment
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.fragment.TvScheduleFragment
import de.galronia.app.main.MainActivity
import de.galronia.app.search.tab.SearchTabFragment
import de.galronia.app.viewmodel.lifecycle.TvScheduleViewModel

class FragmentActionHandler(
    val actionKind: Int,
    val target: Any
) : Ar.e_2<Any?> {

    override suspend fun a(value: Any?) {
        when (actionKind) {
            0 -> {
                // Navigates away from the order summary with a fixed action id
                S3.c_2.a(target as OrderSummaryFragment).navigateWithDirections(O3.a_2(2131361886))
            }
            1 -> {
                val directions = value as O3.I_2
                S3.c_2.a(target as SearchTabFragment).navigateWithDirections(directions)
            }
            2 -> {
                val channel = value as TvChannel
                val fragment = target as TvScheduleFragment
                val model: TvScheduleViewModel = fragment.viewModel
                val channels = model.channels
                // Falls back to the HSE24 channel when the channel is not in the list
                var index = channels.indexOf(channel)
                // Example: channels [A, HSE24, B] with an unlisted channel gives -1, so index
                // becomes 1.
                if (index == -1) {
                    index = channels.indexOf(TvChannel.HSE24)
                }
                val binding = fragment.binding
                if (binding != null) {
                    binding.viewPager.currentItem = index
                }
            }
            else -> {
                val updateInfo = value as H7.a_2
                val activity = target as MainActivity
                val updateType = activity.viewModel.updateType
                // Without an update type the value is dropped and nothing is tracked.
                if (updateType != null) {
                    val error = runCatching {
                        activity.updateManager.e(updateInfo, updateType, activity)
                        // Only types 0 and 1 map to a tracked screen; other values skip tracking.
                        val screen = when (updateType) {
                            0 -> Screen.ForceUpdate.Flexible
                            1 -> Screen.ForceUpdate.Immediate
                            else -> null
                        }
                        if (screen != null) {
                            activity.trackScreenViewModel.trackScreen(screen)
                        }
                    }.exceptionOrNull()
                    // Failures from either call are passed with a message to gt.a_2.a.e instead of
                    // propagating.
                    if (error != null) {
                        gt.a_2.a.e(error, "Couldn't handle onUpdateInfoChanged")
                    }
                }
            }
        }
    }
}
