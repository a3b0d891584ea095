/*
 * Reads at most one BasketItem row with a matching sku and turns it into a BasketItemEntity, or
 * returns null when nothing matches. The query is a function object over a connection, so callers
 * run it by invoking it with one. The prepared statement is closed in finally whether reading
 * succeeds or throws.
 */
package app.basket

import de.galronia.app.data.basket.local.BasketItemDao_Impl
import e4.f_2
import i4.b_2
import i4.d_2

class BasketItemBySkuQuery(
    private val sku: Long,
    private val dao: BasketItemDao_Impl,
) : (b_2) -> BasketItemEntity? {
    override operator fun invoke(_connection: b_2): BasketItemEntity? {
        val _sql: String =
            "SELECT * FROM BasketItem WHERE `sku` = ? LIMIT 1"
        val _stmt: d_2 = _connection.l1(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.l(sku, _argIndex)
            val _columnIndexOfId: Int = f_2.c(_stmt, "id")
            val _columnIndexOfQuantity: Int = f_2.c(_stmt, "quantity")
            val _columnIndexOfSku: Int = f_2.c(_stmt, "sku")
            val _columnIndexOfBaseSku: Int = f_2.c(_stmt, "baseSku")
            val _columnIndexOfTakeBackEnabled: Int = f_2.c(_stmt,
                    "takeBackEnabled")
            val _result: BasketItemEntity?
            if (_stmt.g1()) {
                // quantity is read as a Long and narrowed with toInt. takeBackEnabled goes through
                // the DAO's toWeeeTakeBack only when the column is not null, and stays null
                // otherwise.
                _result = BasketItemEntity(id = _stmt.P0(_columnIndexOfId), quantity =
                        _stmt.getLong(_columnIndexOfQuantity).toInt(), sku =
                        _stmt.getLong(_columnIndexOfSku), baseSku = _stmt.getLong(_columnIndexOfBaseSku),
                        takeBackEnabled =
                        if (_stmt.isNull(_columnIndexOfTakeBackEnabled)) null else
                            dao.toWeeeTakeBack(_stmt.P0(_columnIndexOfTakeBackEnabled)))
            } else {
                _result = null
            }
            return _result
        } finally {
            _stmt.close()
        }
    }
}
