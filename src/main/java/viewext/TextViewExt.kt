package viewext

import android.widget.TextView

/** Sets [text] unless it is null or blank, which leaves the view's text as it was. Written from its caller (ProductDetailFragmentNextState). */
fun TextView.setTextIfNotNullOrBlank(text: CharSequence?) {
    if (!text.isNullOrBlank()) this.text = text
}
