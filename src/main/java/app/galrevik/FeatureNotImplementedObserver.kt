/*
 * Forwards each navigation event from LiveData to the given dispatcher, unchanged.
 */
package app.galrevik

import androidx.lifecycle.Observer
import app.countryselection.ResultDispatcher
import de.galronia.app.common.featurenotimplemented.FeatureNotAvailableViewModel.NavigationEvent

internal class FeatureNotImplementedObserver(
    private val callback: ResultDispatcher,
) : Observer<NavigationEvent> {
    override fun onChanged(value: NavigationEvent) {
        callback.invoke(value)
    }
}
