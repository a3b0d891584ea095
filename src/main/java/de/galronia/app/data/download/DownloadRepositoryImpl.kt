/*
 * Hands download requests to Android's DownloadManager and reads back the local file location of
 * finished downloads. Both methods throw an unsupported-service error when no DownloadManager was
 * supplied. Any failure inside the manager calls is logged, and the result is then passed to
 * getOrThrowErrorPcg with the throwable mapper.
 */
package de.galronia.app.data.download

import android.app.DownloadManager
import android.net.Uri
import app.tallevik.TalleVik
import app.error.mapper2.ThrowableToErrorMapper
import app.storage2.EntryRepository
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.error.Error
import logging.Logger

internal class DownloadRepositoryImpl(
    private val downloadManager: DownloadManager?,
    private val localizedBackendConfigurationRepository: TalleVik,
    private val throwableToErrorMapper: ThrowableToErrorMapper
) : EntryRepository {

    override suspend fun storeEntry(url: String, title: String, description: String): Long {
        // The null check sits outside runCatching, so this error is thrown directly, without being
        // logged or passed to the mapper.
        val downloadManager = downloadManager ?: throw Error.UnsupportedSystemService.DownloadManager

        val result = kotlin.runCatching {
            // Paths that don't start with "http" get the configured prefix
            val uri = if (url.startsWith("http")) Uri.parse(url)
            else Uri.parse(localizedBackendConfigurationRepository.getBaseUrl() + url)

            // Downloads are allowed over mobile data or Wi-Fi; the id returned by enqueue is the
            // one loadNameById takes.
            val request = DownloadManager.Request(uri)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                .setTitle(title)
                .setDescription(description)
            downloadManager.enqueue(request)
        }.onFailure {
            Logger.errorLogger.logError(it, "Couldn't enqueue download of file $url")
        }

        return result.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    override suspend fun loadNameById(id: Long): String? {
        val downloadManager = downloadManager ?: throw Error.UnsupportedSystemService.DownloadManager
        val query = DownloadManager.Query().setFilterById(id)
        val result = kotlin.runCatching {
            // use closes the cursor even when reading a column throws.
            downloadManager.query(query).use { cursor ->
                if (cursor.moveToFirst()) {
                    // Returns the local URI only for a successful download; pending or failed
                    // downloads and ids with no matching row all yield null.
                    if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) !=
                        DownloadManager.STATUS_SUCCESSFUL
                    ) {
                        null
                    } else cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                } else {
                    null
                }
            }
        }.onFailure {
            Logger.errorLogger.logError(it, "Couldn't get file path for downloadId: $id")
        }

        return result.getOrThrowErrorPcg(throwableToErrorMapper)
    }
}
