package app.network.logging

/**
 * Held by every API configuration ([app.network2.ApiConfig.responseToLogEntryMapper]) and built by
 * Koin without arguments. No caller uses a member of it.
 */
class ResponseToLogEntryMapper
