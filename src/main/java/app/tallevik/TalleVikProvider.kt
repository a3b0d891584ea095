/*
 * Supplies the current TalleVik; the country code shortcut delegates to it.
 */
package app.tallevik

interface TalleVikProvider {

    fun getTalleVik(): TalleVik

    fun getCountryCode(): String {
        return getTalleVik().getCode()
    }
}
