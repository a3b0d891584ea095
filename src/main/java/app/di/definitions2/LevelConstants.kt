/*
 * Declares five integer level constants and a helper that joins terms with plus signs.
 */
@file:er.b_2

package app.di.definitions2

const val LEVEL_LOW = 5
const val LEVEL_MEDIUM = 6
const val LEVEL_HIGH = 9
const val LEVEL_MAX = 10
const val LEVEL_FLOOR = 15

fun appendTerm(term: String, builder: StringBuilder) {
    // A '+' goes only between terms: appending "a" and then "b" to an empty builder gives "a+b".
    if (builder.isNotEmpty()) builder.append('+')
    builder.append(term)
}
