package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import de.galronia.app.R

/**
 * The views of the order details (layout fragment_my_order_details): the toolbar, the rows and the
 * footer with its link button. Used by MyOrderDetailsFragment.
 */
class FragmentMyOrderDetailsBinding(val root: View) {
    val content = LayoutToolbarBinding.bind(root)
    val rvContent: RecyclerView = root.findViewById(R.id.rv_content)
    val footer: View = root.findViewById(R.id.footer)
    val button: View = root.findViewById(R.id.button)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentMyOrderDetailsBinding(inflater.inflate(R.layout.fragment_my_order_details, parent, false).also { if (attachToParent) parent?.addView(it) })
    }
}
