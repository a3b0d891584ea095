/*
 * Draws one product row of a lazy list: the item at the index is cast to ProductItemUiModel and
 * rendered by ProductItemComposables.ProductItem with itemStyle and a modifier built from both
 * paddings. The click callback is an ItemClickHandler wrapping index, product and onItemClick,
 * which is read back from the composer and rebuilt only when one of those inputs differs.
 */
package de.galronia.app.common.compose.product

import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import de.galronia.app.common.product.model.ProductItemUiModel
import functions.ItemFunction4
import kotlin.jvm.internal.Lambda
import lazylist.ItemScope
import productitem.ProductItemComposables
import productitem.ProductItemStyle
import productrow.ItemClickHandler

class ProductItemIndexedDefault3(
  val items: List<*>,
  val horizontalPadding: Float,
  val verticalPadding: Float,
  val onItemClick: Function2<Number, ProductItemUiModel, Unit>,
  val itemStyle: ProductItemStyle
) : Lambda<Any?>(4), ItemFunction4<Any?, Any?, Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val scope = p1 as ItemScope
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        var dirty = if ((changed and 6) == 0) (if (composer.I(scope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
          dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        if (composer.A(dirty and 1, (dirty and 0x93) != 146)) {
          val product = items[index] as ProductItemUiModel
          composer.J(534160260)
          val current = o_2.n(Modifier, horizontalPadding, verticalPadding)
          composer.J(-1746271574)
          // For the index term, dirty bits 0x20 make it true at once, bits 0x10 give 16 xor 48 =
          // 32, which fails the > 32 test, and bits 0 give 48, so composer.changed(index) decides.
          val invalid = composer.I(onItemClick) or
              ((((dirty and 0x70) xor 0x30) > 32 && composer.changed(index)) || (dirty and 0x30) == 32) or
              composer.I(product)
          var it = composer.f()
          // Rebuilding here keeps the click tied to the current index and product.
          if (invalid || it === Composer.Empty) {
            it = ItemClickHandler(index, product, onItemClick)
            composer.C(it)
          }
          val onClick = it as Function1<*, *>
          composer.B()
          ProductItemComposables.ProductItem(product, onClick, current, itemStyle, composer, 0, 0)
          composer.B()
        } else {
          composer.w()
        }
        return Unit
      }
}
