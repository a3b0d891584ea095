/*
 * Collects flow values for the product detail screen and, depending on kind, acts on an untyped
 * target. Kind 0 treats each value as a title and navigates from the fragment to search results
 * with origin PDP. Any other kind treats the value as a Boolean and shows or hides an ImageButton.
 */
package app.navargs

import android.view.View
import android.widget.ImageButton
import app.di6.SearchResultDirections
import app.navigation.navigateWithDirections
import androidx.navigation.fragment.findNavController
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.search.model.SearchOrigin
import kotlinx.coroutines.flow.FlowCollector

class ProductDetailCallback(
  private val kind: Int,
  private val target: Any
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    when (kind) {
      0 -> {
        val title = value as String
        val fragment = target as ProductDetailFragment
        val origin = SearchOrigin.PDP
        val directions = SearchResultDirections(title, origin)
        fragment.findNavController().navigateWithDirections(directions)
      }
      else -> {
        val isVisible = value as Boolean
        val button = target as ImageButton
        button.visibility = if (isVisible) View.VISIBLE else View.GONE
      }
    }
  }
}
