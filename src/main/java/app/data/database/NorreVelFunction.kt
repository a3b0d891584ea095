/*
 * Performs one construction or computation, chosen by kind, on payload, deferring the work until
 * invoke is called. Branches range from building a DAO, adapters and receivers to guarding a
 * loader against SSL peer failures. Another branch computes a clamped progress fraction for a c_2
 * state. payload must match the type the chosen branch casts to, or invoke throws
 * ClassCastException.
 */
package app.data.database

import app.callbacks2.MultiLambda
import app.countrypicker.CountrySelectionFragment
import app.countryselection.CountryAdapter
import app.countryselection.DeferredFunction
import app.environment.EnvironmentAdapter
import app.ui.callbacks.InstallmentPlanSelectionListener
import app.view.adapter.CheckoutPagerAdapter
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import de.galronia.app.checkout.old.InstallmentPlanSelectionFragment
import de.galronia.app.data.HseDatabase_Impl
import de.galronia.app.data.basket.local.BasketItemDao_Impl
import de.galronia.app.domain.common.model.Address
import de.galronia.app.dynamiccontent.fragment.DynamicContentPreviewFragment
import de.galronia.app.dynamiccontent.viewmodel.DynamicContentViewModel
import de.galronia.app.fragment.CheckoutViewPagerFragment
import de.galronia.app.main.MainActivity
import de.galronia.app.zenvivel.player.receiver.ProductDetailReceiver
import de.galronia.app.viewmodel.OldUniDirectionalDataFlowViewModel
import j0.D0_2
import j0.G0_2
import javax.net.ssl.SSLPeerUnverifiedException

class NorreVelFunction(val kind: Int, val payload: Any?) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Kind 1 only formats a message that embeds the postal address; nothing is created here.
        return when (kind) { 1 -> "Couldn't create a new invoice address from ${payload as Address.Postal}" 10 -> {
            val holder = payload as CountrySelectionFragment
            // resolves the lazily created adapter factory
            holder.adapterFactory
            CountryAdapter(MultiLambda(15, holder))
        }
            3 -> {
                val fragm = payload as InstallmentPlanSelectionFragment
                InstallmentPlanSelectionListener(fragm)
            }
            2 -> (payload as OldUniDirectionalDataFlowViewModel).stateLiveDataLazy.value
            5 -> {
                val sstate = payload as androidx.compose.material.c_2
                // size and the target position both go through the same d mapping from b(), so ps
                // is the signed distance between them. For example, 100 and 300 give ps = 200.
                val size = sstate.b().d((sstate.f as G0_2).value)
                val ps = sstate.b().d(sstate.g.value) - size
                val abs = Math.abs(ps)

                // A zero or NaN distance reports the move as complete with 1.0, rather than
                // dividing by a near-zero value.
                if (!abs.isNaN() && abs > 1e-06f) {
                    val offset = sstate.h
                    if ((offset as D0_2).e().isNaN()) {
                        // error throws IllegalStateException, so an unset (NaN) offset stops
                        // invoke instead of yielding a NaN fraction.
                        error("The offset was read before being initialized. Did you access the offset in a phase before layout, like effects or composition?")
                    }
                    (((offset as D0_2).e() - size) / ps).let {
                        when
                        {
                            it < 1e-06f -> 0f
                            it > 0.999999f -> 1f
                            else -> it
                        }
                    }
                } else {
                    1.0f
                }
            }
            4 -> {
                (payload as TextFieldSelectionManager).g?.invoke()
                Unit
            }
            6 -> {
                val sim = payload as DynamicContentPreviewFragment

                EnvironmentAdapter(DeferredFunction(13, sim))
            }
            0 -> BasketItemDao_Impl(payload as HseDatabase_Impl)
            7 -> {
                val cosm = payload as Function0<*>
                try
                {
                    // Only SSLPeerUnverifiedException is turned into an empty list. Other
                    // exceptions propagate, and a result that is not a List throws
                    // ClassCastException.
                    cosm.invoke() as List<*>
                } catch (exception :SSLPeerUnverifiedException){emptyList<Any?>()}
            }
            8 -> Ls.b_2.a((payload as DynamicContentViewModel).pageInfo)
            9 -> {
                val id = payload as CheckoutViewPagerFragment
                // The adapter is built on the fragment's childFragmentManager.
                CheckoutPagerAdapter(id.childFragmentManager)
            }
            else -> {
                val activity = payload as MainActivity
                // The same activity is passed for both constructor parameters.
                ProductDetailReceiver(activity, activity)
            }
        }
    }
}
