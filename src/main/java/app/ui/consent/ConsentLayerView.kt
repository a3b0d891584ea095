/*
 * Contract between a consent layer screen and its caller: getters supply the settings, links,
 * texts, banner and logo placement it renders, some of which may be null, while the other calls
 * let the caller dismiss it, follow links, filter by query and report clicks.
 */
package app.ui.consent

import app.consent.ui.AnalyticsLink
import app.consent.ui.ConsentTexts
import app.consent.ui.ServiceGroup
import app.services.ViewState

import com.usercentrics.sdk.models.settings.PredefinedUIHtmlLinkType
import com.usercentrics.sdk.v2.settings.data.FirstLayerLogoPosition

interface ConsentLayerView {

    fun getSettings(): ViewState?

    fun getLinks(): List<AnalyticsLink>?

    fun getLayoutState(): ConsentTexts

    fun dismiss()

    fun getBanner(): ServiceGroup?

    fun getLogoPosition(): FirstLayerLogoPosition

    fun openHtmlLink(type: PredefinedUIHtmlLinkType)

    fun getContentDescription(): String

    fun getTitle(): String

    fun setQuery(query: String)

    fun isVisible(): Boolean

    fun onLinkClicked(link: AnalyticsLink)
}
