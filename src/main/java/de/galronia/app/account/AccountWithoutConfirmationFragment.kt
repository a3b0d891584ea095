/*
 * Shows an account notice through a view binding, filled from a view model that receives this
 * fragment's navigation arguments. The binding exists only between onCreateView and onDestroyView,
 * so every access goes through the nullable field. While the view is alive, back presses go to
 * AccountBackPressedCallback. The toolbar's up button navigates up. A button, when shown, dials a
 * phone number read from a string resource and logs any failure.
 */
package de.galronia.app.account

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.binding.ProfileActionBinding
import de.galronia.app.R
import app.account.nav.AccountBackPressedCallback
import app.account.nav.AccountWithoutConfirmationFragmentArgs
import logging.Logger
import phone.PhoneDialer
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.ToolbarProvider

class AccountWithoutConfirmationFragment : Fragment(), ToolbarProvider {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views after they
     * are destroyed. It is null outside that window.
     */
    private var binding: ProfileActionBinding? = null

    private val args: AccountWithoutConfirmationFragmentArgs by navArgs()

    /**
     * parametersOf hands args to the view model's Koin definition. args are read from the fragment
     * arguments when the view model is first created.
     */
    private val viewModel: AccountWithoutConfirmationViewModel by viewModel { parametersOf(args) }

    fun getMenuRes(): Int? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = ProfileActionBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun hasToolbar(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback is bound to viewLifecycleOwner, so it is removed when the view is destroyed
        // and added again on each new view.
        requireActivity().onBackPressedDispatcher
            .addCallback(
                viewLifecycleOwner,
                AccountBackPressedCallback(
                    this,
                ),
            )
        binding?.includedLayout?.toolbar?.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

        // The binding is copied to a local so the null check holds for the whole block. A null
        // uiModel or a missing binding leaves the views as they are.
        viewModel.liveData.observe(viewLifecycleOwner) { uiModel ->
            val binding = binding
            if (binding != null && uiModel != null) {
                binding.valueText4.text = uiModel.contactLabel
                binding.valueText3.text = uiModel.identifier
                binding.valueText2.text = uiModel.identifierDescription
                binding.button.visibility = if (uiModel.isButtonVisible) View.VISIBLE else View.GONE
                // Replaced on every emission, so a click always uses the phone number resource
                // from the latest uiModel.
                binding.button.setOnClickListener {
                    // runCatching catches any failure, whether from resolving the string or from
                    // dialing, so a click can only log and never crash the screen.
                    runCatching { PhoneDialer().call(requireContext(), getString(uiModel.phoneNumberResourceId)) }
                        .onFailure { Logger.e(it, "Couldn't dial the customer service number!") }
                }
                // Underlined like a link: it starts the account check again, as back does.
                binding.valueText1.text = uiModel.buttonIdentifierLabel
                // The or keeps the flags already set and adds underlining.
                binding.valueText1.paintFlags = binding.valueText1.paintFlags or Paint.UNDERLINE_TEXT_FLAG
                // Dispatching through onBackPressedDispatcher sends the press to the registered
                // AccountBackPressedCallback instead of popping the screen directly.
                binding.valueText1.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            }
        }
    }

    /**
     * Returns null before onCreateView and after onDestroyView.
     */
    override fun getToolbar(): Toolbar? = binding?.includedLayout?.toolbar

    override fun getSubtitle(): String = getString(R.string.app_name)
}
