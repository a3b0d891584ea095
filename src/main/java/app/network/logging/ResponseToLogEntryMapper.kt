package app.network.logging

/**
 * Held by every API configuration ([app.network2.ApiConfig.responseToLogEntryMapper]) and built by
 * Koin without arguments. Written from its callers, which call no member of it.
 */
class ResponseToLogEntryMapper
