/*
 * Storage button label, with an optional link and optional storage entries.
 */
package app.consent.ui

data class PredefinedUIStorageInformationButtonInfo(val label: String, val url: String?, val deviceStorage: List<PredefinedUIDeviceStorageContent>?)
