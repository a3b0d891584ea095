package input

/** Holds the current input source type (implemented by InputTypeHolder). */
interface TypeHolder {
    val type: InputSourceType
}
