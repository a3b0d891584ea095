/*
 * Runs a PayPal checkout in a web view driven by a view model built with the order amount from the
 * intent. The web view client sends every intercepted URL to the view model as a token action.
 * State changes come back through onStateChanged, which loads the first URL, finishes with the
 * token under "token" and RESULT_OK, or finishes with result 999 on error. Back and the toolbar's
 * up button both finish with RESULT_CANCELED.
 */
package de.galronia.app.checkout.old.paypal

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import animation.ProgressAnimationListener
import app.ui.binding.WebViewBinding
import de.galronia.app.R
import de.galronia.app.presentation.checkout.paypal.PayPalActionFactory
import de.galronia.app.presentation.checkout.paypal.PayPalState
import timber.log.Timber
import mvi.observeUniDirectionalState
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.checkout.paypal.PayPalViewModel
import app.checkout.paypal.UrlInterceptWebViewClient
import state.MviState
import state.StateListener
import ui.ToolbarProvider
import app.web.ProgressWebChromeClient

/**
 * Shows the PayPal web flow in a web view and hands the obtained token back to the caller.
 */
class PayPalWebViewActivity : AppCompatActivity(), ToolbarProvider, StateListener {

    companion object {
        private const val defaultResultCode = Activity.RESULT_CANCELED
    }

    /**
     * Read on first access. A value that is not a Double is logged and treated as missing, and a
     * missing value throws IllegalArgumentException.
     */
    val orderAmount: Double by lazy {
        val value = intent?.extras?.get("order_amount")?.let { raw ->
            runCatching { raw as Double }
                .onFailure {
                    Timber.e(
                        it,
                        "The value with key: order_amount is an argument of " +
                            "${PayPalWebViewActivity::class.simpleName}, but cannot be casted to " +
                            "${Double::class.simpleName}"
                    )
                }
                .getOrNull()
        }
        requireNotNull(value) {
            "Could not find argument with key order_amount in ${PayPalWebViewActivity::class.simpleName}"
        }
    }

    /**
     * Koin passes orderAmount into the view model, so the first access of viewModel also reads and
     * checks the intent extra.
     */
    private val viewModel: PayPalViewModel by viewModel { parametersOf(orderAmount) }
    private var binding: WebViewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        with(binding.webView) {
            settings.javaScriptEnabled = true
            // URLs the client intercepts go to the view model as GetTokenFromUrl actions; a
            // resulting Success or Error state ends this activity.
            webViewClient =
                UrlInterceptWebViewClient { viewModel.dispatch(PayPalActionFactory.GetTokenFromUrl(it)) }
            webChromeClient =
                ProgressWebChromeClient(
                    ProgressAnimationListener(this@PayPalWebViewActivity, binding)
                )
        }
        // Stored before getToolbar is called below, because that method reads the toolbar through
        // this field and returns null until it is set.
        this.binding = binding
        setSupportActionBar(binding.contentBinding.toolbar)
        supportActionBar?.let {
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
        }
        getToolbar()?.setTitle(getString(R.string.payment_title))
        // Started after the binding is stored, since onStateChanged skips loading the URL while
        // binding is null.
        observeUniDirectionalState(viewModel)
    }

    override fun onBackPressed() {
        // Set before super so the caller receives RESULT_CANCELED when the activity finishes.
        setResult(defaultResultCode)
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so later state callbacks and getToolbar find null and do nothing with the
        // destroyed views.
        binding = null
    }

    fun isHomeAsUpEnabled(): Boolean = true

    override fun getTitleResId(): Int? = null

    fun getToolbarTitle(): String? = null

    override fun getToolbar(): Toolbar? = binding?.contentBinding?.toolbar

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else ->
                super.onOptionsItemSelected(item)
        }
    }

    override fun onStateChanged(state: MviState) {
        // Any MviState that is not a PayPalState makes this cast throw ClassCastException.
        when (val payPalState = state as PayPalState) {
            is PayPalState.UrlObtained -> {
                binding?.let {
                    it.progressIndicator.visibility = View.GONE
                    with(it.webView) {
                        // At this point the initial url is ready, we can load it.
                        loadUrl(payPalState.initialUrl)
                    }
                }
            }
            is PayPalState.Error -> {
                Timber.e(payPalState.throwable, "There was an error getting the PayPal token")
                // 999 tells the caller that the PayPal flow failed.
                setResult(999)
                finish()
            }
            is PayPalState.Success -> {
                setResult(Activity.RESULT_OK, Intent().putExtra("token", payPalState.token))
                finish()
            }
            else -> {
                // Ignore
            }
        }
    }
}
