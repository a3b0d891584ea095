package app.client.internal

/**
 * Open, empty base class that bounds an engine factory's configuration type.
 */
internal open class EngineConfig
