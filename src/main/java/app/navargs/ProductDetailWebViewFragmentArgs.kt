/*
 * Builds the web view payload argument from a navigation Bundle. fromBundle sets the bundle's
 * class loader, requires the key, requires the payload class to be Parcelable or Serializable,
 * reads the value and rejects null; each failure throws instead of falling back to a default.
 */
package app.navargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.galronia.app.product.detail.model.ProductDetailWebViewNavArgs
import java.io.Serializable

/**
 *  @param productDetailWebViewNavArgs ProductDetailWebViewNavArgs payload to be provided to webview view
 */
data class ProductDetailWebViewFragmentArgs(
    val productDetailWebViewNavArgs: ProductDetailWebViewNavArgs
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProductDetailWebViewFragmentArgs {
            // The class loader must be set before reading, so unparceling the payload can find
            // this app's classes.
            bundle.classLoader = ProductDetailWebViewFragmentArgs::class.java.classLoader
            val __productDetailWebViewNavArgs : ProductDetailWebViewNavArgs?
            if (bundle.containsKey("productDetailWebViewNavArgs")) {
                // The check is on the declared class, not the stored value, so it gives the same
                // answer on every call.
                if (Parcelable::class.java.isAssignableFrom(ProductDetailWebViewNavArgs::class.java) ||
                    Serializable::class.java.isAssignableFrom(ProductDetailWebViewNavArgs::class.java)) {
                    // The nullable cast lets a key stored with a null value reach the null check
                    // below; a value of another type throws ClassCastException.
                    __productDetailWebViewNavArgs = bundle.get("productDetailWebViewNavArgs") as ProductDetailWebViewNavArgs?
                } else {
                    throw UnsupportedOperationException(ProductDetailWebViewNavArgs::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__productDetailWebViewNavArgs == null) {
                    throw IllegalArgumentException("Argument \"productDetailWebViewNavArgs\" is marked as non-null but was passed a null value.")
                }
            } else {throw IllegalArgumentException("Required argument \"productDetailWebViewNavArgs\" is missing and does not have an android:defaultValue")}
            // After the checks the value is known to be non-null.
            return ProductDetailWebViewFragmentArgs(__productDetailWebViewNavArgs)
        }
	}
}
