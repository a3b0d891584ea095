/*
 * Hosts the account Compose screen. It feeds the screen the view model's accountUiState and passes
 * UI events to AccountEventHandler. While the view exists, it listens for an app-internal
 * "country_selected" broadcast and forwards each one to the view model. Dismiss results from child
 * fragments go to AccountScreenResultListener. Registering the receiver in onViewCreated and
 * unregistering it in onDestroyView are paired once per view lifecycle.
 */
package de.galronia.app.account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import ui.consent.dialog.ConsentDialogController
import de.galronia.app.account.compose.AccountScreen
import app.countryselection.ContextHolder
import de.galronia.app.domain.tracking.screen.Screen
import app.navigation.navigateWithDirections
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AccountFragment : Fragment() {
    internal val accountViewModel: AccountViewModel by viewModel()
    val consentController: ConsentDialogController by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
    )
    private val accountWithoutConfirmationTracker: ContextHolder by inject(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
    )
    /**
     * Lazy so that the same receiver object is both registered and unregistered. Passing a
     * different instance to unregisterReceiver would throw, because that instance was never
     * registered.
     */
    private val countrySelectedReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                getViewModel().onCountrySelectedIntentFromApp()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen from another one tracks Account
        // again.
        getViewModel().trackScreen(Screen.Account)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AccountScreen(
                    accountUiState = getViewModel().accountUiState.collectAsState().value,
                    onAccountUiEvent = AccountEventHandler(this@AccountFragment),
                )
            }
        }
    }

    override fun onDestroyView() {
        // Undoes the registration made in onViewCreated. A recreated view registers the same
        // receiver again.
        requireContext().unregisterReceiver(countrySelectedReceiver)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ContextCompat.registerReceiver(
            requireContext(),
            countrySelectedReceiver,
            IntentFilter("country_selected"),
            ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        // Registered on childFragmentManager, so only child fragments of this one can deliver this
        // key. The listener is tied to the view lifecycle and is removed with the view.
        childFragmentManager.setFragmentResultListener(
            "DIALOG_DISMISS_REQUEST_KEY",
            viewLifecycleOwner,
            AccountScreenResultListener(
                this,
            ),
        )
    }

    internal fun getViewModel() = accountViewModel

    /**
     * On the JVM this getter would be named getViewModel, which clashes with the function above,
     * so it is renamed. Both return the same instance.
     */
    internal val viewModel: AccountViewModel
        @JvmName("viewModelProperty") get() = accountViewModel

    fun navigate(directions: NavDirections) =
        findNavController().navigateWithDirections(directions)

}
