/*
 * Runs one of twenty zero-argument bodies chosen by id, each casting the captured target to the
 * type it needs. Ids 0 to 18 each have a branch, and any other id reaches the clickable-node
 * branch. The bodies build objects, navigate from fragments, start a view intent, collect
 * certificates or visible list indexes, format an error message, or refresh a clickable node's
 * indication factory.
 */
package app.callbacks2

import Yr.z0_2
import android.app.RemoteAction
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.AbstractClickableNode
import de.galronia.app.checkout.old.OrderSummaryFragment
import de.galronia.app.data.HseDatabase_Impl
import de.galronia.app.data.recents.local.RecentProductsDao_Impl
import de.galronia.app.debug.DebugFragment
import de.galronia.app.domain.common.model.CheckoutItem
import de.galronia.app.main.model.InitializationUseCases
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import de.galronia.app.shake.ShakeContainerFragment
import de.galronia.app.renrezo.RegisterForRenreZoDialogFragment
import de.galronia.app.util.extension.composable.isItemVisible
import java.security.cert.X509Certificate
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.text.Regex
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Lambda bodies selected by [id], each working on the captured [target]. */
class SwitchThunk(@JvmField val id: Int, @JvmField val target: Any?) : Function0<Any?> {
    override fun invoke(): Any? =
        when (id) {
            0 -> zr.f_2.b((target as zr.b_2).p()) as androidx.compose.foundation.gestures.j_2.a_2?
            1 -> {
                Jo.a_2.b(S3.c_2.a(target as DebugFragment), O3.a_2(2131361893))
                Unit
            }
            // Builds a new DAO over the given database on every call.
            2 -> RecentProductsDao_Impl(target as HseDatabase_Impl)
            3 -> (target as androidx.compose.foundation.lazy.grid.b_2).h.a()
            4 ->
                ((target as j0.a0_2).value as Function0<*>).invoke() as androidx.compose.foundation.lazy.layout.d_2?
            5 -> (target as Y.B_2).b()
            6 -> {
                val pattern = (target as O3.D_2).n
                // A null pattern yields null instead of a Regex, while an invalid pattern makes
                // the Regex constructor throw.
                if (pattern != null) Regex(pattern) else null
            }
            7 -> OrderSummaryFragment.r1(target as OrderSummaryFragment)
            8 -> S.z_2.a(target as RemoteAction)
            // Hands an ACTION_VIEW intent for a fixed web page to the dialog fragment's o1.
            9 -> {
                (target as RegisterForRenreZoDialogFragment).o1(Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://www.shop.example/dpl/c/datenschutz-app?hideNavbar&hideHeader"),
                ))
                Unit
            }
            10 ->
                Wm.a_2(T3.k_2(1, target as ShakeContainerFragment), 3)
            11 -> {
                val fragment = target as ProductDetailFragment
                val directions = c9.b_2.c(0L, null, "Versandkosten", 29, null)
                Jo.a_2.b(zo.c_2.b(fragment), directions)
                Unit
            }
            12 -> {
                val descriptor = target as PluginGeneratedSerialDescriptor
                @Suppress("UNCHECKED_CAST")
                z0_2.a(descriptor, (descriptor.j as Sq.h_2).value as Array<SerialDescriptor>)
            }
            // Each certificate from a() is cast, so any non-X509 entry throws ClassCastException.
            13 -> (target as okhttp3.c_2).a().map { it as X509Certificate }
            14 ->
                Ls.b_2.a((target as lm.a_2).x0.value as IxbeRoNavArgs)
            15 -> {
                val layoutInfo = (target as androidx.compose.foundation.lazy.b_2).j()
                // Scans the items twice, once from each end, for the first and last visible ones;
                // both indexes are null when no item is visible.
                val firstItem = layoutInfo.k().firstOrNull { layoutInfo.isItemVisible(it) }
                val firstIndex = firstItem?.index
                val lastItem = layoutInfo.k().lastOrNull { layoutInfo.isItemVisible(it) }
                val lastIndex = lastItem?.index
                lo.b_2.a(Pair(firstIndex, lastIndex), 48)
            }
            16 -> {
                // Builds a message naming the item's total price, quantity, currency code and sku;
                // any null field prints as "null".
                val item = target as CheckoutItem
                "Couldn't format total price value of " + item.totalPrice + ", quantity of " + item.quantity +
                    " and format with currency code of " + item.currencyCode + ", item sku " + item.sku
            }
            17 -> r9.A_2.b((target as r9.x_2).a)
            18 -> (target as InitializationUseCases).b
            else -> {
                val node = target as AbstractClickableNode
                // Reads the current indication; anything other than a z.D_2, including null, is
                // reported through E.d_2.a with the instance appended to the message.
                val indication = V0.d_2.a(node, androidx.compose.foundation.h_2.a) as z.z_2?
                if (indication !is z.D_2) {
                    E.d_2.a(
                        "clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. You can also use ComposeFoundationFlags.isNonComposedClickableEnabled to temporarily opt-out; note that this flag will be removed in a future release and is only intended to be a temporary migration aid. The Indication instance provided here was: " +
                            indication,
                    )
                }
                val previousFactory = node.Q
                val newFactory = indication as z.D_2?
                node.Q = newFactory
                // Nothing is reset on the first assignment or when the factory is unchanged.
                // Otherwise any existing node S is passed to d2, then S is cleared and k2 is
                // called; this reset also runs without an S when Y is false.
                if (previousFactory != null && newFactory != previousFactory) {
                    val indicationNode = node.S
                    if (indicationNode != null || !node.Y) {
                        if (indicationNode != null) {
                            node.d2(indicationNode)
                        }
                        node.S = null
                        node.k2()
                    }
                }
                Unit
            }
        }
}
