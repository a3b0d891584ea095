/*
 * Forwards LiveData changes to one of two targets, chosen by kind. Kind 0 passes a PdfUiState to a
 * callback. Any other kind puts a TV show list into the schedule fragment's adapter and scrolls
 * toward the current show.
 */
package app.pdf.ui

import androidx.lifecycle.Observer
import app.callbacks.UiStateCallback
import app.tvschedule.TvScheduleFragment2
import de.galronia.app.pdf.model.PdfUiState
import tvshow.viewmodel.TvShowItemViewModel

class PdfObserver(private val kind: Int, private val target: Any) : Observer<Any> {
    override fun onChanged(value: Any) {
        when (kind) {
            0 -> {
                val callback = target as UiStateCallback
                val state = value as PdfUiState
                callback.invoke(state)
            }
            else -> {
                val fragment = target as TvScheduleFragment2
                @Suppress("UNCHECKED_CAST")
                val items = value as List<TvShowItemViewModel>
                // With no adapter yet, the update is dropped and no scroll happens.
                val adapter = fragment.adapter ?: return
                adapter.items = items
                // Scroll so that the entry before the current one is shown first.
                val currentIndex = items.indexOfFirst { it.state.isCurrent }
                // If the current show is at index 3, the list scrolls to 2 with zero offset. Index
                // 0, or -1 when no show is current, causes no scroll.
                if (currentIndex > 0) {
                    fragment.layoutManager?.scrollToPositionWithOffset(currentIndex - 1, 0)
                }
            }
        }
    }
}
