/*
 * Maps one argument to a result chosen by the constructor index, casting the argument to the type
 * that branch expects, so a wrong argument type throws ClassCastException. Branches cover
 * navigation, error logging, Compose layout, a database query and restoring saved lists.
 */
package app.koin.modules

import android.content.Context
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.material3.SheetValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import de.galronia.app.data.search.model.SearchResultQueryEntity
import de.galronia.app.deeplink.model.NavigationDestination
import de.galronia.app.resetpassword.model.NewOrResetPasswordNavArgs
import timber.log.Timber

class ModelMapper(private val index: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: Any?): Any? {
        return when (index) {
            0 -> {
                val token = it as String
                NavigationDestination.WithNavArgs.ResetPassword(NewOrResetPasswordNavArgs(token))
            }
            1 -> {
                val error = it as Throwable
                Timber.e(error, "Couldn't refresh token for the chat session!")
                Unit
            }
            // Integer division truncates toward zero: 7 gives 3, -7 gives -3.
            2 -> (it as Int) / 2
            3 -> T3.b_2.a_2((it as CreationExtras).createSavedStateHandle())
            4 -> GridItemSpan((it as LazyGridItemSpanScope).maxLineSpan)
            5 -> {
                val builder = it as Zr.c_2
                builder.c = true
                builder.a = true
                builder.d = true
                Unit
            }
            // True for Expanded and Hidden, false only for PartiallyExpanded.
            6 -> (it as SheetValue) != SheetValue.PartiallyExpanded
            7 -> {
                // Reads at most the first row of SearchResultQuery; an empty table yields null,
                // and the finally block closes the statement even when a column lookup throws.
                val connection = it as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM SearchResultQuery LIMIT 1")
                try {
                    val queryColumn = getColumnIndexOrThrow(statement, "searchResultQuery")
                    val idColumn = getColumnIndexOrThrow(statement, "id")
                    if (statement.step()) {
                        val query = if (statement.isNull(queryColumn)) null else statement.getText(queryColumn)
                        val id = statement.getLong(idColumn).toInt()
                        SearchResultQueryEntity(query, id)
                    } else {
                        null
                    }
                } finally {
                    statement.close()
                }
            }
            8 -> {
                val list = it as List<Any?>
                val rangesValue = list[1]
                val rangesSaver = e1.C_2.a_5
                // A false or null second element means no ranges; anything else is restored
                // through the b function of e1.C_2.a_5.
                val ranges = if (rangesValue == false || rangesValue == null) {
                    null
                } else {
                    (rangesSaver.b as (Any?) -> Any?)(rangesValue) as List<*>?
                }
                // The text in the first element must be non-null or !! throws
                // NullPointerException.
                val text = (list[0] as String?)!!
                e1.b_2(ranges, text)
            }
            9 -> {
                val list = it as List<Any>
                val items = ArrayList<l1.b_2>(list.size)
                for (position in 0 until list.size) {
                    val element = list[position]
                    val itemSaver = e1.C_2.t
                    // Each element is restored through e1.C_2.t; a false or null element gives
                    // null and the !! below then throws, so every entry must be restorable.
                    val item = if (element == false || element == null) {
                        null
                    } else {
                        (itemSaver.b as (Any?) -> Any?)(element) as l1.b_2?
                    }
                    items.add(item!!)
                }
                l1.c_2(items)
            }
            10 -> it == null
            11 -> {
                val vector = it as x.i_2
                // Rounds both components and packs the first into the high 32 bits and the second
                // into the low 32 bits; e.g. (1.4, 2.6) rounds to 1 and 3, giving 4294967299. The
                // mask keeps a negative second value from filling the high bits.
                s1.k_2((Math.round(vector.a).toLong() shl 32) or (Math.round(vector.b).toLong() and 0xffffffffL))
            }
            else -> {
                // Looks up LocalContext, LocalDensity and z.H_2.a through scope.g; when the last
                // gives null, the result is null instead of a z.a_2 call.
                val scope = it as j0.p_2
                val context = scope.g(LocalContext) as Context
                val density = scope.g(LocalDensity) as Density
                val configuration = scope.g(z.H_2.a) as z.G_2?
                if (configuration != null) {
                    z.a_2(context, density, configuration.a, configuration.b)
                } else {
                    null
                }
            }
        }
    }
}
