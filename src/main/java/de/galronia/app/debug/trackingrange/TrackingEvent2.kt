/*
 * Sealed set of events for the tracking debug screen: a state switch, plus batches of newly
 * visible item values from a grid or a list.
 */
package de.galronia.app.debug.trackingrange

import kotlinx.collections.immutable.ImmutableList

internal sealed class TrackingEvent2 {

    data object SwitchState : TrackingEvent2()

    data class OnNewVisibleGridItemsBatch(val itemsToBeTracked: ImmutableList<Int>) : TrackingEvent2()

    data class OnNewVisibleListItemsBatch(val itemsToBeTracked: ImmutableList<Int>) : TrackingEvent2()

}
