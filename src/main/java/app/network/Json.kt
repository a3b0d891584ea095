package app.network

/**
 * Marks a Retrofit call whose bodies are read and written with kotlinx-serialization (the API
 * configuration's `json`) instead of Gson. Used by StreamingApi, CreatorApi.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Json
