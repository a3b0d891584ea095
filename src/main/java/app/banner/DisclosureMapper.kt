/*
 * Turns a DisclosureData into predefined UI storage information. build() writes a bullet text of
 * the cookie attributes. When there is something to show, it also attaches button info with a
 * normalized https domain and storages taken from the disclosure. Nothing is cached, so each call
 * rebuilds everything.
 */
package app.banner

import app.consent.ui.PredefinedUIStorageInformation
import app.consent.ui.PredefinedUIStorageInformationButtonInfo
import app.consent.ui.PredefinedUIStorageInformationContent
import com.usercentrics.sdk.v2.banner.service.mapper.tcf.storageinfo.a_2
import com.usercentrics.tcf.core.model.gvl.Purpose

class DisclosureMapper(
    val holder: DisclosureData,
    val showHeader: Boolean
) {

    fun build(): PredefinedUIStorageInformation {
        val labels = holder.labels
        val gridItems = StringBuilder()

        // Optional header
        if (showHeader) {
            gridItems.append(labels.header)
            gridItems.append("\n\n")
        }

        // Fixed, logical order
        holder.sessionDependent?.let { item ->
            gridItems.append(
                "• ",
                labels.sessionDependentLabel, ": ",
                if (item) labels.yes else labels.no, "\n"
            )
        }
        // The max age wording and unit come from labels.formatDuration, not from this class.
        holder.maxAge?.let { item ->
            gridItems.append("• ${labels.maxAgeLabel}: ${labels.formatDuration(item)}\n")
        }

        holder.thirdPartyCookie?.let { item ->
            gridItems.append("• ${labels.thirdPartyCookieLabel}: ${if (item) labels.yes else labels.no}\n")
        }
        // Always listed; an unknown value counts as "no"
        gridItems.append("• ${labels.secureLabel}: ${if (holder.secure == true) labels.yes else labels.no}")

        // Build button info if needed
        val disclosure = holder.disclosure
        val domain = normalizeDomain(holder.domain)
        // The button appears when the disclosure's a is non-null and non-empty, or when the
        // normalized domain has text; a blank domain alone gives no button.
        val shouldShowButton = disclosure?.a?.isEmpty() == false || (domain?.isNotBlank() == true)
        val buttonInfo = if (shouldShowButton) {
            // Storages stay null when there is no disclosure, even if a domain made the button
            // appear.
            PredefinedUIStorageInformationButtonInfo(
                label = labels.buttonLabel,
                domain = domain,
                storages = disclosure?.let {
                    a_2(it, labels, emptyMap<String, Purpose>()).a()
                }
            )
        } else null

        return PredefinedUIStorageInformation(
            title = labels.title,
            content = PredefinedUIStorageInformationContent(
                cookieInformation = gridItems.toString(),
                buttonInfo = buttonInfo
            )
        )
    }

    private fun normalizeDomain(raw: String?): String? {
        val d = raw?.trim() ?: return null
        if (d.isBlank()) return d
        return if ("://" in d) d.replace("http://", "https://") else "https://$d"
    }
}
