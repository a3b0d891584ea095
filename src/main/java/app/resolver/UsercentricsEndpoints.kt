/*
 * Supplies Usercentrics service URLs for EndpointProvider. When domains.a() returns true, the
 * consent, config, aggregator and UCT getters return the domains fields d, b, a and c, in that
 * order. Otherwise each getter picks one of two built-in URLs by networkMode's ordinal. The pixel
 * URL always comes from the ordinal and ignores domains. Nothing is cached, so each call reads
 * domains and networkMode again.
 */
package app.resolver

import com.usercentrics.sdk.UsercentricsDomains
import com.usercentrics.sdk.models.common.NetworkMode
import kotlin.NoWhenBranchMatchedException

class UsercentricsEndpoints(
    private val networkMode: NetworkMode,
    private val domains: UsercentricsDomains,
) : EndpointProvider {
    override fun getConsentApiUrl(): String {
        return if (domains.a()) {
            domains.d
        } else {
            // Ordinals 0 and 1 pick the two built-in hosts. Any further NetworkMode constant
            // throws NoWhenBranchMatchedException, as in the other getters.
            when (networkMode.ordinal) {
                0 -> "https://consent-api.service.consent.usercentrics.eu"
                1 -> "https://consent-api.service.consent.eu1.usercentrics.eu"
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    override fun getConfigUrl(): String {
        return if (domains.a()) {
            domains.b
        } else {
            when (networkMode.ordinal) {
                0 -> "https://api.usercentrics.eu"
                1 -> "https://config.eu.usercentrics.eu"
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    override fun getAggregatorUrl(): String {
        return if (domains.a()) {
            domains.a
        } else {
            when (networkMode.ordinal) {
                0 -> "https://aggregator.service.usercentrics.eu"
                1 -> "https://aggregator.eu.usercentrics.eu"
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    override fun getPixelUrl(): String {
        return when (networkMode.ordinal) {
            0 -> "https://app.usercentrics.eu/session/1px.png"
            1 -> "https://app.eu.usercentrics.eu/session/1px.png"
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun getUctUrl(): String {
        return if (domains.a()) {
            domains.c
        } else {
            when (networkMode.ordinal) {
                0 -> "https://uct.service.usercentrics.eu"
                1 -> "https://uct.eu.usercentrics.eu"
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
