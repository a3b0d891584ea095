/*
 * Optional cookie attributes bundled with the labels that render them; DisclosureMapper skips each
 * null attribute except secure, which it treats as no.
 */
package app.banner

import app.consent.ui.CookieInformationLabels
import com.usercentrics.sdk.v2.settings.data.ConsentDisclosureObject

class DisclosureData(
    val maxAge: Long?,
    val secure: Boolean?,
    val domain: String?,
    val disclosure: ConsentDisclosureObject?,
    val sessionDependent: Boolean?,
    val thirdPartyCookie: Boolean?,
    val labels: CookieInformationLabels
)
