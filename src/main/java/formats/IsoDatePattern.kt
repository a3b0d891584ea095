/*
 * Supplies the ISO date pattern: four-digit year, then two-digit month and day, separated by
 * hyphens.
 */
package formats

import app.data.date.DateFormatProvider

class IsoDatePattern : DateFormatProvider {
    override val pattern = "yyyy-MM-dd"
}
