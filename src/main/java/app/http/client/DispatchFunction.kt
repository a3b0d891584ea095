/*
 * Packs twelve numbered callbacks and one fallback into one function class. The kind chosen at
 * construction picks the branch on every call, and that branch casts both the captured target and
 * the call argument to the types it needs. A mismatched type therefore fails with a
 * ClassCastException only when the function is invoked. Branch 0 installs an HTTP client plugin.
 * The other branches forward UI input to view models, compare models, format a duration or close
 * the fullscreen player with a result. Some branches return Unit and others return a Boolean or a
 * String, so callers must know which kind they built.
 */
package app.http.client

import android.content.Intent
import androidx.compose.ui.text.font.f_2
import de.galronia.app.activity.PlayerFullscreenActivity
import de.galronia.app.checkout.old.paypal.PayPalWebViewActivity
import de.galronia.app.data.common.datasource.FirebaseDataSource
import de.galronia.app.data.monitor.MonitorRepositoryImpl
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.dynamiccontent.model.DownloadableUiModel
import de.galronia.app.presentation.checkout.paypal.PayPalActionFactory
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.zenvivel.feed.StreamsFeedFragment
import de.galronia.app.zenvivel.feed.post.PostsFragment
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import factories.ValueFactory
import focus.FocusMover
import fonts.FontRequest
import io.ktor.client.HttpClient
import app.tvschedule.BaseOrdersFragment
import plugins.HttpClientPlugin
import plugins.PluginAttributeKey
import app.zenvivel.stream.ShowUpdate
import tasks.ProgramLinkValidator
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DispatchFunction(private val kind: Int, private val target: Any?) : (Any?) -> Any? {

    override fun invoke(argument: Any?): Any? {
        return when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val plugin = target as HttpClientPlugin<Any, Any>
                val client = argument as HttpClient
                // Gets the client's map of installed plugins from its attributes, creating it with
                // ValueFactory(2) on first use, so the prepared plugin data can be recorded under
                // the plugin key.
                val attributes = client.attributes.computeIfAbsent(PluginAttributeKey.installedPlugins, ValueFactory(2))
                // The !! throws a NullPointerException when no configure function is registered in
                // the client config for this plugin key.
                val config = client.config.configurers[plugin.key]!!
                // The plugin prepares its data from the configuration and installs it on the
                // client, and only afterwards is the data stored as installed.
                val pluginData = plugin.prepare(config)
                plugin.install(pluginData, client)
                attributes.put(plugin.key, pluginData)
                Unit
            }
            1 -> {
                val activity = target as PayPalWebViewActivity
                val url = argument as String
                activity.viewModel.dispatch(PayPalActionFactory.GetTokenFromUrlFactory(url))
                Unit
            }
            2 -> {
                val fragment = target as ProductDetailFragment
                val dimensionType = argument as String
                fragment.viewModel.dispatch(ProductDetailUiEvent.DimensionTypeClicked(dimensionType))
                Unit
            }
            3 -> {
                (target as FocusMover).moveFocus(6)
                Unit
            }
            4 -> {
                val resolver = target as f_2
                val request = argument as FontRequest
                // Rebuilds the request with its first field set to null and the same weight,
                // style, synthesis and cache key, then returns the resolved value instead of Unit.
                resolver.b(FontRequest(null, request.weight, request.style, request.synthesis, request.cacheKey)).value
            }
            5 -> {
                val fragment = target as StreamsFeedFragment
                val parameter = argument as StreamShowNavigationParameter
                fragment.mainViewModel.navigateToStreamShow(parameter)
                Unit
            }
            6 -> {
                val update = target as ShowUpdate.Selected
                val live = argument as Show.Live
                // Returns true only when the live show's id equals the selected update's id.
                live.id == update.id
            }
            7 -> {
                (target as BaseOrdersFragment).onTextChanged(argument as String)
                Unit
            }
            8 -> {
                val fragment = target as PostsFragment
                val millis = argument as Long
                fragment.viewModel
                // Formats the milliseconds as zero-padded minutes and seconds and drops the
                // fraction of a second; for example, 125000 ms gives 02:05, and 6000000 ms gives
                // 100:00 because minutes are not capped.
                millis.toDuration(DurationUnit.MILLISECONDS).toComponents { minutes, seconds, _ ->
                    "%02d:%02d".format(minutes, seconds)
                }
            }
            // Returns whether the captured collection contains the argument.
            9 -> (target as Collection<*>).contains(argument)
            10 -> {
                val model = target as DownloadableUiModel
                val other = argument as DownloadableUiModel
                // Two models count as the same only when both their url and their id are equal.
                other.url == model.url && other.id == model.id
            }
            11 -> {
                val repository = target as MonitorRepositoryImpl
                val sessionUrl = argument as String
                val customKey = FirebaseDataSource.CrashlyticsCustomKey(sessionUrl)
                val dataSource = repository.dataSource
                val handle = dataSource.client.handle
                // Hands a validator task for the session URL to the data-source client's worker
                // executor, and the branch returns Unit without waiting for that task.
                handle.worker.executor.submit(ProgramLinkValidator(4, handle, sessionUrl))
                Unit
            }
            else -> {
                val activity = target as PlayerFullscreenActivity
                val sku = argument as Long
                val intent = Intent()
                intent.putExtra("ProductPdpSku", sku)
                intent.putExtra("startWindow", activity.exoPlayer.currentMediaItemIndex)
                // A negative content position is clamped to 0, so the caller never receives a
                // start position below zero.
                intent.putExtra("startPosition", maxOf(0L, activity.exoPlayer.contentPosition))
                // -1 is Activity.RESULT_OK. The SKU and the player's current window and position
                // are returned to the caller before the screen closes.
                activity.setResult(-1, intent)
                activity.finish()
                Unit
            }
        }
    }
}
