/*
 * Plain holder for a decision's date and text, plus a visibility flag.
 */
package app.ui.content

public class DecisionInfo(
    @JvmField public val date: String,
    @JvmField public val decisionText: String,
    @JvmField public val visible: Boolean
)
