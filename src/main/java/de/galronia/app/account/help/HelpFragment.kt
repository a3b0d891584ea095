/*
 * Hosts the Compose help screen in a fragment backed by a Koin-provided HelpViewModel, and reports
 * a screen view to tracking whenever the fragment resumes.
 */
package de.galronia.app.account.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.compose.view.ComposeViewUtils.composeView
import app.help.HelpScreen
import org.koin.androidx.viewmodel.ext.android.viewModel

class HelpFragment : Fragment() {

    private val viewModel: HelpViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = composeView(this) {
        HelpScreen(viewModel = viewModel)
    }

    /**
     * This runs on every resume, so coming back to this screen tracks it again.
     */
    override fun onResume() {
        super.onResume()
        viewModel.trackScreen()
    }
}
