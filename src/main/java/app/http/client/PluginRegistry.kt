/*
 * Collects plugin registrations before the HTTP client is built: under each plugin key it keeps
 * one chained configure function and one installer that prepares and installs the plugin.
 */
package app.http.client

import app.client.internal.EngineConfig
import attributes.AttributeKey
import app.callbacks2.SwitchMapper
import plugins.HttpClientPlugin

internal class PluginRegistry<out T: EngineConfig> internal constructor() {
    val installers: MutableMap<AttributeKey<*>, (Any?) -> Any?> = mutableMapOf()
    val configurers: MutableMap<AttributeKey<*>, (Any) -> Unit> = mutableMapOf()

    val hooks: MutableMap<AttributeKey<*>, Any> = mutableMapOf()
    val interceptors: SwitchMapper = SwitchMapper(2)
    var checkEnabled = true

    var checkNames = true

    /**
     * Registers [plugin] for installation; repeated [configure] blocks are chained.
     */
    @Suppress("UNCHECKED_CAST")
    fun <TBuilder : Any, TPlugin : Any> install(
        plugin: HttpClientPlugin<out TBuilder, TPlugin>,
        configure: TBuilder.() -> Unit
    ) {
        val previous = configurers[plugin.key]
        // Runs any earlier block before the new one, so calling install twice for the same key
        // applies both blocks in the order they were registered.
        configurers[plugin.key] = CombinedFunction(previous, configure as (Any) -> Unit, 0)

        if (installers.containsKey(plugin.key)) {
            return
        }
        // Only the first registration of a key creates an installer, so each plugin is installed
        // once.
        installers[plugin.key] = DispatchFunction(0, plugin)
    }
}
