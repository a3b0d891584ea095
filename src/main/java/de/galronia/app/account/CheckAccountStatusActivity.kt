/*
 * Hosts the account status check by inflating a layout that holds a NavHostFragment and building
 * that host's navigation graph in code. The graph starts at the CheckAccountStatusFragment dialog,
 * which branches to registration, to an account without confirmation or to login. Registration
 * then leads to the waiting-for-e-mail screen, the account-without-confirmation screen or a
 * privacy page. A ToolbarFragmentCallbacks instance is registered for fragment lifecycle events at
 * the end of onCreate and unregistered in onDestroy. The toolbar's home button is routed to back
 * navigation.
 */
package de.galronia.app.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import base.StoreOwner
import de.galronia.app.R
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.login.LoginFragment
import de.galronia.app.registration.RegisterAccountFragment
import de.galronia.app.registration.RegistrationWaitingForEmailFragment
import ui.ToolbarFragmentCallbacks

class CheckAccountStatusActivity : StoreOwner() {
    /**
     * Despite its name, this is the fragment lifecycle callbacks object, created lazily on its
     * first use in onCreate.
     */
    private val viewModel by lazy { ToolbarFragmentCallbacks() }

    object IntentFactory {
        /**
         * Builds an explicit intent for this activity that carries no extras or flags.
         */
        fun createIntent(context: Context) = Intent(context,CheckAccountStatusActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Content layout; its root view is a ConstraintLayout
        val view: View? = layoutInflater.inflate(R.layout.activity_check_account_status, null, false)
        if (view == null) throw NullPointerException("rootView")

        (view as ConstraintLayout).let {
            setContentView(it)
        }

        // The account check's graph (Debian's aapt has no res/navigation): the e-mail sheet, the
        // registration form (its privacy page), the "waiting for e-mail" screen, an account without a password yet
        // and the login of a known e-mail.
        val navHost = supportFragmentManager.findFragmentById(R.id.check_account_nav_host) as NavHostFragment
        // The graph can only be set after setContentView, because the NavHostFragment is found
        // only once the layout containing it has been inflated. Assigning graph replaces whatever
        // graph the controller held before.
        navHost.navController.graph = navHost.navController.createGraph(R.id.check_account_nav_graph, R.id.checkAccountStatusFragment) {
            // Declared as a dialog destination, so the start screen is shown in a dialog window
            // rather than as a full fragment screen.
            dialog<CheckAccountStatusFragment>(R.id.checkAccountStatusFragment) {
                action(R.id.toRegisterWizard) { destinationId = R.id.registerAccountFragment }
                action(R.id.action_checkAccountStatusFragment_to_accountWithoutConfirmationFragment) { destinationId = R.id.accountWithoutConfirmationFragment }
                action(R.id.action_checkAccountStatusFragment_to_loginFragment) { destinationId = R.id.loginFragment }
            }
            fragment<LoginFragment>(R.id.loginFragment) {
                // the login's "register": back to the e-mail sheet, where a new e-mail leads to the registration form
                action(R.id.action_loginFragment_to_checkAccountStatusFragment) { destinationId = R.id.checkAccountStatusFragment }
            }
            fragment<RegisterAccountFragment>(R.id.registerAccountFragment) {
                action(R.id.action_registerAccountFragment_to_registerWaitingForEmailFragment) { destinationId = R.id.registrationWaitingForEmailFragment }
                action(R.id.action_registerAccountFragment_to_accountWithoutConfirmationFragment) { destinationId = R.id.accountWithoutConfirmationFragment }
                // the form's privacy policy link: the shop's privacy page, as the Account tab and Help open it
                action(R.id.action_registerAccountFragment_to_dynamicContentFragment) {
                    destinationId = R.id.dynamicContentFragment
                    // These defaults reach the destination when this action is used without its
                    // own values for these keys, and passed arguments with the same keys take
                    // precedence. For example, pageName becomes the PRIVACY path and dateMillis
                    // becomes -1L.
                    defaultArguments.putAll(mapOf("pageName" to StaticPageType.PRIVACY.path, "contentId" to null, "title" to null, "dateMillis" to -1L, "asDialog" to false))
                }
            }
            // These destinations declare no actions of their own here, so they are reached only
            // through the actions above.
            fragment<RegistrationWaitingForEmailFragment>(R.id.registrationWaitingForEmailFragment)
            fragment<AccountWithoutConfirmationFragment>(R.id.accountWithoutConfirmationFragment)
            fragment<DynamicContentFragment>(R.id.dynamicContentFragment)
        }

        // The second argument, true, also delivers callbacks for fragments nested inside other
        // fragments, such as those inside the NavHostFragment.
        supportFragmentManager.registerFragmentLifecycleCallbacks(viewModel, true)
    }

    override fun onDestroy() {
        super.onDestroy()
            supportFragmentManager.unregisterFragmentLifecycleCallbacks(viewModel)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                // Treats the toolbar's up button like the system back key, and returning true
                // marks the item as handled.
                onBackPressed()

                true
            }

            else -> super.onOptionsItemSelected(item)
        }

}
