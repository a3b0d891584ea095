/*
 * Repository for dynamic page content. It reads and stores the selected content environment
 * through SettingsStore, fetches page elements from ContentfulDataSource by id or by name, and
 * queues PDF downloads through the system DownloadManager. For the home page it first asks remote
 * config for a dashboard entry id and falls back to the page named "Home". Both setEnvironment and
 * clearCache store the master environment.
 */
package de.galronia.app.data.dynamiccontent

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import de.galronia.app.data.dynamiccontent.model.ContentfulEnvironment
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicContentEnvironment
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import java.io.File
import java.util.Date
import java.util.LinkedHashSet
import app.data.preferences.SettingsStore
import remoteconfig.RemoteConfigRepository
import app.dynamiccontent.repository.DynamicContentRepository

class DynamicContentRepositoryImpl(
    private val context: Context,
    private val preferencesDataSource: SettingsStore,
    private val downloadManager: DownloadManager,
    private val dataSource: ContentfulDataSource,
    private val remoteConfigDataSource: RemoteConfigRepository
) : DynamicContentRepository {

    override fun getEnvironment(): DynamicContentEnvironment =
        preferencesDataSource.contentfulEnvironment

    /**
     * Returns the id that enqueue gives the download; the notification stays visible while running
     * and after completion.
     */
    override fun download(downloadable: DynamicElement.Downloadable): Long? {
        val request = DownloadManager.Request(Uri.parse(downloadable.url))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.let { dir ->
            val file = File(dir, "%s.pdf".format(downloadable.title))
            // Only a path that resolves inside the downloads directory becomes the destination. A
            // title like "../x" escapes it and is skipped, and the request is then queued without
            // a destination.
            if (file.canonicalPath.startsWith(dir.canonicalPath + File.separator)) {
                val uri = Uri.fromFile(file)
                uri?.let {
                    request.setDestinationUri(it)
                }
            }
        }
        return downloadManager.enqueue(request)
    }

    override fun clearCache() {
        // Only resets the stored environment to master; no element data is touched here.
        preferencesDataSource.setContentEnvironment(ContentfulEnvironment.Master)
    }

    override suspend fun getElements(
        pageId: String,
        publishingDate: Date,
        deviceType: DeviceType
    ): List<DynamicElement>? =
        dataSource.getPageElementsById(pageId, publishingDate, deviceType)

    override fun getAllEnvironments(): List<DynamicContentEnvironment> =
        LinkedHashSet<DynamicContentEnvironment>().apply {
            addAll(listOf(ContentfulEnvironment.Master, ContentfulEnvironment.Develop))
        }.toList()

    /**
     * The elvis covers the whole let, so a null result from the id lookup also falls back to the
     * "Home" name lookup.
     */
    override suspend fun getHomePageDynamicElements(
        publishingDate: Date,
        deviceType: DeviceType
    ): List<DynamicElement>? =
        getDynamicContentEntryIdForDashboardOrNull(remoteConfigDataSource)?.let { id ->
            dataSource.getPageElementsById(id, publishingDate, deviceType)
        } ?: dataSource.getPageElementsByName("Home", publishingDate, deviceType)

    // The key is ignored: the master environment is always selected.
    override fun setEnvironment(environmentKey: String): ContentfulEnvironment.Master =
        ContentfulEnvironment.Master.apply {
            preferencesDataSource.setContentEnvironment(this)
        }

    override suspend fun getElementsForEnvironment(
        environmentName: String,
        publishingDate: Date,
        deviceType: DeviceType
    ): List<DynamicElement>? =
        dataSource.getPageElementsByName(environmentName, publishingDate, deviceType)

    /** Returns the configured dashboard entry id, or null when it is blank. */
    suspend fun getDynamicContentEntryIdForDashboardOrNull(
        remoteConfigDataSource: RemoteConfigRepository
    ): String? {
        val entryId = remoteConfigDataSource.getDynamicContentEntryIdForDashboard()
        // Whitespace-only ids count as blank, so "  " gives null.
        return if (!entryId.isBlank()) entryId else null
    }
}
