package de.galronia.app.account.model

import app.resource.StringResource

/**
 * A quick link of the account menu, with the label it shows.
 */
interface QuickLinkNavigationEvent {
    val labelResource: StringResource
}
