/*
 * Draws one downloadable list item. The typed invoke takes the model at the given index from
 * $models. It reuses the action held by $composer, or builds a DownloadableItemAction bound to
 * $onItemAction and that model. It passes that action to DownloadableUiCard as the click handler.
 * The generic four-argument invoke unboxes its arguments and calls the typed one.
 */
package de.galronia.app.legalassets

import androidx.compose.runtime.Composer
import de.galronia.app.dynamiccontent.model.DownloadableUiModel
import functions.ItemFunction4
import kotlin.jvm.internal.Lambda
import scope.ItemScope

class DownloadBottomSheetContentKtDownloadBottomSheetContentLambda6Lambda5Lambda4InlinedItemsDefault4(
  private val `$models`: List<Any>,
  private val `$onItemAction`: Function1<DownloadableUiModel, Unit>,
) : Lambda<Any?>(4), ItemFunction4 {
  public final fun invoke(
    `$this$items`: ItemScope,
    index: Int,
    `$composer`: Composer,
    `$changed`: Int,
  ) {
    var `$changed`: Int = `$changed`
    // Record which parameters changed since the last composition
    if ((`$changed` and 6) == 0) {
      `$changed` = (if (`$composer`.I(`$this$items`)) 4 else 2) or `$changed`
    }
    // As with bits 6, the index flags are added only when bits 48 are zero, as 32 or 16.
    if ((`$changed` and 48) == 0) {
      `$changed` = `$changed`.or(if (`$composer`.h(index)) 32 else 16)
    }
    // (changed and 147) equals 146 only when bits 128, 16 and 2 are set and bit 1 is clear.
    if (`$composer`.A(`$changed` and 1, (`$changed` and 147) != 146)) {
      // Throws if index is outside $models or the element is not a DownloadableUiModel.
      val item: DownloadableUiModel = `$models`.get(index) as DownloadableUiModel
      `$composer`.J(-1869183166)
      `$composer`.J(-1633490746)
      // Reuse the remembered click handler unless the callback or the item changed
      val changed: Boolean = `$composer`.I(`$onItemAction`) or `$composer`.k(item)
      var action: Any? = `$composer`.f()
      if (changed || action === Composer.Empty) {
        action = DownloadableItemAction(`$onItemAction`, item)
        `$composer`.C(action)
      }
      val onClick: Function1<*, *> = action as Function1<*, *>
      `$composer`.B()
      DownloadableUiCardKt.DownloadableUiCard(item, onClick, null, `$composer`, 0)
      `$composer`.B()
    } else {
      `$composer`.w()
    }
  }

  public override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
    this.invoke(p1 as ItemScope, (p2 as Number).toInt(), p3 as Composer, (p4 as Number).toInt())
    return Unit
  }
}
