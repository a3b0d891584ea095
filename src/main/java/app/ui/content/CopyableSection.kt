/*
 * Section showing a label and a value, with an accessibility label and a no-argument callback
 * stored as onCopyControllerId.
 */
package app.ui.content

public class CopyableSection(
    @JvmField public val label: String,
    @JvmField public val value: String,
    @JvmField public val ariaLabel: String,
    @JvmField public val onCopyControllerId: Function0<Unit>
) : ContentSection()
