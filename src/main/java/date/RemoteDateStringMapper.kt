package date

/**
 * The remote date formats (used by DateOfBirthMapper, ActionHandler): the pattern
 * a date of birth is sent in.
 */
class RemoteDateStringMapper private constructor() {

    class RemoteDateStringToDateOfBirthMapper(val patternProvider: PatternProvider)

    /** Gives the Unicode date pattern, e.g. "yyyy-MM-dd" for the shop's dates of birth. */
    fun interface PatternProvider {
        fun pattern(): String
    }
}
