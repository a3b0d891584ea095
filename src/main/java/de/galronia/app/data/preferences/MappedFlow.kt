/*
 * Adapts an upstream flow into a Flow<Any?>, choosing the mapping by kind each time it is
 * collected. For kind 0 the upstream is cast to a flow of strings, and each string is decoded into
 * consents, with a fallback to NotAvailable. For any other kind it is cast to RecentsFlowAdapter
 * and collected through a prebuilt mapping collector that wraps the downstream collector.
 */
package de.galronia.app.data.preferences

import de.galronia.app.data.consent.model.UserConsents
import de.galronia.app.domain.recents.usecase.RecentsFlowAdapter
import de.galronia.app.domain.recents.usecase.`GetRecentProductsFlowUseCase$getBasketItemsBaseSkusFlow$$inlined$map$1$2`
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.CallbackFlowBuilder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import timber.log.Timber

// kind 0 maps stored consent JSON strings to UserConsents; any other kind maps the recent products' basket SKUs.
class MappedFlow(val upstream: Flow<*>, val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Both branches cast unchecked, so an upstream of the wrong type for its kind fails at
        // collection time, not at construction.
        when (kind) {
            0 -> {
                (upstream as CallbackFlowBuilder<String>).collect(object :
                    FlowCollector<String> {
                    override suspend fun emit(value: String) {
                        // The sentinel string skips decoding entirely and yields NotAvailable.
                        val consents =
                            value.takeIf { it != "USER_CONSENTS_EMPTY_VALUE" }?.let { string ->
                                val result = try {
                                    Result.success(
                                        Json.decodeFromString<UserConsents.Available>(
                                            string = string
                                        )
                                    )
                                } catch (exception: Throwable) {
                                    // Because Throwable is caught, ensureActive rethrows when this
                                    // coroutine was itself cancelled, so real cancellation is
                                    // never turned into a NotAvailable emission.
                                    if (exception is CancellationException) {
                                        currentCoroutineContext().ensureActive()
                                    }
                                    Result.failure(exception)
                                }
                                result.onFailure { exception ->
                                    if (exception is CancellationException) {
                                        currentCoroutineContext().ensureActive()
                                    }
                                    // A malformed value such as "{" is logged here and then
                                    // replaced by NotAvailable, so the flow keeps running.
                                    Timber.e(
                                        exception,
                                        "Couldn't convert into ${UserConsents.Available::class.simpleName}"
                                    )
                                }.getOrDefault(defaultValue = UserConsents.NotAvailable)
                            } ?: UserConsents.NotAvailable
                        // Exactly one emission per upstream string, repeats included.
                        collector.emit(consents)
                    }
                })
            }

            else -> {
                (upstream as RecentsFlowAdapter).collect(
                    `GetRecentProductsFlowUseCase$getBasketItemsBaseSkusFlow$$inlined$map$1$2`(
                        collector
                    )
                )
            }
        }
    }
}
