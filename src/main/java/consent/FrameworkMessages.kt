/*
 * Fills the US framework placeholder in a message, using "CCPA" when framework is null.
 */
package consent

private const val FRAMEWORK_PLACEHOLDER = "##us_framework##"

fun replaceFrameworkPlaceholder(message: String, framework: String?): String =
    message.replace(FRAMEWORK_PLACEHOLDER, framework ?: "CCPA")
