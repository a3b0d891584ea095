package de.galronia.app.account.model

/**
 * destination is a plain Int; this interface sets no range for it.
 */
interface QuickLinkNavigationEvent {
    val destination: Int
}
