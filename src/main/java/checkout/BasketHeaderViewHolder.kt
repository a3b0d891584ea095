/*
 * Header row holder that reuses BasketItemViewHolder's binding unchanged.
 */
package checkout

import android.view.View

@annotations.Serializer
internal class BasketHeaderViewHolder(view: View) : BasketItemViewHolder(view)
