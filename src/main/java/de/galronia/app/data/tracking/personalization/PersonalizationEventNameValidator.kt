package de.galronia.app.data.tracking.personalization

/**
 * Tells which tracking events may go to the personalization services: only events named by a
 * ValidDispatches entry are dispatched (PersonalizationDataSource.dispatchEvent). The code names
 * no such event, so no entry is listed and no event is dispatched.
 */
class PersonalizationEventNameValidator {
    enum class ValidDispatches(val eventName: String)
}
