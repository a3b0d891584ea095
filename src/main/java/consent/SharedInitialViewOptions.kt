/*
 * Holds the reshow flags that the CCPA, GDPR and TCF view options each embed.
 */
package consent

internal data class SharedInitialViewOptions(
    val versionChangeRequiresReshow: Boolean,
    val manualResurface: Boolean
)
