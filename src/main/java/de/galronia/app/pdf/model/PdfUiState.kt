/*
 * Screen states for the PDF flow: start, download queued with its id, file URI to show, or
 * failure.
 */
package de.galronia.app.pdf.model

import android.net.Uri
import state.UiState

sealed class PdfUiState : UiState {
    object Initial : PdfUiState()
    data class PdfDownloadEnqueued(val fileDownloadId: Long) : PdfUiState()
    data class ShowPdf(val fileUri: Uri) : PdfUiState()
    object Error : PdfUiState()
}
