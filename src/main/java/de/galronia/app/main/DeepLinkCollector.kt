/*
 * Passes each emitted string to the activity's view model as a deep link.
 */
package de.galronia.app.main

import kotlinx.coroutines.flow.FlowCollector

class DeepLinkCollector(
    private val activity: MainActivity
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        activity.viewModel.processDeepLink(value)
    }

}
