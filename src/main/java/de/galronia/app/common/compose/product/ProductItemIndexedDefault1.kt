/*
 * Builds the value for a list index by passing the index and the item at that position to
 * itemContent.create.
 */
package de.galronia.app.common.compose.product

import kotlin.jvm.internal.Lambda
import productrow.IndexedItemFactory

class ProductItemIndexedDefault1(
  val itemContent: IndexedItemFactory,
  val items: List<*>
) : Lambda<Any?>(1), Function1<Any?, Any?> {
  override fun invoke(param: Any?): Any? {
      val index = (param as Number).toInt()
      return itemContent.create(index, items[index])
  }
}
