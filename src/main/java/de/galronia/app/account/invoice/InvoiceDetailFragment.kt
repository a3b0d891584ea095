/*
 * Hosts the invoice detail Compose screen in a fragment, passing it the view model's UI state and
 * an event handler bound to this fragment.
 */
package de.galronia.app.account.invoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import account.invoice.ui.InvoiceDetailScreen
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.compose.view.ComposeViewUtils.composeView
import app.theme.AppTheme
import app.invoice.navigation.InvoiceDetailFragmentArgs

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class InvoiceDetailFragment : Fragment() {
    private val navArgs: InvoiceDetailFragmentArgs by navArgs()

    /**
     * Koin passes the invoice ID from the navigation arguments to the view model as its parameter.
     */
    internal val viewModel by viewModel<InvoiceDetailViewModel> { parametersOf(navArgs.invoiceId) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return composeView(this) {
            // The screen recomposes each time uiState emits.
            val uiState by viewModel.uiState.collectAsState()
            AppTheme.ThemedContent {
                // Integer division turns the screen width into a whole number, e.g. 500 dp gives 0
                // and 720 dp gives 1.
                InvoiceDetailScreen(uiState, InvoiceDetailEventHandler(this), resources.configuration.screenWidthDp / 600)
            }
        }
    }
}
