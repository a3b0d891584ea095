/*
 * Describes the navigation action from the invoice list to one invoice's details, carrying a
 * non-null invoice id under "invoiceId". Two instances are equal exactly when their ids are equal,
 * and the hash is the id's own hash.
 */
package app.tvschedule

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R

class ActionMyInvoicesToInvoiceDetail(
    val invoiceId: String
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("invoiceId", this.invoiceId)
        return result
    }
    override val actionId: Int get() = R.id.actionMyInvoicesFragmentToInvoiceDetailFragment
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionMyInvoicesToInvoiceDetail) return false
        // Kotlin's != on strings compares content, so two separately built but equal ids still
        // match.
        if (this.invoiceId != other.invoiceId) return false
        return true
    }
    override fun hashCode(): Int {
        var _result = 0
        _result = 31 * _result + (invoiceId.hashCode())
        return _result
    }
    override fun toString(): String {
        return "ActionMyInvoicesFragmentToInvoiceDetailFragment(" +
                "invoiceId=" + invoiceId +
                ")"
    }
}
