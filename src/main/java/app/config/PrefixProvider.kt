package app.config

/**
 * Provides a prefix.
 */
internal interface PrefixProvider {

    /**
     * Internal, so only code in this module can implement or read it.
     */
    val prefix: String
}
