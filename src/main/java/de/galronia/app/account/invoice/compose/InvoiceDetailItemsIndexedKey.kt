/*
 * Indexes items, which throws for out-of-range positions, but always returns null as the key.
 */
package de.galronia.app.account.invoice.compose

class InvoiceDetailItemsIndexedKey(val items: List<*>) : Function1<Int, Any?> {
    override operator fun invoke(it: Int): Any? = items[it].let { null }
}
