package schema

/** Marks a class that belongs to the Room schema of the app's database. */
@Target(AnnotationTarget.CLASS)
annotation class SchemaElement
