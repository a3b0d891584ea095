/*
 * Section with an id, a title and an optional description. It holds an optional SwitchState
 * action, nested content items and an optional list of SwitchState items. A null items list is
 * distinct from an empty one.
 */
package app.ui.content

import app.consent10.SwitchState

public class ExpandableSection(
    @JvmField public val id: String,
    @JvmField public val title: String,
    @JvmField public val description: String?,
    @JvmField public val action: SwitchState?,
    @JvmField public val contentSections: List<ContentItem>,
    @JvmField public val items: List<SwitchState>?
) : ContentSection()
