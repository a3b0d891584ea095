/*
 * Shows a downloaded PDF as a list of pages. When the view is created, it asks the view model to
 * schedule a download of the URL from the navigation arguments. A broadcast receiver for completed
 * downloads then asks the view model to fetch the file. The view model's uiState drives the
 * screen: Error shows the empty text, and ShowPdf opens the file URI through the content resolver
 * and gives a PdfRenderer over it to the page adapter. The receiver is registered from
 * onViewCreated to onDestroyView, while the last stored descriptor is closed in onDestroy.
 */
package de.galronia.app.pdf.fragment

import android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import app.pdf.nav.PdfFragmentArgs
import app.pdfviewer.PdfPageAdapter
import android.graphics.pdf.PdfRenderer
import de.galronia.app.pdf.model.PdfUiState
import app.ui.binding.RecyclerProgressBinding
import de.galronia.app.R
import de.galronia.app.pdf.viewmodel.PdfViewModel
import de.galronia.app.tracking.screen.TrackScreenViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.ToolbarProvider

class PdfFragment : Fragment(), ToolbarProvider {

    private val viewModel: PdfViewModel by viewModel()

    private val navArgs: PdfFragmentArgs by navArgs()

    private var binding: RecyclerProgressBinding? = null

    private var pdfFileDescriptor: ParcelFileDescriptor? = null

    /**
     * This returns null before onCreateView and after onDestroy has cleared the binding.
     */
    override fun getToolbar(): Toolbar? = binding?.contentBinding?.toolbar

    override fun getTitleResId(): Int? = null

    override fun getSubtitle(): String = navArgs.pdfNavArgs.title

    private val trackingViewModel: TrackScreenViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = RecyclerProgressBinding.inflate(inflater, container, false)
        this.binding = binding

        return binding.root
    }

    override fun onDestroy() {
        // Only the most recently stored descriptor is closed here, before the base class tears
        // down.
        pdfFileDescriptor?.close()
        super.onDestroy()
        // The binding is kept until onDestroy, not cleared when the view is destroyed.
        binding = null
    }

    override fun showBackButton(): Boolean = true

    override fun onResume() {
        super.onResume()
        navArgs.pdfNavArgs.trackingInfo?.screen?.let { trackingViewModel.trackScreen(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            val binding = binding ?: return@observe
            when (state) {
                is PdfUiState.Error -> {
                    binding.progressIndicator.isVisible = false
                    binding.emptyText.isVisible = true
                }
                is PdfUiState.ShowPdf -> try {
                    // Opened read-only; an open that returns null also clears the stored descriptor.
                    val fileDescriptor = requireContext().contentResolver.openFileDescriptor(state.fileUri, "r")
                    pdfFileDescriptor = fileDescriptor
                    if (fileDescriptor != null) {
                        binding.progressIndicator.isVisible = false
                        binding.emptyText.isVisible = false
                        // The second argument is true when the smallest screen width is at least
                        // 600 dp. For example, a 600 dp screen gives true and a 411 dp screen
                        // gives false.
                        binding.recyclerView.adapter = PdfPageAdapter(PdfRenderer(fileDescriptor), resources.configuration.smallestScreenWidthDp >= 600)
                    } else {
                        // Setting Error here makes this observer run again with Error, which hides
                        // the progress indicator and shows the empty text.
                        viewModel.uiState.value = PdfUiState.Error
                    }
                } catch (e: Exception) {
                    // A missing or unreadable file shows the error instead of ending the app.
                    viewModel.uiState.value = PdfUiState.Error
                }
                else -> {}
            }
        }

        // Registration here is paired with the unregister in onDestroyView, so each created view
        // holds exactly one registration.
        ContextCompat.registerReceiver(requireContext(), downloadReceiver, IntentFilter(ACTION_DOWNLOAD_COMPLETE),
            ContextCompat.RECEIVER_EXPORTED
        )

        val url = navArgs.pdfNavArgs.fileUrl
        val title = getString(R.string.pdf_download_file_title)
        val subtitle = getString(R.string.pdf_download_complete)
        // A download is scheduled each time the view is created.
        viewModel.schedulePdfDownload(url, title, subtitle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireContext().unregisterReceiver(downloadReceiver)
        // Detaching the adapter closes its PdfRenderer and the descriptor it owns; a new view opens
        // the document again from the ShowPdf state.
        binding?.recyclerView?.adapter = null
    }

    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Each ACTION_DOWNLOAD_COMPLETE broadcast that is received calls fetchFile without the
            // intent being read.
            viewModel.fetchFile()
        }
    }
}
