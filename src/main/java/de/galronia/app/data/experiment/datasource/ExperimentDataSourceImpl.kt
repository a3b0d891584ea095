/*
 * Exposes experiment variants as flows that yield a variant only after the user has accepted both
 * statistics and personalization consent and a single fetch of variants from the experiment client
 * has succeeded. The init block runs that fetch on the IO dispatcher and sets a cached flag. The
 * flag is combined with the consent state into an eagerly shared state flow. Each variant flow
 * maps that state to null or to a variant built from the client's stored value, turns errors into
 * null and drops repeats.
 */
package de.galronia.app.data.experiment.datasource

import com.amplitude.experiment.ExperimentClient
import common.ValueProvider
import de.galronia.app.data.consent.model.UserConsents
import de.galronia.app.data.experiment.model.AmplitudeVariantKey
import de.galronia.app.data.experiment.model.ExperimentVariant
import app.experiment.ExperimentVariantMapper
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import app.data.preferences.SettingsStore
import timber.log.Timber

class ExperimentDataSourceImpl(
    preferencesDataSource: SettingsStore,
    defaultDispatcher: CoroutineDispatcher,
    private val amplitudeVariantAndKeyToExperimentVariantMapper: ExperimentVariantMapper,
    private val experimentClient: ExperimentClient,
    ioDispatcher: CoroutineDispatcher
) : ValueProvider {

    private val scope = CoroutineScope(SupervisorJob())

    /**
     * Becomes true only after a successful fetch and is never set back to false.
     */
    private val variantCache = MutableStateFlow(false)

    /**
     * Shared eagerly with initial value false, so collectors see false until both consent flags
     * and the cache flag are true.
     */
    private val arePreconditionsForExperimentMetStateFlow = combine(
        preferencesDataSource.checkoutState.map {
            when (it) {
                is UserConsents.Available -> {
                    it.isStatisticsAccepted && it.isPersonalizationAccepted
                }
                UserConsents.NotAvailable -> false
            }
        },
        variantCache
    ) { isUserConsentAccepted, variantsCached ->
        isUserConsentAccepted && variantsCached
    }
        .stateIn(scope + defaultDispatcher, SharingStarted.Eagerly, false)

    init {
        scope.launch(ioDispatcher) {
            try {
                // Blocks the IO thread until the fetch future completes; if it throws, the flag is
                // not set.
                experimentClient.fetch().get()
                variantCache.update { true }
            } catch (e: Throwable) {
                // A cancellation is only rethrown when this coroutine itself has been cancelled
                if (e is CancellationException) {
                    coroutineContext.ensureActive()
                }
                Timber.w("Could not cache experiment variants")
            }
        }
    }

    override fun getTestExperimentVariantOneClickBuyFlow(): Flow<ExperimentVariant.TestExperimentOneClickBuy?> =
        this.getExperimentVariantFlowByKey<ExperimentVariant.TestExperimentOneClickBuy>(
            AmplitudeVariantKey.HAMED_TEST
        )

    private inline fun <reified T : ExperimentVariant> getExperimentVariantFlowByKey(
        variantKey: AmplitudeVariantKey
    ): Flow<T?> = arePreconditionsForExperimentMetStateFlow
        .map { preconditionsMet ->
            if (!preconditionsMet) return@map null
            // A missing value throws, and the catch below turns that into a null emission.
            val variantValue = experimentClient.variant(variantKey.key).value
                ?: throw IllegalArgumentException("Variant key can not be null")
            when (variantKey) {
                AmplitudeVariantKey.HAMED_TEST -> {
                    // Any value other than "on", including differently cased text, yields false.
                    ExperimentVariant.TestExperimentOneClickBuy(variantValue == "on")
                }
            } as T
        }
        .catch {
            Timber.e(it, "Failed getting experiment ${T::class} for $variantKey")
            // After this emission the flow completes, so later precondition changes no longer
            // reach the collector.
            emit(null)
        }
        .distinctUntilChanged()
}
