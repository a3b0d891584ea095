package markers

/** Marks a class as a reducer of a state by an update. Written from its use on StreamShowsReducer. */
@Target(AnnotationTarget.CLASS)
annotation class ReducerMarker
