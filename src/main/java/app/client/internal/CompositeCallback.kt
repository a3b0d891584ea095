/*
 * Serves as a one-argument callback whose action depends on kind: 0 disposes the target and
 * returns Unit, and any other kind looks up the target by index.
 */
package app.client.internal

import app.indexing.IndexedLookup
import app.mapper3.Disposable

public class CompositeCallback(
  public val kind: Int,
  public val target: Any?,
) : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> {
        (target as Disposable).dispose()
        return Unit
      }
      else -> {
        // Value must be a Number, and its fractional part is dropped, so 3.7 reads index 3.
        val index = (value as Number).toInt()
        (target as IndexedLookup).get(index)
        return null
      }
    }
  }
}
