/*
 * Adapts a two-argument content function into an index lookup that also passes the item stored at
 * that index.
 */
package app.feed.upcoming

import search.mapping.ErrorLogOrPreviewFunction

internal class FeedItemContent(
    val content: ErrorLogOrPreviewFunction,
    val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return content.invoke(index, item)
    }
}
