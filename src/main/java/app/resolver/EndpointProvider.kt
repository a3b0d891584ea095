/*
 * Declares five getters, each returning one service URL as a string.
 */
package app.resolver

/**
 * Provider for endpoints
 */
public interface EndpointProvider {
    public fun getConsentApiUrl(): String

    public fun getConfigUrl(): String

    public fun getAggregatorUrl(): String

    public fun getPixelUrl(): String

    public fun getUctUrl(): String
}
