/*
 * Shows a Compose bottom sheet listing the downloadable models passed as navigation arguments, and
 * opens a finished download in a viewer. The view model is built from those arguments. A broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, listens for completed downloads
 * and keeps only the one whose id equals viewModel.selectedId. It reads that download's status and
 * local file from DownloadManager and, on success, dismisses the sheet and starts an ACTION_VIEW
 * intent through a FileProvider URI.
 */
package de.galronia.app.legalassets

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.FileProvider
import androidx.navigation.fragment.navArgs
import ui.bottomsheet.ComposeBottomSheetDialogFragment
import de.galronia.app.R
import app.lorlebex.DownloadBottomSheetFragmentArgs
import app.lorlebex.DownloadBottomSheetViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlinx.collections.immutable.toImmutableList
import org.koin.core.parameter.parametersOf
import app.ui.widgets.showSnackbarFromFragment
import java.io.File
import java.net.URI

class DownloadBottomSheetFragment : ComposeBottomSheetDialogFragment() {
    private val argsViewModel by navArgs<DownloadBottomSheetFragmentArgs>()
    private val downloadManager by inject<DownloadManager>()
    /**
     * The argument array is converted to an immutable list and handed to the view model's
     * constructor through Koin parameters.
     */
    internal val viewModel by viewModel<DownloadBottomSheetViewModel> {
        parametersOf(argsViewModel.uiModels.toList().toImmutableList())
    }
    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                // Only the download started from this sheet is handled; a missing extra falls back
                // to -1 and is compared against selectedId the same way.
                it.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L).takeIf { id ->
                    id == viewModel.selectedId
                }?.also { downloadId ->
                    downloadManager.query(DownloadManager.Query().apply { setFilterById(downloadId) })
                        .use { queried -> queried
                        .takeIf { cursor -> cursor.moveToFirst() }
                        ?.also { cursor ->
                            val uri =
                                cursor.getColumnIndex(DownloadManager.COLUMN_STATUS).takeIf { index -> index >= 0 }
                                    ?.let { index -> cursor.getInt(index) } == DownloadManager.STATUS_SUCCESSFUL
                            val openIntent = if (uri) {
                                // The local URI string is parsed into a File, which requires a
                                // file scheme, so that FileProvider can issue a content URI
                                // another app may open.
                                cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI).takeIf { index -> index >= 0 }
                                    ?.let { index -> cursor.getString(index) }
                                    ?.let { uriS -> File(URI(uriS)) }?.let {
                                        val authority = "de.galronia.fileprovider"
                                        // getUriForFile throws if this authority has no configured
                                        // provider path covering the file.
                                        val outputUri = FileProvider.getUriForFile(
                                            requireContext(),
                                            authority,
                                            it
                                        )
                                        outputUri?.let {
                                            Intent(Intent.ACTION_VIEW).apply {
                                                // The grant flags let the receiving viewer open the
                                                // content URI without holding its own storage
                                                // permission.
                                                flags =
                                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                                data = it
                                            }
                                        }
                                    }
                            } else null

                            openIntent?.also { openIntentNN ->
                                dialog?.dismiss()
                                // When no app can handle the intent, startActivity throws and the
                                // failure is shown as a snackbar instead of crashing.
                                runCatching { startActivity(openIntentNN) }.onFailure {
                                    showSnackbarFromFragment(
                                        message = getString(R.string.msg_error_no_pdf_viewer_error)
                                    )
                                }
                            }
                        }
                        }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Exported so the system's completion broadcast reaches it; registering in onCreate covers
        // downloads that finish while the sheet exists.
        ContextCompat.registerReceiver(
            requireContext(),
            downloadReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate; if the fragment has no context by now, nothing
        // is unregistered.
        context?.unregisterReceiver(downloadReceiver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // The sheet recomposes on each new list emitted by uiModelsFlow.
                val uiModels by viewModel.uiModelsFlow.collectAsState()
                showLorleBex(uiModels.toImmutableList(), DownloadBottomSheetEventHandler(this@DownloadBottomSheetFragment))
            }
        }
    }
}
