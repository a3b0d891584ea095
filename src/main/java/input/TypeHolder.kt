package input

/** Holds the current input source type (written from its implementer, InputTypeHolder). */
interface TypeHolder {
    val type: InputSourceType
}
