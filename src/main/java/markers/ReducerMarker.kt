package markers

/** Marks a class as a reducer of a state by an update (used on StreamShowsReducer). */
@Target(AnnotationTarget.CLASS)
annotation class ReducerMarker
