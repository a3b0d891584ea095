/*
 * Models the AppsFlyer events the app sends as a sealed hierarchy. Each subclass pairs a fixed
 * event name with the parameter map given at construction, and its parameters getter returns that
 * same map. Because the class is sealed, a when over an event must cover all three kinds.
 */
package de.galronia.app.data.tracking.appsflyer.model

sealed class AppsFlyerTrackingEvent {
    abstract val parameters: Map<String, Any>
    abstract val eventName: String

    data class AddToCart(
        val parametersMap: Map<String, Any>
    ) : AppsFlyerTrackingEvent() {
        override val eventName: String = "af_add_to_cart"
        override val parameters: Map<String, Any>
            get() = parametersMap
    }

    data class Purchase(
        val parametersMap: Map<String, Any>
    ) : AppsFlyerTrackingEvent() {
        override val eventName: String = "af_purchase"
        override val parameters: Map<String, Any>
            get() = parametersMap
    }

    data class Campaign(
        val parametersMap: Map<String, Any>
    ) : AppsFlyerTrackingEvent() {
        override val eventName: String = "af_ad_view"
        override val parameters: Map<String, Any>
            get() = parametersMap
    }
}
