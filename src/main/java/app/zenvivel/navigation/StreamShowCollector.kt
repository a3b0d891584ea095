/*
 * Handles a pending stream show navigation. Each emitted value is cast to
 * StreamShowNavigationParameter?, passed to onParameterReceived when not null, and then cleared in
 * the view model.
 */
package app.zenvivel.navigation

import de.galronia.app.zenvivel.creatorprofile.CreatorProfileViewModel
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class StreamShowCollector<T>(
    val onParameterReceived: (StreamShowNavigationParameter) -> Unit,
    val viewModel: CreatorProfileViewModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        (value as StreamShowNavigationParameter?)?.let {
            // The callback finishes before the reset. The reset also runs when the emitted value
            // is null.
            onParameterReceived.invoke(it)
        }
        // reset the pending navigation parameter
        viewModel.streamShowNavigationParameter.update { null }
    }
}
