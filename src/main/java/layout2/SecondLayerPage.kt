/*
 * One page of the second layer: an optional title and header, plus card sections.
 */
package layout2

import app.ui.content.CopyableSection

class SecondLayerPage(
    val title: String?,
    val cards: ArrayList<CopyableSection>,
    val header: CopyableSection?
)
