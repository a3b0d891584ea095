/*
 * Puts a title over a mutable list of device storage text entries.
 */
package app.consent.ui

data class PredefinedUIDeviceStorageContent(
    val title: String,
    val content: ArrayList<PredefinedUIDeviceStorageText>
)
