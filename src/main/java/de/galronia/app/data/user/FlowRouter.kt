/*
 * Re-emits each upstream value through one of three paths chosen by caseIndex: a
 * personal-information entity converted within the user repository's scope, a streams-feed
 * collector, or a deep-link collector. The source is cast to the type that path needs, so a
 * mismatched source throws ClassCastException when collection starts.
 */
package de.galronia.app.data.user

import de.galronia.app.domain.zenvivel.feed.usecase.StreamsFeedCollector
import de.galronia.app.domain.zenvivel.feed.usecase.StreamsFeedSource
import de.galronia.app.main.DeepLinkCollector
import de.galronia.app.main.MainViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.personalinfo.PersonalInformationEntity

// Maps the upstream values with the mapping collector selected by caseIndex.
class FlowRouter(
    private val upstream: Flow<Any?>,
    private val source: Any,
    private val caseIndex: Int,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Only 0 and 1 are matched explicitly; every other value, including negatives, takes the
        // deep-link path.
        when (caseIndex) {
            0 -> {
                val repository = source as UserRepositoryImpl
                upstream.collect(
                    object : FlowCollector<Any?> {
                        override suspend fun emit(value: Any?) {
                            // A null upstream value is emitted as null rather than skipped.
                            collector.emit((value as PersonalInformationEntity?)?.let { with(repository) { it.toPersonalInformationOrNull() } })
                        }
                    },
                )
            }
            1 -> upstream.collect(StreamsFeedCollector(collector, source as StreamsFeedSource))
            else -> upstream.collect(DeepLinkCollector(collector, source as MainViewModel))
        }
    }
}
