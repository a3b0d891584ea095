/*
 * A titled group of copyable sections whose entries may be null.
 */
package layout2

import app.ui.content.CopyableSection

class Section(
    val title: String,
    val content: ArrayList<CopyableSection?>
)
