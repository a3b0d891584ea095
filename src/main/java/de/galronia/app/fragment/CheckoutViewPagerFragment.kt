/*
 * Runs a four-step checkout in a ViewPager whose pages come from CheckoutPagerAdapter, with four
 * breadcrumb view models in the header mirroring the current step. stepLiveData is the channel
 * that moves the pager. Its observer writes pendingStep, which is stored as the activity-scoped
 * CheckoutViewModel's counter, sets the pager item and recomputes the breadcrumb states. The first
 * step comes from saved state or login status. onResume replays pendingStep, or backs out when a
 * logged-out user is past step 0. View model events and a fragment result drive navigation and
 * snackbars.
 */
package de.galronia.app.fragment

import app.view.adapter.CheckoutPagerAdapter
import app.ui.binding.ViewPagerScreenBinding
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.galronia.app.checkout.viewmodel.CheckoutViewModel
import de.galronia.app.checkout.model.PaymentEvent
import de.galronia.app.R
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import de.galronia.app.util.extension.lifecycle.collectIn
import de.galronia.app.viewmodel.binding.BreadcrumbViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ui.ToolbarProvider

internal class CheckoutViewPagerFragment : Fragment(), ToolbarProvider {

    companion object {
        val PAGE_RANGE = 1..3
    }

    var currentPosition = 0

    private var binding: ViewPagerScreenBinding? = null

    private val viewModel: CheckoutViewModel by activityViewModel()

    /** One step marker a page, numbered by its position; a tap on a done or selected one moves the pager to its page. */
    private val breadcrumbs by lazy {
        // The count of 4 must match the size of doneStates and the four header items bound in
        // onViewCreated. The lazy list calls requireContext, so it must first be read while the
        // fragment is attached.
        List(4) { step -> BreadcrumbViewModel(requireContext()) { selectStep(step) }.apply { position = step; count = 4 } }
    }

    private val adapter by lazy { CheckoutPagerAdapter(childFragmentManager) }
    private val stepLiveData = MutableLiveData<Int>()

    /**
     * pendingStep lives on the activity-scoped view model, so it outlives this fragment's view and
     * instance for as long as the activity lives.
     */
    var pendingStep: Int
        get() = viewModel.counter
        set(value) {
            viewModel.counter = value
        }

    /**
     * Holds one flag per step marking it done even when it lies after the selected step.
     * selectStep fills it, and it is saved and restored with the instance state.
     */
    private var doneStates = BooleanArray(4)

    override fun getTitleResId(): Int = R.drawable.checkout_pager_title
    override fun getSubtitle(): String = getString(R.string.checkout_pager_subtitle)

    override fun getToolbar(): Toolbar? = binding?.contentBinding?.toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ViewPagerScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun hasToolbar(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()

        // A logged-out user past the first step is sent back out. Otherwise, re-posting
        // pendingStep makes the observer re-sync the pager and the breadcrumbs.
        if (!viewModel.isUserLoggedIn() && pendingStep != 0) {
            dispatchDelayedOnBackPressed()
        } else {
            stepLiveData.value = pendingStep
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("savedInstanceStateCurrentStep", pendingStep)
        outState.putBooleanArray("savedInstanceStateDoneStates", doneStates)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.let { binding ->
            binding.pager.adapter = adapter
            binding.pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

                override fun onPageScrollStateChanged(state: Int) {}

                override fun onPageSelected(position: Int) {
                    // Guards doneStates and breadcrumbs against indexing past four if the adapter
                    // ever has more pages.
                    if (position < breadcrumbs.size) {
                        updateBreadcrumbStates(position)
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            })
            breadcrumbs.takeIf { it.size >= 4 }?.let {
                binding.headerBinding.run {
                    firstItem.setViewModel(breadcrumbs[0])
                    secondItem.setViewModel(breadcrumbs[1])
                    thirdItem.setViewModel(breadcrumbs[2])
                    fourthItem.setViewModel(breadcrumbs[3])
                }
            }
        }

        // Example: with no saved state, a logged-in user starts at 3 and a logged-out user starts
        // at 0. getInt without a default yields 0 when the key is missing.
        val initialStep = savedInstanceState?.getInt("savedInstanceStateCurrentStep")
            ?: if (viewModel.isUserLoggedIn()) {
                3
            } else {
                0
            }

        // stepLiveData is a field, so when only the view is recreated it still has a value and
        // this block is skipped. Changing currentItem to another page fires onPageSelected, but
        // setting page 0 while already on 0 fires nothing, so step 0 updates the breadcrumbs
        // directly.
        if (stepLiveData.value == null) {
            initialStep.let {
                stepLiveData.value = it
                binding?.pager?.let { pager -> pager.currentItem = it }
                if (it == 0) {
                    updateBreadcrumbStates(it)
                }
            }
        }

        // The defaults 1 and 0 apply only when the key is missing. doneStates is restored here,
        // before the observer below is registered, so the observer's first dispatch already sees
        // the restored flags.
        if (savedInstanceState != null) {
            stepLiveData.value = savedInstanceState.getInt(
                "savedInstanceStateCurrentStep",
                if (viewModel.isUserLoggedIn()) 1 else 0
            )
            doneStates =
                savedInstanceState.getBooleanArray("savedInstanceStateDoneStates")
                    ?: BooleanArray(4)
        }

        // LiveData hands its current value to the observer once the view lifecycle starts, so this
        // also runs for the step set above.
        stepLiveData.observe(viewLifecycleOwner, Observer { step: Int? ->
            pendingStep = step ?: viewModel.counter
            binding?.let { it.pager.currentItem = pendingStep }
            updateBreadcrumbStates(pendingStep)
        })

        viewModel.errors.observe(viewLifecycleOwner, Observer { error ->
            showSnackbar(error.asFailure(requireContext()))
        })

        // The checkout's events (CheckoutViewModel.events): a placed order shows the confirmation,
        // the payment page's bank details link the bank account screen, its installments link the plan screen,
        // the summary's terms link its page.
        viewLifecycleOwner.collectIn(viewModel.events) { event ->
            when (event) {
                Unit -> findNavController().navigate(R.id.action_orderSummaryFragment_to_checkoutConfirmationFragment)
                PaymentEvent.EditBankDetails -> findNavController().navigate(R.id.action_checkoutViewPagerFragment_to_bankAccountInformationFragment)
                PaymentEvent.ChooseInstallments -> findNavController().navigate(R.id.action_checkoutViewPagerFragment_to_installmentPlanSelectionFragment)
                is NavDirections -> findNavController().navigate(event)
            }
        }

        // This fires whenever a result arrives under this key. A snackbar shows only if the view
        // model returns a non-empty message.
        setFragmentResultListener("request_code_address_key") { _, _ ->
            val nextStringMessage = viewModel.getNextStringMessage(binding)

            if (!nextStringMessage.isNullOrEmpty()) {
                showSnackbar(nextStringMessage)
            }
        }
    }

    private fun dispatchDelayedOnBackPressed() {
        // Because it runs in the view lifecycle scope, the delayed back press is cancelled if the
        // view is destroyed before it fires.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(150)
            activity?.onBackPressed()
        }
    }

    /**
     * Example: with position 1 and doneStates [F,F,F,T], the states are step 0 DONE, step 1
     * SELECTED, step 2 OPEN and step 3 DONE.
     */
    private fun updateBreadcrumbStates(position: Int) {
        breadcrumbs.forEachIndexed { index, breadcrumb ->
            breadcrumb.state = when {
                index == position -> BreadcrumbViewModel.SelectionState.SELECTED
                index < position -> BreadcrumbViewModel.SelectionState.DONE
                doneStates[index] -> BreadcrumbViewModel.SelectionState.DONE
                else -> BreadcrumbViewModel.SelectionState.OPEN
            }
        }
    }

    fun selectStep(position: Int) {
        // A logged-in user can't go back to step 0; such a tap changes nothing.
        if (position != 0 || !viewModel.isUserLoggedIn()) {
            // Precalculate states
            doneStates.forEachIndexed { index, _ -> doneStates[index] = index < position }
            // Example: selectStep(2) sets doneStates to [T,T,F,F]. The pager moves only if the
            // position is below the adapter's page count, yet the flags are rewritten either way.
            if (position < adapter.fragments.size) {
                stepLiveData.value = position
            }
        }
    }
}
