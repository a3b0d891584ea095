/*
 * Gets and sets a checked state; both results are nullable.
 */
package app.toggle

interface Checkable2 {
    fun isChecked(): Boolean?
    fun setChecked(checked: Boolean): Unit?
}
