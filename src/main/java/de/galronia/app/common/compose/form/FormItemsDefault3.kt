/*
 * Turns a numeric index into the item at that position and passes it to keyMapper, which always
 * returns null.
 */
package de.galronia.app.common.compose.form

import kotlin.jvm.internal.Lambda

class FormItemsDefault3(
  val keyMapper: FormItemsDefault1,
  val items: List<*>
) : Lambda<Any?>(1), Function1<Any?, Any?> {
  override fun invoke(param: Any?): Any? {
    val item = items.get((param as Number).toInt())
    return keyMapper(item)
  }
}
