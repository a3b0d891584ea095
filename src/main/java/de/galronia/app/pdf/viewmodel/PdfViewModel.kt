/*
 * Drives the PDF screen through a two-step download flow and publishes each step through uiState.
 * schedulePdfDownload enqueues the file and stores the returned download id in a
 * PdfDownloadEnqueued state. fetchFile must be called after that, because it reads the id back
 * from the current state and resolves it to a file URI. Any failure in either step is logged and
 * turns the state into Error.
 */
package de.galronia.app.pdf.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import logging.Logger2
import app.operation.OperationResult
import de.galronia.app.domain.download.usecase.EnqueueFileDownloadUseCase
import de.galronia.app.domain.download.usecase.GetDownloadedFilePathByDownloadIdUseCase
import de.galronia.app.pdf.model.PdfUiState
import kotlinx.coroutines.launch

class PdfViewModel(
    private val enqueueFileDownloadUseCase: EnqueueFileDownloadUseCase,
    private val getDownloadedFilePathByDownloadIdUseCase: GetDownloadedFilePathByDownloadIdUseCase,
) : ViewModel() {

    val uiState = MutableLiveData<PdfUiState>()

    fun schedulePdfDownload(fileUrl: String?, title: String, description: String) {
        if (fileUrl == null) {
            uiState.value = PdfUiState.Error
            return
        }

        viewModelScope.launch {
            // Exceptions thrown by enqueue and any non-Success result both end in onFailure,
            // because requireNotNull throws inside mapCatching.
            runCatching {
                enqueueFileDownloadUseCase.enqueue(fileUrl, title, description)
            }.mapCatching {
                // Only a successful result carries the download id
                requireNotNull(it as? OperationResult.Success).data
            }.onFailure {
                Logger2.e(it, "Error during downloading file")
                uiState.value = PdfUiState.Error
            }.onSuccess {
                uiState.value = PdfUiState.PdfDownloadEnqueued(it)
            }
        }
    }

    fun fetchFile() {
        viewModelScope.launch {
            // The id exists only while the state is PdfDownloadEnqueued, so calling this before
            // enqueueing succeeds, or again after ShowPdf or Error replaced that state, yields
            // Error.
            val enqueuedState = uiState.value as? PdfUiState.PdfDownloadEnqueued
            if (enqueuedState == null) {
                uiState.value = PdfUiState.Error
                return@launch
            }

            runCatching {
                getDownloadedFilePathByDownloadIdUseCase.getDownloadedFilePath(
                    enqueuedState.fileDownloadId
                )
            }.mapCatching {
                it.mapToShowPdf()
            }.onSuccess {
                uiState.value = it
            }.onFailure {
                Logger2.e(it, "Error during fetching file")
                uiState.value = PdfUiState.Error
            }
        }
    }

    /**
     * Error and Loading results throw here, so mapCatching sends them to the same onFailure branch
     * as lookup exceptions.
     */
    private fun OperationResult<String?>.mapToShowPdf(): PdfUiState.ShowPdf {
        return when (this) {
            is OperationResult.Success -> {
                PdfUiState.ShowPdf(Uri.parse(data))
            }
            is OperationResult.Error -> {
                throw error
            }
            OperationResult.Loading -> throw IllegalStateException("No file path yet")
        }
    }

}
