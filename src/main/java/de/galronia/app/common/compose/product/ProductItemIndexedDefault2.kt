/*
 * Reads the item at the given index, discards it and returns null for every position.
 */
package de.galronia.app.common.compose.product

import kotlin.jvm.internal.Lambda

class ProductItemIndexedDefault2(
  val items: List<*>
) : Lambda<Any?>(1), Function1<Any?, Any?> {
  override fun invoke(param: Any?): Any? {
      items.get((param as Number).toInt())
      return null
    }
}
