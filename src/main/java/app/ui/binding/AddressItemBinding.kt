/*
 * Keeps one delivery-address row in step with a DeliveryAddressItemViewModel. setData registers
 * the view model, onChangeData turns each reported property id into a bit in dirtyFlags, and
 * executeBindings later takes and clears those bits and rewrites only the views whose inputs
 * changed. Every access to dirtyFlags happens under synchronized(this), so change callbacks can
 * add bits while a rebind is taking them. Row clicks go through one cached AddressSelectListener,
 * which selects this row and deselects its siblings through the parent view model.
 */
package app.ui.binding

import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.adapters.TextViewBindingAdapter
import app.checkout.DeliveryAddressItemViewModel
import app.delivery.DeliveryAddressHolder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R

/**
 * The 11-slot view array is split: slots 1, 2, 3, 4, 5, 7 and 10 go to the superclass, and slots
 * 0, 6, 8 and 9 are kept here.
 */
class AddressItemBinding private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) : RadioItemBinding2(bindingComponent, root, bindings[10] as MaterialTextView, bindings[7] as ShapeableImageView, bindings[1] as ConstraintLayout, bindings[2] as MaterialRadioButton, bindings[4] as MaterialTextView, bindings[5] as MaterialTextView, bindings[3] as MaterialTextView) {
  /**
   * Created on the first rebind that has a view model and reused afterwards; its value is
   * repointed to the current view model whenever mask 0x405 is dirty.
   */
  @JvmField
  var clickListener: AddressSelectListener? = null

  // Bits 0x1-0x200 mark changed view-model properties, 0x400 a full rebind; higher bits record evaluated branches.
  @JvmField
  var dirtyFlags: Long = -1L

  /**
   * Slot 6; VISIBLE while the view model reports loading, GONE otherwise.
   */
  @JvmField
  val loadingIndicator: CircularProgressIndicator

  /**
   * Slot 8; VISIBLE only for a selected row that shows default options, may become the default and
   * is not the default yet.
   */
  @JvmField
  val container: LinearLayout

  /**
   * Slot 9; VISIBLE while the view model is updating.
   */
  @JvmField
  val busyIndicator: CircularProgressIndicator

  constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, null))

  /**
   * invalidateAll must run last: it replaces the initial -1 flags with the full-rebind bit 0x400
   * and schedules the first executeBindings, which sets every view.
   */
  init {
    txtCompany.setTag(null)
    imgIcon.setTag(null)
    (bindings[0] as LinearLayout).setTag(null)
    loadingIndicator = bindings[6] as CircularProgressIndicator
    loadingIndicator.setTag(null)
    container = bindings[8] as LinearLayout
    container.setTag(null)
    busyIndicator = bindings[9] as CircularProgressIndicator
    busyIndicator.setTag(null)
    rootLayout.setTag(null)
    chkSelected.setTag(null)
    txtAddress.setTag(null)
    txtDetail.setTag(null)
    txtCaption.setTag(null)
    setRootTag(root)
    invalidateAll()
  }

  /**
   * Registers data in observer slot 0, the slot q handles, then sets bit 0x1 so every view
   * depending on the view model is recomputed on the next rebind.
   */
  public override fun setData(data: DeliveryAddressItemViewModel?) {
    updateRegistration(0, data)
    this.data = data
    synchronized(this) {
      dirtyFlags = dirtyFlags or 0x0000_0000_0000_0001L
    }
    notifyPropertyChanged(76)
    requestRebind()
  }

  /**
   * Each output has a mask of its inputs, for example 0x405 = data 0x1 | updating 0x4 | full
   * rebind 0x400; a value is derived only when its mask meets the snapshot, and the view writes at
   * the end use the same masks. So a change to recipient alone (0x20) rewrites just the caption
   * text.
   */
  public override fun executeBindings() {
    var dirty = 0L
    synchronized(this) {
      dirty = dirtyFlags
      dirtyFlags = 0L
    }
    val vm = data
    var listener: AddressSelectListener?
    var enabled: Boolean
    var busyVisibility: Int
    var recipient: String?
    var formattedAddress: String?
    var loading: Boolean
    var loadingVisibility: Int
    var captionColor: Int
    var addressColor: Int
    var showDefaultOptions: Boolean
    var selected: Boolean
    if ((dirty and 0x7ffL) != 0L) {
      val updatingDirty = dirty and 0x405L
      if (updatingDirty != 0L) {
        val updating: Boolean
        if (vm != null) {
          updating = vm.updating
          listener = clickListener
          if (listener == null) {
            listener = AddressSelectListener()
            clickListener = listener
          }
          listener.value = vm
        } else {
          listener = null
          updating = false
        }
        if (updatingDirty != 0L) {
          dirty = dirty or (if (updating) 68719476736L else 34359738368L)
        }
        enabled = !updating
        busyVisibility = if (updating) View.VISIBLE else View.GONE
      } else {
        listener = null
        busyVisibility = 0
        enabled = false
      }
      // Outside mask 0x421 the value stays null, but the caption is then not written either,
      // because its write uses the same mask.
      recipient = if ((dirty and 0x421L) != 0L && vm != null) vm.recipient else null
      formattedAddress = if ((dirty and 0x441L) != 0L && vm != null) vm.formattedAddress else null
      if ((dirty and 0x413L) != 0L) {
        loading = if (vm != null) vm.loading else false
        if ((dirty and 0x411L) != 0L) {
          // For mask 0x411 with loading false, 33685504 includes bit 0x2000000, which lets
          // imageHidden below look at deliveryAddress; while loading, that read is skipped because
          // the image is hidden anyway.
          dirty = dirty or (if (loading) 67371008L else 33685504L)
        }
        if ((dirty and 0x413L) != 0L) {
          dirty = dirty or (if (loading) 274877906944L else 137438953472L)
        }
        loadingVisibility = if ((dirty and 0x411L) != 0L && !loading) View.GONE else View.VISIBLE
      } else {
        loading = false
        loadingVisibility = 0
      }
      val selectedDirty = dirty and 0x409L
      if (selectedDirty != 0L) {
        selected = if (vm != null) vm.selected else false
        if (selectedDirty != 0L) {
          dirty = dirty or (if (selected) 0x10400000L else 0x8200000L)
        }
        // Selected rows draw caption and address in R.color.black_50, unselected rows in
        // R.color.white_100.
        captionColor = if (selected) getColorFromResource(txtCaption, R.color.black_50) else getColorFromResource(txtCaption, R.color.white_100)
        addressColor = if (selected) getColorFromResource(txtAddress, R.color.black_50) else getColorFromResource(txtAddress, R.color.white_100)
      } else {
        addressColor = 0
        captionColor = 0
        selected = false
      }
      if ((dirty and 0x789L) != 0L) {
        showDefaultOptions = if (vm != null) vm.showDefaultOptions else false
        if ((dirty and 0x581L) != 0L) {
          dirty = dirty or (if (showDefaultOptions) 0x4000L else 0x2000L)
        }
        if ((dirty and 0x789L) != 0L) {
          dirty = dirty or (if (showDefaultOptions) 0x400000000L else 0x200000000L)
        }
      } else {
        showDefaultOptions = false
      }
    } else {
      listener = null
      recipient = null
      formattedAddress = null
      busyVisibility = 0
      enabled = false
      loading = false
      loadingVisibility = 0
      addressColor = 0
      showDefaultOptions = false
      captionColor = 0
      selected = false
    }
    // Bit 0x4000 is set above only when showDefaultOptions is true, so isDefault is read just when
    // the detail label can depend on it.
    val isDefault = if ((dirty and 0x4000L) != 0L && vm != null) vm.isDefault else false
    var canBecomeDefault = if ((dirty and 0x400000000L) != 0L && vm != null) vm.canBecomeDefault else false
    var imageHidden = (dirty and 0x2000000L) != 0L && vm?.deliveryAddress == null
    // The detail label is shown only for the default address.
    val detailDirty = dirty and 0x581L
    val detailVisibility: Int
    if (detailDirty != 0L) {
      val showDetail = if (showDefaultOptions) isDefault else false
      if (detailDirty != 0L) {
        dirty = dirty or (if (showDetail) 1073741824L else 536870912L)
      }
      detailVisibility = if (!showDetail) View.GONE else View.VISIBLE
    } else {
      detailVisibility = 0
    }
    val loadingDirty = dirty and 0x411L
    val imageVisibility: Int
    if (loadingDirty != 0L) {
      // Loading hides the image whatever the address, so image and loading indicator swap: loading
      // true gives image GONE and indicator VISIBLE.
      if (loading) {
        imageHidden = true
      }
      if (loadingDirty != 0L) {
        dirty = dirty or (if (imageHidden) 4096L else 2048L)
      }
      imageVisibility = if (imageHidden) View.GONE else View.VISIBLE
    } else {
      imageVisibility = 0
    }
    val optionsDirty = dirty and 0x789L
    if (optionsDirty != 0L) {
      if (!showDefaultOptions) {
        canBecomeDefault = false
      }
      if (optionsDirty != 0L) {
        dirty = dirty or (if (canBecomeDefault) 0x1000000L else 0x800000L)
      }
    } else {
      canBecomeDefault = false
    }
    val radioDirty = dirty and 0x413L
    val radioVisibility: Int
    if (radioDirty != 0L) {
      if (radioDirty != 0L) {
        dirty = dirty or (if (loading) 1048576L else 524288L)
      }
      radioVisibility = if (loading) View.GONE else View.VISIBLE
    } else {
      radioVisibility = 0
    }
    // Bit 0x1000000 means canBecomeDefault survived the filter. selected was loaded above only
    // under mask 0x409, so if just canBecomeDefault (0x200) changed it would still be false here;
    // re-reading it lets offerDefault use the real value.
    if ((dirty and 0x1000000L) != 0L) {
      if (vm != null) {
        selected = vm.selected
      }
      if ((dirty and 0x409L) != 0L) {
        dirty = dirty or (if (selected) 0x10400000L else 0x8200000L)
      }
    }
    val offerDirty = dirty and 0x789L
    val offerDefault: Boolean
    if (offerDirty != 0L) {
      offerDefault = if (canBecomeDefault) selected else false
      if (offerDirty != 0L) {
        dirty = dirty or (if (offerDefault) 0x100000000L else 0x80000000L)
      }
    } else {
      offerDefault = false
    }
    // The earlier isDefault is false unless bit 0x4000 was set, so it is read again here. Example:
    // showDefaultOptions, canBecomeDefault and selected true with isDefault false gives the
    // container VISIBLE; isDefault true gives GONE.
    var showContainer = if ((dirty and 0x100000000L) != 0L) !(if (vm != null) vm.isDefault else isDefault) else false
    val containerDirty = dirty and 0x789L
    val containerVisibility: Int
    if (containerDirty != 0L) {
      if (!offerDefault) {
        showContainer = false
      }
      if (containerDirty != 0L) {
        dirty = dirty or (if (showContainer) 65536L else 32768L)
      }
      containerVisibility = if (showContainer) View.VISIBLE else View.GONE
    } else {
      containerVisibility = 0
    }
    if ((dirty and 0x405L) != 0L) {
      this.txtCompany.setEnabled(enabled)
      this.imgIcon.setEnabled(enabled)
      this.busyIndicator.setVisibility(busyVisibility)
      this.rootLayout.setEnabled(enabled)
      this.rootLayout.setFocusable(enabled)
      // A null listener (no view model) removes any earlier click handler; the row accepts clicks
      // and focus only while not updating.
      this.rootLayout.setOnClickListener(listener)
      this.rootLayout.setClickable(enabled)
    }
    if ((dirty and 0x411L) != 0L) {
      this.imgIcon.setVisibility(imageVisibility)
      this.loadingIndicator.setVisibility(loadingVisibility)
    }
    if ((dirty and 0x789L) != 0L) {
      this.container.setVisibility(containerVisibility)
    }
    if ((dirty and 0x409L) != 0L) {
      this.rootLayout.setSelected(selected)
      // setChecked is called only when the checked state actually differs.
      if (this.chkSelected.isChecked() != selected) {
        this.chkSelected.setChecked(selected)
      }
      this.txtAddress.setTextColor(addressColor)
      this.txtCaption.setTextColor(captionColor)
    }
    if ((dirty and 0x413L) != 0L) {
      this.chkSelected.setVisibility(radioVisibility)
    }
    if ((dirty and 0x441L) != 0L) {
      TextViewBindingAdapter.setText(this.txtAddress, formattedAddress)
    }
    if ((dirty and 0x581L) != 0L) {
      this.txtDetail.setVisibility(detailVisibility)
    }
    if ((dirty and 0x421L) != 0L) {
      TextViewBindingAdapter.setText(this.txtCaption, recipient)
    }
  }

  public override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return dirtyFlags != 0L
    }
  }

  /**
   * Replaces rather than adds to the flags; 0x400 is part of every write mask in executeBindings,
   * so the next pass recomputes and writes all views.
   */
  public override fun invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x0000_0000_0000_0400L
    }
    requestRebind()
  }

  /**
   * Only observer slot 0, the view model from setData, is handled; other slots return false.
   */
  public override fun q(localFieldId: Int, fieldId: Int, sender: Any?): Boolean {
    return when (localFieldId) {
      0 -> onChangeData(sender as DeliveryAddressItemViewModel?, fieldId)
      else -> false
    }
  }

  /**
   * Each handled id sets its own bit and returns true; id 0 stands for the whole view model, and
   * unknown ids change nothing and return false.
   */
  private fun onChangeData(data: DeliveryAddressItemViewModel?, fieldId: Int): Boolean {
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
          dirtyFlags = dirtyFlags or 0x0000_0000_0000_0004L
        }
        return true
      }
      // selected
      58 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x0000_0000_0000_0008L
        }
        return true
      }
      // loading
      44 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x0000_0000_0000_0010L
        }
        return true
      }
      // recipient
      56 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x0000_0000_0000_0020L
        }
        return true
      }
      // formattedAddress
      27 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x0000_0000_0000_0040L
        }
        return true
      }
      // showDefaultOptions
      19 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x0000_0000_0000_0080L
        }
        return true
      }
      // isDefault
      20 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x0000_0000_0000_0100L
        }
        return true
      }
      // canBecomeDefault
      12 -> {
        synchronized(this) {
          dirtyFlags = dirtyFlags or 0x0000_0000_0000_0200L
        }
        return true
      }
    }
    return false
  }

  /**
   * value must be set before the first click, because onClick dereferences it with !!.
   */
  public class AddressSelectListener : View.OnClickListener {
    @JvmField
    public var value: DeliveryAddressItemViewModel? = null

    public override fun onClick(view: View): Unit {
      val thisData: DeliveryAddressItemViewModel = value!!
      // Clicking an already selected row does nothing.
      if (!thisData.selected) {
        thisData.selected = true
        val owner = thisData.parentViewModel
        if (owner != null) {
          val address = thisData.deliveryAddress
          val selectedAddress = owner.selectedAddress
          // With a null deliveryAddress the parent's selection and DeliveryAddressHolder are left
          // untouched, yet the loop below still runs.
          if (address != null) {
            selectedAddress.j(address)
            DeliveryAddressHolder.setAddress(address)
            owner.hasSelection.f(selectedAddress.d() != null)
          }
          // Select only the items showing the clicked address.
          val items = owner.addressItems.d()
          if (items != null) {
            // Example: with rows A, B and C, clicking B leaves B selected and sets A and C to
            // false, so only one row stays checked unless two rows hold equal addresses.
            for (item in items) {
              item.selected = item.deliveryAddress == address
            }
          }
        }
      }
    }
  }
}
