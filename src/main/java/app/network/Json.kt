package app.network

/** Marks a call of the shop API whose body is JSON; carries no behaviour. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Json
