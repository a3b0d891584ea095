package de.galronia.app.dynamiccontent.model

/**
 * Exception thrown for dynamic content elements that are not supported.
 */
internal class UnsupportedDynamicElementException : Exception() {
    /**
     * The message is always null, so logs show only the exception type.
     */
    override val message: String? get() = null
}
