/*
 * Draws one form row of a lazy list by casting the item at the index to ItemContent, invoking it
 * with the item scope and composer, then adding a Divider whose modifier uses padding.
 */
package de.galronia.app.common.compose.form

import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import divider.DividerKt2
import functions.ItemContent
import functions.ItemFunction4
import kotlin.jvm.internal.Lambda
import lazylist.ItemScope

class FormItemsDefault4(
  val items: List<*>,
  val padding: Float
) : Lambda<Any?>(4), ItemFunction4<Any?, Any?, Any?, Any?, Any?> {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        val scope = p1 as ItemScope
        val index = (p2 as Number).toInt()
        val composer = p3 as Composer
        val changed = (p4 as Number).toInt()
        // With changed 0 and both composer checks false, dirty becomes 2 or 16 = 18.
        var dirty = if ((changed and 6) == 0) (if (composer.I(scope)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
          dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The second argument is false only when dirty and 0x93 equals 146; for dirty 18 that
        // gives 18, so it is true.
        if (composer.A(dirty and 1, (dirty and 0x93) != 146)) {
          val item = items[index] as ItemContent<Any?>
          composer.J(-699412604)
          item.invoke(scope, composer, dirty and 0x0e)
          DividerKt2.Divider(composer, o_2.e(Modifier, padding))
          composer.B()
        } else {
          composer.w()
        }
        return Unit
      }
}
