/*
 * Builds two MigrationCredentialsSession instances sharing one CryptographyManager, covering
 * versions 15→16 and 14→17.
 */
package app.data.migrations

import security.crypto.CryptographyManager

class MigrationPair(cryptographyManager: CryptographyManager) {
    val migration15To16 = MigrationCredentialsSession(cryptographyManager, 15, 16)
    val migration14To17 = MigrationCredentialsSession(cryptographyManager, 14, 17)
}
