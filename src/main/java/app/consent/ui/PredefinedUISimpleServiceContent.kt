/*
 * Content variant that carries a single block of text.
 */
package app.consent.ui

data class PredefinedUISimpleServiceContent(
    val content: String
) : PredefinedUIContentBase()
