/*
 * Wraps text as a label rich string whose children are enabled; equality and hash use both the
 * content and that flag.
 */
package app.richtext

import app.richtext.base.RichString

class Label(val content: String) : RichString() {
    val childrenEnabled: Boolean = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Label && content == other.content && childrenEnabled == other.childrenEnabled
    }

    /**
     * For content "a", whose hash is 97, the result is 97 * 31 + 1 = 3008.
     */
    override fun hashCode(): Int = content.hashCode() * 31 + (if (childrenEnabled) 1 else 0)
    override fun toString(): String {
        return buildString {
            append("InlineString(")
            append("content=$content, ")
            append("isChildrenEnabled=$childrenEnabled")
            append(")")
        }
    }
}
