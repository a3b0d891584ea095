/*
 * Makes ids by hashing a fresh random UUID string with SHA-256 and hex-encoding the digest. newId
 * and newSessionId share that path.
 */
package app.consent.ids

import java.security.MessageDigest
import java.util.UUID

internal class HashedUuidIdGenerator : IdGenerator {
    override fun newId(): String = sha256Hex(UUID.randomUUID().toString())
    override fun newSessionId(): String = sha256Hex(UUID.randomUUID().toString())

    private fun sha256Hex(input: String): String {
        val digest = java.security.MessageDigest.getInstance("SHA-256")
        val bytes = digest.digest(input.toByteArray())
        // "%02x" turns each of the 32 digest bytes into two lowercase hex digits, with -1 giving
        // "ff", so the result is always 64 characters.
        return bytes.joinToString(separator = "") { byte -> "%02x".format(byte) }
    }
}
