/*
 * Bundles many unrelated one-argument callbacks into one class and picks the branch by the
 * `caseIndex` fixed at construction. `capturedValue` carries the state each branch closes over,
 * and `input` is the argument passed at call time. Each branch casts both to the types it expects,
 * so a `caseIndex` paired with the wrong captured object or argument fails with a
 * ClassCastException. Branches that only cause side effects return Unit. Others return a value:
 * the captured object itself, a Boolean, a String, or a wish list entity or null.
 */
package app.di.koin

import app.account.status.CheckAccountStatusContract
import adapter.CallbackAdapter
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.compose.runtime.internal.ComposableLambdaImpl
import animation.ContentTransition
import app.callbacks2.MultiLambda2
import app.compose.lambdas4.ItemClickLambda
import de.galronia.app.HseApplication
import de.galronia.app.data.wishlist.local.model.WishListItemEntity
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.tracking.streaming.model.StreamingTrackingEventType
import de.galronia.app.fragment.CheckoutViewPagerFragment
import de.galronia.app.main.MainActivity
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.zenvivel.common.follow.model.FollowTogglingSuccessEvent
import de.galronia.app.zenvivel.feed.post.PostsFragment
import de.galronia.app.util.extension.lifecycle.launchWithResumed
import definition.BeanDefinition
import definition.InstanceFactoryBinding
import descriptor.DescriptorBuilder
import di.InstanceRegistry
import app.geometry.DragScope
import app.util.GraphicsLayerScope
import immutable.ImmutableList2
import instance.LazyCache
import layout.RowItemStyle
import lazylist.LazyListScope
import app.compose.lambda3.ComposableItemRenderer
import app.compose.lambda3.ListItemGetter
import mapping.KeyMapper
import messaging.FunctionRunnable
import node.LayoutChild
import node.LayoutCoordinates
import org.koin.core.definition.Kind
import player.BaseShowPlayerActivity
import registry.DefaultScope
import room.StatementUtil
import selection.SelectionHost
import serializer.SerializerHolder
import sqlite.SQLiteConnection
import state.ComposeState
import state.MutableLongHolder
import state.MutableStateHolder
import app.zenvivel.stream.ShowUpdate
import vector.ObserverList
import app.voucher.event.VoucherAction

/**
 * Single-argument callback that picks its behaviour by [caseIndex] and works on [capturedValue].
 */
class SwitchLambda(val caseIndex: Int, val capturedValue: Any?) : Function1<Any?, Any?> {
    /**
     * Every branch casts `capturedValue` first and then `input`, so the caller alone decides which
     * types meet here. Nothing checks them before the cast.
     */
    override fun invoke(input: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Registers the application as a singleton that is also bound to Context.
                val application = capturedValue as HseApplication
                val it = input as InstanceRegistry
                val instance = Application::class
                // The definition uses the root qualifier, `Application` as its primary type and
                // `MultiLambda2(1, application)` as its factory lambda. `Kind.Singleton` means one
                // instance is shared.
                val definition = BeanDefinition(DefaultScope.rootQualifier, instance, null, MultiLambda2(1, application), Kind.Singleton, emptyList())
                // The registry gets the factory before any binding or extra key is added, so later
                // steps refer to an entry that already exists.
                val factory = LazyCache(definition, 0)
                it.register(factory)
                InstanceFactoryBinding(it, factory)
                val bind = Context::class
                // Adding `Context` to `secondaryTypes` only describes the definition. The map
                // write below is what lets a `Context` lookup, such as `androidContext()`, find
                // this same factory and so the same application object.
                definition.secondaryTypes = definition.secondaryTypes + bind
                // The key is the full class name, "::" and the qualifier, the same form used for
                // the primary type.
                val mapping = KeyMapper.fullName(bind) + "::" + DefaultScope.rootQualifier
                it.factories[mapping] = factory
                Unit
            }
            1 -> {
                val productVariations = capturedValue as ImmutableList2<*>
                val LazyColumn = input as LazyListScope
                // The item count is the list size, and no key function is given. The getter and
                // the renderer both capture the same list, so index i always renders element i.
                LazyColumn.items(
                    productVariations.size,
                    null,
                    ListItemGetter(0, productVariations),
                    ComposableLambdaImpl(802480018, true, ComposableItemRenderer(productVariations))
                )
                Unit
            }
            2 -> {
                val mutableVector = capturedValue as ObserverList
                val elements = mutableVector.content
                val count = mutableVector.size
                // Only indices below `size` are read, not the whole `content` array.
                for (i in 0 until count) {
                    (elements[i] as LayoutChild).place()
                }
                Unit
            }
            3 -> {
                // The captured object is returned unchanged and `input` is ignored, so this branch
                // always yields the value it was built with. Branch 7 works the same way.
                val channel = capturedValue as io.ktor.utils.io.b_2
                channel
            }
            4 -> {
                val region2 = capturedValue as SelectionHost
                val offset = (input as DragScope).position
                region2.updatePosition(offset)
                Unit
            }
            5 -> {
                // Runs the action right away on the view's looper thread, otherwise posts it there.
                val host = capturedValue as androidx.compose.foundation.text.contextmenu.internal.a_2
                val action = input as Function0<*>
                val view = host.a
                val handler = view.handler
                // If the view has no handler, the left side is null. On a thread without a looper,
                // `myLooper()` is also null, so the action runs at once. On a thread with a looper
                // and no view handler, the post below is skipped and the action never runs.
                if (handler?.looper == Looper.myLooper()) {
                    action.invoke()
                } else {
                    view.handler?.post(FunctionRunnable(1, action))
                }
                Unit
            }
            6 -> {
                val lazy = capturedValue as SerializerHolder
                val it = input as DescriptorBuilder
                val element = lazy.serializer.descriptor
                // Both a null descriptor and null annotations lead to an empty list, so the
                // builder never receives null.
                val annotations = if (element != null) element.annotations else null
                it.annotations = annotations ?: emptyList()
                Unit
            }
            7 -> {
                val transform = capturedValue as ContentTransition
                transform
            }
            8 -> {
                val productDetailFragment = capturedValue as ProductDetailFragment
                val action = input as VoucherAction
                val viewModel = productDetailFragment.viewModel
                // `Dismissed` is matched by equality, and the other three actions are matched by
                // type. Only `Selected` passes a payload on to the view model.
                when (action) {
                    is VoucherAction.Sheet.Opened -> viewModel.onSheetOpened()
                    is VoucherAction.Sheet.Closed -> viewModel.onSheetClosed()
                    is VoucherAction.Selected -> viewModel.onSelected(action.value)
                    VoucherAction.Dismissed -> viewModel.onDismissed()
                }
                Unit
            }
            9 -> {
                val value = capturedValue as ComposeState
                val it = input as GraphicsLayerScope
                // The state must hold a `Number`, which is widened or narrowed to Float. For
                // example, an Int 2 becomes 2.0f before it is passed to `r`.
                val value2 = (value.value as Number).toFloat()
                it.r(value2)
                Unit
            }
            10 -> {
                val horizontal = capturedValue as RowItemStyle
                val LazyRow = input as LazyListScope
                // The row always has exactly 10 items, and each one is rendered by a
                // `CallbackAdapter` over the same style.
                LazyRow.items(
                    count = 10,
                    itemContent = ComposableLambdaImpl(-1501394360, true, CallbackAdapter(0, horizontal))
                )
                Unit
            }
            11 -> {
                val session = capturedValue as MutableLongHolder
                // A null Long is passed through to `update` as it is.
                val value = input as Long?
                session.update(value)
                Unit
            }
            12 -> {
                val withShow = capturedValue as ShowUpdate.WithShow
                val it = input as Show.Upcoming
                val showId = it.showId
                val show = withShow.show
                // Returns true only when the upcoming show and the captured show share a `showId`.
                // The captured show is read as `Show.Live`.
                showId == (show as Show.Live).showId
            }
            13 -> {
                val checkoutViewPagerFragment = capturedValue as CheckoutViewPagerFragment
                // A null position throws a NullPointerException here, before any state changes.
                val position = (input as Int?)!!
                val checkoutViewPagerIndex = position
                val range = CheckoutViewPagerFragment.PAGE_RANGE
                // The view model is updated first. When `binding` is null, the pager step is
                // skipped and only the stored page changes.
                checkoutViewPagerFragment.viewModel.selectedPage = checkoutViewPagerIndex
                val fragmentCheckoutViewpagerBinding = checkoutViewPagerFragment.binding
                fragmentCheckoutViewpagerBinding?.pager?.setCurrentItem(checkoutViewPagerIndex)
                Unit
            }
            14 -> {
                val anyList = capturedValue as AbstractCollection<*>
                val it = input
                // Returns "(this Collection)" when the element is the collection itself, so a
                // collection that contains itself does not recurse while it is printed.
                if (it === anyList) "(this Collection)" else it.toString()
            }
            15 -> {
                val postsFragment = capturedValue as PostsFragment
                val result = input as CheckAccountStatusContract.CheckAccountStatusResult.Success
                val lifecycle = postsFragment.viewLifecycleOwner
                // Uses the fragment's view lifecycle owner, not the fragment itself, and passes
                // both the result and the fragment to the launched lambda.
                lifecycle.launchWithResumed(ItemClickLambda(1, result, postsFragment))
                Unit
            }
            16 -> {
                val mutableState = capturedValue as MutableStateHolder
                val it = input as LayoutCoordinates
                // Each call overwrites the previous coordinates, so the state holds only the
                // latest layout.
                mutableState.value = it
                Unit
            }
            17 -> {
                val baseShowPlayerActivity = capturedValue as BaseShowPlayerActivity
                val followEvent = input as FollowTogglingSuccessEvent
                when (followEvent) {
                    is FollowTogglingSuccessEvent.Suggestion -> {
                        // A follow from a suggestion is always tracked with the "Stream Suggested
                        // Chat" source, whatever its following state.
                        baseShowPlayerActivity.showPlayerViewModel.trackPlayerEvent(StreamingTrackingEventType.Player.CreatorFollow("Stream Suggested Chat"))
                    }
                    is FollowTogglingSuccessEvent.Regular -> {
                        val viewModel = baseShowPlayerActivity.showPlayerViewModel
                        val event = followEvent.followingState
                        // Ordinal 0 tracks an unfollow, and ordinal 1 tracks a follow from "Stream
                        // Player Top". Any other ordinal tracks nothing.
                        when (event.ordinal) {
                            0 -> viewModel.trackPlayerEvent(StreamingTrackingEventType.Player.CreatorUnfollow())
                            1 -> viewModel.trackPlayerEvent(StreamingTrackingEventType.Player.CreatorFollow("Stream Player Top"))
                        }
                    }
                }
                Unit
            }
            18 -> {
                val sku = capturedValue as String
                val it = input as SQLiteConnection
                // The sku is bound as a parameter, not joined into the SQL text. SQLite parameter
                // indices start at 1.
                val statement = it.prepare("SELECT * FROM WishList WHERE sku = ?")
                try {
                    statement.bindText(1, sku)
                    // Throws if the result has no `sku` column, rather than reading a wrong index.
                    val skuIdx = StatementUtil.getColumnIndexOrThrow(statement, "sku")
                    // Only the first matching row is read. With no match, the branch returns null.
                    if (statement.step()) {
                        WishListItemEntity(statement.getText(skuIdx))
                    } else {
                        null
                    }
                } finally {
                    // Runs on a hit, on a miss and on an exception, so the statement is closed in
                    // every case.
                    statement.close()
                }
            }
            else -> {
                // Any `caseIndex` outside 0 to 18, negatives included, lands here and expects a
                // `MainActivity`.
                val mainActivity = capturedValue as MainActivity
                mainActivity.onSnackbarAction()
                Unit
            }
        }
    }
}
