/*
 * Bridges a Unit flow to promotion tracking: each emission reads the fragment's visible entries
 * and, when they are not null, starts collectVisibleEntries for them.
 */
package de.galronia.app.tracking.internalpromotion

import androidx.lifecycle.viewModelScope
import de.galronia.app.ixbero.fragments.IxbeRoSliderFragment
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class VisibleEntriesCollector<T>(
    val fragment: IxbeRoSliderFragment
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) = emitVisibleEntries()

    suspend fun emitVisibleEntries() {
        fragment.getVisibleEntries()?.let { entries ->
            val model = fragment.getInternalPromotionViewModel()
            // Launching in viewModelScope lets emit return at once and ties the work to the
            // ViewModel's lifetime.
            model.viewModelScope.launch {
                collectVisibleEntries(entries, model)
            }
        }
    }
}
