/*
 * Binds a shipping-address form to a ShippingViewModel, which holds a regular-address sub-model, a
 * packstation sub-model and observable fields for the address type, whether an address exists and
 * whether one is selected. The private constructor takes the views from the keys array built by
 * mapBindings and passes them to RegistrationFormBinding. setViewModel, invalidateAll and the
 * change handler q each OR a bit into dirtyFlags. setViewModel and invalidateAll also request a
 * rebind. executeBindings takes and clears those bits, reads only the model values whose masks
 * match, works out visibilities and the save-button text, and writes them to the views. The
 * inverse listeners carry edited text back into the model.
 */
package app.ui.binding

import android.graphics.Typeface
import android.util.SparseIntArray
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingComponent
import androidx.databinding.InverseBindingListener
import androidx.databinding.ObservableBoolean
import androidx.databinding.adapters.TextViewBindingAdapter
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import app.checkout.ShippingViewModel
import de.galronia.app.model.AddressType

/**
 * Slots in keys follow the superclass parameter order, not index order. Slot 0 is the root
 * LinearLayout, and slots 35 to 46 are filled through VIEW_ID_TO_INDEX. Slot 35 holds an included
 * toolbar layout, which is wrapped with ToolbarBinding.bind only when it is present; otherwise the
 * superclass gets null for it.
 */
public class AddressFormBinding private constructor(bindingComponent: DataBindingComponent, view: View, keys: Array<Any?>) : RegistrationFormBinding(bindingComponent, view, keys[33] as MaterialButton, keys[18] as MaterialButton, keys[42] as ComposeView, keys[12] as TextInputEditText, keys[16] as TextInputEditText, keys[32] as TextInputEditText, keys[5] as TextInputEditText, keys[22] as TextInputEditText, keys[7] as TextInputEditText, keys[24] as TextInputEditText, keys[11] as TextInputEditText, keys[28] as TextInputEditText, keys[26] as TextInputEditText, keys[14] as TextInputEditText, keys[30] as TextInputEditText, keys[9] as TextInputEditText, keys[34] as Group, keys[19] as Group, keys[20] as Group, keys[15] as TextInputLayout, keys[31] as TextInputLayout, keys[17] as TextInputLayout, keys[4] as TextInputLayout, keys[21] as TextInputLayout, keys[6] as TextInputLayout, keys[23] as TextInputLayout, keys[10] as TextInputLayout, keys[27] as TextInputLayout, keys[13] as TextInputLayout, keys[29] as TextInputLayout, keys[25] as TextInputLayout, keys[8] as TextInputLayout, if (keys[35] != null) ToolbarBinding.bind(keys[35] as View) else null, keys[46] as CircularProgressIndicator, keys[44] as CircularProgressIndicator, keys[38] as MaterialRadioButton, keys[37] as MaterialRadioButton, keys[3] as RadioGroup, keys[39] as MaterialTextView, keys[2] as TextView, keys[1] as TextView) {

    // Two-way bindings: each listener writes the edited text back into the view model.
    @JvmField
    val inputAddressAdditionTextAttrChanged: InverseBindingListener = InverseBindingListener {
        // getTextString reads the field's current text. When no view model is bound yet, the edit
        // is not stored anywhere, and the text stays only in the view.
        val value = TextViewBindingAdapter.getTextString(inputAddressAddition)
        val vm = mViewModel
        if (vm != null) {
            vm.regularViewModel.addressAddition = value
        }
    }

    @JvmField
    val inputCityTextAttrChanged: InverseBindingListener = InverseBindingListener {
        val value = TextViewBindingAdapter.getTextString(inputCity)
        val vm = mViewModel
        if (vm != null) {
            vm.regularViewModel.city = value
        }
    }

    /**
     * Packstation fields write to packViewModel, while the regular fields write to
     * regularViewModel. Each tab therefore keeps its own city, names and zip code, even though the
     * same kinds of fields appear in both.
     */
    @JvmField
    val inputPackstationCityTextAttrChanged: InverseBindingListener = InverseBindingListener {
        val value = TextViewBindingAdapter.getTextString(inputPackstationCity)
        val vm = mViewModel
        if (vm != null) {
            vm.packViewModel.city = value
        }
    }

    @JvmField
    val inputFirstNameTextAttrChanged: InverseBindingListener = InverseBindingListener {
        val value = TextViewBindingAdapter.getTextString(inputFirstName)
        val vm = mViewModel
        if (vm != null) {
            vm.regularViewModel.firstName = value
        }
    }

    @JvmField
    val inputPackstationFirstNameTextAttrChanged: InverseBindingListener = InverseBindingListener {
        val value = TextViewBindingAdapter.getTextString(inputPackstationFirstName)
        val vm = mViewModel
        if (vm != null) {
            vm.packViewModel.firstName = value
        }
    }

    @JvmField
    val inputLastNameTextAttrChanged: InverseBindingListener = InverseBindingListener {
        val value = TextViewBindingAdapter.getTextString(inputLastName)
        val vm = mViewModel
        if (vm != null) {
            vm.regularViewModel.lastName = value
        }
    }

    @JvmField
    val inputPackstationLastNameTextAttrChanged: InverseBindingListener = InverseBindingListener {
        val value = TextViewBindingAdapter.getTextString(inputPackstationLastName)
        val vm = mViewModel
        if (vm != null) {
            vm.packViewModel.lastName = value
        }
    }

    @JvmField
    val inputHouseNumberTextAttrChanged: InverseBindingListener = InverseBindingListener {
        val value = TextViewBindingAdapter.getTextString(inputHouseNumber)
        val vm = mViewModel
        if (vm != null) {
            vm.regularViewModel.houseNumber = value
        }
    }

    /**
     * packstationNumber and postNumber exist only on the packstation sub-model and have no
     * regular-address counterpart.
     */
    @JvmField
    val inputPackstationNumberTextAttrChanged: InverseBindingListener = InverseBindingListener {
        val value = TextViewBindingAdapter.getTextString(inputPackstationNumber)
        val vm = mViewModel
        if (vm != null) {
            vm.packViewModel.packstationNumber = value
        }
    }

    @JvmField
    val inputPostNumberTextAttrChanged: InverseBindingListener = InverseBindingListener {
        val value = TextViewBindingAdapter.getTextString(inputPostNumber)
        val vm = mViewModel
        if (vm != null) {
            vm.packViewModel.postNumber = value
        }
    }

    @JvmField
    val inputZipCodeTextAttrChanged: InverseBindingListener = InverseBindingListener {
        val value = TextViewBindingAdapter.getTextString(inputZipCode)
        val vm = mViewModel
        if (vm != null) {
            vm.regularViewModel.zipCode = value
        }
    }

    @JvmField
    val inputPackstationZipCodeTextAttrChanged: InverseBindingListener = InverseBindingListener {
        val value = TextViewBindingAdapter.getTextString(inputPackstationZipCode)
        val vm = mViewModel
        if (vm != null) {
            vm.packViewModel.zipCode = value
        }
    }

    @JvmField
    val inputStreetTextAttrChanged: InverseBindingListener = InverseBindingListener {
        val value = TextViewBindingAdapter.getTextString(inputStreet)
        val vm = mViewModel
        if (vm != null) {
            vm.regularViewModel.street = value
        }
    }

    /**
     * Starts as -1 (all bits set), but the init block immediately replaces it with 0x400000
     * through invalidateAll. Bits up to 0x400000 come from q, setViewModel and invalidateAll. The
     * higher bits are only ever set on the local copy inside executeBindings. Every read and write
     * happens under synchronized(this).
     */
    @JvmField
    var dirtyFlags: Long = -1L

    /**
     * Clears the tags that mapBindings used to locate these views, so no leftover tag stays on
     * them. The same is done for the root LinearLayout in slot 0.
     */
    init {
        buttonSavePackstation.tag = null
        buttonSaveAddress.tag = null
        inputAddressAddition.tag = null
        inputCity.tag = null
        inputPackstationCity.tag = null
        inputFirstName.tag = null
        inputPackstationFirstName.tag = null
        inputLastName.tag = null
        inputPackstationLastName.tag = null
        inputHouseNumber.tag = null
        inputPackstationNumber.tag = null
        inputPostNumber.tag = null
        inputZipCode.tag = null
        inputPackstationZipCode.tag = null
        inputStreet.tag = null
        groupPackstation.tag = null
        groupNewAddress.tag = null
        groupRegularAddress.tag = null
        layoutCity.tag = null
        layoutPackstationCity.tag = null
        layoutCountry.tag = null
        layoutFirstName.tag = null
        layoutPackstationFirstName.tag = null
        layoutLastName.tag = null
        layoutPackstationLastName.tag = null
        layoutHouseNumber.tag = null
        layoutPackstationNumber.tag = null
        layoutZipCode.tag = null
        layoutPackstationZipCode.tag = null
        layoutPostNumber.tag = null
        layoutStreet.tag = null
        (keys[0] as LinearLayout).tag = null
        radioGroup.tag = null
        tabPackstation.tag = null
        tabRegularAddress.tag = null
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // full pass, so every field gets filled even before any model change arrives.
        setRootTag(view)
        invalidateAll()
    }

    /**
     * mapBindings walks rootView into a 47-slot array. Tagged views go to their tag number, and
     * views whose ids are listed in VIEW_ID_TO_INDEX go to the mapped slot. The private
     * constructor then reads those slots.
     */
    public constructor(bindingComponent: DataBindingComponent, rootView: View) : this(bindingComponent, rootView, mapBindings(bindingComponent, rootView, 47, null, VIEW_ID_TO_INDEX))

    /**
     * Bit 0x40 is part of every mask tested in executeBindings, so swapping the view model,
     * including to null, refreshes every text field, visibility and button state.
     */
    public override fun setViewModel(viewModel: ShippingViewModel?) {
        mViewModel = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x40L
        }
        notifyPropertyChanged(76)
        requestRebind()
    }

    public override fun executeBindings() {
        var dirty = 0L
        // Copying the flags and zeroing them under the lock means any change that arrives during
        // this pass sets fresh bits, and those are handled by the next pass instead of being lost.
        synchronized(this) {
            dirty = dirtyFlags
            dirtyFlags = 0L
        }
        val viewModel = mViewModel
        var hasAddressValue = false
        var regularAddressVisibility = 0
        var lastName: String? = null
        var postNumber: String? = null
        var packstationVisibility = 0
        var street: String? = null
        var houseNumber: String? = null
        var packCity: String? = null
        var addressAddition: String? = null
        var city: String? = null
        var buttonEnabled = false
        var packLastName: String? = null
        var firstName: String? = null
        var packFirstName: String? = null
        var packstationNumber: String? = null
        var packButtonEnabled = false
        var packZipCode: String? = null
        var hasAddress: ObservableBoolean? = null
        var zipCode: String? = null
        var addressSelected: ObservableBoolean? = null
        var addressSelectedValue = false
        var isPackstation = false
        var isRegularAddress = false
        var nameVisibility = 0
        // 0x7fffff covers every bit that q, setViewModel and invalidateAll can set. The derived
        // branch bits above it only get added further down in this method.
        if ((dirty and 0x7fffffL) != 0L) {
            // 0x407fc1 is the regular object's own bit 0x1, plus 0x40, the per-field bits 0x80 to
            // 0x4000, and 0x400000. Example: a city edit reaches q as slot 0, fieldId 13 and sets
            // 0x2000. That matches this mask and 0x402041 only, so among the regular fields only
            // city is read and only inputCity is rewritten. updateRegistration(0, ...) is what
            // ties the sub-model to slot 0.
            if ((dirty and 0x407fc1L) != 0L) {
                val regular = viewModel?.regularViewModel
                updateRegistration(0, regular)
                if ((dirty and 0x401041L) != 0L && regular != null) {
                    zipCode = regular.zipCode
                }
                if ((dirty and 0x400141L) != 0L && regular != null) {
                    lastName = regular.lastName
                }
                if ((dirty and 0x400841L) != 0L && regular != null) {
                    addressAddition = regular.addressAddition
                }
                if ((dirty and 0x400241L) != 0L && regular != null) {
                    street = regular.street
                }
                if ((dirty and 0x402041L) != 0L && regular != null) {
                    city = regular.city
                }
                if ((dirty and 0x404041L) != 0L && regular != null) {
                    buttonEnabled = regular.buttonEnabled
                }
                if ((dirty and 0x400441L) != 0L && regular != null) {
                    houseNumber = regular.houseNumber
                }
                if ((dirty and 0x4000c1L) != 0L && regular != null) {
                    firstName = regular.firstName
                }
            }
            // Bit 0x2 comes from slot 1. A selected address hides the first-name and last-name
            // layouts; when nothing is selected they are visible.
            val addressSelectedDirty = dirty and 0x400042L
            if (addressSelectedDirty != 0L) {
                addressSelected = viewModel?.addressSelected
                updateRegistration(1, addressSelected)
                if (addressSelected != null) {
                    addressSelectedValue = addressSelected.get()
                }
                if (addressSelectedDirty != 0L) {
                    dirty = if (addressSelectedValue) dirty or 0x400000000L else dirty or 0x200000000L
                }
                nameVisibility = if (addressSelectedValue) View.GONE else View.VISIBLE
            }
            // Works like the regular block but on slot 3. Here each field has its own bit from
            // 0x8000 to 0x200000, and 0x8 is the packstation object as a whole. Example: a
            // zip-code change, fieldId 80 on slot 3, sets 0x80000 and matches 0x480048.
            if ((dirty and 0x7f8048L) != 0L) {
                val packStation = viewModel?.packViewModel
                updateRegistration(3, packStation)
                if ((dirty and 0x500048L) != 0L && packStation != null) {
                    packCity = packStation.city
                }
                if ((dirty and 0x410048L) != 0L && packStation != null) {
                    packLastName = packStation.lastName
                }
                if ((dirty and 0x480048L) != 0L && packStation != null) {
                    packZipCode = packStation.zipCode
                }
                if ((dirty and 0x440048L) != 0L && packStation != null) {
                    packstationNumber = packStation.packstationNumber
                }
                if ((dirty and 0x420048L) != 0L && packStation != null) {
                    postNumber = packStation.postNumber
                }
                if ((dirty and 0x600048L) != 0L && packStation != null) {
                    packButtonEnabled = packStation.buttonEnabled
                }
                if ((dirty and 0x408048L) != 0L && packStation != null) {
                    packFirstName = packStation.firstName
                }
            }
            // The mask includes 0x4, the slot-2 bit, as well as hasAddress's own 0x10. This makes
            // hasAddress get reread when that slot changes too, because the button text and the
            // radio group depend on both values.
            if ((dirty and 0x400056L) != 0L) {
                hasAddress = viewModel?.hasAddress
                updateRegistration(4, hasAddress)
                if (hasAddress != null) {
                    hasAddressValue = hasAddress.get()
                }
                if ((dirty and 0x400054L) != 0L) {
                    // When no address exists, bit 0x2000000000 is set. That bit lets the later
                    // block read addressSelected when choosing the button text.
                    dirty = if (hasAddressValue) dirty or 0x4000000000L else dirty or 0x2000000000L
                }
                if ((dirty and 0x400052L) != 0L) {
                    // When no address exists, bit 0x8000000000 is set. That bit makes the later
                    // block reread addressSelected before deciding the radio group's visibility.
                    dirty = if (hasAddressValue) dirty or 0x10000000000L else dirty or 0x8000000000L
                }
            }
            // A null type, whether from a missing view model or an empty field, is not PACKSTATION
            // and so counts as a regular address. With viewModel null, the regular group ends up
            // VISIBLE and the packstation group GONE.
            if ((dirty and 0x400070L) != 0L) {
                val addressTypeField = viewModel?.addressType
                updateRegistration(5, addressTypeField)
                val addressType = addressTypeField?.get()
                val addressTypeDirty = dirty and 0x400060L
                if (addressTypeDirty != 0L) {
                    isPackstation = addressType == AddressType.PACKSTATION
                    if (addressTypeDirty != 0L) {
                        dirty = dirty or if (isPackstation) 0x40000000L else 0x20000000L
                    }
                    packstationVisibility = if (isPackstation) View.VISIBLE else View.GONE
                }
                isRegularAddress = addressType != AddressType.PACKSTATION
                if ((dirty and 0x400060L) != 0L) {
                    dirty = dirty or if (isRegularAddress) 0x4000000L else 0x2000000L
                }
                if ((dirty and 0x400070L) != 0L) {
                    // Bit 0x10000000 is added only for a regular address. It gates the block below
                    // that reads hasAddress to decide whether the new-address form shows.
                    dirty = if (isRegularAddress) dirty or 0x10000000L else dirty or 0x8000000L
                }
                if ((dirty and 0x400060L) != 0L) {
                    regularAddressVisibility = if (isRegularAddress) View.VISIBLE else View.GONE
                }
            }
        }

        // Only needed when a regular address is chosen: the new-address form shows without an address.
        var showNewAddressForm = false
        // This is reached only when the address type is regular. hasAddress is read again here
        // because this path can run without the earlier hasAddress block having run.
        if ((dirty and 0x10000000L) != 0L) {
            if (viewModel != null) {
                hasAddress = viewModel.hasAddress
            }
            updateRegistration(4, hasAddress)
            if (hasAddress != null) {
                hasAddressValue = hasAddress.get()
            }
            if ((dirty and 0x400054L) != 0L) {
                dirty = if (hasAddressValue) dirty or 0x4000000000L else dirty or 0x2000000000L
            }
            showNewAddressForm = !hasAddressValue
            if ((dirty and 0x400052L) != 0L) {
                dirty = if (hasAddressValue) dirty or 0x10000000000L else dirty or 0x8000000000L
            }
        }
        val newAddressDirty = dirty and 0x400070L
        var newAddressVisibility = 0
        // Example: regular with hasAddress false gives VISIBLE, and regular with hasAddress true
        // gives GONE. Packstation always gives GONE, because showNewAddressForm is forced to
        // false.
        if (newAddressDirty != 0L) {
            if (!isRegularAddress) {
                showNewAddressForm = false
            }
            if (newAddressDirty != 0L) {
                dirty = dirty or if (showNewAddressForm) 0x1000000L else 0x800000L
            }
            newAddressVisibility = if (!showNewAddressForm) View.GONE else View.VISIBLE
        }
        // Runs only when hasAddress is false, so addressSelected is fresh when the radio group's
        // visibility is decided.
        if ((dirty and 0x8000000000L) != 0L) {
            if (viewModel != null) {
                addressSelected = viewModel.addressSelected
            }
            updateRegistration(1, addressSelected)
            if (addressSelected != null) {
                addressSelectedValue = addressSelected.get()
            }
            if ((dirty and 0x400042L) != 0L) {
                dirty = if (addressSelectedValue) dirty or 0x400000000L else dirty or 0x200000000L
            }
        }
        var hasAnyAddress = false
        // With no existing address, the button text falls back to the selection state in slot 2.
        if ((dirty and 0x2000000000L) != 0L) {
            val addressSelectedField = viewModel?.addressSelected
            updateRegistration(2, addressSelectedField)
            if (addressSelectedField != null) {
                hasAnyAddress = addressSelectedField.get()
            }
        }
        val buttonTextDirty = dirty and 0x400054L
        var buttonText: String? = null
        // hasAnyAddress ends up true if either hasAddress or addressSelected is true. Example:
        // hasAddress false and addressSelected true gives the first string resource, and both
        // false gives the second.
        if (buttonTextDirty != 0L) {
            if (hasAddressValue) {
                hasAnyAddress = true
            }
            if (buttonTextDirty != 0L) {
                dirty = dirty or if (hasAnyAddress) 0x100000000L else 0x80000000L
            }
            buttonText = if (hasAnyAddress) {
                buttonSaveAddress.resources.getString(2132017423)
            } else {
                buttonSaveAddress.resources.getString(2132017422)
            }
        }
        val radioGroupDirty = dirty and 0x400052L
        var radioGroupVisibility = 0
        // The radio group is VISIBLE only when hasAddress and addressSelected are both false. An
        // existing address forces addressSelectedValue to true here, which hides the group, even
        // though addressSelected was not reread on that path.
        if (radioGroupDirty != 0L) {
            if (hasAddressValue) {
                addressSelectedValue = true
            }
            if (radioGroupDirty != 0L) {
                dirty = dirty or if (addressSelectedValue) 0x1000000000L else 0x800000000L
            }
            radioGroupVisibility = if (!addressSelectedValue) View.VISIBLE else View.GONE
        }
        // Each save button follows the buttonEnabled flag of its own sub-model, and each one's
        // mask contains only that flag's bit plus the view-model and full-refresh bits.
        if ((dirty and 0x600048L) != 0L) {
            buttonSavePackstation.isEnabled = packButtonEnabled
        }
        if ((dirty and 0x404041L) != 0L) {
            buttonSaveAddress.isEnabled = buttonEnabled
        }
        if ((dirty and 0x400054L) != 0L) {
            TextViewBindingAdapter.setText(buttonSaveAddress, buttonText)
        }
        if ((dirty and 0x400841L) != 0L) {
            TextViewBindingAdapter.setText(inputAddressAddition, addressAddition)
        }
        // This block runs only when bit 0x400000 is set, which comes solely from invalidateAll,
        // including the call in init. It therefore runs again neither on setViewModel nor on any
        // model change.
        if ((dirty and 0x400000L) != 0L) {
            TextViewBindingAdapter.c(inputAddressAddition, inputAddressAdditionTextAttrChanged)
            TextViewBindingAdapter.c(inputCity, inputCityTextAttrChanged)
            TextViewBindingAdapter.c(inputPackstationCity, inputPackstationCityTextAttrChanged)
            TextViewBindingAdapter.c(inputFirstName, inputFirstNameTextAttrChanged)
            TextViewBindingAdapter.c(inputPackstationFirstName, inputPackstationFirstNameTextAttrChanged)
            TextViewBindingAdapter.c(inputLastName, inputLastNameTextAttrChanged)
            TextViewBindingAdapter.c(inputPackstationLastName, inputPackstationLastNameTextAttrChanged)
            TextViewBindingAdapter.c(inputHouseNumber, inputHouseNumberTextAttrChanged)
            TextViewBindingAdapter.c(inputPackstationNumber, inputPackstationNumberTextAttrChanged)
            TextViewBindingAdapter.c(inputPostNumber, inputPostNumberTextAttrChanged)
            TextViewBindingAdapter.c(inputZipCode, inputZipCodeTextAttrChanged)
            TextViewBindingAdapter.c(inputPackstationZipCode, inputPackstationZipCodeTextAttrChanged)
            TextViewBindingAdapter.c(inputStreet, inputStreetTextAttrChanged)
            // Required fields are marked with an asterisk.
            layoutCity.hint = layoutCity.resources.getString(2132018203) + "*"
            // Each packstation layout uses the same string resource as its regular counterpart, so
            // a matching pair always shows the same hint.
            layoutPackstationCity.hint = layoutPackstationCity.resources.getString(2132018203) + "*"
            layoutCountry.hint = layoutCountry.resources.getString(2132018204) + "*"
            layoutFirstName.hint = layoutFirstName.resources.getString(2132018206) + "*"
            layoutPackstationFirstName.hint = layoutPackstationFirstName.resources.getString(2132018206) + "*"
            layoutLastName.hint = layoutLastName.resources.getString(2132018208) + "*"
            layoutPackstationLastName.hint = layoutPackstationLastName.resources.getString(2132018208) + "*"
            layoutHouseNumber.hint = layoutHouseNumber.resources.getString(2132018207) + "*"
            layoutPackstationNumber.hint = layoutPackstationNumber.resources.getString(2132017420) + "*"
            layoutZipCode.hint = layoutZipCode.resources.getString(2132018216) + "*"
            layoutPackstationZipCode.hint = layoutPackstationZipCode.resources.getString(2132018216) + "*"
            layoutPostNumber.hint = layoutPostNumber.resources.getString(2132017421) + "*"
            layoutStreet.hint = layoutStreet.resources.getString(2132018215) + "*"
        }
        if ((dirty and 0x402041L) != 0L) {
            TextViewBindingAdapter.setText(inputCity, city)
        }
        if ((dirty and 0x500048L) != 0L) {
            TextViewBindingAdapter.setText(inputPackstationCity, packCity)
        }
        if ((dirty and 0x4000c1L) != 0L) {
            TextViewBindingAdapter.setText(inputFirstName, firstName)
        }
        if ((dirty and 0x408048L) != 0L) {
            TextViewBindingAdapter.setText(inputPackstationFirstName, packFirstName)
        }
        if ((dirty and 0x400141L) != 0L) {
            TextViewBindingAdapter.setText(inputLastName, lastName)
        }
        if ((dirty and 0x410048L) != 0L) {
            TextViewBindingAdapter.setText(inputPackstationLastName, packLastName)
        }
        if ((dirty and 0x400441L) != 0L) {
            TextViewBindingAdapter.setText(inputHouseNumber, houseNumber)
        }
        if ((dirty and 0x440048L) != 0L) {
            TextViewBindingAdapter.setText(inputPackstationNumber, packstationNumber)
        }
        if ((dirty and 0x420048L) != 0L) {
            TextViewBindingAdapter.setText(inputPostNumber, postNumber)
        }
        if ((dirty and 0x401041L) != 0L) {
            TextViewBindingAdapter.setText(inputZipCode, zipCode)
        }
        if ((dirty and 0x480048L) != 0L) {
            TextViewBindingAdapter.setText(inputPackstationZipCode, packZipCode)
        }
        if ((dirty and 0x400241L) != 0L) {
            TextViewBindingAdapter.setText(inputStreet, street)
        }
        // Packstation and regular are exact opposites, so exactly one group is visible and exactly
        // one tab is selected and bold.
        if ((dirty and 0x400060L) != 0L) {
            groupPackstation.visibility = packstationVisibility
            groupRegularAddress.visibility = regularAddressVisibility
            // The selected tab is shown in bold.
            val packstationTab: TextView = tabPackstation
            packstationTab.isSelected = isPackstation
            // Passing the current typeface keeps its family and makes it bold. Passing null with
            // NORMAL resets the tab to the default plain typeface.
            if (isPackstation) {
                packstationTab.setTypeface(packstationTab.typeface, Typeface.BOLD)
            } else {
                packstationTab.setTypeface(null, Typeface.NORMAL)
            }
            val regularAddressTab: TextView = tabRegularAddress
            regularAddressTab.isSelected = isRegularAddress
            if (isRegularAddress) {
                regularAddressTab.setTypeface(regularAddressTab.typeface, Typeface.BOLD)
            } else {
                regularAddressTab.setTypeface(null, Typeface.NORMAL)
            }
        }
        // Uses the same mask that computed newAddressVisibility, so the group's visibility is only
        // written when that value was worked out in this pass.
        if ((dirty and 0x400070L) != 0L) {
            groupNewAddress.visibility = newAddressVisibility
        }
        // A selected address hides both name layouts. Unlike the radio group, this does not take
        // hasAddress into account.
        if ((dirty and 0x400042L) != 0L) {
            layoutFirstName.visibility = nameVisibility
            layoutLastName.visibility = nameVisibility
        }
        if ((dirty and 0x400052L) != 0L) {
            radioGroup.visibility = radioGroupVisibility
        }
    }

    /**
     * Reports pending work whenever any bit is set, even if that bit matches no mask in
     * executeBindings.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * Assigns 0x400000 rather than ORing it in. Bits that were set before are dropped, which is
     * harmless because every mask in executeBindings already includes 0x400000.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x400000L
        }
        requestRebind()
    }

    /**
     * Turns a change notice into a dirty bit. localFieldId is the slot given to
     * updateRegistration, and fieldId names the property that changed. It returns true only for
     * pairs it recognizes, and the bit it sets picks which values the next executeBindings
     * rereads.
     */
    public override fun q(localFieldId: Int, fieldId: Int, observable: Any?): Boolean {
        when (localFieldId) {
            // Slot 0 is the regular sub-model. fieldId 0 marks the whole object through 0x1, which
            // matches every regular mask. Each other id marks one field, for example 26 for first
            // name (0x80) and 9 for buttonEnabled (0x4000).
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x1L
                        return true
                    }
                }
                if (fieldId == 26) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x80L
                        return true
                    }
                }
                if (fieldId == 42) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x100L
                        return true
                    }
                }
                if (fieldId == 63) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x200L
                        return true
                    }
                }
                if (fieldId == 28) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x400L
                        return true
                    }
                }
                if (fieldId == 1) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x800L
                        return true
                    }
                }
                if (fieldId == 80) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x1000L
                        return true
                    }
                }
                if (fieldId == 13) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x2000L
                        return true
                    }
                }
                if (fieldId == 9) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x4000L
                        return true
                    }
                }
            }
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x2L
                        return true
                    }
                }
            }
            2 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x4L
                        return true
                    }
                }
            }
            // Slot 3 is the packstation sub-model. fieldIds 80, 13 and 9 also appear in slot 0,
            // but here they set the packstation bits 0x80000, 0x100000 and 0x200000, so the same
            // change number updates different views depending on the slot.
            3 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x8L
                        return true
                    }
                }
                if (fieldId == 24) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x8000L
                        return true
                    }
                }
                if (fieldId == 40) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x10000L
                        return true
                    }
                }
                if (fieldId == 52) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x20000L
                        return true
                    }
                }
                if (fieldId == 51) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x40000L
                        return true
                    }
                }
                if (fieldId == 80) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x80000L
                        return true
                    }
                }
                if (fieldId == 13) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x100000L
                        return true
                    }
                }
                if (fieldId == 9) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x200000L
                        return true
                    }
                }
            }
            // Slot 4 holds hasAddress and slot 5 holds addressType. Each reacts only to fieldId 0,
            // and their bits, 0x10 and 0x20, feed the visibility and button-text masks.
            4 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x10L
                        return true
                    }
                }
            }
            5 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x20L
                        return true
                    }
                }
            }
        }
        // Returns false for an unrecognized slot or property, and leaves the flags unchanged.
        return false
    }

    /**
     * The table maps view ids to slots in the keys array for views that have ids but no binding
     * tag. mapBindings places each one at the mapped slot, and that slot is where the private
     * constructor reads it.
     */
    public companion object {
        @JvmField
        val VIEW_ID_TO_INDEX: SparseIntArray = SparseIntArray()

        init {
            VIEW_ID_TO_INDEX.put(2131362573, 35)
            VIEW_ID_TO_INDEX.put(2131362736, 36)
            VIEW_ID_TO_INDEX.put(2131362830, 37)
            VIEW_ID_TO_INDEX.put(2131362829, 38)
            VIEW_ID_TO_INDEX.put(2131363089, 39)
            VIEW_ID_TO_INDEX.put(2131362487, 40)
            VIEW_ID_TO_INDEX.put(2131362290, 41)
            VIEW_ID_TO_INDEX.put(2131362189, 42)
            VIEW_ID_TO_INDEX.put(2131363285, 43)
            VIEW_ID_TO_INDEX.put(2131362749, 44)
            VIEW_ID_TO_INDEX.put(2131363286, 45)
            VIEW_ID_TO_INDEX.put(2131362748, 46)
        }
    }
}
