package de.galronia.app.account

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import app.basket.navigation.DialogClickListener
import app.basket.navigation.LazyResultSupplier
import app.callbacks2.ActionDispatcher
import app.callbacks2.ProviderDispatch
import app.fragment.lambda.SupplierLambda
import app.geometry.ImageTransitionHelper
import app.koin.getKoinScope
import app.search.navigation.LazyActionFunction
import app.search.navigation.UiActionFunction
import app.ui.binding.InputFormBinding
import app.ui.screens.ScreenContentLambda
import bottomsheet.BottomSheetLookup
import bottomsheet.HiddenStateCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.R
import de.galronia.app.util.extension.widget.observeKeyboardVisibility
import de.galronia.app.util.extension.widget.showKeyboardAfterDelay
import viewmodel.KoinViewModelFactory

/**
 * Bottom-sheet dialog for entering an e-mail or customer number and checking the account status.
 * Cancelling it finishes the hosting activity.
 */
class CheckAccountStatusFragment : BottomSheetDialogFragment() {
    /**
     * Set only between a successful onCreateView and onDestroyView. Callers use ?. so callbacks
     * that arrive after the view is gone do nothing.
     */
    var binding: InputFormBinding? = null

    val lazyFirst = lazy(LazyResultSupplier(16, this))

    val lazySecond = lazy(SupplierLambda(15, this))

    val lazyThird = lazy(LazyActionFunction(10, this))
    /**
     * Resolved through Koin on first read, not at construction, because viewModelStore and the
     * creation extras need an attached fragment.
     */
    val viewModelLazy: Lazy<CheckAccountStatusViewModel>

    init {
        val uiActionFunction = UiActionFunction(9, this)
        // The owner is this fragment, so the view model lives in the sheet's own store, not the
        // activity's.
        val ownerProducer = { this }
        // NONE skips locking. The first read is in onViewCreated, on the main thread.
        viewModelLazy = lazy(LazyThreadSafetyMode.NONE) {
            val store = ownerProducer().viewModelStore
            val creationExtras = defaultViewModelCreationExtras
            val scope = getKoinScope()

            return@lazy KoinViewModelFactory.resolveViewModel(
                CheckAccountStatusViewModel::class,
                store,
                creationExtras,
                scope,
                uiActionFunction
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        x1()
        // Invoked once the bottom sheet gets hidden
        val dispatchHostOnHidden = ProviderDispatch(8, this)
        val sheetBehavior = BottomSheetLookup.behaviorOf(this)
        if (sheetBehavior != null) {
            sheetBehavior.w(HiddenStateCallback(dispatchHostOnHidden))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView: View = inflater.inflate(R.layout.fragment_input_form, container, false)
        // i always holds the id currently being looked up, so a failed lookup names the right view
        // in the exception.
        var i = R.id.submit_button
        val submitButton = ImageTransitionHelper.findChildViewById<MaterialButton>(rootView, i)
        if (submitButton != null) {
            i = R.id.input_field
            val editTextIdentifier =
                ImageTransitionHelper.findChildViewById<TextInputEditText>(rootView, i)
            if (editTextIdentifier != null) {
                i = R.id.input_form_group
                val inputFormGroup = ImageTransitionHelper.findChildViewById<Group>(rootView, i)
                if (inputFormGroup != null) {
                    i = R.id.left
                    val left = ImageTransitionHelper.findChildViewById<Guideline>(rootView, i)
                    if (left != null) {
                        i = R.id.right
                        val right = ImageTransitionHelper.findChildViewById<Guideline>(rootView, i)
                        if (right != null) {
                            i = R.id.icon_image
                            val iconImage =
                                ImageTransitionHelper.findChildViewById<ImageView>(rootView, i)
                            if (iconImage != null) {
                                i = R.id.input_layout
                                val inputLayout = ImageTransitionHelper.findChildViewById<TextInputLayout>(rootView, i)
                                if (inputLayout != null) {
                                    i = R.id.progress_indicator
                                    val progressIndicator = ImageTransitionHelper.findChildViewById<CircularProgressIndicator>(rootView, i)
                                    if (progressIndicator != null) {
                                        i = R.id.text
                                        // These views are only checked for presence and are not
                                        // kept in the binding. A layout missing any of them still
                                        // fails here.
                                        if (ImageTransitionHelper.findChildViewById<MaterialTextView>(rootView, i) != null) {
                                            i = R.id.title
                                            if (ImageTransitionHelper.findChildViewById<MaterialTextView>(rootView, i) != null) {
                                                i = R.id.title_group
                                                if (ImageTransitionHelper.findChildViewById<MaterialTextView>(rootView, i) != null) {
                                                    i = R.id.underline_text
                                                    if (ImageTransitionHelper.findChildViewById<MaterialTextView>(rootView, i) != null) {
                                                        i = 2131363125
                                                        if (ImageTransitionHelper.findChildViewById<MaterialTextView>(rootView, i) != null) {
                                                            // The layout root must be a ConstraintLayout, or
                                                            // this cast throws ClassCastException.
                                                            val rootView2 = rootView as ConstraintLayout
                                                            binding = InputFormBinding(
                                                                rootView2,
                                                                submitButton,
                                                                editTextIdentifier,
                                                                inputFormGroup,
                                                                iconImage,
                                                                inputLayout,
                                                                progressIndicator
                                                            )
                                                            val sheetBehavior = BottomSheetLookup.behaviorOf(this)
                                                            if (sheetBehavior != null) {
                                                                sheetBehavior.J(3)
                                                            }
                                                            return rootView2
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric id into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(i)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the views are dropped here to avoid holding a
        // destroyed hierarchy.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the sheet brings the keyboard back for the
        // input. A null binding passes null.
        showKeyboardAfterDelay(this, binding?.editTextIdentifier)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners are attached only if onCreateView produced a binding.
        binding?.run {
            iconImage.setOnClickListener(DialogClickListener(5, this@CheckAccountStatusFragment))
            val idTextListener = AccountIdentifierWatcher(this@CheckAccountStatusFragment)
            editTextIdentifier.addTextChangedListener(idTextListener)
            submitButton.setOnClickListener(CheckAccountStatusClickListener(this@CheckAccountStatusFragment))
        }
        val checkAccountStatusViewModel: CheckAccountStatusViewModel = viewModelLazy.value
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view does not get a second one.
        checkAccountStatusViewModel.uiState.observe(viewLifecycleOwner, ActionDispatcher(12, this))
        observeKeyboardVisibility(viewLifecycleOwner, b0, ScreenContentLambda(5, this))
    }

    /**
     * Back press or an outside tap closes the whole activity, not just the sheet. super is not
     * called.
     */
    override fun onCancel(dialog: DialogInterface) {
        requireActivity().finish()
    }
}
