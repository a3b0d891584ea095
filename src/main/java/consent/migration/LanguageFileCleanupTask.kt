/*
 * Renames cached files so that their names carry an expiration suffix, using the language found in
 * the first settings entry. The language is read from that entry's JSON, the last item listed at
 * the file storage root is used as the cache folder, and each item in that folder is handled by
 * one of two move helpers. Any exception thrown during the run wipes the whole file storage. The
 * task priority is fixed at 8.
 */
package consent.migration

import app.bridge.StorageBridge
import com.usercentrics.sdk.core.json.a
import com.usercentrics.sdk.core.time.DateTime
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import parser.JsonParser
import storage.DualStorage

internal class LanguageFileCleanupTask(
    storageHolder: DualStorage,
    jsonParser: JsonParser,
    val fileStorage: StorageBridge,
) : StorageTask(storageHolder = storageHolder, priority = 8) {
    /**
     * An item counts as a language folder only when its name equals one of these strings exactly;
     * every other item is moved with moveFileToIncludeMetadata.
     */
    val knownLanguageFolderPrefixes = listOf(
            "settings",
            "aggregator",
            "translations",
            "tcf-declarations",
        )

    override fun run() {
        try {
            // The chain stops without doing anything when there are no settings entries, when the
            // first value is blank, or when the language is missing or blank.
            storageHolder.usercentricsStorage.getSettingsEntries().takeIf {
                it.isNotEmpty()
            }?.values?.first()?.takeIf { it.isNotBlank() }?.let { settings ->
                a.decodeFromString<JsonObject>(settings)["language"]?.jsonPrimitive?.content
            }?.takeIf {
                it.isNotBlank()
            }?.let { lang ->
                fileStorage.getList("")?.takeIf {
                    it.isNotEmpty()
                }?.last()?.let { cacheFolder ->
                    fileStorage.getList(cacheFolder)?.takeIf {
                        it.isNotEmpty()
                    }?.forEach { content ->

                        val path = "$cacheFolder/$content"

                        when {
                            knownLanguageFolderPrefixes.contains(content) -> {
                                moveFolderToIncludeMetadata(path, lang)
                            }

                            else -> moveFileToIncludeMetadata(path)
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // On any failure all stored files are cleared rather than left half migrated.
            fileStorage.clear()
        }
    }

    /**
     * Only the first listed entry under the path is renamed, by copying it to a name with the
     * suffix added and then deleting the original.
     */
    fun moveFileToIncludeMetadata(path: String) {
        fileStorage.getList(path)?.firstOrNull()?.let { fileName ->
            val filePath = "$path/$fileName"
            fileStorage.copyFile(filePath, "$path/$fileName${expirationSuffix()}")
            fileStorage.deleteFile(filePath)
        }
    }

    /**
     * The language folder is created before the copy, and afterwards the whole source directory is
     * deleted, including any further files it held.
     */
    fun moveFolderToIncludeMetadata(path: String, language: String) {
        fileStorage.getList(path)?.firstOrNull()?.let { fileName ->
            val languageFolder = "$path-$language"
            val filePath = "$path/$fileName"
            val newFilePath = "$languageFolder/$fileName${expirationSuffix()}"
            fileStorage.createDirectory(languageFolder)
            fileStorage.copyFile(filePath, newFilePath)
            fileStorage.deleteDirectory(path)
        }
    }

    companion object {
        // Metadata appended to a file name: a shifted timestamp followed by a "@#$" marker
        fun expirationSuffix(): String = "${DateTime().a(13, 1800).c()}@#\$"
    }
}
