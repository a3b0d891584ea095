package viewext

import android.widget.TextView
import androidx.core.view.isVisible

/** Shows [text], or hides the view when it is null or blank, so no earlier value stays. Used by ProductDetailFragmentNextState. */
fun TextView.setTextIfNotNullOrBlank(text: CharSequence?) {
    this.text = text
    isVisible = !text.isNullOrBlank()
}
