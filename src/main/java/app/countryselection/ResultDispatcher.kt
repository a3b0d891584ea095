/*
 * Lets one class stand in for many one-argument lambdas: the constructor fixes kind and target,
 * and invoke casts target, and usually the argument, to the types the chosen branch expects.
 * Branches render UI state, update state holders, build UI events and offsets, react to focus and
 * navigation states, and log HTTP responses. Most return Unit, while a few return a built value, a
 * String or a Boolean. A value of the wrong type throws ClassCastException, and any kind other
 * than 0 to 22 falls to the component picker branch.
 */
package app.countryselection

import android.content.ComponentName
import android.widget.TextView
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.fragment.app.Fragment
import app.bundles.BundleFactory
import app.bytes.DataBuffer
import app.bytes.GunzipSource
import app.callbacks.PostResultAction
import app.components.ComponentPickerFragment
import app.drawing.Canvases
import app.drawing.ContentCanvas
import app.events.ClientEvents
import app.focus.FocusInfo
import app.geometry.Bounds
import app.util.BrushFactory
import app.httpbody.BodyRules
import app.httpclient.Response
import app.keyboard.KeyboardController
import app.lazylist.ItemProvider
import app.lazylist.ItemProviders
import logging.Logger
import app.messages.FragmentMessages
import app.navigation.NavigationHelper
import app.network.HttpLoggingHandler
import app.numbers.Rounding
import app.results.ResultChannel
import app.state.Settable
import app.state.ValueCell
import app.tasks.CompletionHandle
import app.text.html.HtmlTextUtils
import app.units.PixelOffset
import app.widgets.SelectionEffect
import com.google.android.material.textview.MaterialTextView
import de.galronia.app.common.featurenotimplemented.FeatureNotAvailableFragment
import de.galronia.app.common.featurenotimplemented.FeatureNotAvailableViewModel
import de.galronia.app.countryselection.CountrySelectionFragment
import de.galronia.app.countryselection.model.CountrySelectionUiState
import de.galronia.app.domain.error.InvalidBillingAddressError
import de.galronia.app.domain.tracking.streaming.model.VoucherTrackingInfo
import de.galronia.app.dynamiccontent.fragment.DynamicContentPreviewFragment
import de.galronia.app.dynamiccontent.model.EnvironmentUiModel
import de.galronia.app.fragment.AddressEditFragment
import de.galronia.app.fragment.CheckoutViewPagerFragment
import de.galronia.app.presentation.dynamicpreview.DynamicPreviewIntent
import de.galronia.app.zenvivel.feed.post.PostsFragment
import de.galronia.app.zenvivel.feed.post.carousel.model.PostCarouselItemUiModel
import de.galronia.app.zenvivel.player.model.ProductListVoucherUiModel
import de.galronia.app.zenvivel.voucher.model.VoucherUiEvent
import de.galronia.app.util.extension.lifecycle.launchWithResumed
import io.ktor.client.HttpClient
import java.io.EOFException
import java.nio.charset.StandardCharsets

/**
 * One-argument callback whose work is selected by [kind] and applied to [target].
 */
class ResultDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : Function1<Any?, Any?> {

    // The extra value is accepted but not kept.
    constructor(kind: Int, target: Any?, extra: Any?) : this(kind, target)

    /**
     * The returned value is Unit for side-effect kinds and a built object, String or Boolean for
     * the others.
     */
    override fun invoke(param: Any?): Any? {
        val target = this.target
        return when (kind) {
            0 -> {
                val fragment = target as CountrySelectionFragment
                val state = param as CountrySelectionUiState
                fragment.render(state)
                Unit
            }
            // A null argument reaches lookup unchanged, since the cast is to Int?.
            1 -> ItemProviders.lookup(target as ItemProvider, param as Int?)
            2 -> {
                (target as kotlinx.coroutines.sync.a_2).d(null)
                Unit
            }
            3 -> {
                val client = target as HttpClient
                if (param != null) {
                    // Kind 3 fires the closed event only for a non-null argument; a null argument
                    // does nothing.
                    client.B.a(ClientEvents.closed)
                }
                Unit
            }
            4 -> {
                // The mask keeps only the low 32 bits of the rounded value, so a value of -3
                // becomes 0xFFFFFFFD in the low half instead of its sign bits filling the high
                // half where x stays 0.
                val animatable = target as Animatable<*, *>
                // Packs x = 0 into the high bits and the rounded value into the low bits
                val packed = (0L shl 32) or
                    (Rounding.roundToInt((animatable.d() as Number).toFloat()).toLong() and 0xffffffffL)
                PixelOffset(packed)
            }
            5 -> {
                (target as CompletionHandle).release()
                Unit
            }
            6 -> {
                val state = target as Settable
                val substitution = param as androidx.compose.foundation.text.modifiers.b_2.a_2
                state.value = if (substitution.c) substitution.b else substitution.a
                Unit
            }
            7 -> {
                val manager = target as TextFieldSelectionManager
                SelectionEffect(0, manager)
            }
            8 -> {
                val actionMode = (target as androidx.compose.foundation.text.contextmenu.internal.a_2).h
                // With no action mode present the branch does nothing.
                if (actionMode != null) {
                    actionMode.invalidate()
                }
                Unit
            }
            9 -> {
                val model = target as ProductListVoucherUiModel
                val legalText = param as String
                // The legal text comes from the argument, while the tracking info reuses the
                // model's voucher id and name.
                VoucherUiEvent.Drawer.DisplayLegalInfoClicked(
                    legalText,
                    VoucherTrackingInfo(model.voucherId, model.voucherName)
                )
            }
            // Kind 10 runs the wrapped lambda and insists on a Bounds result; any other value
            // throws.
            10 -> (target as Function0<*>).invoke() as Bounds
            11 -> {
                val keyboard = target as KeyboardController?
                val focus = param as FocusInfo
                // The keyboard is hidden only when focus is gained and a controller exists; losing
                // focus leaves it alone.
                if (focus.isFocused() && keyboard != null) {
                    keyboard.hide()
                }
                Unit
            }
            12 -> {
                // Logs the response line, and the body when it is readable text
                val handler = target as HttpLoggingHandler
                val response = param as Response
                val logger = Logger.tree
                val simpleName = handler.javaClass.simpleName
                // The tag is set from the handler's class name before the message is logged.
                logger.tag(simpleName)
                handler.formatter()
                val builder = StringBuilder()
                val code = response.code
                val message = response.message
                // With code 204, an empty message and url U, the first line reads "<-- 204 U"; a
                // non-empty message such as OK adds " OK" between code and url.
                builder.append("<-- " + code + (if (message.length == 0) "" else " " + message) + " " + response.request.url)
                builder.append('\n')
                val promisesBody = BodyRules.promisesBody(response)
                val headers = response.headers
                val body = response.body
                // Only a response that may carry a body and actually has one gets body handling;
                // otherwise the summary ends with a plain END marker.
                if (promisesBody && body != null) {
                    val contentEncoding = headers.get("Content-Encoding")
                    // Bodies with no Content-Encoding, identity or gzip are inspected; any other
                    // encoding is reported as omitted without being read.
                    if (contentEncoding == null || contentEncoding.equals("identity", ignoreCase = true) ||
                        contentEncoding.equals("gzip", ignoreCase = true)
                    ) {
                        val source = body.source()
                        source.request(Long.MAX_VALUE)
                        val buffer = source.buffer()
                        val pair: Pair<Long?, DataBuffer>
                        // For gzip the pair holds the compressed size and a decompressed buffer;
                        // otherwise it holds null and the raw buffer, and that null later selects
                        // the shorter END line.
                        if (!"gzip".equals(headers.get("Content-Encoding"), ignoreCase = true)) {
                            pair = Pair(null, buffer)
                        } else {
                            val decoded = DataBuffer()
                            GunzipSource(buffer.clone()).use { decoded.writeAll(it) }
                            pair = Pair(buffer.size, decoded)
                        }
                        val gzippedLength = pair.first
                        val bodyBuffer = pair.second
                        // Treats the body as text unless its first code points contain control characters
                        val textCheck = runCatching {
                            val prefix = DataBuffer()
                            val size = bodyBuffer.size
                            // At most 64 bytes are copied, so a 100-byte body checks only its
                            // first 64 bytes, and the loop reads at most 16 code points of them;
                            // once the prefix is exhausted the remaining rounds do nothing.
                            bodyBuffer.copyTo(prefix, 0L, if (size <= 64L) size else 64L)
                            var plainText = true
                            for (index in 0 until 16) {
                                if (!prefix.exhausted()) {
                                    val codePoint = prefix.readUtf8CodePoint()
                                    // Whitespace controls such as newline or tab still count as
                                    // text; any other ISO control character marks the body binary.
                                    if (!Character.isWhitespace(codePoint) && Character.isISOControl(codePoint)) {
                                        plainText = false
                                        break
                                    }
                                }
                            }
                            plainText
                        }
                        val failure = textCheck.exceptionOrNull()
                        // An EOFException falls through, and getOrDefault then yields false, so
                        // the body is logged as binary; any other failure propagates to the
                        // caller.
                        if (failure != null && failure !is EOFException) {
                            throw failure
                        }
                        if (textCheck.getOrDefault(false)) {
                            val contentType = body.contentType()
                            // The charset comes from the content type when it names one, with
                            // UTF-8 as the fallback.
                            val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8
                            // Any nonzero content length, including a negative one, prints the
                            // body; a zero length prints only the END line.
                            if (body.contentLength() != 0L) {
                                builder.append("\n")
                                builder.append(bodyBuffer.clone().readString(charset))
                                builder.append('\n')
                            }
                            if (gzippedLength != null) {
                                // For example, a gzip body of 512 bytes that decompresses to 2048
                                // ends with "<-- END HTTP (2048-byte, 512-gzipped-byte body)".
                                builder.append("<-- END HTTP (" + bodyBuffer.size + "-byte, " + gzippedLength + "-gzipped-byte body)")
                                builder.append('\n')
                            } else {
                                builder.append("<-- END HTTP (" + bodyBuffer.size + "-byte body)")
                                builder.append('\n')
                            }
                        } else {
                            builder.append("\n")
                            builder.append("<-- END HTTP (binary " + bodyBuffer.size + "-byte body omitted)")
                            builder.append('\n')
                        }
                    } else {
                        builder.append("<-- END HTTP (encoded body omitted)\n")
                    }
                } else {
                    builder.append("<-- END HTTP\n")
                }
                val text = builder.toString()
                logger.debug(text)
                Unit
            }
            13 -> {
                val fragment = target as DynamicContentPreviewFragment
                val environment = param as EnvironmentUiModel
                val viewModel = fragment.previewViewModel()
                val environmentKey = environment.key
                // Only the environment key, not the whole model, goes into the SelectEnvironment
                // intent.
                viewModel.process(DynamicPreviewIntent.SelectEnvironment(environmentKey))
                Unit
            }
            14 -> {
                val colors = target as List<*>
                val scope = param as ContentCanvas
                // Drawing the content first is what puts the gradient above it; reversed, the
                // content would paint over the gradient.
                scope.drawContent()
                // Covers the drawn content with a gradient brush
                Canvases.fillRect(scope, BrushFactory.Gradients.vertical(14, colors), 0L, 0L, 0.0f, null, 62)
                Unit
            }
            15 -> {
                (target as ValueCell).value = param
                Unit
            }
            16 -> {
                val fragment: Fragment = target as AddressEditFragment
                val bundle = BundleFactory.create()
                // A fresh bundle is passed under request_code_address_key before navigating, and
                // the pop keeps the target destination on the stack because inclusive is false.
                fragment.v0().i0("request_code_address_key", bundle)
                NavigationHelper.find(fragment).popBackStack(2131362141, false)
                Unit
            }
            17 -> {
                val fragment = target as CheckoutViewPagerFragment
                val error = param as de.galronia.app.domain.error.Error?
                if (error == null) {
                    Unit
                } else {
                    if (error is InvalidBillingAddressError) {
                        fragment.openStep(1)
                    } else {
                        fragment.pager.select(2)
                    }
                    Unit
                }
            }
            18 -> {
                val map = target as kotlin.collections.d_2<*, *>
                val entry = param as Map.Entry<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // A key or value that is the map itself prints as (this Map) instead of recursing
                // into the map's own string form; an entry with key 1 and value a gives 1=a.
                val keyPart = builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                keyPart.append(if (value !== map) value.toString() else "(this Map)").toString()
            }
            19 -> {
                val fragment: Fragment = target as PostsFragment
                val result = param as ResultChannel.Event.Received
                // viewLifecycleOwner throws when the fragment has no view, so kind 19 must only
                // run while the view exists.
                val owner = fragment.viewLifecycleOwner
                owner.launchWithResumed(PostResultAction(4, result, fragment))
                Unit
            }
            20 -> {
                val fragment: Fragment = target as FeatureNotAvailableFragment
                val navigationState = param as FeatureNotAvailableViewModel.NavigationState
                // ShowMessage shows a fixed message, Open passes its destination on, and any other
                // state throws NoWhenBranchMatchedException.
                if (navigationState is FeatureNotAvailableViewModel.NavigationState.ShowMessage) {
                    FragmentMessages.show(2132017611, fragment)
                } else {
                    if (navigationState !is FeatureNotAvailableViewModel.NavigationState.Open) {
                        throw NoWhenBranchMatchedException()
                    }
                    fragment.o1(navigationState.destination)
                }
                Unit
            }
            21 -> {
                val model = target as PostCarouselItemUiModel
                val view: TextView = param as MaterialTextView
                // The model's text is parsed as HTML before it is set on the view.
                view.text = HtmlTextUtils.fromHtml(model.text())
                Unit
            }
            // Kind 22 returns a Boolean, true when the collection contains the argument, null
            // included.
            22 -> (target as Collection<*>).contains(param)
            else -> {
                val picker = target as ComponentPickerFragment
                val componentName = param as ComponentName
                // The selection is cleared before the picked component is selected.
                picker.pickerViewModel().clearSelection()
                picker.pickerViewModel().select(componentName)
                Unit
            }
        }
    }
}
