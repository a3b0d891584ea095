/*
 * Value type grouping a page name, title, content id, millisecond date and dialog flag.
 */
package de.galronia.app.debug.compose.model

data class DynamicContentConfiguration(
    val pageName: String?,
    val title: String?,
    val contentId: String?,
    val dateMillis: Long,
    val isDialog: Boolean,
) {
    companion object {
    }
}
