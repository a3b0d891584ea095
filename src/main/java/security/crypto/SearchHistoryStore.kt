/*
 * Decrypts Base64 strings with an AES-GCM key held in the Android key store under a fixed alias.
 * decrypt splits the payload into an IV length, the IV and the ciphertext, fetches the key or
 * creates one, then authenticates and decrypts in one doFinal call. The companion holds the alias,
 * the accepted IV sizes and the spec used when a key must be generated.
 */
package security.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import logging.Logger
import java.math.BigInteger
import java.nio.ByteBuffer
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.security.auth.x500.X500Principal

class SearchHistoryStore : CryptographyManager {
    companion object {
        private const val KEY_STORE_ALIAS = "iyghbjqewhiu21"
        private val ivLengthRange = 12..16 // Accepted iv length: 12 <= length <= 16

        private fun buildKeySpec(): KeyGenParameterSpec {
            return KeyGenParameterSpec.Builder(
                KEY_STORE_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
            )
                .setCertificateSubject(X500Principal("CN=Name, O=Android Authority"))
                .setCertificateSerialNumber(BigInteger.ONE)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setUserAuthenticationRequired(false)
                .setRandomizedEncryptionRequired(false)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build()
        }
    }

    override fun decrypt(encryptedValue: String): String {
        return with(ByteBuffer.wrap(Base64.decode(encryptedValue, Base64.DEFAULT))) {
            // Reads the first four bytes as a big-endian int, and fewer than four bytes throws
            // BufferUnderflowException; for example, bytes 00 00 00 0C give an IV length of 12.
            val initializationVectorSize = int
            if (initializationVectorSize !in ivLengthRange)
                throw IllegalArgumentException("Invalid Initialization Buffer Length")

            // The next bytes fill the IV; if fewer remain than the declared length, get throws
            // BufferUnderflowException.
            val initializationVector = ByteArray(initializationVectorSize)
                .also { get(it) }

            // Everything after the IV is ciphertext, with the 16-byte GCM tag at its end.
            val bytesToDecrypt = ByteArray(remaining()).also { get(it) }

            // load(null, null) must run before the key store can be queried for entries.
            val keyStore = requireNotNull(KeyStore.getInstance("AndroidKeyStore")) {
                "Could get KeyStore instance "
            }.apply { load(null, null) }

            // Reuse the stored key, or generate a new one in the Android key store
            val secretKey =
                (keyStore.getEntry(KEY_STORE_ALIAS, null) as? KeyStore.SecretKeyEntry)?.secretKey
                    ?: KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                        .let { generator ->
                            runCatching { generator.apply { init(buildKeySpec()) } }
                                .mapCatching { it.generateKey() }
                                .onFailure { Logger.log(it) }
                                .getOrThrow()
                        }

            // The 128-bit tag length must match the one used when the value was encrypted.
            val gcmParameterSpec = GCMParameterSpec(128, initializationVector)

            val cipher = requireNotNull(Cipher.getInstance("AES/GCM/NoPadding")) {
                "Could not create cipher"
            }
                .apply {
                    init(
                        Cipher.DECRYPT_MODE,
                        secretKey,
                        gcmParameterSpec,
                    )
                }
            // doFinal throws AEADBadTagException when the tag does not verify, for example under a
            // different key or with altered bytes.
            val decryptedValue = cipher.doFinal(bytesToDecrypt)

            return@with decryptedValue.toString(Charsets.UTF_8)
        }
    }
}
