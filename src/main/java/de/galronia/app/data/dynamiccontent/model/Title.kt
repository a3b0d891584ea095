/*
 * Plain holder for a title's text, color and optional offsets.
 */
package de.galronia.app.data.dynamiccontent.model

data class Title(
    val text: String,
    val textColor: String,
    val horizontalOffset: Double?,
    val verticalOffset: Double?
)
