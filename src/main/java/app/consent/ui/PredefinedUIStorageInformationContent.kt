/*
 * Storage text, plus a button that may be null when absent.
 */
package app.consent.ui

class PredefinedUIStorageInformationContent(
    val content: String,
    val button: PredefinedUIStorageInformationButtonInfo?
) : PredefinedUIContentBase()
