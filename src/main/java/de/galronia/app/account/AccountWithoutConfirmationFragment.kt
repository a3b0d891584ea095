package de.galronia.app.account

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
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ui.ToolbarProvider

class AccountWithoutConfirmationFragment : Fragment(), ToolbarProvider {

    /**
     * This is only non-null between onCreateView and onDestroyView. It is cleared so the fragment
     * does not hold a destroyed view.
     */
    private var binding: ProfileActionBinding? = null

    private val args: AccountWithoutConfirmationFragmentArgs by navArgs()

    /**
     * The nav args are read from the fragment arguments when the view model is first created, then
     * handed to it as a Koin parameter.
     */
    private val viewModel: AccountWithoutConfirmationViewModel by viewModel { parametersOf(args) }

    override fun getMenuRes(): Int? = null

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

    override fun hasToolbar(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Because it is tied to viewLifecycleOwner, the callback is removed with the view, and
        // view recreation does not stack duplicates.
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

        viewModel.observe(viewLifecycleOwner) { email ->
            binding?.emailText?.text = email
        }
    }

    /**
     * Returns null when no view exists.
     */
    override fun getToolbar(): Toolbar? = binding?.includedLayout?.toolbar

    override fun getSubtitle(): String = getString(R.string.app_name)
}
