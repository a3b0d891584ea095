/*
 * Shows the reset-password bottom sheet. It inflates and binds the layout, then attaches the two
 * password fields' text watchers, the submit button listener and the close image to this fragment.
 * It renders each state from the view model's uiStateFlow through ResetPasswordStateCollector. The
 * view model is created with the navigation argument's token, and views are reachable only between
 * onCreateView and onDestroyView, while binding is set.
 */
package de.galronia.app.resetpassword

import ui.bottomsheet.ComposeBottomSheetDialogFragment
import navargs.ResetPasswordDialogFragmentArgs
import databinding.FragmentResetPasswordBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import de.galronia.app.R
import de.galronia.app.util.extension.lifecycle.collectFlowWithLifeCycle
import de.galronia.app.util.extension.widget.showKeyboardAfterDelay
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.concurrent.TimeUnit

class ResetPasswordDialogFragment : ComposeBottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment holds no views after its
     * view is destroyed.
     */
    internal var binding: FragmentResetPasswordBinding? = null

    /**
     * Koin resolves this lazily on first access, reading args at that point and passing args.token
     * as the view model's parameter.
     */
    val viewModel: ResetPasswordViewModel by viewModel { parametersOf(args.token) }

    private val args by navArgs<ResetPasswordDialogFragmentArgs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_reset_password, container, false)
        binding = FragmentResetPasswordBinding.bind(view)

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Bring up the keyboard for the password field.
        showKeyboardAfterDelay(binding?.editTextPassword)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.apply {
            editTextPassword.addTextChangedListener(
                NewPasswordTextWatcher(this@ResetPasswordDialogFragment)
            )
            editTextPasswordConfirmation.addTextChangedListener(
                PasswordConfirmationTextWatcher(this@ResetPasswordDialogFragment)
            )
            button.setOnClickListener(SetNewPasswordClickListener(this@ResetPasswordDialogFragment))
            imageView.setOnClickListener { dismiss() }
        }

        // Collection is bound to viewLifecycleOwner, so it follows the view's lifetime rather than
        // the fragment's.
        viewLifecycleOwner
            .collectFlowWithLifeCycle(viewModel.uiStateFlow, ResetPasswordStateCollector(this))
    }

    /** Closes the sheet a few seconds after the new password was set (CloseResetPasswordFragmentAction). */
    internal suspend fun closeResetPasswordFragment() = CloseResetPasswordFragmentAction(this)()

    companion object {
        const val DEFAULT_STATE = 0
        // 5 seconds converted to 5000 ms, the wait CloseResetPasswordFragmentAction applies before
        // dismissing.
        val CLOSE_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5)
    }
}
