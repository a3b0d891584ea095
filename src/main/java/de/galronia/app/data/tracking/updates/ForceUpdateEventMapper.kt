/*
 * Turns an update type into a tracking event with the fixed name "on_force_update_button_pressed"
 * and the category "Forced Update". The accept subclass sets the label to "update" and the reject
 * subclass sets it to "later". The action text depends on whether the update is immediate or
 * flexible.
 */
package de.galronia.app.data.tracking.updates

import app.tracking.common.mapOfNonNullPairs
import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.common.model.TrackingEvent
import de.galronia.app.domain.updates.UpdateType

sealed class ForceUpdateEventMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<UpdateType, TrackingEvent>(defaultDispatcher) {

    class AcceptForceUpdateEventMapper(
        defaultDispatcher: DefaultDispatcher
    ) : ForceUpdateEventMapper(defaultDispatcher) {

        override val eventLabel: String = "update"
    }

    class RejectForceUpdateEventMapper(
        defaultDispatcher: DefaultDispatcher
    ) : ForceUpdateEventMapper(defaultDispatcher) {

        override val eventLabel: String = "later"
    }

    /**
     * The label is the only value that differs between the two subclasses. mapItem reads it on
     * each call, not during construction.
     */
    abstract val eventLabel: String

    override suspend fun mapItem(input: UpdateType): TrackingEvent {
        return TrackingEvent(
            "on_force_update_button_pressed",
            mapOfNonNullPairs(
                "eventCategory" to "Forced Update",
                "eventLabel" to eventLabel,
                "eventAction" to when (input) {
                    // For example, IMMEDIATE with the reject mapper gives the label "later" and
                    // the action "immediate forced update". Any other type leaves eventAction
                    // null.
                    UpdateType.IMMEDIATE -> "immediate forced update"
                    UpdateType.FLEXIBLE -> "flexible forced update"
                    else -> null
                }
            )
        )
    }
}
