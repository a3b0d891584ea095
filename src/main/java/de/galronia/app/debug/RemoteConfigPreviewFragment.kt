/*
 * Shows every remote config key in a list, on a screen whose close button pops the navigation back
 * stack. onCreateView inflates the layout and binds its two required child views by hand into
 * binding, throwing if either one is absent. onViewCreated then wires up the button and the
 * adapter and submits the keys read through the view model.
 */
package de.galronia.app.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.compose.lambda.RemoteConfigViewModel
import app.compose.lambda.TextDescriptionAdapter
import app.ui.binding.ListBinding2
import de.galronia.app.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class RemoteConfigPreviewFragment : Fragment() {

    /**
     * This is set only when both views are found and is cleared in onDestroyView, so it is
     * non-null only while the view exists.
     */
    private var binding: ListBinding2? = null

    private val viewModel by viewModel<RemoteConfigViewModel>()

    /**
     * Created once per fragment instance and reused if the view is recreated.
     */
    private val adapter by lazy { TextDescriptionAdapter() }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_remote_config_preview, container, false)
        // Bind the required child views, reporting the first one that is missing
        var missingId = R.id.close_button
        val closeButton = ViewBindings.findChildViewById<ImageButton>(view, R.id.close_button)
        if (closeButton != null) {
            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException.
            val root = view as ConstraintLayout
            val recyclerList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_list)
            if (recyclerList != null) {
                binding = ListBinding2(root, closeButton, recyclerList)
                return root
            }
            // Reached only when the close button exists but the list does not, so the thrown error
            // names recycler_list.
            missingId = R.id.recycler_list
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            closeButton.setOnClickListener { this@RemoteConfigPreviewFragment.findNavController().popBackStack() }
            recyclerList.adapter = this@RemoteConfigPreviewFragment.adapter
        }
        // The keys are read synchronously on the calling thread. On failure the error is logged at
        // debug level and an empty list is shown instead.
        val remoteConfigs = runCatching { viewModel.remoteConfigList.repository.getAllKeys() }
            .onFailure { Timber.d(it) }
            .getOrDefault(emptyList())
        adapter.submitList(remoteConfigs)
    }
}
