package de.galronia.app.domain.download.usecase

import app.operation.OperationResult
import app.storage2.EntryRepository

/** The local path of a finished download (null while unfinished or unknown). */
class GetDownloadedFilePathByDownloadIdUseCase(private val entryRepository: EntryRepository) {
    suspend fun getDownloadedFilePath(downloadId: Long): OperationResult<String?> =
        runCatching { entryRepository.loadNameById(downloadId) }
            .fold({ OperationResult.Success(it) }, { OperationResult.Error(it) })
}
