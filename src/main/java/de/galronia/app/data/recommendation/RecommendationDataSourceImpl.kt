/*
 * Sends recommendation fetches and tracking events to a Prudsys API client, taking a client from
 * the creator function on every call. Each public method builds its own name/value pairs and
 * passes them to callEndpoint with a lambda that picks the API method and, for fetches, the
 * placement name. callEndpoint reads the country-code domain key, drops null values and turns the
 * rest into strings. getRecommendationsServiceParameters then adds session id, tracking consent
 * and an optional user id. If reading the domain key, session id or consent fails, the exception
 * reaches the caller and no request is made.
 */
package de.galronia.app.data.recommendation

import app.recommendation.PrudsysApi
import app.recommendations.RecommendationsService
import retrofit2.Response
import de.galronia.app.data.consent.model.ConsentServiceId
import de.galronia.app.data.recommendation.model.RecommendationsProductItemsViewTrackingEvent
import de.galronia.app.data.recommendation.model.RecommendationsResponseBody
import logging.Logger
import recommendation.Recommendation

/**
 * The creator lambda is invoked once per public method call. The provider supplies the domain key,
 * the session id manager, the consent source and the user id.
 */
class RecommendationDataSourceImpl(
    private val recommendationServiceCreator: () -> PrudsysApi,
    private val recommendationDataSourceInformationProvider: RecommendationDataSourceInformationProvider
) : RecommendationsService {

    /**
     * Sends both pid and plist under the product detail placement. The other fetch methods differ
     * only in placement and in which pairs they pass.
     */
    override suspend fun fetchRecommendationsForSegment(
        productId: String,
        productList: String
    ): RecommendationsResponseBody {
        val service = recommendationServiceCreator()
        return callEndpoint(service, "pid" to productId, "plist" to productList) { s, m, p ->
            s.getRecommendations(
                domainKey = m,
                recommendationPlacement = "app_productdetailpage",
                parameters = p
            )
        }
    }

    override suspend fun fetchRecommendationsByCategory(productId: String): RecommendationsResponseBody {
        val service = recommendationServiceCreator()
        return callEndpoint(service, "pid" to productId) { s, m, p ->
            s.getRecommendations(
                domainKey = m,
                recommendationPlacement = "app_basketlayer",
                parameters = p
            )
        }
    }

    /**
     * Passes no extra pairs, so only sid, tracking and possibly userid reach the API.
     */
    override suspend fun fetchRecommendations(): RecommendationsResponseBody {
        val service = recommendationServiceCreator()
        return callEndpoint(service) { s, m, p ->
            s.getRecommendations(
                domainKey = m,
                recommendationPlacement = "emptycart",
                parameters = p
            )
        }
    }

    override suspend fun fetchRecommendationsForProduct(productList: String): RecommendationsResponseBody {
        val service = recommendationServiceCreator()
        return callEndpoint(service, "plist" to productList) { s, m, p ->
            s.getRecommendations(
                domainKey = m,
                recommendationPlacement = "app_basketpage",
                parameters = p
            )
        }
    }

    /**
     * Unlike trackProductItemsClick, this also sends totals and goes to the order event endpoint
     * rather than the basket event endpoint.
     */
    override suspend fun trackProductItemsView(event: RecommendationsProductItemsViewTrackingEvent): Response<Unit> {
        val service = recommendationServiceCreator()
        return callEndpoint(
            service,
            "pids" to event.commaSeparatedProductIds,
            "quantities" to event.commaSeparatedQuantities,
            "totals" to event.commaSeparatedTotals
        ) { s, m, p ->
            s.trackOrderEvent(
                domainKey = m,
                parameters = p
            )
        }
    }

    override suspend fun trackProductItemsClick(event: RecommendationsProductItemsViewTrackingEvent): Response<Unit> {
        val service = recommendationServiceCreator()
        return callEndpoint(
            service,
            "pids" to event.commaSeparatedProductIds,
            "quantities" to event.commaSeparatedQuantities
        ) { s, m, p ->
            s.trackBasketEvent(
                domainKey = m,
                parameters = p
            )
        }
    }

    override suspend fun submitFeedback(recommendation: Recommendation): Response<Unit> {
        val service = recommendationServiceCreator()
        return callEndpoint(
            service,
            "pid" to recommendation.sku,
            "trackingtoken" to recommendation.trackingToken
        ) { s, m, p ->
            s.trackClickEvent(
                domainKey = m,
                parameters = p
            )
        }
    }

    /**
     * The Long id is sent as its string form, for example 42L becomes "42".
     */
    override suspend fun updateLastRefreshTime(productId: Long): Response<Unit> {
        val service = recommendationServiceCreator()
        return callEndpoint(service, "pid" to productId) { s, m, p ->
            s.trackProductViewEvent(
                domainKey = m,
                parameters = p
            )
        }
    }

    /**
     * The domain key is read before anything else, so if the provider throws, block never runs.
     * Each argument with a null value is dropped. For example, ("pid" to "A1", "plist" to null)
     * becomes [("pid", "A1")].
     */
    suspend fun <T> callEndpoint(
        service: PrudsysApi,
        vararg parameters: Pair<String, Any?>,
        block: suspend (s: PrudsysApi, m: String, p: Map<String, String>) -> T
    ): T {
        val domainKey: String = recommendationDataSourceInformationProvider.getSelectedRecommendationsCountryCodeOrThrow()
        val convertedParameters: ArrayList<Pair<String, String>> = ArrayList(
            parameters.mapNotNull {
                // Non-null values go through toString, and the labelled return makes this pair the
                // lambda's result. A null value falls through to the null below, which mapNotNull
                // discards.
                it.second?.let { value ->
                    return@mapNotNull it.first to value.toString()
                }

                null
            }
        )
        return block(
            service,
            domainKey,
            getRecommendationsServiceParameters(
                convertedParameters
            )
        )
    }

    /**
     * Puts sid and tracking first, then userid when present, then the caller's pairs through
     * putAll. A caller pair that reuses one of these keys therefore overwrites the built-in value.
     */
    suspend fun getRecommendationsServiceParameters(parameters: ArrayList<Pair<String, String>>): Map<String, String> {
        // A failure is logged and then rethrown by getOrThrow, so the request is aborted rather
        // than sent without a session id.
        val sessionId: String = runCatching {
            recommendationDataSourceInformationProvider.recommendationsSessionIdManager.getSessionId().rawValue
        }.onFailure { e ->
            Logger.e(e, "Couldn't get sessionId")
        }.getOrThrow()
        // A consent of true ends up as "tracking" = "true" in the map below.
        val statisticsConsent = runCatching {
            recommendationDataSourceInformationProvider.consentDataSource.isServiceAccepted(ConsentServiceId.STATISTICS)
        }.onFailure { e ->
            Logger.e(e, "Couldn't get if consent service is accepted.")
        }.getOrThrow()
        val parameterMap = mutableMapOf(
            "sid" to sessionId,
            /**
             * always "true" or "false" to indicate if tracking should be active or not.
             */
            "tracking" to statisticsConsent.toString()
        )
        // When getUserId returns null, the userid key is left out entirely rather than sent empty.
        val userId = recommendationDataSourceInformationProvider.getUserId()
        if (userId != null) {
            parameterMap["userid"] = userId
        }
        parameterMap.putAll(parameters)

        return parameterMap
    }
}
