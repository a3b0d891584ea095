/*
 * Forwards a single PdfNavArgs object to the PDF destination, storing it in a new Bundle under the
 * key "pdfNavArgs" on each read. Equality and hashing delegate entirely to that object.
 */
package app.di6

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.pdf.nav.PdfNavArgs
import java.io.Serializable

class PdfAction(
    val pdfNavArgs: PdfNavArgs,
) : NavDirections {

    override val arguments: Bundle
        get() {
        val result = Bundle()
        // The decision uses the static type PdfNavArgs, so it is fixed for the class. If
        // PdfNavArgs implements neither interface, reading arguments throws
        // UnsupportedOperationException every time.
        if (Parcelable::class.java.isAssignableFrom(PdfNavArgs::class.java)) {
            result.putParcelable("pdfNavArgs", this.pdfNavArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PdfNavArgs::class.java)) {
            result.putSerializable("pdfNavArgs", this.pdfNavArgs as Serializable)
        } else {
            throw UnsupportedOperationException(PdfNavArgs::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    override val actionId: Int = R.id.action_global_pdfFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PdfAction) return false
        if (pdfNavArgs != other.pdfNavArgs) return false
        return true
    }

    override fun hashCode(): Int = pdfNavArgs.hashCode()

    override fun toString(): String = "ActionGlobalPdfFragment(pdfNavArgs=$pdfNavArgs)"
}
