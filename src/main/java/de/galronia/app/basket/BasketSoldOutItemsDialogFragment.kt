package de.galronia.app.basket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import databinding.ProgressTextBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.basket.navigation.BasketSoldOutItemsDialogFragmentArgs
import app.ui.BaseDialogFragment
import de.galronia.app.R
import java.util.concurrent.TimeUnit

/**
 * Displays a dialog with an optional progress indicator and a message.
 *
 *
 * Dismisses itself a short time after being resumed, if requested by its arguments.
 */
class BasketSoldOutItemsDialogFragment : BaseDialogFragment() {
    private val navArgs: BasketSoldOutItemsDialogFragmentArgs by navArgs()
    private var binding: ProgressTextBinding? = null
    private var job: Job? = null
    /**
     * Only some items sold out: they are being removed, so a progress shows and the dialog
     * dismisses itself. All sold out: the dialog stays until it is closed.
     */
    private val hasSoldOutItems: Boolean by lazy { !navArgs.areAllProductsSoldOut }
    private val showProgress: Boolean by lazy { !navArgs.areAllProductsSoldOut }
    private val messageResId: Int by lazy {
        if (navArgs.areAllProductsSoldOut) R.string.basket_sold_out_all_items else R.string.basket_sold_out_some_items
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ProgressTextBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs in the view's scope, so the pending delay is cancelled when the view is destroyed;
        // each resume starts a new 3000 ms wait.
        job = viewLifecycleOwner.lifecycleScope.launch {
            delay(DISMISS_DELAY_MS)
            // With no sold-out items the dialog stays open until dismissAfterWait pops it.
            if (hasSoldOutItems) {
                findNavController().popBackStack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.let { binding ->
            binding.progressBarSomeSoldOutItems.visibility =
                if (showProgress) View.VISIBLE else View.GONE

            binding.textView.text = getString(messageResId)
        }
    }

    /** Waits for the pending auto-dismiss job, then dismisses the dialog and runs [onDismissed]. */
    fun dismissAfterWait(onDismissed: () -> Unit) {
        // Fragment scope, not view scope, so the wait isn't cut short when only the view goes
        // away.
        lifecycleScope.launch {
            joinAndDismiss(onDismissed)
        }
    }

    private suspend fun joinAndDismiss(onDismissed: () -> Unit) {
        // A null or finished job skips the wait, so the pop and callback run at once; otherwise
        // they follow the auto-dismiss delay, and the pop is skipped if the job already made it.
        var alreadyPopped = false
        job?.isActive?.also { isActive ->
            if (isActive) {
                // Wait for coroutine.
                job?.join()
                alreadyPopped = hasSoldOutItems && job?.isCancelled == false
            }
        }

        // Dismiss and notify the caller.
        if (!alreadyPopped) {
            findNavController().popBackStack()
        }
        onDismissed()
    }

    companion object {
        private val DISMISS_DELAY_MS = TimeUnit.SECONDS.toMillis(3)
    }
}
