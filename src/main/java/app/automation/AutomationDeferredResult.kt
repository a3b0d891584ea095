/*
 * Carries whether the audience matched, plus an optional in-app message.
 */
package app.automation

import com.urbanairship.iam.InAppMessage

internal data class AutomationDeferredResult(
    val isAudienceMatched: Boolean,
    val inAppMessage: InAppMessage?
)
