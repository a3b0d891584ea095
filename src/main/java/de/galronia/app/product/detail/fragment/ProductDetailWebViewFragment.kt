/*
 * Shows a product detail HTML document in a WebView under a toolbar whose subtitle comes from the
 * navigation arguments. onCreateView binds the toolbar and WebView into a binding held only while
 * the view exists. onViewCreated enables JavaScript, attaches the CSS-injecting and progress
 * clients, and loads the document. onResume reports a screen view through the view model when
 * tracking info is present.
 */
package de.galronia.app.product.detail.fragment

import de.galronia.app.R
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.ui.binding.ToolbarBinding
import app.ui.binding.WebContentBinding
import de.galronia.app.product.detail.viewmodel.ProductDetailWebViewViewModel
import app.navargs.ProductDetailWebViewFragmentArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.ToolbarProvider
import util.loadHtml
import app.web.ProgressWebChromeClient
import app.webview.CssInjectingWebViewClient

class ProductDetailWebViewFragment : Fragment(), ToolbarProvider {
    /**
     * Non-null only between onCreateView and onDestroyView, so getToolbar returns null outside
     * that window.
     */
    private var _binding: WebContentBinding? = null
    private val viewModel by viewModel<ProductDetailWebViewViewModel>()
    private val navArgs by navArgs<ProductDetailWebViewFragmentArgs>()

    override fun getSubtitle(): String = navArgs.productDetailWebViewNavArgs.title
    override fun getTitleResId(): Int? = null
    fun shouldShowToolbar(): Boolean = true
    override fun getToolbar(): Toolbar? = _binding?.contentBinding?.toolbar

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_product_detail_web_view, container, false)
        // Bind the required child views by id; the last id tried is reported when one is missing
        var missingId = R.id.layout_toolbar
        val toolbarView = ViewBindings.findChildViewById<View>(view, R.id.layout_toolbar)
        if (toolbarView != null) {
            val toolbarContent = ToolbarBinding.bind(toolbarView)
            val webView = ViewBindings.findChildViewById<WebView>(view, R.id.web_view_product_detail)
            if (webView != null) {
                // The layout root must be a ConstraintLayout, or this cast throws.
                val root = view as ConstraintLayout
                _binding = WebContentBinding(root, toolbarContent, webView)
                return root
            }
            missingId = R.id.web_view_product_detail
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is destroyed before the reference is dropped, so its resources go with the
        // view.
        _binding?.webView?.destroy()
        _binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding

        if (binding != null) {
             binding.webView.apply {
                settings.javaScriptEnabled = true
                webViewClient = CssInjectingWebViewClient()
                webChromeClient = ProgressWebChromeClient { progress ->
                    if (_binding === binding) {
                        // Keeps the page hidden until loading finishes, e.g. progress 80 hides it
                        // and 100 shows it.
                        binding.webView.isVisible = progress >= 100
                    }
                }
            }
            binding.webView.loadHtml(navArgs.productDetailWebViewNavArgs.htmlDocument)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but only when the navigation arguments carry tracking info.
        navArgs.productDetailWebViewNavArgs.trackingInfo?.let {
            viewModel.trackScreen(it)
        }
    }
}
