/*
 * Builds a tree from Markdown bullet lines. Each line at the current indent becomes an ItemNode
 * holding a Label, and a deeper line opens a nested EntryList under the previous item's children.
 * resolve resets the shared lines and lineIndex cursor, then parseChildren recurses and advances
 * that cursor past each consumed line; a shallower line hands control back to the enclosing level.
 * matches2 checks that the input starts with a bullet and counts the leading run of bullet lines
 * into requiredGroups.
 */
package app.markdown

import app.holder.EntryList
import app.holder.ItemNode
import app.node.Keyed
import app.richtext.Label
import app.validation.InputValidator
import java.util.regex.Pattern

class MarkdownListParser : InputValidator {
    private var lines: List<String>? = null
    private var lineIndex = 0

    override fun resolve(pMarkdownLines: List<String>): Keyed {
        lines = pMarkdownLines
        lineIndex = 0
        val rootList = EntryList(0)
        // The root level is the indent of the first line, so a list that starts indented still
        // parses; the input must hold at least one line.
        parseChildren(rootList, indentLevel(pMarkdownLines[lineIndex]))
        return rootList
    }

    private fun parseChildren(entryList: EntryList, expectedIndent: Int) {
        val entries = entryList.entries
        var line = lines?.get(lineIndex) ?: ""

        while (LIST_ITEM_PATTERN.matcher(line).matches()) {
            val level = indentLevel(line)
            when {
                // Needs an item already at this level to hang the nested list on; the recursive
                // call consumes the deeper lines, and this loop re-reads whatever line it stopped
                // at.
                level > expectedIndent -> {
                    val nestedList = EntryList(level)
                    entries[entries.size - 1].children.add(nestedList)
                    parseChildren(nestedList, level)
                }

                level == expectedIndent -> {
                    val matcher = LIST_ITEM_PATTERN.matcher(line)
                    // Group 2 is the text after the bullet and its spaces, trimmed of spaces and
                    // control characters.
                    val itemContent = if (matcher.matches()) matcher.group(2)?.trim { it <= ' ' } ?: "" else line
                    val newItem = ItemNode()
                    newItem.item = Label(itemContent)
                    newItem.children = arrayListOf()
                    entries.add(newItem)
                    lineIndex++
                }
                else -> return
            }

            // Stops at the end of the input, since reading past it would throw.
            if (lineIndex >= (lines?.size ?: 0)) break
            line = lines?.get(lineIndex) ?: ""
        }
    }

    override var requiredGroups: Int = 0

    override fun matches2(pMarkdownLines: ArrayList<String>): Boolean {
        // Only the first line decides the result; the count below stops at the first non-bullet
        // line.
        if (LIST_ITEM_PATTERN.matcher(pMarkdownLines[0]).matches()) {
            // Count the leading run of list item lines
            requiredGroups = 0
            for (line in pMarkdownLines) {
                if (LIST_ITEM_PATTERN.matcher(line).matches()) {
                    requiredGroups++
                } else return true
            }
            return true
        }
        return false
    }

    companion object {
        /**
         * Indent is any mix of tabs and four-space groups, then one of +, * or -, one to four
         * spaces, and content starting with a letter or digit.
         */
        private val LIST_ITEM_PATTERN: Pattern =
            Pattern.compile("^((?:\\t| {4})*)[+*\\-] {1,4}([a-zA-Z0-9].*)$")

        // A tab counts as four spaces of indentation
        private fun indentLevel(line: String): Int {
            val matcher = LIST_ITEM_PATTERN.matcher(line)
            if (matcher.matches()) {
                val indent = matcher.group(1)
                if (indent != null) {
                    // For example, a tab plus four spaces becomes eight spaces, which is level 2.
                    return indent.replace("\t", " ".repeat(4)).length / 4
                }
            }
            return 0
        }
    }
}
