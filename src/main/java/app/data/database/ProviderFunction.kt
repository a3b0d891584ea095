/*
 * Performs a deferred action, chosen by kind, on payload. Actions include creating the wish list
 * DAO or adapters, navigating from the order summary, pulling values out of fragment arguments,
 * and cutting the query out of a URL string. Branches that only cause side effects return Unit.
 * Any kind not matched falls through to building a ProductDetailEventReceiver from a MainActivity.
 */
package app.data.database

import app.config.Es3ConfigMapper
import checkout.InstallmentPlanAdapter
import app.navigation.navigateWithDirections
import app.player.listener.FragmentPlaybackListener
import app.progress.ProgressHolder
import app.progressindicator.ProgressIndicatorConfig
import app.wishlist.dao.WishListDaoImpl
import de.galronia.app.checkout.old.InstallmentPlanSelectionFragment
import de.galronia.app.checkout.old.OrderSummaryFragment
import de.galronia.app.common.player.BasePlayerFragment
import de.galronia.app.data.HseDatabase_Impl
import de.galronia.app.domain.common.model.Address
import de.galronia.app.home.category.CategoriesFragment
import de.galronia.app.livetv.LiveTvFragment
import de.galronia.app.main.MainActivity
import de.galronia.app.zenvivel.feed.post.PostsFragment
import de.galronia.app.zenvivel.player.receiver.ProductDetailEventReceiver
import io.ktor.http.Url
import app.mapper3.F_2

class ProviderFunction(
    val kind: Int,
    val payload: Any?
) : Function0<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (kind)
        {
            2->
            {
                val fragm = payload as InstallmentPlanSelectionFragment
                InstallmentPlanAdapter(fragm.paymentMethodListener)
            }
            12-> androidx.compose.animation.core.e_2.h((payload as F_2).coroutineContext)
            4 -> {

                val fragm = payload as ProgressHolder

                ProgressIndicatorConfig.Builder().apply {
                    // The holder's progressBar() result is set as customIndicator on a fresh
                    // Builder before build() is called.
                    customIndicator = fragm.progressBar()
                }.build()

            }
            5 -> { (payload as Url).w.let {
                // If there is no '?', indexOf returns −1, so start is 0 and the branch returns an
                // empty string. For example, "/p?a=1#f" has '?' at 2 and '#' at 6, so start is 3
                // and the result is "a=1".
                val start = it.indexOf('?') + 1

                if (start == 0) ""else {
                    val c = it.indexOf('#', start)

                    // Without a '#' after the query, the rest of the string is returned.
                    if (c == -1) it.substring(start)
                    else it.substring(start, c)
                }

            } }
            6 -> (payload as androidx.compose.material.c_2).b()
            3-> {
                val fragment2 = payload as OrderSummaryFragment

                val r = Es3ConfigMapper()

                // Navigates from the S3.c_2.a result for the fragment, using a new Es3ConfigMapper
                // as the directions, and returns Unit.
                S3.c_2.a(fragment2).navigateWithDirections(r)
                Unit
            }
            0 -> WishListDaoImpl(payload as HseDatabase_Impl)
            // Returns payload itself; a payload that is not a List, or a null payload, fails the
            // cast.
            7->  payload as List<*>
            8 -> {

                val fragment2 = payload as PostsFragment

                // Passes both postId and creatorId from the fragment arguments to Ls.b_2.a.
                Ls.b_2.a(fragment2.args.postId, fragment2.args.creatorId)
            }
            1 -> "Couldn't create a new invoice address from ${payload as Address.Postal}"
            9 -> S3.c_2.a(payload as CategoriesFragment).e()
            10 -> FragmentPlaybackListener(payload as BasePlayerFragment)
            11 -> (payload as LiveTvFragment).liveTvFragmentArgs.tvChannel
            else -> {
                val activity = payload as MainActivity
                ProductDetailEventReceiver(activity, activity)
            }
        }
    }
}
