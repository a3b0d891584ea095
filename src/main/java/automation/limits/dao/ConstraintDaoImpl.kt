/*
 * Provides Room data access for frequency-limit constraints and their occurrences, all on one
 * FrequencyLimitDatabase_Impl. Write methods hand entities to insert, update or upsert adapters
 * that are created once at construction. The delete method and the by-id query build an IN clause
 * sized to their input. Every write calls b() and c() on __db, then does its work, then calls w()
 * only on success and r() in finally. Reads map cursor columns by name into new entities, and in
 * finally they close the cursor and call _statement.i().
 */
package automation.limits.dao

import Y3.j_2

import adapters.ConstraintUpsertAdapter

import androidx.room.util.query

import com.urbanairship.automation.limits.storage.FrequencyLimitDatabase_Impl

import e4.a_2
import e4.h_2

class ConstraintDaoImpl(val __db: FrequencyLimitDatabase_Impl) : ConstraintDao {
    val __insertAdapterOfConstraintEntity: ConstraintInsertAdapter
    val __insertAdapterOfOccurrenceEntity: OccurrenceInsertAdapter
    val __updateAdapterOfConstraintEntity: ConstraintUpdateAdapter
    val __upsertionAdapterOfConstraintEntity: ConstraintUpsertAdapter

    /**
     * All four adapters share __db and are reused for every call. Only the upsert adapter takes an
     * extra argument, 1.
     */
    init {
        this.__insertAdapterOfConstraintEntity = ConstraintInsertAdapter(__db)
        this.__insertAdapterOfOccurrenceEntity = OccurrenceInsertAdapter(__db)
        this.__updateAdapterOfConstraintEntity = ConstraintUpdateAdapter(__db)
        this.__upsertionAdapterOfConstraintEntity = ConstraintUpsertAdapter(__db, 1)
    }

    /**
     * updateConstraint and upsertConstraint differ only in which adapter receives the entity.
     */
    override fun updateConstraint(constraint: ConstraintEntity) {
        this.__db.b()
        this.__db.c()
        // If handle throws, w() is skipped, but r() still runs in finally.
        try {
            this.__updateAdapterOfConstraintEntity.handle(constraint)
            this.__db.w()
        } finally {
            this.__db.r()
        }
    }

    override fun upsertConstraint(constraint: ConstraintEntity) {
        this.__db.b()
        this.__db.c()
        try {
            this.__upsertionAdapterOfConstraintEntity.handle(constraint)
            this.__db.w()
        } finally {
            this.__db.r()
        }
    }

    override fun deleteConstraints(ids: Set<String?>) {
        this.__db.b()
        // The SQL text depends on ids.size, because h_2.a writes into the builder between "IN ("
        // and "))". The statement is therefore compiled on every call, before c() is called.
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("DELETE FROM constraints WHERE (constraintId IN (")
        h_2.a(ids.size, _stringBuilder)
        _stringBuilder.append("))")
        val _sql = _stringBuilder.toString()
        val _stmt = __db.d(_sql)
        // Arguments are 1-based. A set of three ids binds positions 1, 2 and 3 in the set's
        // iteration order, using n for a null element and l0 otherwise.
        var _argIndex = 1
        for (_item in ids) {
            if (_item == null) {
                _stmt.n(_argIndex)
            } else {
                _stmt.l0(_argIndex, _item)
            }
            _argIndex += 1
        }
        this.__db.c()
        try {
            _stmt.t()
            this.__db.w()
        } finally {
            this.__db.r()
        }
    }

    /**
     * Occurrences go through the adapter's insert method, not handle, inside the same b, c, w and
     * r sequence as the constraint writes.
     */
    override fun insertOccurrence(occurrence: OccurrenceEntity) {
        this.__db.b()
        this.__db.c()
        try {
            this.__insertAdapterOfOccurrenceEntity.insert(occurrence)
            this.__db.w()
        } finally {
            this.__db.r()
        }
    }

    /**
     * Reads every row of constraints. Only constraintId is checked for null; count and range are
     * read directly with getInt and getLong.
     */
    override fun getAllConstraints(): ArrayList<ConstraintEntity> {
        val _sql = "SELECT * FROM constraints"
        val _statement = j_2.d(0, _sql)
        this.__db.b()
        val _cursor = query(this.__db, _statement, false)
        try {
            val _cursorIndexOfId = a_2.b(_cursor, "id")
            val _cursorIndexOfConstraintId = a_2.b(_cursor, "constraintId")
            val _cursorIndexOfCount = a_2.b(_cursor, "count")
            val _cursorIndexOfRange = a_2.b(_cursor, "range")
            // getCount() only sets the list's starting capacity; rows are added as moveToNext()
            // advances.
            val _result = ArrayList<ConstraintEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item = ConstraintEntity()
                _item.id = _cursor.getInt(_cursorIndexOfId)
                if (_cursor.isNull(_cursorIndexOfConstraintId)) {
                    _item.constraintId = null
                } else {
                    _item.constraintId = _cursor.getString(_cursorIndexOfConstraintId)
                }
                _item.count = _cursor.getInt(_cursorIndexOfCount)
                _item.range = _cursor.getLong(_cursorIndexOfRange)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.i()
        }
    }

    override fun getOccurrencesByParentId(parentId: String?): ArrayList<OccurrenceEntity> {
        val _sql = "SELECT * FROM occurrences WHERE parentConstraintId = ? ORDER BY timeStamp ASC"
        val _statement = j_2.d(1, _sql)
        // Unlike in deleteConstraints, the statement here comes from j_2.d and is bound before
        // __db.b(). The read also runs without the c(), w() and r() sequence.
        if (parentId == null) {
            _statement.n(1)
        } else {
            _statement.l0(1, parentId)
        }
        this.__db.b()
        val _cursor = query(this.__db, _statement, false)
        try {
            val _cursorIndexOfId = a_2.b(_cursor, "id")
            val _cursorIndexOfParentConstraintId = a_2.b(_cursor, "parentConstraintId")
            val _cursorIndexOfTimeStamp = a_2.b(_cursor, "timeStamp")
            val _result = ArrayList<OccurrenceEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item = OccurrenceEntity()
                _item.id = _cursor.getInt(_cursorIndexOfId)
                if (_cursor.isNull(_cursorIndexOfParentConstraintId)) {
                    _item.parentConstraintId = null
                } else {
                    _item.parentConstraintId = _cursor.getString(_cursorIndexOfParentConstraintId)
                }
                _item.timeStamp = _cursor.getLong(_cursorIndexOfTimeStamp)
                _result.add(_item)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.i()
        }
    }

    override fun insertConstraint(constraint: ConstraintEntity) {
        this.__db.b()
        this.__db.c()
        try {
            this.__insertAdapterOfConstraintEntity.insert(constraint)
            this.__db.w()
        } finally {
            this.__db.r()
        }
    }

    override fun getConstraintsByIds(ids: List<String?>): ArrayList<ConstraintEntity> {
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT * FROM constraints WHERE (constraintId IN (")
        val _inputSize = ids.size
        h_2.a(_inputSize, _stringBuilder)
        _stringBuilder.append("))")
        val _sql = _stringBuilder.toString()
        // _argCount equals ids.size. For example, the list ["a", null] makes a two-argument
        // statement, bound with l0(1, "a") and n(2).
        val _argCount = 0 + _inputSize
        val _statement = j_2.d(_argCount, _sql)
        var _argIndex = 1
        for (_item in ids) {
            if (_item == null) {
                _statement.n(_argIndex)
            } else {
                _statement.l0(_argIndex, _item)
            }
            _argIndex += 1
        }
        this.__db.b()
        val _cursor = query(this.__db, _statement, false)
        try {
            val _cursorIndexOfId = a_2.b(_cursor, "id")
            val _cursorIndexOfConstraintId = a_2.b(_cursor, "constraintId")
            val _cursorIndexOfCount = a_2.b(_cursor, "count")
            val _cursorIndexOfRange = a_2.b(_cursor, "range")
            val _result = ArrayList<ConstraintEntity>(_cursor.getCount())
            while (_cursor.moveToNext()) {
                val _item_1 = ConstraintEntity()
                _item_1.id = _cursor.getInt(_cursorIndexOfId)
                if (_cursor.isNull(_cursorIndexOfConstraintId)) {
                    _item_1.constraintId = null
                } else {
                    _item_1.constraintId = _cursor.getString(_cursorIndexOfConstraintId)
                }
                _item_1.count = _cursor.getInt(_cursorIndexOfCount)
                _item_1.range = _cursor.getLong(_cursorIndexOfRange)
                _result.add(_item_1)
            }
            return _result
        } finally {
            _cursor.close()
            _statement.i()
        }
    }
}
