package app.tvshow.navigation

import androidx.fragment.app.Fragment
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import de.galronia.app.domain.tvshow.model.TvChannel

interface TvChannelSelectionHelper {

    /**
     * Returns the channel to the screen below, then pops the current destination.
     */
    fun Fragment.selectTvChannel(tvChannel: TvChannel) {
        val navController = findNavController()
        // previous back stack entry: skip the topmost entry, then the first one that is not a graph
        val iterator = navController.currentBackStack.value.reversed().iterator()
        if (iterator.hasNext()) {
            iterator.next()
        }
        val previousEntry = iterator.asSequence().firstOrNull { it.destination !is NavGraph }

        // Without such an entry the channel is dropped, but the pop still runs.
        previousEntry?.savedStateHandle?.set(SELECTION_KEY, tvChannel)
        navController.popBackStack()
    }

    companion object {
        const val SELECTION_KEY = "live_show_selected_channel"
    }
}
