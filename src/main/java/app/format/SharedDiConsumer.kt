package app.format

/** Marker annotation on interfaces that several Koin modules consume; written from its use on SyncWorker. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class SharedDiConsumer
