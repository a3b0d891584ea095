/*
 * Models consent tracking events: an impression, plus click and submission carrying
 * false-by-default flags.
 */
package de.galronia.app.data.tracking.consent.model

sealed class ConsentEvent {
    data object Impression : ConsentEvent()
    data class Click(val isClicked: Boolean = false) : ConsentEvent()
    data class Submission(val isSubmitted: Boolean = false) : ConsentEvent()
}
