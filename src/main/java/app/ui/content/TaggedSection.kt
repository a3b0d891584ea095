/*
 * Content item in which every field has a default, so it can be built with no arguments.
 */
package app.ui.content

import ui.links.LabelledAction

/**
 * Heading, caption and image default to null, and tags default to an empty list.
 */
public class TaggedSection(
    @JvmField public val heading: String? = null,
    @JvmField public val caption: String? = null,
    @JvmField public val image: LabelledAction? = null,
    @JvmField public val tags: List<String> = emptyList()
) : ContentItem()
