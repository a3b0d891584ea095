/*
 * Renders one lazy-list row for an index. Kind 0 shows a text filter as a checkbox. Any other kind
 * shows a downloadable asset, with a download action kept across compositions. Both kinds fold the
 * scope and index change bits into a mask first and skip the row when nothing changed. Items are
 * read through a plain List, and each element must match the kind's model type.
 */
package app.compose.callbacks

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import de.galronia.app.dynamiccontent.model.DownloadableUiModel
import de.galronia.app.legalassets.DownloadAssetAction
import de.galronia.app.legalassets.showDownloadItem
import de.galronia.app.search.filter.selection.compose.CheckboxFilterItem
import de.galronia.app.search.filter.selection.model.FilterUiModel

@Suppress("UNCHECKED_CAST")
class TextOrDownloadContent(
    private val kind: Int,
    private val items: List<*>,
    private val onItemClick: Function1<*, *>
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, mask: Int) {
        // Record whether the scope and the index changed since the last composition.
        var changed = mask
        if (mask and 0x6 == 0) {
            changed = (if (composer.changed(scope)) 4 else 2) or mask
        }
        if (mask and 0x30 == 0) {
            changed = changed or (if (composer.changed(index)) 32 else 16)
        }

        when (kind) {
            0 -> {
                // The row runs unless the masked bits equal 0x92, for example unchanged scope (2),
                // unchanged index (16) and the caller's 0x80 bit with bit 1 clear.
                if (composer.shouldExecute((changed and 0x93) != 0x92, changed and 1)) {
                    val item = items[index] as FilterUiModel.Text
                    composer.startReplaceGroup(892520146)
                    CheckboxFilterItem(item, onItemClick as (FilterUiModel) -> Unit, null, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((changed and 0x93) != 0x92, changed and 1)) {
                    val model = items[index] as DownloadableUiModel
                    composer.startReplaceGroup(-1869183166)
                    val onDownload = onItemClick as (DownloadableUiModel) -> Unit
                    // Recreate the download action when the callback or the item changed.
                    val invalid = composer.changed(onDownload) or composer.changedInstance(model)
                    // changedInstance compares the model by reference, so an equal but new model
                    // object still rebuilds the action. The index is not checked because the
                    // action does not take it.
                    var action = composer.rememberedValue()
                    if (invalid || action === Composer.Empty) {
                        action = DownloadAssetAction(onDownload, model)
                        composer.updateRememberedValue(action)
                    }
                    showDownloadItem(model, action as (DownloadableUiModel) -> Unit, null, composer, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
