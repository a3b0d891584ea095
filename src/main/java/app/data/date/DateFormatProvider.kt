package app.data.date

/** The date pattern a formatter or parser uses. */
interface DateFormatProvider {
    val pattern: String
}
