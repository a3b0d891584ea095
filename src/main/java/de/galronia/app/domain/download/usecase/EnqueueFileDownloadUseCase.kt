package de.galronia.app.domain.download.usecase

import app.operation.OperationResult
import app.storage2.EntryRepository

/** Hands a file to the download repository; Success carries the download id. */
class EnqueueFileDownloadUseCase(private val entryRepository: EntryRepository) {
    suspend fun enqueue(url: String, title: String, description: String): OperationResult<Long> =
        runCatching { entryRepository.storeEntry(url, title, description) }
            .fold({ OperationResult.Success(it) }, { OperationResult.Error(it) })
}
