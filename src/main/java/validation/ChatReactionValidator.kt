package validation

/**
 * A checked text value of the chat (ids, user names, tokens): [validate] rejects blank texts.
 */
@JvmInline
value class ChatReactionValidator(val value: String) {
    init {
        validate(value)
    }

    companion object {
        fun validate(value: String) {
            require(value.isNotBlank()) { "Blank value received!" }
        }
    }
}
