package app.listeners

import android.view.View
import com.usercentrics.sdk.ui.secondLayer.component.header.UCSecondLayerHeader
import de.galronia.app.checkout.old.CheckoutConfirmationFragment
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.viewmodel.UniDirectionalDataFlowViewModel

class ButtonClickListener(
    val kind: Int,
    val target: Any?,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val controlView = (target as androidx.media3.ui.b_2.a_2).`this$0$`
                val player = controlView.H0
                if (player != null && player.q(29)) {
                    val parameters = controlView.H0.u()
                    controlView.H0.E(parameters.a().b(1).j(1, false).a())
                    val adapter = controlView.D
                    val label = controlView.resources.getString(2132017658)
                    adapter.e[1] = label
                    controlView.I.dismiss()
                }
            }
            1 -> {
                target as CheckoutConfirmationFragment
                target.getViewModel().updateState(false)
            }
            2 -> {
                (target as (View?) -> Any?).invoke(v)
            }
            3 -> {
                target as ProductDetailFragment
                val model: UniDirectionalDataFlowViewModel = target.getViewModel()
                model.dispatch(de.galronia.app.presentation.productdetail.ProductDetailUiEvent.HazardClicked)
            }
            4 -> {
                (target as () -> Any?).invoke()
            }
            5 -> (target as zr.j_2<Unit>).h(Unit)
            else -> {
                target as UCSecondLayerHeader
                (target.U ?: throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized"))
                    .d()
            }
        }
    }

    constructor(block: () -> Unit) : this(kind = 4, target = block)
}
