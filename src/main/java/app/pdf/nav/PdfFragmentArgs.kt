/*
 * Carries the single required PdfNavArgs navigation argument and reads it back from a Bundle under
 * the key pdfNavArgs.
 */
package app.pdf.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.galronia.app.pdf.nav.PdfNavArgs
import java.io.Serializable

data class PdfFragmentArgs(
    val pdfNavArgs: PdfNavArgs
) : NavArgs {

    companion object {
        /**
         * JvmStatic lets Java callers call PdfFragmentArgs.fromBundle directly.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle): PdfFragmentArgs {
            // The class loader is set first so the bundle can rebuild PdfNavArgs from this app's
            // classes.
            bundle.classLoader = PdfFragmentArgs::class.java.classLoader
            val __pdfNavArgs : PdfNavArgs?
            if (bundle.containsKey("pdfNavArgs")) {
                // The check runs on the declared class, not on the stored value; if PdfNavArgs is
                // neither Parcelable nor Serializable, every read fails.
                if (Parcelable::class.java.isAssignableFrom(PdfNavArgs::class.java) || 
                        Serializable::class.java.isAssignableFrom(PdfNavArgs::class.java)) {
                    __pdfNavArgs = bundle.get("pdfNavArgs") as PdfNavArgs?
                } else {
                    throw UnsupportedOperationException(PdfNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected, as is a missing key, since no
                // default exists.
                if (__pdfNavArgs == null) {
                    throw IllegalArgumentException("Argument \"pdfNavArgs\" is marked as non-null " +
                            "but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pdfNavArgs\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return PdfFragmentArgs(__pdfNavArgs)
        }
    }
}
