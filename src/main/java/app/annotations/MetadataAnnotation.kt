package app.annotations

/** Marks plain resource-wrapper value classes (StringResource, DrawableResource). */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.BINARY)
annotation class MetadataAnnotation
