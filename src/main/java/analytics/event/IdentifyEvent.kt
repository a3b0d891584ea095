/*
 * Event whose type is fixed to $identify when the object is constructed.
 */
package analytics.event

class IdentifyEvent : Event() {
    override val eventType: String = "\$identify"
}
