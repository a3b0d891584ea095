/*
 * Emits one UserInformation per upstream customer id: the view model's lookup result for a
 * non-null id, or NotAvailable for null.
 */
package de.galronia.app.zenvivel.show.upcoming

import de.galronia.app.zenvivel.feed.model.UserInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserInformationFlow(
    private val customerIdFlow: Flow<String?>,
    private val viewModel: UpcomingShowTeaserViewModel
) : Flow<UserInformation> {
    override suspend fun collect(collector: FlowCollector<UserInformation>) {
        customerIdFlow.collect { customerId ->
            collector.emit(
                customerId?.let {
                    // The lookup suspends inside collect, so the next id is handled only after
                    // this one returns.
                    viewModel.getUserPersonalInformation(customerId)
                } ?: UserInformation.NotAvailable
            )
        }
    }
}
