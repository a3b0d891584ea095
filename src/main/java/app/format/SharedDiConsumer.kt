package app.format

/** Marker annotation on interfaces that several Koin modules consume (used on SyncWorker). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class SharedDiConsumer
