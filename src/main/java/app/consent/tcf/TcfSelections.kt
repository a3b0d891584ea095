package app.consent.tcf

/**
 * Global holder for the saved vendor and purpose selections.
 */
object TcfSelections {

    /**
     * Shared mutable state that any caller can add to or clear; nothing here removes duplicates.
     */
    val vendorIds: ArrayList<Int> = ArrayList()

    val purposeIds: ArrayList<Int> = ArrayList()
}
