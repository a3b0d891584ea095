/*
 * Mutable record of one analytics event: device, location, order, session and identity fields plus
 * four property maps. All of them are nullable and unset by default, except count, which starts at
 * 0. Subclasses change only eventType and hasUserIdentity, and callers fill in everything else
 * field by field.
 */
package analytics.event

import java.util.LinkedHashMap

open class Event {
    var carrier: String? = null
    var language: String? = null
    var productId: String? = null
    var quantity: Int? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var price: Double? = null

    var country: String? = null
    var city: String? = null
    var region: String? = null
    var amount: Double? = null
    var platform: String? = null
    var osName: String? = null
    var osVersion: String? = null
    var deviceBrand: String? = null
    var deviceModel: String? = null
    var currency: String? = null
    var sessionId: String? = null
    var orderId: String? = null
    var userId: String? = null
    var insertId: String? = null
    var deviceId: String? = null
    var timestamp: Long? = null
    var appVersion: String? = null
    var versionName: String? = null

    var context: UserContext? = null

    var userProperties: LinkedHashMap<String, Any?>? = null

    var eventProperties: LinkedHashMap<String, Any?>? = null

    var groupProperties: LinkedHashMap<String, Any?>? = null

    var groupIdentities: LinkedHashMap<String, Any?>? = null

    /**
     * True as soon as either userId or deviceId is non-null; GroupIdentifyEvent replaces this with
     * a check on its group maps.
     */
    open val hasUserIdentity: Boolean
        get() = userId != null || deviceId != null

    /**
     * On a plain Event this mirrors eventTypeValue and throws UninitializedPropertyAccessException
     * while that is null, so eventTypeValue must be set before eventType is read; the subclasses
     * ignore eventTypeValue.
     */
    open val eventType: String
        get() = eventTypeValue
            ?: throw UninitializedPropertyAccessException("lateinit property eventType has not been initialized")

    var eventTypeValue: String? = null
    var count: Int = 0

    var sessionStart: Long? = null

    var sessionEnd: Long? = null

    var ipAddress: String? = null

    var library: String? = null

    var idfa: String? = null

    var idfv: String? = null

    var adid: String? = null

    var androidId: String? = null

    var locale: String? = null

    var userAgent: String? = null

    var pair: ObjectPair? = null
}
