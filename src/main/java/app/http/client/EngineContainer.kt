package app.http.client

import engine.HttpClientEngineFactory

/**
 * A client engine container interface.
 */
public interface EngineContainer {
    /**
     * Create the engine
     */
    public fun createEngine(): HttpClientEngineFactory
}
