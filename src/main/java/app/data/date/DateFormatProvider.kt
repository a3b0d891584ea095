package app.data.date

/** The date pattern a formatter or parser uses; written from its implementations. */
interface DateFormatProvider {
    val pattern: String
}
