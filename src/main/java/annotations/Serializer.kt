package annotations

/** Marker that the code puts on classes and members; it carries no behaviour. */
@Retention(AnnotationRetention.BINARY)
annotation class Serializer
