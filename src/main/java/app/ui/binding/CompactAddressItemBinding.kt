/*
 * Binds a compact delivery-address row, which sets no text and tracks no loading state, to a
 * DeliveryAddressItemViewModel. setViewModel and onChangeViewModel OR bits into dirtyFlags under
 * synchronized(this); executeBindings takes and clears them and updates only the views whose
 * inputs changed, using the masks 0x43 (updating), 0x45 (selected), 0x59 (subtitle) and 0x7d
 * (details container). A single cached CompactAddressSelectListener handles row clicks and moves
 * the selection among the sibling rows.
 */
package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import app.checkout.DeliveryAddressItemViewModel
import app.delivery.DeliveryAddressHolder
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R

/**
 * Of the 9 mapped views, slots 2, 3, 4, 5 and 8 go to the superclass, and slots 0, 1, 6 and 7 are
 * kept here.
 */
class CompactAddressItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : RadioOptionBinding(bindingComponent, root, bindings[8] as MaterialTextView, bindings[2] as MaterialRadioButton, bindings[5] as MaterialTextView, bindings[4] as MaterialTextView, bindings[3] as MaterialTextView) {
  /**
   * Built on the first rebind that has a view model under mask 0x43 and reused afterwards, with
   * value repointed on each such rebind.
   */
  @JvmField
  var clickListener: CompactAddressSelectListener? = null

  // Bits 0x1-0x20 mark changed view-model properties, 0x40 a full rebind; higher bits record evaluated branches.
  @JvmField
  var dirtyFlags: Long = -1L

  /**
   * Slot 1; the clickable row, which is enabled, focusable and clickable only while not updating
   * and is marked selected with the view model.
   */
  @JvmField
  val itemLayout: ConstraintLayout

  /**
   * Slot 6; VISIBLE only when default options are shown and the row is selected, may become the
   * default and is not the default yet.
   */
  @JvmField
  val detailsContainer: LinearLayout

  @JvmField
  val spinner: CircularProgressIndicator

  /**
   * mapBindings gathers the 9 tagged views under root for the private constructor.
   */
  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null))

  /**
   * invalidateAll comes last, swapping the initial -1 flags for the full-rebind bit 0x40 and
   * scheduling the first executeBindings.
   */
  init {
    this.titleText.setTag(null)
    (bindings[0] as LinearLayout).setTag(null)
    itemLayout = bindings[1] as ConstraintLayout
    this.itemLayout.setTag(null)
    detailsContainer = bindings[6] as LinearLayout
    this.detailsContainer.setTag(null)
    spinner = bindings[7] as CircularProgressIndicator
    this.spinner.setTag(null)
    this.radioButton.setTag(null)
    this.subtitleText.setTag(null)
    this.detailText.setTag(null)
    this.captionText.setTag(null)
    setRootTag(root)
    invalidateAll()
  }

  /**
   * Registers the view model in observer slot 0, handled by q, and sets bit 0x1 so every view that
   * depends on it is recomputed.
   */
  public override fun setViewModel(viewModel: DeliveryAddressItemViewModel?) {
    updateRegistration(0, viewModel)
    this.viewModel = viewModel
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x0000_0000_0000_0001L
    }
    notifyPropertyChanged(76)
    requestRebind()
  }

  /**
   * Bits: 0x1 view model, 0x2 updating, 0x4 selected, 0x8 showDefaultOptions, 0x10 isDefault, 0x20
   * canBecomeDefault, 0x40 full rebind. A change to selected alone (0x4) falls in masks 0x45 and
   * 0x7d, so it refreshes check state, colours and the details container but not the spinner or
   * subtitle.
   */
  public override fun executeBindings() {
    var dirty = 0L
    synchronized(this) {
      dirty = dirtyFlags
      dirtyFlags = 0L
    }
    val theViewModel: DeliveryAddressItemViewModel? = viewModel
    // Stays null when there is no view model or mask 0x43 is clean; in the clean case the listener
    // write is skipped, and in the null case the row loses its click handler.
    var listener: CompactAddressSelectListener? = null
    var enabled: Boolean
    var spinnerVisibility: Int
    var detailColor: Int
    var captionColor: Int
    var showDefaultOptions: Boolean
    var selected: Boolean
    if ((dirty and 0x7fL) != 0L) {
      val updatingDirty = dirty and 0x43L
      if (updatingDirty != 0L) {
        val updating: Boolean
        if (theViewModel != null) {
          updating = theViewModel.updating
          listener = clickListener
          if (listener == null) {
            listener = CompactAddressSelectListener()
            clickListener = listener
          }
          listener.value = theViewModel
        } else {
          updating = false
        }
        if (updatingDirty != 0L) {
          dirty = dirty or (if (updating) 4194304L else 2097152L)
        }
        // An updating row is disabled and shows the spinner; otherwise it is enabled and the
        // spinner is GONE.
        enabled = !updating
        spinnerVisibility = if (updating) View.VISIBLE else View.GONE
      } else {
        spinnerVisibility = 0
        enabled = false
      }
      val selectedDirty = dirty and 0x45L
      if (selectedDirty != 0L) {
        selected = if (theViewModel != null) theViewModel.selected else false
        if (selectedDirty != 0L) {
          dirty = dirty or (if (selected) 0x1010000L else 0x808000L)
        }
        // Selected rows use R.color.black_50 for detail and caption text, unselected rows
        // R.color.white_100.
        detailColor = if (selected) getColorFromResource(detailText, R.color.black_50) else getColorFromResource(detailText, R.color.white_100)
        captionColor = if (selected) getColorFromResource(captionText, R.color.black_50) else getColorFromResource(captionText, R.color.white_100)
      } else {
        captionColor = 0
        detailColor = 0
        selected = false
      }
      if ((dirty and 0x7dL) != 0L) {
        showDefaultOptions = if (theViewModel != null) theViewModel.showDefaultOptions else false
        // Bit 0x400 is set only with showDefaultOptions true, gating the isDefault read below.
        if ((dirty and 0x59L) != 0L) {
          dirty = dirty or (if (showDefaultOptions) 0x400L else 0x200L)
        }
        if ((dirty and 0x7dL) != 0L) {
          dirty = dirty or (if (showDefaultOptions) 0x100000L else 0x80000L)
        }
      } else {
        showDefaultOptions = false
      }
    } else {
      spinnerVisibility = 0
      enabled = false
      captionColor = 0
      showDefaultOptions = false
      detailColor = 0
      selected = false
    }
    val isDefault = if ((dirty and 0x400L) != 0L && theViewModel != null) theViewModel.isDefault else false
    var canBecomeDefault = if ((dirty and 0x100000L) != 0L && theViewModel != null) theViewModel.canBecomeDefault else false
    // The subtitle is shown only for the default address.
    val subtitleDirty = dirty and 0x59L
    val subtitleVisibility: Int
    if (subtitleDirty != 0L) {
      // Example: showDefaultOptions and isDefault both true gives VISIBLE; either one false gives
      // GONE.
      val showSubtitle = if (showDefaultOptions) isDefault else false
      if (subtitleDirty != 0L) {
        dirty = dirty or (if (showSubtitle) 16384L else 8192L)
      }
      subtitleVisibility = if (!showSubtitle) View.GONE else View.VISIBLE
    } else {
      subtitleVisibility = 0
    }
    val optionsDirty = dirty and 0x7dL
    if (optionsDirty != 0L) {
      // canBecomeDefault is ignored when default options are hidden.
      if (!showDefaultOptions) {
        canBecomeDefault = false
      }
      if (optionsDirty != 0L) {
        dirty = dirty or (if (canBecomeDefault) 0x100L else 0x80L)
      }
    } else {
      canBecomeDefault = false
    }
    // When canBecomeDefault holds, selected is re-read because it was loaded above only under mask
    // 0x45; a change to canBecomeDefault alone (0x20) would otherwise leave it false.
    if ((dirty and 0x100L) != 0L) {
      if (theViewModel != null) {
        selected = theViewModel.selected
      }
      if ((dirty and 0x45L) != 0L) {
        dirty = dirty or (if (selected) 0x1010000L else 0x808000L)
      }
    }
    val offerDirty = dirty and 0x7dL
    val offerDefault: Boolean
    if (offerDirty != 0L) {
      // offerDefault is true only when showDefaultOptions, canBecomeDefault and selected all hold.
      offerDefault = if (canBecomeDefault) selected else false
      if (offerDirty != 0L) {
        dirty = dirty or (if (offerDefault) 0x40000L else 0x20000L)
      }
    } else {
      offerDefault = false
    }
    // isDefault is read fresh because the earlier value is false unless bit 0x400 was set; an
    // address that is already the default never shows the details container.
    var showContainer = if ((dirty and 0x40000L) != 0L) !(if (theViewModel != null) theViewModel.isDefault else isDefault) else false
    val containerDirty = dirty and 0x7dL
    val containerVisibility: Int
    if (containerDirty != 0L) {
      if (!offerDefault) {
        showContainer = false
      }
      if (containerDirty != 0L) {
        dirty = dirty or (if (showContainer) 4096L else 2048L)
      }
      containerVisibility = if (showContainer) View.VISIBLE else View.GONE
    } else {
      containerVisibility = 0
    }
    if ((dirty and 0x43L) != 0L) {
      this.titleText.setEnabled(enabled)
      this.itemLayout.setEnabled(enabled)
      this.itemLayout.setFocusable(enabled)
      this.itemLayout.setOnClickListener(listener)
      this.itemLayout.setClickable(enabled)
      this.spinner.setVisibility(spinnerVisibility)
    }
    if ((dirty and 0x45L) != 0L) {
      this.itemLayout.setSelected(selected)
      // setChecked is called only when the checked state actually differs.
      if (this.radioButton.isChecked() != selected) {
        this.radioButton.setChecked(selected)
      }
      this.detailText.setTextColor(detailColor)
      this.captionText.setTextColor(captionColor)
    }
    if ((dirty and 0x7dL) != 0L) {
      this.detailsContainer.setVisibility(containerVisibility)
    }
    if ((dirty and 0x59L) != 0L) {
      this.subtitleText.setVisibility(subtitleVisibility)
    }
  }

  /**
   * True whenever any bit is pending, including between construction and the first rebind.
   */
  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return dirtyFlags != 0L
    }
  }

  /**
   * Overwrites the flags; 0x40 belongs to all four write masks, so the next pass rewrites every
   * bound view.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x0000_0000_0000_0040L
    }
    requestRebind()
  }

  /**
   * Only observer slot 0 is handled; any other slot returns false.
   */
  public override fun q(localFieldId: Int, fieldId: Int, sender: Any?): Boolean {
    return when (localFieldId) {
      0 -> onChangeViewModel(sender as DeliveryAddressItemViewModel?, fieldId)
      else -> false
    }
  }

  /**
   * Five property ids plus id 0 map to bits 0x1-0x20; unknown ids leave the flags alone and return
   * false.
   */
  private fun onChangeViewModel(viewModel: DeliveryAddressItemViewModel?, fieldId: Int): Boolean {
    when (fieldId) {
      0 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x0000_0000_0000_0001L
        }
        return true
      }
      // updating
      69 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x0000_0000_0000_0002L
        }
        return true
      }
      // selected
      58 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x0000_0000_0000_0004L
        }
        return true
      }
      // showDefaultOptions
      19 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x0000_0000_0000_0008L
        }
        return true
      }
      // isDefault
      20 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x0000_0000_0000_0010L
        }
        return true
      }
      // canBecomeDefault
      12 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x0000_0000_0000_0020L
        }
        return true
      }
    }
    return false
  }

  /**
   * Requires value to be set before a click, since onClick uses value!!.
   */
  public class CompactAddressSelectListener : View.OnClickListener {
    @JvmField
    public var value: DeliveryAddressItemViewModel? = null

    public override fun onClick(view: View): Unit {
      val thisData: DeliveryAddressItemViewModel = value!!
      // A row that is already selected ignores the click, so repeated clicks do not reach the
      // parent.
      if (!thisData.selected) {
        thisData.selected = true
        val owner = thisData.parentViewModel
        if (owner != null) {
          val address = thisData.deliveryAddress
          val selectedAddress = owner.selectedAddress
          // Without a deliveryAddress the parent selection and DeliveryAddressHolder are not
          // updated, but the sibling loop still runs.
          if (address != null) {
            selectedAddress.j(address)
            DeliveryAddressHolder.setAddress(address)
            owner.hasSelection.f(selectedAddress.d() != null)
          }
          // Select only the items showing the clicked address.
          val items = owner.addressItems.d()
          if (items != null) {
            for (item in items) {
              // Example: with rows A, B and C, clicking C sets A and B to false and keeps C true.
              item.selected = item.deliveryAddress == address
            }
          }
        }
      }
    }
  }
}
