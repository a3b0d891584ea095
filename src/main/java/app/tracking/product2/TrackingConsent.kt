/*
 * Reports whether tracking is allowed and which tracking id to use, if any.
 */
package app.tracking.product2

interface TrackingConsent {
    fun isTrackingAllowed(): Boolean

    fun getTrackingId(): String?
}
