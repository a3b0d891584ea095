/*
 * Carries an integer error code with an optional message.
 */
package de.galronia.app.data.tracking.amplitude.model

data class ErrorProperty(
    val code: Int,
    val message: String?
)
