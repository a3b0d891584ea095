/*
 * Implements a one-argument function whose kind picks one of eleven actions on the captured first
 * and second values. Several kinds hand a database connection and an entity or list to a DAO
 * adapter. Category inserts return a row id. Other kinds update layout state, regex match bounds,
 * a packed size, query text and a serializer descriptor builder, or start a phone call. Each
 * branch casts first, second and p to the types it expects, so a kind paired with the wrong values
 * fails with a ClassCastException.
 */
package app.di.definitions2

import app.data.recommendation.RecommendationDaoImpl
import calls.CallLauncher
import category.CategoryDaoImpl
import category.CategoryEntity
import de.galronia.app.common.compose.error.model.UnrecoverableErrorUiModel
import de.galronia.app.data.search.local.SearchHistoryDao_Impl
import de.galronia.app.data.search.model.SearchHistoryEntity
import de.galronia.app.data.user.PersonalInformationDao_Impl
import app.personalinfo.PersonalInformationEntity
import app.wishlist.dao.WishListDaoImpl
import android.content.Context
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult
import kotlinx.serialization.KSerializer

class DaoActionHandler(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Any?): Any {
        when (kind) {
            0 -> {
                // Works like kind 0 of CategoriesGridBuilder but writes state.g and state.e; a
                // null placeable stores a pair of zeros.
                val state = first as androidx.compose.foundation.layout.j_2
                val policy: androidx.compose.foundation.layout.k_2 = second as androidx.compose.foundation.layout.l_2
                val placeable = p as androidx.compose.ui.layout.v_2?
                var mainSize = 0
                var crossSize = 0
                if (placeable != null) {
                    mainSize = policy.f(placeable)
                    crossSize = policy.j(placeable)
                }
                state.g = u.i_2(u.i_2.a(mainSize, crossSize))
                state.e = placeable
                return Unit
            }
            1 -> {
                val dao = first as RecommendationDaoImpl
                val list = second as List<*>
                val connection = p as i4.b_2
                dao.insertAdapter.c(connection, list)
                return Unit
            }
            2 -> {
                // Returns the new row id as a Long, or -1 when the entity is null or the check
                // after the insert yields zero.
                val dao = first as CategoryDaoImpl
                val entity = second as CategoryEntity?
                val connection = p as i4.b_2
                val adapter = dao.insertAdapter
                val rowId: Long
                if (entity != null) {
                    // nullif(?, 0) turns a bound id of 0 into NULL, so SQLite assigns a fresh
                    // rowid instead of inserting id 0; use closes the statement even if the step
                    // throws.
                    connection.l1("INSERT OR ABORT INTO `Category` (`id`,`name`,`parent`,`hasChildren`,`categoryPath`) VALUES (nullif(?, 0),?,?,?,?)").use { statement ->
                        adapter.a(statement, entity)
                        statement.g1()
                    }
                    rowId = if (e4.e_2.a(connection) != 0) {
                        // last_insert_rowid() is read on the same connection right after the
                        // insert, so it returns the row that insert created.
                        connection.l1("SELECT last_insert_rowid()").use { statement ->
                            statement.g1()
                            statement.getLong(0)
                        }
                    } else {
                        -1L
                    }
                } else {
                    rowId = -1L
                }
                return rowId
            }
            3 -> {
                val dao = first as SearchHistoryDao_Impl
                val entity = second as SearchHistoryEntity
                val connection = p as i4.b_2
                dao.entityAdapter.c(connection, entity)
                return Unit
            }
            4 -> {
                // The caller must set startIndex to -1 beforehand, because only then does the
                // first match record its start.
                val startIndex = first as Ref.IntRef
                val endIndex = second as Ref.IntRef
                val match = p as MatchResult
                // Start is kept from the first match and end moves with each one. For matches
                // spanning 2..4 and then 7..9, the result is start 2 and end 10, where end is
                // exclusive.
                if (startIndex.element == -1) {
                    startIndex.element = match.range.first
                }
                endIndex.element = match.range.last + 1
                // Every match yields an empty string.
                return ""
            }
            5 -> {
                val density = first as s1.d_2
                val sizeState = second as j0.a0_2<Any?>
                val size = p as s1.i_2
                // packs both converted dimensions into one long
                val packed = (density.w0(s1.i_2.b(size.a)).toLong() shl 32) or
                    (density.w0(s1.i_2.a(size.a)).toLong() and 0xffffffffL)
                sizeState.value = s1.n_2(packed)
                return Unit
            }
            6 -> {
                val onQueryChange = first as Function1<String, *>
                val queryState = second as j0.a0_2<j1.F_2>
                val newValue = p as j1.F_2
                val current = queryState.value
                var text: String? = newValue.a.e
                // onQueryChange fires only when the string in a.e differs from the stored one.
                // queryState is replaced on every call, so changes elsewhere in the value are kept
                // without firing the callback.
                if (text == current.a.e) {
                    text = null
                }
                if (text != null) {
                    onQueryChange.invoke(text)
                }
                queryState.value = newValue
                return Unit
            }
            7 -> {
                val keySerializer = first as KSerializer<*>
                val valueSerializer = second as KSerializer<*>
                val builder = p as Wr.a_2
                // The element "key" is passed before "value", each with the descriptor from its
                // matching serializer.
                Wr.a_2.b(builder, "key", keySerializer.descriptor)
                Wr.a_2.b(builder, "value", valueSerializer.descriptor)
                return Unit
            }
            8 -> {
                val error = first as UnrecoverableErrorUiModel
                val context = second as Context
                val offset = p as Int
                // Looks up ranges tagged "ERROR_PHONE" at exactly the tapped offset and uses only
                // the first one; a tap outside any such range does nothing.
                val phoneRange = error.text.b(offset, offset, "ERROR_PHONE").firstOrNull() as e1.b_2.c_2<*>?
                if (phoneRange != null) {
                    // The range's a value is cast to String and used as the number to call; the
                    // message string is passed for when the call cannot start.
                    CallLauncher.startCall(context, phoneRange.a as String, "Couldn't start a call!")
                }
                return Unit
            }
            9 -> {
                val dao = first as PersonalInformationDao_Impl
                val entity = second as PersonalInformationEntity
                val connection = p as i4.b_2
                dao.entityAdapter.d(connection, entity)
                return Unit
            }
            else -> {
                // Any kind not matched above lands here, including negatives and values above 9.
                val dao = first as WishListDaoImpl
                val list = second as List<*>
                val connection = p as i4.b_2
                dao.entityAdapter.d(connection, list)
                return Unit
            }
        }
    }
}
