/*
 * Pairs a tracking id with typed tracking info: T is the info's type, and each subclass fixes it
 * to String, Screen or Long.
 */
package app.tracking6

import de.galronia.app.domain.tracking.screen.Screen

sealed class TrackingKey<T> {

    abstract val id: String

    data class Category(
        override val id: String,
        val trackingInfo: String,
    ) : TrackingKey<String>()

    data class Banner(
        override val id: String,
        val trackingInfo: Screen,
    ) : TrackingKey<Screen>()

    data class ProductList(
        override val id: String,
        val trackingInfo: Long,
    ) : TrackingKey<Long>()
}
