/*
 * Implements the PersonalInformation access interface against a RoomDatabase by preparing SQLite
 * statements on its connections. Both reading methods map the first returned row to a
 * PersonalInformationEntity, turning the stored date text back into a date through a converter
 * fixed to the yyyy-MM-dd pattern, and the insert adapter uses the same converter when writing.
 * The replace call wraps the interface's default delete-then-insert body in a transaction.
 */
package de.galronia.app.data.user

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.util.getColumnIndexOrThrow
import app.birthdate.DateOfBirthFormatter
import app.personalinfo.PersonalInformationEntity
import androidx.sqlite.SQLiteStatement
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION")
class PersonalInformationDao_Impl(
    __db: RoomDatabase,
) : PersonalInformationDao {
    /**
     * Database whose connections every method borrows through performSuspending, createFlow or
     * performInTransactionSuspending.
     */
    private val __db: RoomDatabase

    /**
     * Shared by the insert binding and both readers, so the text written for dateOfBirth is the
     * same form that is parsed back.
     */
    private val dateConverter: DateOfBirthFormatter

    /**
     * Binds an entity's seven fields to an INSERT OR ABORT statement, so a constraint violation
     * aborts that statement with an error instead of replacing a row.
     */
    private val __insertAdapterOfPersonalInformationEntity: EntityInsertAdapter<PersonalInformationEntity>

    private val __updateAdapterOfPersonalInformationEntity: EntityDeleteOrUpdateAdapter<PersonalInformationEntity>
    init {
        this.dateConverter = DateOfBirthFormatter()
        // The pattern fixes the stored form: a birth date of 17 May 1990 is written and read as
        // the text 1990-05-17, and changing it means rows written earlier are read with the new
        // pattern.
        dateConverter.dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.GERMAN)
        this.__db = __db



        this.__insertAdapterOfPersonalInformationEntity = object : EntityInsertAdapter<PersonalInformationEntity>() {
            override fun createQuery(): String {
                return "INSERT OR ABORT INTO `PersonalInformation` (`customerNumber`,`firstName`,`lastName`,`salutation`,`dateOfBirth`,`email`,`phoneNumber`) VALUES (?,?,?,?,?,?,?)"
            }

            // Placeholder indexes are 1-based and follow the column list in the query, so columns
            // 1 to 4 are bound as non-null text while 5 to 7 may be NULL.
            override fun bind(statement: SQLiteStatement, entity: PersonalInformationEntity) {
                statement.bindText(1, entity.customerNumber)
                statement.bindText(2, entity.firstName)
                statement.bindText(3, entity.lastName)
                statement.bindText(4, entity.salutation)
                // The converter may return null, which is stored as SQL NULL rather than as text.
                val _tmp: String? = dateConverter.formatDate(entity.dateOfBirth)
                if (_tmp == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmp)
                }
                val _tmpEmail: String? = entity.email
                if (_tmpEmail == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpEmail)
                }
                val _tmpPhoneNumber: String? = entity.phoneNumber
                if (_tmpPhoneNumber == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpPhoneNumber)
                }
            }
        }
        this.__updateAdapterOfPersonalInformationEntity = object : EntityDeleteOrUpdateAdapter<PersonalInformationEntity>() {
            override fun createQuery(): String {
                return "UPDATE OR ABORT `PersonalInformation` SET `customerNumber` = ?,`firstName` = ?,`lastName` = ?,`salutation` = ?,`dateOfBirth` = ?,`email` = ?,`phoneNumber` = ? WHERE `customerNumber` = ?"
            }

            override fun bind(statement: SQLiteStatement, entity: PersonalInformationEntity) {
                statement.bindText(1, entity.customerNumber)
                statement.bindText(2, entity.firstName)
                statement.bindText(3, entity.lastName)
                statement.bindText(4, entity.salutation)
                val _tmp: String? = dateConverter.formatDate(entity.dateOfBirth)
                if (_tmp == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, _tmp)
                }
                val _tmpEmail: String? = entity.email
                if (_tmpEmail == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, _tmpEmail)
                }
                val _tmpPhoneNumber: String? = entity.phoneNumber
                if (_tmpPhoneNumber == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, _tmpPhoneNumber)
                }
                statement.bindText(8, entity.customerNumber)
            }
        }
    }

    override suspend fun getPersonalInformation(): PersonalInformationEntity? {

        // Read-only and outside a transaction; the statement is stepped once, so with LIMIT 1 and
        // no ORDER BY the query does not fix which row comes back when several exist, and an empty
        // table gives null.
        return performSuspending(__db, true, false) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM PersonalInformation LIMIT 1")
            try {
                if (_stmt.step()) {
                    // Columns are looked up by name, and getColumnIndexOrThrow throws if one is
                    // missing; dateOfBirth, email and phoneNumber are checked for NULL before
                    // reading.
                    PersonalInformationEntity(
                        customerNumber = _stmt.getText(getColumnIndexOrThrow(_stmt, "customerNumber")),
                        firstName = _stmt.getText(getColumnIndexOrThrow(_stmt, "firstName")),
                        lastName = _stmt.getText(getColumnIndexOrThrow(_stmt, "lastName")),
                        salutation = _stmt.getText(getColumnIndexOrThrow(_stmt, "salutation")),
                        dateOfBirth = getColumnIndexOrThrow(_stmt, "dateOfBirth").let { if (_stmt.isNull(it)) null else dateConverter.parseDate(_stmt.getText(it)) },
                        email = getColumnIndexOrThrow(_stmt, "email").let { if (_stmt.isNull(it)) null else _stmt.getText(it) },
                        phoneNumber = getColumnIndexOrThrow(_stmt, "phoneNumber").let { if (_stmt.isNull(it)) null else _stmt.getText(it) },
                    )
                } else {
                    null
                }
            } finally {
                // Closing in finally releases the statement even when mapping throws.
                _stmt.close()
            }
        }
    }

    override fun observePersonalInformation(): Flow<PersonalInformationEntity?> {

        // Not in a transaction; the block reruns whenever Room reports that the
        // PersonalInformation table changed, emitting the current first row or null.
        return createFlow(__db, false, arrayOf("PersonalInformation")) { _connection ->
            val _stmt = _connection.prepare("SELECT * FROM PersonalInformation LIMIT 1")
            try {
                if (_stmt.step()) {
                    PersonalInformationEntity(
                        customerNumber = _stmt.getText(getColumnIndexOrThrow(_stmt, "customerNumber")),
                        firstName = _stmt.getText(getColumnIndexOrThrow(_stmt, "firstName")),
                        lastName = _stmt.getText(getColumnIndexOrThrow(_stmt, "lastName")),
                        salutation = _stmt.getText(getColumnIndexOrThrow(_stmt, "salutation")),
                        dateOfBirth = getColumnIndexOrThrow(_stmt, "dateOfBirth").let { if (_stmt.isNull(it)) null else dateConverter.parseDate(_stmt.getText(it)) },
                        email = getColumnIndexOrThrow(_stmt, "email").let { if (_stmt.isNull(it)) null else _stmt.getText(it) },
                        phoneNumber = getColumnIndexOrThrow(_stmt, "phoneNumber").let { if (_stmt.isNull(it)) null else _stmt.getText(it) },
                    )
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }
    }

    override suspend fun deleteAllPersonalDetails() {

        // Write access without its own transaction, removing every row; when called from
        // createPersonalDetails it runs inside that method's transaction.
        performSuspending(__db, false, true) { _connection ->
            val _stmt = _connection.prepare("DELETE FROM PersonalInformation")
            try {
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Goes through the insert adapter, so each call adds a row and does not modify an existing
     * one.
     */
    override suspend fun updatePersonalDetails(entity: PersonalInformationEntity) {

        performSuspending(__db, false, true) { _connection ->
            __insertAdapterOfPersonalInformationEntity.insert(_connection, entity)
        }
    }

    override suspend fun createPersonalDetails(personalInformationEntity: PersonalInformationEntity) {
        // The transaction wraps the interface's default body, so its delete and insert commit
        // together, or are rolled back together if the insert throws.
        performInTransactionSuspending(__db) {
            super.createPersonalDetails(personalInformationEntity)
        }
    }
}
