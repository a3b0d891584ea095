package app.data.date

/**
 * The ISO 8601 date-time pattern, in UTC with milliseconds, that the shop backend reads dates in.
 * Used by RemoteDateToStringMapper's Koin definition.
 */
class IsoDateFormatProvider : DateFormatProvider {
    override val pattern: String
        get() = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
}
