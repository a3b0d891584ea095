/*
 * Splits one user table into personal details, login credentials and session tokens. migrate
 * copies User into a staging table OldUser, drops User, then creates PersonalInformation,
 * Credentials and Session. It reads the first OldUser row twice: once for username and password,
 * once for the tokens, decrypting encrypted fields through the CryptographyManager. The new tables
 * are filled only when both reads succeed, and OldUser is dropped either way, so a failed read
 * leaves them empty.
 */
package app.data.migrations

import android.database.Cursor
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import security.crypto.CryptographyManager
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.login.model.Session
import logging.Logger

class MigrationCredentialsSession(
    private val cryptographyManager: CryptographyManager,
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {
    companion object {
        /**
         * Throws IllegalArgumentException when the column is missing or holds SQL NULL; the
         * runCatching blocks in migrate turn that into a null result.
         */
        private fun Cursor.getStringOrThrow(columnName: String) =
            requireNotNull(this.getString(this.getColumnIndexOrThrow(columnName))) {
                "The value for column $columnName is null"
            }
    }

    override fun migrate(database: SupportSQLiteDatabase) {
        // The staging copy is made before User is dropped, so the rows survive to be split; the
        // explicit column list ignores any other User columns.
        database.execSQL(
            "CREATE TABLE OldUser (username TEXT NOT NULL PRIMARY KEY," +
                    "password TEXT NOT NULL," +
                    "customerNumber TEXT NOT NULL," +
                    "firstName TEXT NOT NULL," +
                    "lastName TEXT NOT NULL," +
                    "refreshToken TEXT NOT NULL," +
                    "accessToken TEXT NOT NULL," +
                    "salutation TEXT NOT NULL," +
                    "email TEXT," +
                    "phoneNumber TEXT," +
                    "crossDeviceTrackingToken TEXT NOT NULL," +
                    "dateOfBirth TEXT" +
                    ")"
        )

        //현재 테이블의 데이터를 OldUser로 복사
        database.execSQL(
            "INSERT INTO OldUser " +
                    "(username, password, customerNumber, firstName, " +
                    "lastName, refreshToken, accessToken, salutation, " +
                    "email, phoneNumber, crossDeviceTrackingToken, dateOfBirth) " +
                    "SELECT username, password, customerNumber, firstName, " +
                    "lastName, refreshToken, accessToken, salutation, " +
                    "email, phoneNumber, crossDeviceTrackingToken, dateOfBirth " +
                    "FROM User"
        )
        // 기존 테이블을 지운다
        database.execSQL("DROP TABLE IF EXISTS User")

        // customerNumber is the primary key, so repeated customer numbers in OldUser make the
        // later INSERT ... SELECT throw, outside any runCatching.
        database.execSQL(
            "CREATE TABLE PersonalInformation (customerNumber TEXT NOT NULL PRIMARY KEY," +
                    "firstName TEXT NOT NULL," +
                    "lastName TEXT NOT NULL," +
                    "salutation TEXT NOT NULL," +
                    "dateOfBirth TEXT," +
                    "email TEXT," +
                    "phoneNumber TEXT" +
                    ")"
        )
        // 새로운 스키마의 테이블을 만든다
        database.execSQL("CREATE TABLE IF NOT EXISTS `Credentials` (`userName` TEXT NOT NULL, `password` TEXT NOT NULL, PRIMARY KEY(`userName`, `password`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `Session` (`customerId` TEXT NOT NULL, `accessToken` TEXT NOT NULL, `refreshToken` TEXT NOT NULL, `crossDeviceTrackingToken` TEXT NOT NULL, PRIMARY KEY(`accessToken`))")

        // OldUser 테이블의 데이터를 새로운 테이블로 이전한다
        val credentials = runCatching {
            // Only the first row is read: other users get no Credentials or Session row, while
            // PersonalInformation below copies every row. An empty table fails the require and
            // yields null.
            database.query("SELECT username, password FROM OldUser").use { cursor ->
            require(cursor.moveToFirst()) { "The cursor is empty" }

            val userName = cursor.getStringOrThrow("username")
            val password = cursor.getStringOrThrow("password")
            Credentials(
                login = userName.decrypt(),
                password = password.decrypt()
            )
            }
        }.getOrNull()

        // decrypt rethrows into this runCatching, so a failed decryption also yields null.
        val session = runCatching {
            database.query("SELECT refreshToken, accessToken, crossDeviceTrackingToken FROM OldUser").use { cursor ->
            require(cursor.moveToFirst()) { "The cursor is empty" }

            Session(
                customerId = "",  // There is no information about the customerId in OldUser
                refreshToken = cursor.getStringOrThrow("refreshToken").decrypt(),
                accessToken = cursor.getStringOrThrow("accessToken").decrypt(),
                crossDeviceTrackingToken = cursor.getStringOrThrow("crossDeviceTrackingToken")
            )
            }
        }.getOrNull()


        // If either read failed, none of the three new tables gets rows.
        if (session != null && credentials != null) {
            // PersonalInformation 테이블의 데이터 이동
            database.execSQL(
                "INSERT INTO PersonalInformation " +
                        "(customerNumber, firstName, lastName, salutation, " +
                        "email, phoneNumber, dateOfBirth) " +
                        "SELECT customerNumber, firstName, lastName, salutation, " +
                        "email, phoneNumber, dateOfBirth " +
                        "FROM OldUser"
            )

            val credentialsValues = arrayOf(credentials.login, credentials.password)
            database.execSQL(
                sql = "INSERT INTO `Credentials` " +
                        "( `userName`, `password`) VALUES (?, ?)",
                bindArgs = credentialsValues
            )

            // Session 테이블의 데이터 이동
            val sessionValues = arrayOf(session.customerId, session.accessToken, session.refreshToken, session.crossDeviceTrackingToken)
            // The bind order follows the SQL column list, not the constructor order above.
            database.execSQL(
                sql = "INSERT INTO `Session` " +
                        "( `customerId`, `accessToken`, `refreshToken`, `crossDeviceTrackingToken`) VALUES (?, ?, ?, ?)",
                bindArgs = sessionValues
            )
        }
        // OldUser 테이블을 삭제
        database.execSQL("DROP TABLE IF EXISTS OldUser")
    }

    /**
     * Logs the failure and rethrows the same exception, so the caller's runCatching turns the
     * whole read into null.
     */
    private fun String.decrypt() = runCatching {
        cryptographyManager.decrypt(this)
    }.getOrElse { ex ->
        Logger.errorLogger.error(ex, "Could not decrypt value")
        throw ex
    }
}
