/*
 * Abstract Event subclass whose constructor only forwards the type name to Event.
 */
package app.events.model

abstract class OrderedEvent : Event {
    constructor(type: String) : super(type)
}
