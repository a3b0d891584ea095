/*
 * Turns a stream of optional customer ids into a stream of user information, emitting one value
 * for each upstream id in order.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.zenvivel.feed.model.UserInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Inlined `map` as a class, mapping a customer id flow to the user's information
 */
class StreamsFeedViewModelSpecialInlinedMap2(private val source: Flow<String?>, private val viewModel: StreamsFeedViewModel) : Flow<UserInformation> {
    override suspend fun collect(collector: FlowCollector<UserInformation>) {
        source.collect {
            // A null id skips the lookup entirely.
            val user = when (it) {
                null -> null
                else -> viewModel.getUserPersonalInformation(it)
            }
            // Both a null id and a null lookup result become NotAvailable, so downstream never
            // sees null.
            val result = user ?: UserInformation.NotAvailable
            // The lookup suspends inside collect, so the next id waits until this emit returns.
            collector.emit(result)
        }
    }
}
