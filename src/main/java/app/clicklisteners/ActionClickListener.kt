/*
 * Handles clicks by branching on the integer kind, then casting the stored target to the type each
 * branch expects. The branches flip boolean view-model state, increase a product quantity, toggle
 * password visibility while keeping the cursor in place, or decide between the login registration
 * intents. Registration is chosen from the stored country code, and an error while reading it is
 * caught and the default is used.
 */
package app.clicklisteners

import android.text.method.PasswordTransformationMethod
import android.view.View
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.login.LoginFragment
import de.galronia.app.presentation.login.LoginIntent
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.registration.RegistrationWaitingForEmailFragment
import de.galronia.app.registration.RegistrationWaitingForEmailViewModel
import de.galronia.app.renrezo.RegisterForRenreZoDialogFragment
import kotlinx.coroutines.flow.update

class ActionClickListener(val kind: Int, val target: Any?) : View.OnClickListener {

    override fun onClick(view: View?) {
        val target = target

        when (kind) {
            1 -> {
                (target as RegisterForRenreZoDialogFragment).viewModel
                    .toggleState.update { !it }
            }
            2 -> (target as ProductDetailFragment).viewModel.dispatch(ProductDetailUiEvent.IncreaseItemQuantity)
            3 -> {
                target as RegistrationWaitingForEmailFragment
                val liveData = (target.viewModelDelegate.value as RegistrationWaitingForEmailViewModel).toggleState
                // Flip the value; an unset value stays unset
                val current: Boolean? = liveData.d()
                liveData.j(current?.not())
            }

            0 -> {
                target as ActionTvScheduleToLiveTv
                val editText = target.editText
                if (editText != null) {
                    // The cursor position is read before the transformation changes so it can be
                    // restored afterwards. A value of -1 means there is no selection, and the
                    // check below skips the restore in that case.
                    val selectionEnd = editText.selectionEnd
                    // Only a PasswordTransformationMethod counts as hidden. Any other method,
                    // including null, switches the field to hidden.
                    if (editText != null && editText.getTransformationMethod() is PasswordTransformationMethod) {
                        // Password is hidden: show it
                        editText.transformationMethod = null
                    } else {
                        // Password is visible: hide it
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    // Restore the cursor position
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }
                    // The state update runs only when the edit text exists, and always after the
                    // toggle.
                    target.updateState()
                }
            }

            else -> {
                val viewModel = (target as LoginFragment).viewModel
                // Registration is not offered for Switzerland; if the check fails, it is treated as supported
                val isRegistrationSupported = runCatching {
                    // For example, a stored Switzerland code gives false, so
                    // RegistrationUnavailable is dispatched. Any other code gives true, so
                    // Register is dispatched.
                    viewModel.talleVikProvider.repository.preferences.getCountryCode() !=
                        CountryCodeRawValue.SWITZERLAND.value
                }.onFailure {
                    // onFailure only observes the exception. getOrDefault after it supplies true.
                    gt.a_2.a.e(it, "Couldn't get isRegistrationSupported")
                }.getOrDefault(true)
                if (isRegistrationSupported) {
                    viewModel.dispatch(LoginIntent.Register)
                } else {
                    viewModel.dispatch(LoginIntent.RegistrationUnavailable)
                }
            }
        }
    }
}
