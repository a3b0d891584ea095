/*
 * Builds an OkHttpEngine from a configuration block applied to T.
 */
package app.client.internal

import io.ktor.client.engine.okhttp.OkHttpEngine

internal interface OkHttpEngineFactory<T : EngineConfig> {
  public fun createEngine(block: T.() -> Unit): OkHttpEngine
}
