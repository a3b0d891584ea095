/*
 * Pairs a required title with an optional subtitle, both domain title sub-components.
 */
package de.galronia.app.data.dynamiccontent.model

import de.galronia.app.domain.dynamiccontent.model.DynamicSubComponent

data class CommonTitleInfo(
    val title: DynamicSubComponent.Title,
    val subtitle: DynamicSubComponent.Title?
)
