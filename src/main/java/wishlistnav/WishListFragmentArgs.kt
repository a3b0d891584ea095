package wishlistnav

import android.os.Bundle
import androidx.navigation.NavArgs
import de.galronia.app.wishlist.model.WishListNavArgs

/** The wish list screen's navigation argument (set by WishListAction; null from the tab). */
data class WishListFragmentArgs(val wishListNavArgs: WishListNavArgs?) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WishListFragmentArgs {
            bundle.classLoader = WishListFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            return WishListFragmentArgs(bundle.getParcelable("wishListNavArgs"))
        }
    }
}
