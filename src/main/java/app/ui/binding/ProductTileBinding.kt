/*
 * Binds an OrderedProductItem to an image and seven text views, rebinding only what changed.
 * setItem, onFieldChange and invalidateAll OR bits into dirtyFlags under a lock. executeBindings
 * snapshots and clears those bits, computes text and visibility for each view whose mask overlaps
 * them, and then pushes the results to the views. Each field mask includes bit 1 (item replaced)
 * and bit 0x200 (invalidateAll), so either of these refreshes every view.
 */
package app.ui.binding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import app.checkout.OrderedProductItem
import app.image.loadImage
import app.ui.widgets.setStrikethroughText
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView

class ProductTileBinding(
  component: DataBindingComponent?,
  root: View,
  imageView: ShapeableImageView,
  titleView: MaterialTextView,
  subtitleView: MaterialTextView,
  durationView: MaterialTextView,
  skuView: MaterialTextView,
  authorView: MaterialTextView,
  countView: MaterialTextView,
  statusView: MaterialTextView
) : AbstractItemBinding(component, root, imageView, titleView, subtitleView, durationView, skuView, authorView, countView, statusView) {

  /**
   * Bit 1 marks a new item or a change to its field 0. Bits 2 to 0x100 mark single field changes,
   * and 0x200 marks a full invalidation. Bits from 1024 up are only set on the local copy inside
   * executeBindings.
   */
  @JvmField
  var dirtyFlags: Long = 0L

  override fun setItem(value: OrderedProductItem?) {
    updateRegistration(0, value)
    item = value
    synchronized(this) { dirtyFlags = dirtyFlags or 1L }
    notifyPropertyChanged(76)
    requestRebind()
  }

  override fun executeBindings() {
    var bitmask: Long
    synchronized(this) {
      // Taking and clearing the bits in one locked step means a change that arrives during binding
      // sets fresh bits for the next pass instead of being lost.
      bitmask = dirtyFlags
      dirtyFlags = 0L
    }
    val value = item

    var imageSources: List<String>? = null
    var authorText: String? = null
    var authorVis = 0
    var durationText: String? = null
    var durationVis = 0
    var skuText: String? = null
    var subtitleText: String? = null
    var subtitleVis = 0
    var statusText: String? = null
    var statusVis = 0
    var titleText: String? = null
    var titleVis = 0
    var countText: String? = null

    if ((bitmask and 1023L) != 0L) {
      // Example: 517 is 512 | 4 | 1, so the title is recomputed after invalidateAll, a new item,
      // or a change to field 8.
      if ((bitmask and 517L) != 0L) {
        titleText = value?.brand
        val isNull = titleText == null
        bitmask = bitmask or if (isNull) 8192L else 4096L
        // 8 is View.GONE, so a null brand, reference price or product name collapses its view.
        titleVis = if (isNull) 8 else 0
      }
      if ((bitmask and 545L) != 0L) {
        countText = value?.totalPrice
      }
      if ((bitmask and 577L) != 0L) {
        subtitleText = value?.referencePrice
        val isNull = subtitleText == null
        bitmask = bitmask or if (isNull) 524288L else 262144L
        subtitleVis = if (isNull) 8 else 0
      }
      if ((bitmask and 515L) != 0L) {
        imageSources = value?.imageUris
      }
      if ((bitmask and 641L) != 0L) {
        authorText = value?.quantityText
        val isNull = authorText == null
        bitmask = bitmask or if (isNull) 2048L else 1024L
        // 4 is View.INVISIBLE, so a null quantity or variant hides its view but keeps its space in
        // the layout.
        authorVis = if (isNull) 4 else 0
      }
      if ((bitmask and 529L) != 0L) {
        skuText = value?.formattedSku
      }
      if ((bitmask and 769L) != 0L) {
        statusText = value?.variant
        val isNull = statusText == null
        bitmask = bitmask or if (isNull) 131072L else 65536L
        statusVis = if (isNull) 4 else 0
      }
      if ((bitmask and 521L) != 0L) {
        durationText = value?.productName
        val isNull = durationText == null
        bitmask = bitmask or if (isNull) 32768L else 16384L
        durationVis = if (isNull) 8 else 0
      }
    }

    // Loads the first non-blank image source, or an empty one if there is none.
    var loadUrl = ""
    if ((bitmask and 515L) != 0L) {
      // indexOfFirst gives -1 when no entry is non-blank, and the elvis operator gives -1 for a
      // null list.
      val pos = imageSources?.indexOfFirst { it != null && !it.isBlank() } ?: -1
      if (imageSources != null && imageSources.isNotEmpty()) {
        loadUrl = if (pos == -1) "" else imageSources[pos]
      }
      loadImage(imageView, loadUrl)
    }

    if ((bitmask and 517L) != 0L) {
      TextViewBindingAdapter.setText(titleView, titleText)
      titleView.visibility = titleVis
    }

    if ((bitmask and 577L) != 0L) {
      subtitleView.visibility = subtitleVis
      setStrikethroughText(subtitleView, subtitleText)
    }

    if ((bitmask and 521L) != 0L) {
      TextViewBindingAdapter.setText(durationView, durationText)
      durationView.visibility = durationVis
    }

    if ((bitmask and 529L) != 0L) {
      TextViewBindingAdapter.setText(skuView, skuText)
    }

    if ((bitmask and 641L) != 0L) {
      TextViewBindingAdapter.setText(authorView, authorText)
      authorView.visibility = authorVis
    }

    if ((bitmask and 545L) != 0L) {
      TextViewBindingAdapter.setText(countView, countText)
    }

    if ((bitmask and 769L) != 0L) {
      TextViewBindingAdapter.setText(statusView, statusText)
      statusView.visibility = statusVis
    }
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return dirtyFlags != 0L
    }
  }

  override fun invalidateAll() {
    // This overwrites rather than ORs, which is enough because 0x200 alone satisfies every view's
    // mask.
    synchronized(this) { dirtyFlags = 0x200L }
    requestRebind()
  }

  override fun onFieldChange(index: Int, field: Int, value: Any?): Boolean {
    // Only the item registered at slot 0 in setItem is observed. An unknown field id returns false
    // and marks nothing. For example, field 57 sets 0x40, which only mask 577 shares, so just the
    // subtitle rebinds.
    if (index != 0) return false
    value as OrderedProductItem?
    val mask = when (field) {
      0 -> 1L
      29 -> 2L
      8 -> 4L
      46 -> 8L
      49 -> 0x10L
      67 -> 0x20L
      57 -> 0x40L
      54 -> 0x80L
      75 -> 0x100L
      else -> return false
    }
    synchronized(this) { dirtyFlags = dirtyFlags or mask }
    return true
  }
}
