/*
 * Card content wrapping one d_2 value as service-based content.
 */
package app.consent.ui

import app.consent.base.PredefinedUIServiceContentBase
import com.usercentrics.sdk.models.settings.d_2

data class PredefinedUISingleServiceCardContent(val service: d_2) : PredefinedUIServiceContentBase()
