/*
 * Shows a list of string pairs, one row per pair, each drawn as a single text line with the second
 * string in bold. Items are typed Any, but every callback casts them to Pair<String, String>, so
 * submitting any other type fails at bind or diff time. DiffUtil treats the first string as the
 * row's identity and both strings together as its content.
 */
package app.compose.lambda

import de.galronia.app.R
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TextPairBinding2
import com.google.android.material.textview.MaterialTextView

class TextDescriptionAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * The same MaterialTextView serves as both rootView and firstText, and it is also the
     * holder's root view.
     */
    inner class TextItemViewHolder(val binding: TextPairBinding2) : RecyclerView.ViewHolder(binding.rootView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        /**
         * The layout's root must itself be a MaterialTextView, since it is cast below and used as
         * both binding fields. attachToRoot is false because RecyclerView adds the view itself.
         */
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_remote_config, parent, false)
            ?: throw NullPointerException("rootView")
        val textView = view as MaterialTextView
        val binding = TextPairBinding2(textView, textView)
        return TextItemViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as TextItemViewHolder) {
            // A null item leaves the row's text unchanged.
            val item = getItem(position) as Pair<String, String>?

            item?.let {
                // Shows "description: value" with the value in bold.
                val builder = SpannableStringBuilder()
                builder.append(it.first)
                builder.append(": ")
                val span = StyleSpan(Typeface.BOLD)
                // The span starts after the label and separator. For ("timeout", "30"), start is 9
                // and the end is 11, so only "30" is bold.
                val start = builder.length
                builder.append(it.second)
                builder.setSpan(span, start, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                binding.firstText.text = SpannedString(builder)
            }
        }
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
                val old = oldItem as Pair<String, String>
                val new = newItem as Pair<String, String>

                return old.first == new.first
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
                val old = oldItem as Pair<String, String>
                val new = newItem as Pair<String, String>

                return old.first == new.first && old.second == new.second
            }
        }
    }
}
