/*
 * Immutable value pairing a template id with its version string.
 */
package consent4

data class BasicConsentTemplate(
    val templateId: String,
    val version: String,
)
