/*
 * Declares one operation: turning an encrypted string back into plain text.
 */
package security.crypto

import annotations.Serializer

@Serializer
interface CryptographyManager {
    fun decrypt(encryptedValue: String): String
}
