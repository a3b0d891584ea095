/*
 * Shows a list of countries as radio rows, each with a flag, a name and a check mark for the
 * selected country. ListAdapter diffs each submitted list with diffCallback. onCreateViewHolder
 * inflates each row and wraps it in a RadioItemBinding, and onBindViewHolder fills that binding
 * from one CountryOptionUiModel. Taps on the radio button or anywhere on the row pass the
 * country's code, wrapped in CountryCode, to onCountryClicked.
 */
package countryselection.ui

import de.galronia.app.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RadioItemBinding
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import androidx.viewbinding.ViewBindings
import de.galronia.app.countryselection.CountrySelectionFragment
import de.galronia.app.countryselection.model.CountryOptionUiModel
import de.galronia.app.domain.tallevik.model.CountryCode

/**
 * Der Adapter für die Liste mit den Optionen für die Länder repräsentiert.
 */
class CountryOptionAdapter(
    val onCountryClicked: CountrySelectionFragment.CountryClickHandler,
) :
    ListAdapter<CountryOptionUiModel, CountryOptionAdapter.CountryViewHolder>(diffCallback) {

    /**
     * Holds the bound views of one row, and the holder is reused across positions.
     */
    inner class CountryViewHolder(
        val binding: RadioItemBinding,
    ) : RecyclerView.ViewHolder(binding.rootView) {
        /**
         * Lets code that has only a holder, such as the click listeners, reach the adapter's
         * onCountryClicked.
         */
        val adapter: CountryOptionAdapter
            get() = this@CountryOptionAdapter
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) = with(holder) {
        val model = getItem(position)
        // A recycled holder still shows the last row it bound, so its text and radio state are
        // reset before the new model is applied.
        binding.labelText.text = null
        binding.selectionRadio.visibility = View.VISIBLE
        binding.selectionRadio.isSelected = false

        model.countryUiConfiguration.run {
            binding.labelText.setText(nameResId)
            // isChecked drives the visible radio state from the model, while isSelected was only
            // cleared above.
            binding.selectionRadio.isChecked = model.isSelected
            // The radio and the whole row both report the same code, so a tap on either selects
            // the country. Each bind replaces the listeners of the previous row.
            binding.selectionRadio.setOnClickListener {
                onCountryClicked(CountryCode(code))
            }
            binding.iconView.setImageResource(flagResId)

            binding.rootView.setOnClickListener {
                onCountryClicked(CountryCode(code))
            }
        }

    }

    /**
     * Checks the three required children in order: flag, radio, label. missingId is moved forward
     * only after each child is found, so the exception names the first absent one. For example, if
     * the flag exists but the radio does not, the message names country_option_radio.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.country_option_item, parent, false)
        var missingId = R.id.country_option_flag
        val iconView = ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.country_option_flag)
        if (iconView != null) {
            missingId = R.id.country_option_radio
            val selectionRadio = ViewBindings.findChildViewById<MaterialRadioButton>(view, R.id.country_option_radio)
            if (selectionRadio != null) {
                missingId = R.id.country_option_label
                val labelText = ViewBindings.findChildViewById<MaterialTextView>(view, R.id.country_option_label)
                if (labelText != null) {
                    // The layout root must be a LinearLayout, or this cast throws a
                    // ClassCastException.
                    val rootView = view as LinearLayout
                    val binding = RadioItemBinding(rootView, iconView, selectionRadio, labelText)
                    return CountryViewHolder(binding)
                }
            }
        }
        // Only reached when a child lookup returned null. The resource name comes from the
        // inflated view's resources.
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<CountryOptionUiModel>() {
            // Contents compare whole models and items only country codes. A country whose isSelected
            // changes is still the same item but not the same contents.
            override fun areContentsTheSame(oldItem: CountryOptionUiModel, newItem: CountryOptionUiModel): Boolean =
                oldItem == newItem

            override fun areItemsTheSame(oldItem: CountryOptionUiModel, newItem: CountryOptionUiModel): Boolean =
                oldItem.countryUiConfiguration.code == newItem.countryUiConfiguration.code
        }
    }
}
