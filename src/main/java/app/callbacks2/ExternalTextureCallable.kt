package app.callbacks2

import android.content.Context
import tallevik.TalleVik
import de.galronia.app.data.session.model.SessionEntity
import de.galronia.app.data.wishlist.local.model.WishListItemEntity
import p1.f_2

/**
 * Function object shared by several call sites; [kind] selects the body:
 *
 * - `0`, `1`, `9`, `11`: no-op.
 * - `2`, `4`, `5`: empty the Basket, Recommendation or Category table.
 * - `3`: negates an [Int].
 * - `6`: sets flag `c` of the navigation options builder.
 * - `7`: divides a [Float] by 3.
 * - `8`: deletes the oldest search history rows once there are at least 15 rows.
 * - `10`: reads the first [SessionEntity], or `null` when there is none.
 * - `12`: rebuilds an `f_2` from a saved list of its parts.
 * - `13`: reads the value of a [TalleVik].
 * - `14`: a one-element collection holding the data store value for the
 *   `de.galronia_preferences` file.
 * - `15`: maps an entry to `vs.g_2.a_2.a` of its field `a`.
 * - `16`: identity on [Int].
 * - `17`: runs a `() -> Unit`.
 * - `18`: reads field `a` of an `x.h_2`.
 * - otherwise: all wish list rows ordered by sku, descending.
 */
class ExternalTextureCallable(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        // Kinds 0, 1, 9 and 11 ignore p1 and always return Unit.
        0 -> Unit
        1 -> Unit
        2 -> {
            val connection = p1 as i4.b_2
            val statement = connection.l1("DELETE FROM Basket")
            // Closing in finally releases the statement even when stepping throws.
            try { statement.g1() } finally { statement.close() }
            Unit
        }
        // Negating Int.MIN_VALUE overflows and returns Int.MIN_VALUE unchanged.
        3 -> -(p1 as Int)
        4 -> {
            val connection = p1 as i4.b_2
            val statement = connection.l1("DELETE FROM Recommendation")
            try {
                statement.g1()
            } finally {
                statement.close()
            }
            Unit
        }
        5 -> {
            val connection = p1 as i4.b_2
            val statement = connection.l1("DELETE FROM Category")
            try {
                statement.g1()
            } finally {
                statement.close()
            }
            Unit
        }
        6 -> {
            (p1 as O3.P_2).c = true
            Unit
        }
        // For example, 4.5f gives 1.5f.
        7 -> (p1 as Float) / 3f
        8 -> {
            val connection = p1 as i4.b_2
            // This removes every row tied at the oldest timestamp, and only when the table holds
            // 15 or more rows. With 14 rows nothing is deleted.
            val statement = connection.l1(
                "DELETE FROM SearchHistory WHERE timestamp = " +
                    "(SELECT MIN(timestamp) FROM SearchHistory) " +
                    "AND (SELECT COUNT(*) FROM SearchHistory) >= 15",
            )
            try {
                statement.g1()
            } finally {
                statement.close()
            }
            Unit
        }
        9 -> Unit
        10 -> {
            val connection = p1 as i4.b_2
            val statement = connection.l1("SELECT * FROM Session LIMIT 1")
            try {
                val columnIndexOrThrow = e4.f_2.c(statement, "customerId")
                val columnIndexOrThrow2 = e4.f_2.c(statement, "accessToken")
                val columnIndexOrThrow3 = e4.f_2.c(statement, "refreshToken")
                val columnIndexOrThrow4 = e4.f_2.c(statement, "crossDeviceTrackingToken")
                // A single step reads at most one row, so an empty Session table yields null.
                if (statement.g1()) {
                    SessionEntity(
                        statement.P0(columnIndexOrThrow),
                        statement.P0(columnIndexOrThrow2),
                        statement.P0(columnIndexOrThrow3),
                        statement.P0(columnIndexOrThrow4),
                    )
                } else {
                    null
                }
            } finally {
                statement.close()
            }
        }
        11 -> Unit
        12 -> {
            val values = p1 as List<*>
            // Parts are read by position. Index 1 supplies the first constructor argument and
            // index 0 the second.
            val from = values[0] as f_2.a_2
            val to = values[1] as f_2.c_2
            // The third part is only checked to be present.
            values[2] as f_2.b_2
            // The argument order is to.a, then from.a, the reverse of the list order.
            f_2(to.a, from.a)
        }
        13 -> {
            val country = p1 as TalleVik
            country.configValue()
        }
        14 -> {
            val context = p1 as Context
            kotlin.collections.s_2.c(androidx.datastore.preferences.d_2.a(context, "de.galronia_preferences"))
        }
        15 -> {
            val entry = p1 as vs.i_2
            vs.g_2.a_2.a(entry.a)
        }
        // This is only a cast, so a non-Int argument throws ClassCastException.
        16 -> p1 as Int
        17 -> {
            val block = p1 as Function0<*>
            block()
            Unit
        }
        18 -> {
            val source = p1 as x.h_2
            source.a
        }
        else -> {
            val connection = p1 as i4.b_2
            val statement = connection.l1("SELECT * FROM WishList ORDER BY sku DESC")
            try {
                val idx = e4.f_2.c(statement, "sku")
                val rows: MutableList<WishListItemEntity> = ArrayList()
                // Rows are appended in query order, so the list stays sorted by sku descending. An
                // empty table gives an empty list.
                while (statement.g1()) {
                    rows.add(WishListItemEntity(statement.P0(idx)))
                }
                rows
            } finally {
                statement.close()
            }
        }
    }

}
