/*
 * Holds one analytics event as a type name plus four optional maps of event, user, group and group
 * properties.
 */
package app.analytics

data class Event(
    val eventType: String,
    val eventProperties: Map<String, Any>?,
    val userProperties: Map<String, Any>?,
    val groups: Map<String, Any>?,
    val groupProperties: Map<String, Any>?,
)
