/*
 * Declares a controller contract with begin, end and release calls, formatting of an entry point
 * and campaign into a string, and binding to a MetadataFactory.
 */
package app.callbacks3

import app.metadata.MetadataFactory

interface Controller {
    fun begin()

    fun format(
        entryPoint: String,
        campaign: String,
    ): String

    fun end()

    fun show(
        pane: String,
    )

    fun release()

    /**
     * Returns null when the framework cannot be resolved to a string.
     */
    fun resolve(framework: String): String?

    fun bind(metadataFactory: MetadataFactory)
}
