/*
 * Carries first-layer title and text, links, read-more text and logo settings. Subtitle, logo URL,
 * alt text and showLogo may be null, but logo position is required.
 */
package app.consent.ui

import com.usercentrics.sdk.v2.settings.data.FirstLayerLogoPosition

class PredefinedUIFirstLayerContent(
    val title: String,
    val subtitle: String?,
    val contentDescription: String,
    val links: ArrayList<PredefinedUILink>,
    val logoPosition: FirstLayerLogoPosition,
    val logoUrl: String?,
    val logoAltText: String?,
    val showLogo: Boolean?,
    val readMoreText: String,
)
