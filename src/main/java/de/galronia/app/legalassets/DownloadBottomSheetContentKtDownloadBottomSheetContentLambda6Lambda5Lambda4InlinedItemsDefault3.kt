package de.galronia.app.legalassets

import kotlin.jvm.internal.Lambda

class DownloadBottomSheetContentKtDownloadBottomSheetContentLambda6Lambda5Lambda4InlinedItemsDefault3(
  private val `$keyFactory`: DownloadBottomSheetContentKtDownloadBottomSheetContentLambda6Lambda5Lambda4InlinedItemsDefault1,
  private val `$models`: List<Any>,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
  /**
   * rawIndex indexes $models, so it must be a Number in range; the key factory's result is dropped and
   * null returned.
   */
  public override fun invoke(rawIndex: Any?): Any? {
    val index: Int = (rawIndex as Number).toInt()
    val item: Any = `$models`.get(index)
    `$keyFactory`.invoke(item)
    return null
  }
}
