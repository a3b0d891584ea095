/*
 * Scrolls the element tied to the given requester into view, suspending meanwhile.
 */
package de.galronia.app.personaldata.changeemail

import androidx.compose.foundation.relocation.BringIntoViewRequester

internal suspend fun relocateUserEmail(relocationHandler: BringIntoViewRequester) {
    // A null rectangle asks for the element's full bounds to become visible.
    relocationHandler.bringIntoView(null)
}
