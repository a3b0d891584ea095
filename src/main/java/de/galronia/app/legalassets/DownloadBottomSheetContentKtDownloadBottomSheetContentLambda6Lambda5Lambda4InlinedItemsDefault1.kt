/*
 * Stateless single-argument function that ignores its argument and always returns null.
 */
package de.galronia.app.legalassets

import kotlin.jvm.internal.Lambda

object DownloadBottomSheetContentKtDownloadBottomSheetContentLambda6Lambda5Lambda4InlinedItemsDefault1 :
  Lambda<Any?>(1), Function1<Any?, Any?> {
  public override fun invoke(it: Any?): Any? {
    return null
  }
}
