/*
 * A single function object runs one of five callbacks, chosen by kind. Each callback takes its
 * captured values from first and second and its argument from invoke's parameter. Each branch
 * casts these values to the types it expects, so a kind paired with the wrong captures fails with
 * a ClassCastException. Any kind other than 0 to 3 falls into the last branch, and every branch
 * returns Unit.
 */
package app.pager

import androidx.compose.foundation.pager.i_2
import de.galronia.app.account.ConsentsHandler
import de.galronia.app.data.recents.local.RecentProductsDao_Impl
import ui.consent.dialog.ConsentDialogController
import j0.E0_2
import j0.X_2
import kotlin.math.roundToInt
import app.services.ConsentUserResponse

class DispatchLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // The kind selects which of the merged callbacks runs.
        return when (kind) {
            0 -> {
                val holder = first as i_2
                val delta = p1 as Float
                val state = holder.b
                // Dividing by p() is skipped when p() is zero, and the quotient is then rounded to
                // a whole page count. For example, a delta of 240 with p() of 100 gives 2.4, which
                // rounds to 2, and that is added to k() before j() is applied.
                val pageDelta = (if (state.p() != 0) delta / state.p() else 0f).roundToInt()
                val targetPage = state.j(state.k() + pageDelta)
                (state.s as E0_2).f(targetPage)
                Unit
            }

            1 -> {
                val dao = first as RecentProductsDao_Impl
                @Suppress("UNCHECKED_CAST")
                val products = second as List<Nothing>
                val connection = p1 as i4.b_2
                dao.__deleteAdapterOfRecentProductDbo.d(connection, products)
                Unit
            }

            2 -> {
                val widthState = first as X_2
                val offsetState = second as X_2
                val coordinates = p1 as T0.k_2
                // The upper 32 bits of a() are read as an integer and stored as a Float in the
                // first state. The second state is then reset to 0.
                widthState.k((coordinates.a() shr 32).toInt().toFloat())
                offsetState.k(0F)
                Unit
            }

            3 -> {
                val controller = first as ConsentDialogController
                val handler = second as ConsentsHandler
                val response = p1 as ConsentUserResponse?
                controller.dialog = null
                response?.consents?.let { handler.invoke(it) }
                Unit
            }

            else -> {
                val owner = first as D.i_2
                val item = second as D.h_2
                p1 as Throwable
                owner.b(item)
                Unit
            }
        }
    }
}
