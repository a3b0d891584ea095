package url

/** A URL of the chat configuration (the API base URL or the chat socket URL). */
@JvmInline
value class Url(val value: String)
