/*
 * Holds a link as url, title and content, each with an empty default, and its children are
 * disabled. Equality and hash use all three strings, and toString prints them along with the flag.
 */
package app.richtext

import app.richtext.base.RichString

class LinkString(val url: String = "", val title: String = "", val content: String = "") : RichString() {
    val childrenEnabled: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is LinkString && url == other.url && title == other.title && content == other.content
    }

    override fun hashCode(): Int {
        // Every step multiplies by 31, including the last one: for url "a", title "b" and content
        // "c", ((97*31+98)*31+99)*31 = 2986974.
        return ((((url.hashCode() * 31) + title.hashCode()) * 31) + content.hashCode()) * 31
    }
    override fun toString(): String {
        return buildString {
            append("LinkString(")
            append("url=$url, ")
            append("title=$title, ")
            append("content=$content, ")
            append("isChildrenEnabled=$childrenEnabled")
            append(")")
        }
    }
}
