/*
 * Hosts a web view for a PayPal flow and turns presentation states into the activity's result.
 * onCreate inflates the layout, enables JavaScript, installs the web view and chrome clients, sets
 * up the toolbar with an up arrow and then hands the activity and its view model to
 * ViewModelObservers. In render, a loading state loads its url, an error finishes with result code
 * 999, and a token finishes with RESULT_OK and the token under the "token" extra. Back or the up
 * arrow finishes with RESULT_CANCELED.
 */
package de.galronia.app.checkout.paypal

import Dm.ViewModelFactoryArgs
import Gk.ViewModelFactory
import Oi.PayPalChromeCallbacks
import Qr.ViewModelResolver
import Rh.PayPalWebViewBinding
import Uk.PayPalStateRenderer
import We.WebChromeClientAdapter
import bs.Logging
import de.galronia.app.R
import de.galronia.app.presentation.checkout.paypal.PayPalPresentationState
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import kotlin.LazyThreadSafetyMode
import on.ViewModelObservers
import te.PayPalViewModel
import te.PayPalWebViewClient
import vk.ToolbarHost
import xr.ActivityProvider

class PayPalWebViewActivity : AppCompatActivity(), ToolbarHost,
    PayPalStateRenderer<PayPalPresentationState> {

    /**
     * Holds the views only between onCreate and onDestroy; render and getToolbar do nothing with
     * the views while it is null.
     */
    private var binding: PayPalWebViewBinding? = null

    override fun getSubtitle(): String? = null

    override val shouldShowToolbar: Boolean
        get() = true

    override fun getToolbar(): Toolbar? {
        return binding?.toolbarBinding?.toolbar
    }

    // Required intent argument; a value of the wrong type is logged and treated as missing
    val orderAmount: Double by lazy {
        // An absent extra gives null straight away, while a present value that fails the cast is
        // logged first.
        val value = intent?.extras?.get("order_amount")?.let { raw ->
            runCatching { raw as Double }
                .onFailure {
                    Logging.e(
                        it,
                        "The value with key: order_amount is an argument of " +
                            "${PayPalWebViewActivity::class.simpleName}, but cannot be casted to " +
                            "${Double::class.simpleName}"
                    )
                }
                .getOrNull()
        }
        // Either null case throws IllegalArgumentException the first time orderAmount is read.
        requireNotNull(value) {
            "Could not find argument with key order_amount in ${PayPalWebViewActivity::class.simpleName}"
        }
    }

    /**
     * Built on first read without locking, which only holds up if every read comes from one
     * thread.
     */
    val viewModel: PayPalViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelResolver.resolve(
            PayPalViewModel::class,
            viewModelStore,
            defaultViewModelCreationExtras,
            ActivityProvider.getScope(this),
            ViewModelFactory(6, this)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = PayPalWebViewBinding.inflate(layoutInflater)

        setContentView(binding.root)

        with(binding.webView.settings) {
            javaScriptEnabled = true
        }
        binding.webView.webViewClient = PayPalWebViewClient(
            ViewModelFactoryArgs(7, this)
        )
        binding.webView.webChromeClient =
            WebChromeClientAdapter(PayPalChromeCallbacks(this, binding))

        // Must be set before getToolbar is called below, since getToolbar reads this field rather
        // than the local binding.
        this.binding = binding

        setSupportActionBar(binding.toolbarBinding.toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        getToolbar()?.title = getString(R.string.menu_label_paypal)

        // Done after the binding field is set, so any render call from here on finds the views
        // present.
        ViewModelObservers.observe(this, viewModel)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // the back icon on the toolbar
            android.R.id.home -> {
                // Goes through onBackPressed so the up arrow reports RESULT_CANCELED just like the
                // back key.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun render(state: PayPalPresentationState) {
        when (state) {
            is PayPalPresentationState.PayPalLoading -> {
                // Skipped entirely if the activity was already destroyed.
                binding?.apply {
                    // Hide the progress bar
                    urlLoadProgressBar.isVisible = false
                    // Load the url in the web view
                    webView.loadUrl(state.url)
                }
            }
            is PayPalPresentationState.PayPalError -> {
                Logging.e(state.error, "There was an error getting the PayPal token")
                // A custom code, distinct from RESULT_OK and RESULT_CANCELED, so the caller can
                // tell a failed token fetch from a user cancel.
                setResult(999)
                finish()
            }
            is PayPalPresentationState.PayPalToken -> {
                val intent = Intent().apply {
                    putExtra("token", state.token)
                }

                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            else -> Unit
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view references so they are not kept after destruction.
        binding = null
    }

    override fun onBackPressed() {
        // Set before super, which finishes the activity, so the cancel result is in place when it
        // closes.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun getMenuResId(): Int? {
        return null
    }
}
