/*
 * Produces one value on demand from the object held in receiver, with arity choosing one of
 * twenty-three bodies: 0 to 21 explicitly, and any other value the last. Bodies build adapters,
 * DAOs and navigation arguments, parse a Content-Type header, derive a fragment regex from a
 * deep-link pattern and configure a SQLite open helper. Some act on the receiver instead by
 * navigating, toggling a holder or starting playback, and return Unit. Results come back as Any?,
 * and several bodies can return null, so callers must cast to the type their arity produces.
 */
package app.basket.navigation

import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import androidx.media3.exoplayer.ExoPlayer
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import app.checkout.ui.BasketAdapter
import app.di6.BaseApplication
import app.navigation.NavExtensionsKt
import app.network.DeepLink
import bundles.Bundles
import com.urbanairship.channel.AirshipChannel
import counters.CounterState
import de.galronia.app.basket.BasketFragment
import de.galronia.app.checkout.old.OrderSummaryFragment
import de.galronia.app.data.HseDatabase_Impl
import de.galronia.app.data.session.CredentialsDao_Impl
import de.galronia.app.domain.product.model.Product
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.search.model.SearchOrigin
import de.galronia.app.search.result.SearchResultFragment
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import directions.OrderSummaryAction
import holders.ValueHolder
import http.HttpResponse
import media.ContentType
import navhost.NavHosts
import params.NavArgsKt
import providers.Provider
import saving.StateSaver
import sources.Source
import state.IntStateHolder
import state.MutableStateFlowHolder
import java.io.File
import java.util.concurrent.Callable
import kotlin.Function0

/**
 * Arities 0 to 21 have their own bodies; every other value, negatives included, goes to the
 * CounterState check at the end.
 */
class FactoryLambda(
    val arity: Int,
    val receiver: Any?
) : Function0<Any?> {
    // Selects the value to produce by [arity].
    override fun invoke(): Any? {
        when (arity) {
            0 -> return BasketAdapter(receiver as BasketFragment)
            1 -> return CredentialsDao_Impl(receiver as HseDatabase_Impl)
            2 -> {
                receiver as SearchResultFragment
                // The array order, tracking String first and SearchOrigin second, is the order
                // navArgs receives them in.
                val args = arrayOfNulls<Any?>(2)
                args[0] = receiver.lazyTrackingHelper.value as String
                args[1] = receiver.lazyNavigator.value as SearchOrigin
                return NavArgsKt.navArgs(*args)
            }
            3 -> return (receiver as androidx.compose.foundation.pager.g_2).n()
            4 -> return (receiver as Source.Deferred).get()
            5 -> {
                receiver as DeepLink
                val uriPattern = receiver.uriPattern
                if (uriPattern != null && Uri.parse(uriPattern).fragment != null) {
                    val arguments = ArrayList<Any?>()
                    val fragment = Uri.parse(uriPattern).fragment!!
                    val regex = StringBuilder()
                    DeepLink.buildFragmentRegex(fragment, arguments, regex)
                    return Pair(arguments, regex.toString())
                }
                return null
            }
            6 -> {
                val fragment = receiver as OrderSummaryFragment
                val action = OrderSummaryAction()
                NavExtensionsKt.navigateSafe(NavHosts.findNavController(fragment), action)
                return Unit
            }
            7 -> return (receiver as Provider).provide()
            8 -> return (receiver as AirshipChannel).j.c()
            9 -> {
                val contentType = (receiver as HttpResponse).headers.get("Content-Type")
                // A missing header gives null, as does a value that ContentType.parse rejects with
                // IllegalArgumentException; any other exception propagates to the caller.
                if (contentType != null) {
                    try {
                        return ContentType.parse(contentType)
                    } catch (ignored: IllegalArgumentException) {
                        return null
                    }
                }
                return null
            }
            10 -> return (receiver as Callable<*>).call()
            11 -> {
                val fragment = receiver as ProductDetailFragment
                return NavArgsKt.navArgs(fragment.args.value as ProductDetailNavArgs)
            }
            12 -> {
                val holder = receiver as MutableStateFlowHolder
                // Flips the stored Boolean, so true becomes false and false becomes true; a null
                // or non-Boolean value makes the cast throw.
                holder.value = !(holder.value as Boolean)
                return Unit
            }
            13 -> return (receiver as androidx.room.b_2.a_2).a(":memory:")
            // A null imageUrls is replaced by an empty list, so this body never returns null.
            14 -> return (receiver as Product).imageUrls ?: emptyList<String>()
            15 -> return (receiver as ValueHolder).value
            16 -> {
                (receiver as ExoPlayer).play()
                return Unit
            }
            // The receiver is returned unchanged, and the cast throws if it is not a String.
            17 -> return receiver as String
            18 -> {
                val framworkDBword = receiver as FrameworkSQLiteOpenHelper
                val name = framworkDBword.e
                val create: SQLiteOpenHelper
                // The name becomes an absolute path only when e is non-null and v is true, for
                // example "app.db" becomes "<noBackupFilesDir>/app.db"; otherwise e is passed
                // through unchanged, null included.
                if (name != null && framworkDBword.v) {
                    val framworkDBwordC1 = FrameworkSQLiteOpenHelper.OpenHelper(
                        framworkDBword.d,
                        File(
                            framworkDBword.d.noBackupFilesDir,
                            name
                        ).absolutePath,
                        FrameworkSQLiteOpenHelper.a_2(),
                        framworkDBword.i,
                        framworkDBword.w
                    )
                    create = framworkDBwordC1
                } else {
                    create = FrameworkSQLiteOpenHelper.OpenHelper(
                        framworkDBword.d,
                        framworkDBword.e,
                        FrameworkSQLiteOpenHelper.a_2(),
                        framworkDBword.i,
                        framworkDBword.w
                    )
                }
                // Write-ahead logging is set on the new helper here, so the caller receives it
                // already configured from y.
                create.setWriteAheadLoggingEnabled(framworkDBword.y)
                return create
            }
            19 -> return (receiver as BaseApplication).getString(2132018471)
            20 -> {
                val saver = receiver as StateSaver
                kotlin.collections.L_2.d()
                // The empty Bundle is handed to performSave; if it is still empty afterwards, null
                // is returned rather than an empty Bundle.
                val map = Bundles.bundleOf(*arrayOf<Pair<String, Any?>>())
                saver.registry.performSave(map)
                return if (!map.isEmpty) map else null
            }
            21 -> {
                receiver as LiveShowPlayerActivity
                val args = arrayOfNulls<Any?>(2)
                args[0] = receiver.streamShowParameter
                args[1] = receiver.playerUtilsLazy.value as ShowFlowProvider
                return NavArgsKt.navArgs(*args)
            }
            else -> return ((receiver as CounterState).count as IntStateHolder).intValue > 0
        }
    }
}
