/*
 * Computes a value on demand, choosing one of 26 branches (kinds 0 to 24 plus the else branch) by
 * the stored kind. Most branches read a value from the target, such as navigation args, state
 * holders or view fields. Several wrap that value with ParameterLists.of, and others run a side
 * effect and return Unit or true. The target is cast only inside invoke, so a wrong type surfaces
 * as ClassCastException when the value is first requested. Kind 22 also reads and may set the
 * static component on ServiceComponentHolder.
 */
package app.basket.navigation

import app.account.nav.CheckAccountStatusFragmentArgs
import app.bundles.BundleFactory
import app.fragment.lambda.SupplierLambda
import app.network2.MobileApiConfiguration
import app.core.ContextModule
import app.core.StringFormats
import app.draw.DrawNode
import app.geometry.PackedOffset
import app.graphics.ValueSource
import app.inject.InstanceFactory
import app.layout.LayoutCoords
import app.lazy.LazyHolder
import app.node.DisposableUtil
import app.params.ParameterLists
import app.checkout.mapper.PaymentMethodLabelMapper
import app.reflect.property.ReflectType
import app.runtime.LongStateHolder
import app.runtime.MutableStateHolder
import app.runtime.StateValueHolder
import app.services.ServiceClient
import app.services.ServiceComponent
import app.services.ServiceComponentHolder
import app.support.BundleChecks
import app.support.IndexedSupplier
import app.text.IntrinsicInfo
import app.text.ParagraphIntrinsicsGroup
import app.widget.BasketViewHolder
import de.galronia.app.R
import de.galronia.app.basket.BasketSoldOutItemsDialogFragment
import de.galronia.app.checkout.old.paypal.PayPalWebViewActivity
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.main.model.InitializationUseCases
import de.galronia.app.presentation.productdetail.DetailTextDescription
import de.galronia.app.search.result.SearchResultFragment
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileFragment
import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import de.galronia.app.account.CheckAccountStatusFragment
import de.galronia.app.activity.PlayerFullscreenActivity
import de.galronia.app.main.MainActivity
import android.content.Context
import android.os.Bundle
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.MagnifierNode
import androidx.compose.foundation.text.TextLinkScope
import de.galronia.app.domain.tvshow.model.TvChannel
import kotlin.jvm.functions.Function0

// Produces one of several lazily computed values, chosen by kind.
class LazyResultSupplier : kotlin.jvm.functions.Function0<Any?> {
  /**
   * Its required type depends on kind, and kind 3 returns it unchanged.
   */
  public val target: Any?

  public val kind: Int

  public constructor(kind: Int, target: Any?) {
    this.kind = kind
    this.target = target
  }

  /**
   * Each call recomputes its result; nothing is cached here except what kind 22 stores in
   * ServiceComponentHolder.
   */
  public override operator fun invoke(): Any? {
    when (kind) {
      0 -> {
        val e = target as BasketSoldOutItemsDialogFragment
        // True when the fragment reports no sold-out items.
        return !e.hasSoldOutItems.value
      }
      1 -> {
        val e = target as SearchResultFragment
        return e.navArgs.value.title
      }
      2 -> {
        // A null scope gives false without building the supplier.
        val e = target as TextLinkScope?
        return if (e != null) (IndexedSupplier(2, e).invoke() as Boolean) else false
      }
      3 -> {
        val e = target as DetailTextDescription
        return e
      }
      4 -> {
        val e = target as PaymentMethodLabelMapper
        // Resolved through the mapper's context on each call, so it follows the current locale
        // resources.
        return e.context.getString(R.string.payment_method_card)
      }
      5 -> {
        val e = target as PayPalWebViewActivity
        // orderAmount's value must be a Number; it is widened to Double before wrapping.
        return ParameterLists.of((e.orderAmount.value as Number).toDouble())
      }
      6 -> {
        val e = target as androidx.compose.foundation.lazy.b_2
        return e.j().k()
      }
      7 -> {
        val e = target as ArrayList<*>
        // Only the first element is used, and an empty list throws IndexOutOfBoundsException.
        return (e.get(0) as ReflectType).resolve()
      }
      8 -> {
        val e = target as BasketViewHolder
        // Returns true after the delegate runs.
        e.delegate.perform()
        return true
      }
      9 -> {
        val e = target as SupplierLambda
        e.invoke()
        return Unit
      }
      10 -> {
        val e = target as MutableStateHolder
        e.value = false
        return Unit
      }
      11 -> {
        val e = target as MobileApiConfiguration
        // The "%s%s/" pattern joins the fixed prefix and the configured environment id, then ends
        // with a slash.
        return StringFormats.format(arrayOf<Any?>("https://cdn.contentful.com/spaces/YOUR_SPACE_ID/environments/",
            e.settings.contentfulEnvironment().id()), 2, "%s%s/", "format(...)")
      }
      12 -> {
        val e = target as DynamicContentFragment
        return e.contentArgs.value.dateMillis
      }
      13 -> {
        val e = target as DrawNode
        DisposableUtil.invalidate(e)
        return Unit
      }
      14 -> {
        val e = target as ParagraphIntrinsicsGroup
        val infos = e.infoList
        // Linear scan for the largest maxIntrinsicWidth. Because the comparison is strictly
        // less-than, ties keep the earlier entry: widths [3, 7, 7, 5] pick the second.
        // Float.compare ranks NaN above every number, so a NaN width wins. An empty list yields
        // 0.0f.
        val widestInfo: IntrinsicInfo? = if (infos.isNotEmpty()) {
          var candidate: IntrinsicInfo
          var widest = infos.get(0) as IntrinsicInfo
          var widestWidth = widest.intrinsics.layoutIntrinsics.maxIntrinsicWidth()
          val lastIndex = infos.lastIndex
          // A one-element list skips the loop and keeps the first entry.
          if (1 <= lastIndex) {
            var i: Int = 1
            while (true) {
              candidate = infos.get(i) as IntrinsicInfo
              val width = candidate.intrinsics.layoutIntrinsics.maxIntrinsicWidth()
              if (java.lang.Float.compare(widestWidth, width) < 0) {
                widest = candidate
                widestWidth = width
              }
              if (i == lastIndex) {
                break
              }
              i += 1
            }
          }
          widest
        } else {
          null
        }
        return if (widestInfo != null) widestInfo.intrinsics.layoutIntrinsics.maxIntrinsicWidth() else 0.0f
      }
      15 -> {
        val e = target as CreatorProfileFragment
        return ParameterLists.of(e.creatorIdentifier.value.rawValue())
      }
      16 -> {
        val e = target as CheckAccountStatusFragment
        // A missing intent or missing extras falls back to an empty bundle, giving both flags
        // false.
        val intent = e.requireActivity().getIntent()
        var bundle: Bundle? = null
        if (intent != null) {
          bundle = intent.getExtras()
        }
        if (bundle == null) {
          bundle = BundleFactory.emptyBundle()
        }
        // Each flag defaults to false when its key is absent.
        val isFromAccount = if (BundleChecks.hasKey(bundle, "bundle", CheckAccountStatusFragmentArgs::class.java, "isFromAccount")) bundle.getBoolean("isFromAccount") else false
        val isFromBasket = if (bundle.containsKey("isFromBasket")) bundle.getBoolean("isFromBasket") else false
        return CheckAccountStatusFragmentArgs(isFromAccount, isFromBasket)
      }
      17 -> {
        val e = target as ValueSource
        return e.current()
      }
      18 -> {
        val e = target as LiveShowPlayerActivity
        return ParameterLists.of((e.playerArguments as LazyHolder).value)
      }
      19 -> {
        val e = target as RecordedShowPlayerActivity
        return ParameterLists.of(e.streamArgument)
      }
      20 -> {
        val e = target as Transition<*>
        // True whenever any one of the three grouped conditions fails.
        return !((e.d as StateValueHolder).value == e.a.a() && (e.g as LongStateHolder).longValue() == Long.MIN_VALUE && !((e.h as StateValueHolder).value as Boolean))
      }
      21 -> {
        val e = target as InitializationUseCases
        return e.startupUseCase
      }
      22 -> {
        val e: Context = target as MainActivity
        val applicationContext = e.getApplicationContext()
        // Creates the shared component once, guarded by the holder class.
        val component = synchronized(ServiceComponentHolder::class.java) {
          // The lock ensures racing callers create at most one component, and later calls reuse
          // it.
          if (ServiceComponentHolder.component == null) {
            val applicationContext1 = applicationContext.getApplicationContext()
            // Prefers the application context's own application context, falling back to the one
            // already held when that is null.
            val module = ContextModule(if (applicationContext1 != null) applicationContext1 else applicationContext)
            ServiceComponentHolder.component = ServiceComponent(module)
          }
          ServiceComponentHolder.component
        }
        // Non-null here because the locked block set it if it was missing.
        val client: ServiceClient = (component!!.factory as InstanceFactory).get() as ServiceClient
        return client
      }
      23 -> {
        // The target must be a Function0; its result is discarded and Unit is returned.
        val e = target as Any
        (e as kotlin.jvm.functions.Function0<*>).invoke()
        return Unit
      }
      24 -> {
        val e = target as MagnifierNode
        // With no coordinates stored, the fallback below is used. Otherwise 0L is the packed
        // origin (0f, 0f), giving the node's origin in window coordinates.
        val value = (e.S as StateValueHolder).value as LayoutCoords?
        // Fallback packs the bits of Float.NaN into both halves.
        val position = if (value != null) value.localToWindow(0L) else 9205357640488583168L
        return PackedOffset(position)
      }
      else -> {
        val e = target as PlayerFullscreenActivity
        // Tries the selected channel, then the initial one, then a fixed default channel constant.
        return ParameterLists.of(e.selectedChannel.value ?: e.initialChannel.value ?: TvChannel.HSE24)
      }
    }
  }
}
