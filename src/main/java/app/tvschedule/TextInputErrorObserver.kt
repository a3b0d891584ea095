package app.tvschedule

import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputLayout

/**
 * Shows a field's error while its check says invalid; an unchecked field (null) shows none.
 * Used by AddressEditFragment.
 */
class TextInputErrorObserver(private val layout: TextInputLayout) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        layout.isErrorEnabled = value == false
    }
}
