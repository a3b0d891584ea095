/*
 * Wraps text as a code rich string whose children are disabled; because the flag is constant,
 * equality and hash use only the content.
 */
package app.richtext

import app.richtext.base.RichString

class CodeString(val content: String) : RichString() {
    val childrenEnabled: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CodeString && content == other.content
    }

    /**
     * For content "a", whose hash is 97, the result is 97 * 31 = 3007.
     */
    override fun hashCode(): Int = content.hashCode() * 31
    override fun toString(): String {
        return buildString {
            append("CodeString(")
            append("content=$content, ")
            append("isChildrenEnabled=$childrenEnabled")
            append(")")
        }
    }
}
