/*
 * Shows a checkout screen where the user enters an account owner and an IBAN, and passes both to a
 * bank account view model that is built with the activity-wide checkout view model. onCreateView
 * looks up every required view by ID and builds the binding, and it throws with the resource name
 * of the first missing view. onViewCreated then attaches observers and listeners to that binding,
 * and onDestroyView drops it. Text changes go from the inputs into BankAccountViewModel, while
 * state emissions switch the form between an editable state and a saving state with a progress
 * indicator.
 */
package de.galronia.app.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import bankaccount.BankAccountViewModel

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView

import databinding.FragmentBankAccountInformationBinding
import databinding.SnippetBankAccountInfoBinding
import databinding.SnippetBankingDetailsInputBinding

import de.galronia.app.checkout.viewmodel.BankAccountInformationViewModel
import de.galronia.app.checkout.viewmodel.CheckoutViewModel

import iban.IbanFormatter
import iban.IbanTextWatcher

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import textinput.onTextChanged
import textinput.setUpInput

/**
 * The binding exists only between onCreateView and onDestroyView, and every view access goes
 * through that nullable field.
 */
class BankAccountInformationFragment : Fragment() {

        /**
         * This view model is scoped to the fragment but receives the activity's CheckoutViewModel
         * as a parameter; the lambda runs lazily on first access, so checkoutViewModel, declared
         * below, resolves once the fragment is attached.
         */
        private val checkoutStateViewModel: BankAccountInformationViewModel by viewModel {
                parametersOf(checkoutViewModel)
        }

        /**
         * This view model is handed the same CheckoutViewModel instance, so both fragment-scoped
         * view models share the one object held by the activity.
         */
        private val bankAccountViewModel: BankAccountViewModel by viewModel {
                parametersOf(checkoutViewModel)
        }

        /**
         * Because it is activity-scoped, this instance outlives the fragment and is the same
         * object that other fragments of the activity get.
         */
        private val checkoutViewModel: CheckoutViewModel by activityViewModel()

        /**
         * This field is set only after every lookup in onCreateView succeeds, and it is null again
         * after onDestroyView.
         */
        private var binding: FragmentBankAccountInformationBinding? = null

        override fun onCreateView(
                inflater: LayoutInflater,
                container: ViewGroup?,
                savedInstanceState: Bundle?
        ): View {
                // attachToRoot is false because the fragment manager adds the returned root to the
                // container itself.
                val view = inflater.inflate(2131558480, container, false)

                // Binds the layout view by view; the first view that is missing is reported by its resource name
                var missingId = 2131361990
                run {
                        // The app bar, the Flow, both guidelines and three text views are only
                        // checked for presence; the binding keeps none of them.
                        if (ViewBindings.findChildViewById<AppBarLayout>(view, 2131361990) == null) return@run
                        missingId = 2131362004
                        val buttonCancel = ViewBindings.findChildViewById<MaterialButton>(view, 2131362004) ?: return@run
                        missingId = 2131362006
                        val buttonSave = ViewBindings.findChildViewById<MaterialButton>(view, 2131362006) ?: return@run
                        missingId = 2131362398
                        if (ViewBindings.findChildViewById<Flow>(view, 2131362398) == null) return@run
                        missingId = 2131362427
                        if (ViewBindings.findChildViewById<Guideline>(view, 2131362427) == null) return@run
                        missingId = 2131362428
                        if (ViewBindings.findChildViewById<Guideline>(view, 2131362428) == null) return@run
                        missingId = 2131362814
                        val progressSaveBankAccount =
                                ViewBindings.findChildViewById<CircularProgressIndicator>(view, 2131362814) ?: return@run
                        missingId = 2131362948
                        val snippetView = ViewBindings.findChildViewById<View>(view, 2131362948) ?: return@run

                        // The nested snippet is searched inside its own root, not the fragment
                        // root, and it throws at once with its own missing ID instead of returning
                        // to the outer block.
                        val snippetBankingDetailsInput = run snippet@{
                                var snippetMissingId = 2131362492
                                val inputAccountOwner =
                                        ViewBindings.findChildViewById<TextInputLayout>(snippetView, 2131362492)
                                if (inputAccountOwner != null) {
                                        snippetMissingId = 2131362493
                                        val inputIban =
                                                ViewBindings.findChildViewById<TextInputLayout>(snippetView, 2131362493)
                                        if (inputIban != null) {
                                                snippetMissingId = 2131363029
                                                val snippetTitle =
                                                        ViewBindings.findChildViewById<MaterialTextView>(snippetView, 2131363029)
                                                if (snippetTitle != null) {
                                                        // This point is reached only when the owner, IBAN
                                                        // and title views were all found; the cast requires
                                                        // the snippet root to be a ConstraintLayout.
                                                        return@snippet SnippetBankingDetailsInputBinding(
                                                                snippetView as ConstraintLayout,
                                                                inputAccountOwner,
                                                                inputIban,
                                                                snippetTitle
                                                        )
                                                }
                                        }
                                }
                                // This point is reached when any of the three nested lookups
                                // failed, and snippetMissingId names the first one that did.
                                val resourceName = snippetView.resources.getResourceName(snippetMissingId)
                                throw NullPointerException("Missing required view with ID: " + resourceName)
                        }

                        missingId = 2131362956
                        val snippetInfoView = ViewBindings.findChildViewById<View>(view, 2131362956) ?: return@run
                        // This snippet is bound through its generated bind method, which does its
                        // own lookups.
                        val snippetBankAccountInfo = SnippetBankAccountInfoBinding.bind(snippetInfoView)
                        missingId = 2131363028
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131363028) == null) return@run
                        missingId = 2131363030
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131363030) == null) return@run
                        missingId = 2131363031
                        if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131363031) == null) return@run
                        missingId = 2131363252
                        val toolbar = ViewBindings.findChildViewById<MaterialToolbar>(view, 2131363252) ?: return@run

                        // This return leaves onCreateView itself, not just the run block, so the
                        // code after the block runs only after a failed lookup.
                        return FragmentBankAccountInformationBinding(
                                view as ConstraintLayout,
                                buttonCancel,
                                buttonSave,
                                progressSaveBankAccount,
                                snippetBankingDetailsInput,
                                snippetBankAccountInfo,
                                toolbar
                        ).let {
                                // The binding is stored before the root is returned so that
                                // onViewCreated, which follows, finds it non-null.
                                binding = it
                                it.root
                        }
                }
                // For example, if the toolbar lookup returns null, missingId still holds the
                // toolbar ID assigned just before it, and the exception message carries that ID's
                // resource name.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                // If the binding is null, nothing below is wired: the screen still shows but does
                // not react to input.
                binding?.let { binding ->

                        checkoutStateViewModel.observeState(viewLifecycleOwner) {
                                showSavingProgress(binding)
                        }


                        // Each bank account state emission undoes showSavingProgress, so whichever
                        // of the two observers fires last decides whether the form is editable.
                        bankAccountViewModel.bankAccountState.observe(viewLifecycleOwner) {
                                val bankAccountFields = binding.snippetBankingDetailsInput
                                bankAccountFields.inputAccountOwner.isEnabled = true
                                bankAccountFields.inputIban.isEnabled = true

                                binding.buttonSave.isEnabled = true

                                binding.progressSaveBankAccount.visibility = View.GONE
                        }


                        // Both the cancel button and the toolbar's navigation icon only pop the
                        // back stack and pass nothing back.
                        binding.buttonCancel.setOnClickListener {
                                findNavController().popBackStack()
                        }

                        binding.toolbar.setNavigationOnClickListener {
                                findNavController().popBackStack()
                        }

                        val bankAccountFields = binding.snippetBankingDetailsInput

                        val inputAccountOwner = bankAccountFields.inputAccountOwner
                        // setUpInput is applied only to the owner field, not to the IBAN field.
                        inputAccountOwner.setUpInput()
                        inputAccountOwner.onTextChanged {
                                bankAccountViewModel.setAccountOwnerState(it)
                        }

                        val inputIban = bankAccountFields.inputIban
                        // Formats the IBAN while it is typed
                        inputIban.editText?.let { editText ->
                                editText.addTextChangedListener(IbanTextWatcher(IbanFormatter(editText)))
                        }
                        // This listener is registered after the formatting watcher and reports
                        // IBAN changes to the view model in the same way the owner field does.
                        inputIban.onTextChanged {
                                bankAccountViewModel.setIBANState(it)
                        }
                }
        }

        companion object {

                /**
                 * The function sits in the companion and takes the binding as a parameter, so it
                 * reads no fragment state; it reverses the bankAccountState observer by disabling
                 * the inputs and save button and showing the progress.
                 */
                fun showSavingProgress(binding: FragmentBankAccountInformationBinding) {
                        val bankAccountFields = binding.snippetBankingDetailsInput
                        bankAccountFields.inputAccountOwner.isEnabled = false
                        bankAccountFields.inputIban.isEnabled = false

                        binding.buttonSave.isEnabled = false

                        binding.progressSaveBankAccount.visibility = View.VISIBLE
                }

        }


        /**
         * Clearing the binding after super lets the views be released while the fragment instance
         * itself may stay alive on the back stack.
         */
        override fun onDestroyView() {
                super.onDestroyView()
                binding = null
        }
}
