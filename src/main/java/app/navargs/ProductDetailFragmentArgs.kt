/*
 * Wraps the single ProductDetailNavArgs argument of the product detail destination and reads it
 * back from a Bundle. Equality, hashing and toString all use that one value, so two instances are
 * equal exactly when their wrapped arguments are equal.
 */
package app.navargs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import java.io.Serializable

class ProductDetailFragmentArgs(val productDetailNavArgs: ProductDetailNavArgs) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || javaClass != other.javaClass) return false
    other as ProductDetailFragmentArgs
    if (productDetailNavArgs != other.productDetailNavArgs) return false
    return true
  }

  override fun hashCode(): Int {
        var result = productDetailNavArgs.hashCode()
        return result
    }

  override fun toString(): String {
    return "ProductDetailFragmentArgs(productDetailNavArgs=$productDetailNavArgs)"
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProductDetailFragmentArgs {
      // The class loader is set first so the bundle can unmarshal the app's own class when the
      // value is read.
      bundle.classLoader = ProductDetailFragmentArgs::class.java.classLoader
      val productDetailNavArgs : ProductDetailNavArgs
      if (bundle.containsKey("productDetailNavArgs")) {
        // Only a Parcelable or Serializable type can be read back this way. Any other type fails
        // with UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java) ||
            Serializable::class.java.isAssignableFrom(ProductDetailNavArgs::class.java)) {
          // A key that is present but maps to null is rejected, because the argument is declared
          // non-null.
          productDetailNavArgs = bundle.get("productDetailNavArgs") as ProductDetailNavArgs?
                ?: throw IllegalArgumentException("Argument \"productDetailNavArgs\" is marked as non-null but was passed a null value.")
        } else {
          throw UnsupportedOperationException(ProductDetailNavArgs::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // With no default value, a missing key is an error rather than a fallback.
        throw IllegalArgumentException("Required argument \"productDetailNavArgs\" is missing and does not have an android:defaultValue")
      }
      return ProductDetailFragmentArgs(productDetailNavArgs)
    }
  }
}
