/*
 * Content item that links an id and a name to an optional SwitchState.
 */
package app.ui.content

import app.consent10.SwitchState

public class ContentLink(
    @JvmField public val id: String,
    @JvmField public val name: String,
    @JvmField public val target: SwitchState?
) : ContentItem()
