/*
 * Read-only template properties; enabled state, id and description may be null.
 */
package consent4

internal interface ConsentTemplate {
    val isEnabled: Boolean?
    val isReadOnly: Boolean
    val templateId: String?
    val templateName: String
    val description: String?
    val version: String
}
